/*
 * Fills a caller-supplied TeacherDetailInfo from the course-detail JSON. The "info" object
 * supplies the course name and tutor fields, and each element of the "data" array becomes one
 * course entry. Empty input leaves the object untouched. A missing key throws JSONException, which
 * is printed, and whatever was set before it stays.
 */
package com.branovia.m.teacher;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :名师直播 课程 解析
 */
public class TeacherDetailAnalysis {
	public static void getDetail(String jsonStr,TeacherDetailInfo teacherDetailInfo) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				//得到导师
				if (jsonObject.has("info")) {
					JSONObject infoJsonObject = jsonObject
							.getJSONObject("info");
					teacherDetailInfo.setName(infoJsonObject.getString("name"));
					teacherDetailInfo.setTutorname(infoJsonObject.getString("tutorname"));
					teacherDetailInfo.setTutoravatar(infoJsonObject.getString("tutoravatar"));
					teacherDetailInfo.setTutorurl(infoJsonObject.getString("tutorurl"));
				}
				//得到课程相关信息
				ArrayList<TeacherDetailInfo.data> dataArrayList = new ArrayList<TeacherDetailInfo.data>();
				if (jsonObject.has("data")) {
					JSONArray dataJsonArray = jsonObject.getJSONArray("data");
					int len = dataJsonArray.length();
					for (int j = 0; j < len; j++) {
						JSONObject dataJsonObject = dataJsonArray
								.getJSONObject(j);
						TeacherDetailInfo.data data = new TeacherDetailInfo.data();
						data.setId(dataJsonObject.getString("id"));
						data.setTitle(dataJsonObject.getString("title"));
						data.setCtime(dataJsonObject.getString("ctime"));
						data.setDetailurl(dataJsonObject.getString("detailurl"));
						data.setViews(dataJsonObject.getString("views"));
						data.setIcon(dataJsonObject.getString("icon"));
						dataArrayList.add(data);
					}
					teacherDetailInfo.setDataArrayList(dataArrayList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
