/*
 * Maps a top-level JSON array of objects to TargetInfo beans holding each object's "content" and
 * "id". There is no paging block, and a JSON error is logged and ends parsing with the items read
 * so far.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.TargetInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MytargetAnalysis {
	public static ArrayList<TargetInfo> getTarget(String jsonstr) {
		ArrayList<TargetInfo> arrayList = new ArrayList<TargetInfo>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int lenth = jsonArray.length();
			for (int i = 0; i < lenth; i++) {
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				TargetInfo targetInfo = new TargetInfo();
				targetInfo.setContent(itemJsonObject.getString("content"));
				targetInfo.setId(itemJsonObject.getString("id"));
				arrayList.add(targetInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

}
