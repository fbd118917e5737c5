/*
 * Refreshes the caller's OndemandListInfo from a JSON object: status fields "e" and "m", paging
 * from "global", and one OndemandCourseDetailInfo per "data" element, including the tutor's
 * avatar, identity and name. Null or empty input changes nothing; a JSON error is printed and
 * parsing stops where it failed.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandCourseDetailInfo;
import com.branovia.m.bean.OndemandListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandCourseDetailAddTutorAvaAnalysis {

	private OndemandCourseDetailAddTutorAvaAnalysis() {}
	
	public static void doParse(String jsonStr, OndemandListInfo info) {
		if(!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				info.setE(jsonObject.getString("e"));
				info.setM(jsonObject.getString("m"));
				JSONObject obj = jsonObject.getJSONObject("global");
				info.setPages(obj.getInt("pages"));
				info.setRows(obj.getString("rows"));
				info.setCurr_page(obj.getInt("curr_page"));
				JSONArray array = jsonObject.getJSONArray("data");
				// The old course list is cleared only after "data" is found, so a response missing
				// it updates e, m and paging but keeps the previous courses.
				info.getCourseDetail().clear();
				for(int i = 0; i < array.length(); i++) {
					JSONObject courseData = array.getJSONObject(i);
					OndemandCourseDetailInfo courseItem = new OndemandCourseDetailInfo();
					courseItem.setId(courseData.getString("id"));
					// watchnum is the only per-course field read as an int; a value getInt rejects
					// aborts the loop.
					courseItem.setWatchnum(courseData.getInt("watchnum"));
					courseItem.setDescription(courseData.getString("description"));
					courseItem.setDetailurl(courseData.getString("detailurl"));
					courseItem.setLimage(courseData.getString("limage"));
					courseItem.setPrice(courseData.getString("price"));
					courseItem.setTitle(courseData.getString("title"));
					courseItem.setTutoravatar(courseData.getString("tutoravatar"));
					courseItem.setTutoridentity(courseData.getString("tutoridentity"));
					courseItem.setTutorname(courseData.getString("tutorname"));
					info.getCourseDetail().add(courseItem);
				}
			} catch (JSONException e) {
				System.out.println("OndemandCourse: json解析错误");
			}
		}
	}
}
