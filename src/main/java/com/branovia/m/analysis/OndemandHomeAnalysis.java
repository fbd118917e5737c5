/*
 * Fills an OndemandHomeInfo in place from a home-page JSON object. It reads three top-level
 * strings, then the "offline", "course" and "live" arrays, turning each entry into an item bean
 * and appending it to the matching list on info. Each list is cleared just before its array is
 * read, so a second call replaces the earlier data rather than adding to it. Null or empty input
 * leaves info untouched, and a JSONException ends parsing where it occurs and is only printed.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandHomeCourseItemInfo;
import com.branovia.m.bean.OndemandHomeInfo;
import com.branovia.m.bean.OndemandHomeLiveItemInfo;
import com.branovia.m.bean.OndemandHomeOfflineItemFtypesInfo;
import com.branovia.m.bean.OndemandHomeOfflineItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandHomeAnalysis {
	private OndemandHomeAnalysis(){}
	
	/**
	 * Steps run in a fixed order, so a failure keeps whatever came before it. For example, if
	 * "course" is missing, the image, the urls and the offline list already hold new values, while
	 * the course and live lists keep the previous call's contents.
	 */
	public static void doParse( String jsonStr,OndemandHomeInfo info) {
		if ( !TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				info.setImage( obj.getString("image"));
				info.setLiveurl( obj.getString("liveurl"));
				info.setCourseurl( obj.getString("courseurl"));
				
				JSONArray arrOffline = obj.getJSONArray("offline");
				info.getOfflineItem().clear();
				for(int i=0;i<arrOffline.length();i++) {
					// The cast is outside the JSONException handler, so an array element that is
					// not an object throws ClassCastException out of doParse.
					JSONObject offlineItem = (JSONObject)arrOffline.get(i);
					OndemandHomeOfflineItemInfo item = new OndemandHomeOfflineItemInfo();
					item.setCampus(offlineItem.getString("campus"));
					item.setTel(offlineItem.getString("tel"));
					JSONArray arrFtype = offlineItem.getJSONArray("ftypes");
					// Each campus gets its name/url pairs from its own "ftypes" array; an empty
					// array adds none.
					for( int j=0;j<arrFtype.length();j++){
						JSONObject ftypesItem = (JSONObject)arrFtype.get(j);
						OndemandHomeOfflineItemFtypesInfo ftypeItem = new OndemandHomeOfflineItemFtypesInfo();
						ftypeItem.setName(ftypesItem.getString("name"));
						ftypeItem.setUrl(ftypesItem.getString("url"));
						item.getFtypesItem().add(ftypeItem);
					}
					
					info.getOfflineItem().add(item);
				}
				
				JSONArray arrCourse = obj.getJSONArray("course");
				info.getCourseItem().clear();
				for(int i=0;i<arrCourse.length();i++){
					JSONObject courseItem = (JSONObject)arrCourse.get(i);
					OndemandHomeCourseItemInfo item = new OndemandHomeCourseItemInfo();
					item.setTitle(courseItem.getString("title"));
					item.setTutoridentity(courseItem.getString("tutoridentity"));
					item.setTutorname(courseItem.getString("tutorname"));
					item.setWatchnum(courseItem.getString("watchnum"));
					item.setTutoravatar(courseItem.getString("tutoravatar"));
					item.setDetailurl(courseItem.getString("detailurl"));
					
					info.getCourseItem().add(item);
				}
				
				JSONArray arrLive = obj.getJSONArray("live");
				info.getLiveItem().clear();
				for(int i=0;i<arrLive.length();i++){
					JSONObject liveItem = (JSONObject)arrLive.get(i);
					OndemandHomeLiveItemInfo item = new OndemandHomeLiveItemInfo();
					item.setBeginend(liveItem.getString("beginend"));	
					item.setTitle(liveItem.getString("title"));
					item.setTutoridentity(liveItem.getString("tutoridentity"));
					item.setTutorname(liveItem.getString("tutorname"));
					item.setUrl(liveItem.getString("url"));
					item.setTutoravatar(liveItem.getString("tutoravatar"));
					
					info.getLiveItem().add(item);
				}
				
			} catch (JSONException e) {
				System.out.println("Ondemand Home : json解析错误");
			}
		}
	}
}
