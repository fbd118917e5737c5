/*
 * Parses a chapter listing: summary values (name, image, right and total counts, message, percent,
 * URL) go into static fields read through the getters, and an optional "chapters" array becomes
 * ChaptersInfo beans. Call getChapters before the getters; each call overwrites the statics, and a
 * parse error can leave them mixing new and old values.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.ChaptersInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptureAnalysis {

	/**
	 * Static state shared by all callers; img and myURL have no getter here and are public.
	 */
	public static String name ;
	public static String img ;
	public static int rightcount ;
	public static int totalcount ;
	public static String message ;
	public static String percent ;
	public static String myURL ;
	
	public static ArrayList<ChaptersInfo> getChapters(final String jsonStr){
		ArrayList<ChaptersInfo> array = new ArrayList<ChaptersInfo>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			name = jsonObject.getString("name");
			img = jsonObject.getString("img");
			// getInt throws if the value cannot be read as a number, skipping the remaining fields
			// and every chapter.
			rightcount = jsonObject.getInt("rightcount");
			totalcount = jsonObject.getInt("totalcount");
			message = jsonObject.getString("message");
			percent = jsonObject.getString("percent");
			myURL = jsonObject.getString("myurl");
			// A missing "chapters" key returns an empty list without error.
			if(jsonObject.has("chapters")){
				JSONArray jsonArray = jsonObject.getJSONArray("chapters");
				int lenth = jsonArray.length();
				for(int i=0;i<lenth;i++){
					ChaptersInfo chapterInfo = new ChaptersInfo();
					JSONObject itemJsonObject = jsonArray.getJSONObject(i);
					// Each chapter key is optional; an absent one leaves that bean field unset.
					if(itemJsonObject.has("id")){
						chapterInfo.setId(itemJsonObject.getString("id"));
					}
					if(itemJsonObject.has("name")){
						chapterInfo.setName(itemJsonObject.getString("name"));
					}
					if(itemJsonObject.has("listurl")){
						chapterInfo.setListUrl(itemJsonObject.getString("listurl"));
					}
					array.add(chapterInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return array;
	}
	
	public static String getName() {
		return name;
	}

	public static int getRightcount() {
		return rightcount;
	}

	public static int getTotalcount() {
		return totalcount;
	}

	public static String getPercent() {
		return percent;
	}

	public static String getMessage() {
		return message;
	}

}
