/*
 * Fills a MyMessageInfo from a JSON reply: the uid, plus one data entry per object in the "data"
 * array, with title, content, ctime and status all read as strings.
 */
package com.branovia.m.myinfo;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析MyMessageInfo;
 *
 */
public class MyMessageAnalysis {

	public static void getMessageInfo(String json, MyMessageInfo messageInfo) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			messageInfo.setUid(jsonObject.getString("uid"));
			if (jsonObject.has("data")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				int length = jsonArray.length();
				// Cleared only when "data" is present, so a reply without it keeps older entries.
				messageInfo.getDataArrayList().clear();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					MyMessageInfo.data data = new MyMessageInfo.data();
					data.setTitle(jsonObject2.getString("title"));
					data.setContent(jsonObject2.getString("content"));
					data.setCtime(jsonObject2.getString("ctime"));
					data.setStatus(jsonObject2.getString("status"));
					messageInfo.getDataArrayList().add(data);
				}
			}
		} catch (JSONException e) {
			// Errors are only printed. Nothing is returned, so callers can't tell a partial parse
			// from a full one, and entries parsed before the failing key stay in the list.
			e.printStackTrace();
		}

	}

}
