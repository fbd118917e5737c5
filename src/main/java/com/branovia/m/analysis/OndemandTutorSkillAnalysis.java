/*
 * Rebuilds the skills list of an OndemandTutorSkillsListInfo from JSON text whose top level is an
 * array of skill objects with color, index, listurl and name. Null or empty input changes nothing.
 * A JSONException is printed and leaves the list holding whatever was added before the failure.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandTutorSkillsInfo;
import com.branovia.m.bean.OndemandTutorSkillsListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandTutorSkillAnalysis {
	
	/**
	 * 解析技能列表 json 并填充 info
	 * 
	 * @param jsonStr
	 */
	public static void doParse( String jsonStr,OndemandTutorSkillsListInfo info ){
		if( !TextUtils.isEmpty( jsonStr )){			
			
			try {
				JSONArray array = new JSONArray( jsonStr );				
				info.getSkillsItem().clear();
				for( int i=0;i<array.length();i++){
					JSONObject skillsData = array.getJSONObject(i);
										
					OndemandTutorSkillsInfo skillsItem = new OndemandTutorSkillsInfo();					
					skillsItem.setColor( skillsData.getString("color"));
					// "index" is read with getInt, so a value such as "2" becomes 2 and a
					// non-numeric one throws.
					skillsItem.setIndex( skillsData.getInt("index"));
					skillsItem.setListurl( skillsData.getString("listurl"));
					skillsItem.setName( skillsData.getString("name"));
					
					info.getSkillsItem().add( skillsItem );
				}
			} catch (JSONException e) {				
				System.out.println("OndemandTutorSkillAnalysis : json解析错误");
			}
		}
	}
	
}
