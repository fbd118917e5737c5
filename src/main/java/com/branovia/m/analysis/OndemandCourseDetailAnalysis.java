/*
 * Runs the same parse as OndemandCourseDetailAddTutorAvaAnalysis without the three tutor fields.
 * The e, m and paging values go onto the caller's OndemandListInfo, then each "data" element
 * becomes an OndemandCourseDetailInfo with id, watchnum, description, detailurl, limage, price and
 * title. Empty input is ignored, and JSON errors are printed, not thrown.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandCourseDetailInfo;
import com.branovia.m.bean.OndemandListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandCourseDetailAnalysis {

	private OndemandCourseDetailAnalysis() {}
	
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
				// The fields set above are already updated when this runs, so a failure inside the
				// loop leaves new paging data beside a partial course list.
				info.getCourseDetail().clear();
				for(int i = 0; i < array.length(); i++) {
					JSONObject courseData = array.getJSONObject(i);
					OndemandCourseDetailInfo courseItem = new OndemandCourseDetailInfo();
					courseItem.setId(courseData.getString("id"));
					courseItem.setWatchnum(courseData.getInt("watchnum"));
					courseItem.setDescription(courseData.getString("description"));
					courseItem.setDetailurl(courseData.getString("detailurl"));
					courseItem.setLimage(courseData.getString("limage"));
					courseItem.setPrice(courseData.getString("price"));
					courseItem.setTitle(courseData.getString("title"));
					info.getCourseDetail().add(courseItem);
				}
			} catch (JSONException e) {
				System.out.println("OndemandCourse: json解析错误");
			}
		}
	}
}
