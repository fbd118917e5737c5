/*
 * Populates a caller-supplied OndemandCourseItemInfo from one course's JSON object in a fixed
 * order: top-level scalars, then the nested "tutor" object, then the "try" array into
 * getTryCourses, then the "course" array into getCourseItem. Each step writes straight into info,
 * so a JSON error partway leaves earlier steps applied and later ones untouched, and the error is
 * only printed. Null or empty input does nothing.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandCourseItemCourseInfo;
import com.branovia.m.bean.OndemandCourseItemInfo;
import com.branovia.m.bean.OndemandCourseItemTryInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandCourseItemAnalysis {

	private OndemandCourseItemAnalysis() {}
	
	public static void doParse(String jsonStr, OndemandCourseItemInfo info) {
		if(!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				info.setE(jsonObject.getString("e"));
				info.setM(jsonObject.getString("m"));
				info.setId(jsonObject.getString("id"));
				info.setTitle(jsonObject.getString("title"));
				info.setSshort(jsonObject.getString("short"));
				info.setImage(jsonObject.getString("image"));
				info.setNotenum(jsonObject.getString("notenum"));
				// price, product_type, watchnum and commentcount are read as ints, so a value
				// getInt rejects stops everything after it.
				info.setPrice(jsonObject.getInt("price"));
				info.setBtn(jsonObject.getString("btn"));
				info.setBtn_text(jsonObject.getString("btn_text"));
				info.setBuy(jsonObject.getString("buy"));
				info.setReceive(jsonObject.getString("receive"));
				info.setProduct_type(jsonObject.getInt("product_type"));
				info.setAddfav(jsonObject.getString("addfav"));
				info.setSummary(jsonObject.getString("summary"));
				info.setIntroduce(jsonObject.getString("introduce"));
				info.setPlaytime(jsonObject.getString("playtime"));
				info.setIndate(jsonObject.getString("indate"));
				info.setShare_content(jsonObject.getString("share_content"));
				info.setWatchnum(jsonObject.getInt("watchnum"));
				info.setCommentcount(jsonObject.getInt("commentcount"));
				// "tutor" must be an object; its "url" is stored through setUrl on info, not
				// through a tutor-prefixed setter.
				JSONObject obj = jsonObject.getJSONObject("tutor");
				info.setTutorUid(obj.getString("uid"));
				info.setTutorName(obj.getString("name"));
				info.setTutorTitle(obj.getString("title"));
				info.setTutorImage(obj.getString("image"));
				info.setUrl(obj.getString("url"));
				info.setTutorDescription(obj.getString("description"));
				JSONArray tryArray = jsonObject.getJSONArray("try");
				// Cleared after "try" is found but before its elements are read, so the list never
				// mixes items from two parses.
				info.getTryCourses().clear();
				for(int i = 0; i < tryArray.length(); i++) {
					JSONObject obj1 = tryArray.getJSONObject(i);
					OndemandCourseItemTryInfo item = new OndemandCourseItemTryInfo();
					item.setTitle(obj1.getString("title"));
					item.setUrl(obj1.getString("url"));
					item.setVid(obj1.getString("vid"));
					info.getTryCourses().add(item);
				}
				JSONArray array = jsonObject.getJSONArray("course");
				// If this array is missing, the try list above is already refreshed while the
				// previous course list remains, for example 2 new try items beside 5 old course
				// items.
				info.getCourseItem().clear();
				for(int i = 0; i < array.length(); i++) {
					JSONObject objItem = array.getJSONObject(i);
					OndemandCourseItemCourseInfo courseItem = new OndemandCourseItemCourseInfo();
					courseItem.setDuration(objItem.getString("duration"));
					courseItem.setVid(objItem.getString("vid"));
					courseItem.setTitle(objItem.getString("title"));
					courseItem.setAlbumid(objItem.getString("albumid"));
					courseItem.setPercent(objItem.getInt("percent"));
					courseItem.setUrl(objItem.getString("url"));
					courseItem.setFilesize(objItem.getString("filesize"));
					info.getCourseItem().add(courseItem);
				}
			} catch (JSONException e) {
				System.out.println("OndemandCourseItemAnalysis: json解析错误");
			}
		}
	}
}
