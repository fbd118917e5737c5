/*
 * Parses recommendation JSON text into a RecommendListInfo. Each element of the "data" array
 * becomes a RecommendListInfo.data and each element of "nav" a RecommendListInfo.nav, and the two
 * lists are stored on the object passed in. Empty or null input leaves that object untouched.
 */
package com.branovia.m.recommend;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListAnalysis {
	
	/**
	 * Fills recommendListInfo in place instead of returning a value. A JSONException is printed
	 * and ends parsing, so a list is stored only when its whole array parsed. "data" is handled
	 * first, so a failure inside "nav" still leaves "data" set.
	 */
	public static void getRecommendList(String str, RecommendListInfo recommendListInfo){
		if(!TextUtils.isEmpty(str)){
			try {
				JSONObject jsonObject = new JSONObject(str);
				ArrayList<RecommendListInfo.data> dataArrayList = new ArrayList<RecommendListInfo.data>();
				ArrayList<RecommendListInfo.nav> navArrayList = new ArrayList<RecommendListInfo.nav>();
				// A missing key leaves the corresponding list unset on recommendListInfo rather
				// than setting an empty one.
				if(jsonObject.has("data")){
					JSONArray dataJsonArray = jsonObject.getJSONArray("data");
					int len = dataJsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
						RecommendListInfo.data da = new RecommendListInfo.data();
						// getString throws when a key is absent, so method, type, title, desc,
						// url, icon1, txt1, icon2 and txt2 are required on every element; image
						// and topic are optional.
						da.setMethod(dataJsonObject.getString("method"));
						da.setType(dataJsonObject.getString("type"));
						da.setTitle(dataJsonObject.getString("title"));
						da.setDesc(dataJsonObject.getString("desc"));
						if(dataJsonObject.has("image")){
							da.setImage(dataJsonObject.getString("image"));
						}
						// An absent topic is stored as null explicitly, while an absent image is
						// simply not set.
						if (dataJsonObject.has("topic")) {
							da.setTopic(dataJsonObject.getString("topic"));
						} else {
							da.setTopic(null);
						}
						da.setUrl(dataJsonObject.getString("url"));
						da.setIcon1(dataJsonObject.getString("icon1"));
						da.setTxt1(dataJsonObject.getString("txt1"));
						da.setIcon2(dataJsonObject.getString("icon2"));
						da.setTxt2(dataJsonObject.getString("txt2"));
						dataArrayList.add(da);
					}
					recommendListInfo.setDataArrayList(dataArrayList);
				}
				if(jsonObject.has("nav")){
					JSONArray navJsonArray = jsonObject.getJSONArray("nav");
					int len = navJsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject navJsonObject = navJsonArray.getJSONObject(i);
						RecommendListInfo.nav na = new RecommendListInfo.nav();
						na.setTitle(navJsonObject.getString("title"));
						na.setMethod(navJsonObject.getString("method"));
						na.setType(navJsonObject.getString("type"));
						na.setIcon(navJsonObject.getString("icon"));
						na.setUrl(navJsonObject.getString("url"));
						navArrayList.add(na);
					}
					recommendListInfo.setNavArrayList(navArrayList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
