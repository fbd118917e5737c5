/*
 * Fills an OndemandTutorInfo in place from a paged tutor-list response. It reads the status
 * strings, the paging values from "global", the raw "skills" array, and one tutor bean per "data"
 * entry. Null or empty input leaves info unchanged; a JSONException is printed and stops parsing
 * at that point.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandTutorInfo;
import com.branovia.m.bean.OndemandTutorItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandTutorAnalysis {
	private OndemandTutorAnalysis(){ }
	
	public static void doParse( String jsonStr,OndemandTutorInfo info ) {
		if (!TextUtils.isEmpty(jsonStr) ) {
			
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				info.setE( jsonObject.getString("e"));
				info.setM( jsonObject.getString("m"));
				
				JSONObject obj = jsonObject.getJSONObject("global");
				
				// getInt accepts a number or a numeric string, so "pages": "5" gives 5, while a
				// non-numeric value throws and skips the rest; "rows" stays a string.
				info.setPages( obj.getInt("pages"));
				info.setRows( obj.getString("rows"));
				info.setCurr_page( obj.getInt("curr_page"));
				
				JSONArray array = jsonObject.getJSONArray("skills");
				// "skills" is stored as compact JSON text rather than parsed, so whatever reads it
				// must parse it again.
				info.setSkills( array.toString());			
				
				JSONArray dataList = jsonObject.getJSONArray("data");
				// The tutor list is cleared only after all the earlier keys succeeded, so a
				// failure above keeps the previous tutors.
				info.getTutorItem().clear();
				for( int i=0;i<dataList.length();i++){					
					JSONObject objData = dataList.getJSONObject(i);
					
					OndemandTutorItemInfo tutorItem = new OndemandTutorItemInfo();
					tutorItem.setImage( objData.getString("image"));
					tutorItem.setDescription( objData.getString("description"));
					tutorItem.setTag( objData.getString("tag"));
					tutorItem.setName( objData.getString("name"));
					tutorItem.setDetail( objData.getString("detail"));
					
					info.getTutorItem().add( tutorItem );
				}
				
				
			} catch (JSONException e) {
				System.out.println("OndemandTutorAnalysis : json解析错误");
			}
			
		}	
	}	
}
