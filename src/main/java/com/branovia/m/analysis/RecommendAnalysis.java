/*
 * Parses a JSON object whose "data" array holds recommendation entries into a list of
 * RecommendInfo beans, copying each entry's fields as strings. On any JSON error the stack trace
 * is printed and the list built so far is returned, so callers get an empty or partial list, never
 * an exception.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.RecommendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAnalysis {

	public static ArrayList<RecommendInfo> getRecommend(final String jsonstr){
		ArrayList<RecommendInfo> Recommend_array = new ArrayList<RecommendInfo>();
		try {
			JSONArray jsonArray = new JSONObject(jsonstr).getJSONArray("data");
			int lenth = jsonArray.length();
			for(int i =0;i<lenth;i++){
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				RecommendInfo recommendinfo = new RecommendInfo();
				recommendinfo.setContent(itemJsonObject.getString("content"));
				// Only "id" is optional and becomes null when absent; any other missing key
				// throws, ending the loop with earlier entries kept.
				if(itemJsonObject.has("id")){
					recommendinfo.setId(itemJsonObject.getString("id"));
				}else{
					recommendinfo.setId(null);
				}
				recommendinfo.setImage(itemJsonObject.getString("image"));
				recommendinfo.setTitle(itemJsonObject.getString("title"));
				recommendinfo.setType(itemJsonObject.getString("type"));
				recommendinfo.setUrl(itemJsonObject.getString("url"));
				Recommend_array.add(recommendinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Recommend_array;
	}
}
