/*
 * Copies tutor fields from the "data" object of a JSON string into a caller-supplied TutorInfo.
 */
package com.branovia.m.teacher;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorAnalysis {
	
	public static void getTutorInfo(String JsonStr,TutorInfo tutorInfo){
		// Null or empty input, or a reply without "data", leaves tutorInfo unchanged; a missing
		// key throws and stops the copy, keeping the fields set before it.
		if(!TextUtils.isEmpty(JsonStr)){
			try {
				JSONObject jsonObject=new JSONObject(JsonStr);
				if(jsonObject.has("data")){
					JSONObject dataJsonObject=jsonObject.getJSONObject("data");
					tutorInfo.setName(dataJsonObject.getString("name"));
					tutorInfo.setTitle(dataJsonObject.getString("title"));
					tutorInfo.setAvatar(dataJsonObject.getString("avatar"));
					tutorInfo.setDesc(dataJsonObject.getString("desc"));
					tutorInfo.setTags(dataJsonObject.getString("tags"));
					tutorInfo.setWeixinqrcode(dataJsonObject.getString("weixinqrcode"));
					tutorInfo.setCourseurl(dataJsonObject.getString("courseurl"));
					
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
 	}
}
