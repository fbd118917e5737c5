/*
 * Parses the teacher-list JSON into TeacherListInfo objects and stores the top-level "publish"
 * string in a static field for getPublish. Empty input returns null. Otherwise a list is returned:
 * it holds every item on success and only the items parsed before the first error on failure.
 * Callers read getPublish right after calling getTeacherList, since the field holds the last
 * parse's value.
 */
package com.branovia.m.teacher;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :名师列表解析
 */
public class TeacherListAnalysis {
	/**
	 * Shared by all callers and overwritten by each parse. Empty input or a missing "publish" key
	 * leaves the earlier value in place.
	 */
	public static String publish;
	public static ArrayList<TeacherListInfo> getTeacherList(String jsonStr) {
		ArrayList<TeacherListInfo> teacherListInfoArrayList = new ArrayList<TeacherListInfo>();
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Read before "data" and required. If it is absent the JSONException skips every
				// item, and an empty list is returned.
				publish = jsonObject.getString("publish");
				if(jsonObject.has("data")){
					JSONArray dataJsonArray = jsonObject.getJSONArray("data");
					int len = dataJsonArray.length();
					for(int i=0;i<len;i++){
						JSONObject itemJsonObject = dataJsonArray.getJSONObject(i);
						TeacherListInfo teacherListInfo = new TeacherListInfo();
						teacherListInfo.setId(itemJsonObject.getString("id"));
						teacherListInfo.setName(itemJsonObject.getString("name"));
						teacherListInfo.setIntro(itemJsonObject.getString("intro"));
						teacherListInfo.setTutorid(itemJsonObject.getString("tutorid"));
						teacherListInfo.setTutorname(itemJsonObject.getString("tutorname"));
						teacherListInfo.setTutoravatar(itemJsonObject.getString("tutoravatar"));
						teacherListInfo.setDetailurl(itemJsonObject.getString("detailurl"));
						teacherListInfo.setTutortitle(itemJsonObject.getString("tutortitle"));
						// A new recent-lessons list is attached only when the item has a
						// "recently" key; otherwise setRecentlyArrayList is never called for that
						// item.
						ArrayList<TeacherListInfo.recently> recentlyArrayList = new  ArrayList<TeacherListInfo.recently>();
					
						if(itemJsonObject.has("recently")){
							JSONArray recentlyJsonArray = itemJsonObject.getJSONArray("recently");
							int lenth = recentlyJsonArray.length();
							for(int j=0;j<lenth;j++){
								JSONObject recentlyJsonObject =	recentlyJsonArray.getJSONObject(j);
								
								TeacherListInfo.recently recently = new TeacherListInfo.recently();
								recently.setCtime(recentlyJsonObject.getString("ctime"));
								recently.setTitle(recentlyJsonObject.getString("title"));
								recentlyArrayList.add(recently);
							}
							teacherListInfo.setRecentlyArrayList(recentlyArrayList);
						}
						
						// Items are added only after all their fields parse. If the second of
						// three lacks "intro", the result holds just the first.
						teacherListInfoArrayList.add(teacherListInfo);
					}
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// null, rather than an empty list, marks empty input; callers check for both.
			teacherListInfoArrayList = null;
		}
		return teacherListInfoArrayList;
	}
	
	public static String getPublish(){
		return publish;
	}
}
