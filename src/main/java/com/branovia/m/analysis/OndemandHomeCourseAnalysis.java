/*
 * Fills an OndemandHomeCourseInfo in place from a paged course-list response. It reads the status
 * strings "e" and "m", the paging values from the nested "global" object, and then one data-item
 * bean per entry of "data". Paging values are kept as strings, and getString turns a JSON number
 * such as 3 into "3". Null or empty input changes nothing; a JSONException stops parsing where it
 * occurs and is only printed.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandHomeCourseDataItemInfo;
import com.branovia.m.bean.OndemandHomeCourseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandHomeCourseAnalysis {
	private OndemandHomeCourseAnalysis(){}
	
	public static void doParse( String jsonStr,OndemandHomeCourseInfo info) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				info.setE( obj.getString("e"));
				info.setM( obj.getString("m"));
				
				JSONObject global = obj.getJSONObject("global");
				info.setRows( global.getString("rows"));
				info.setPages( global.getString("pages"));
				info.setCurr_page( global.getString("curr_page"));
				
				JSONArray arrData = obj.getJSONArray("data");
				// The list is cleared only after "global" has been read, so a response missing
				// "global" leaves the old course items in place.
				info.getCourseItem().clear();
				for(int i=0;i<arrData.length();i++){
					JSONObject dataItem = arrData.getJSONObject(i);
					OndemandHomeCourseDataItemInfo item = new OndemandHomeCourseDataItemInfo();
					item.setId( dataItem.getString("id"));
					item.setTitle( dataItem.getString("title"));
					item.setLimage( dataItem.getString("limage"));
					item.setDescription( dataItem.getString("description"));
					item.setPrice( dataItem.getString("price"));
					item.setWatchnum( dataItem.getString("watchnum"));
					item.setDetailurl( dataItem.getString("detailurl"));
					item.setTutoravatar( dataItem.getString("tutoravatar"));
					item.setTutoridentity( dataItem.getString("tutoridentity"));
					item.setTutorname( dataItem.getString("tutorname"));
					
					info.getCourseItem().add(item);
				}				
				
			} catch (JSONException e) {
				System.out.println("Ondemand Home Course: json解析错误");
			}
		}
	}
}
