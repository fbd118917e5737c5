/*
 * Fills the caller's OndemandInfo with one OndemandItemInfo per element of a JSON array, reading
 * "api", "icon", "name" and "type". Null or empty input leaves the object untouched.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandInfo;
import com.branovia.m.bean.OndemandItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandAnalysis {

	private OndemandAnalysis() {
	}

	public static void doParse(String jsonStr, OndemandInfo rankingInfo) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONArray array = new JSONArray(jsonStr);
				// Cleared only after the string parses as an array, so unparsable input keeps the
				// old items, while a bad element still leaves a partial list.
				rankingInfo.getDataItem().clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					OndemandItemInfo item = new OndemandItemInfo();
					item.setApi(obj.getString("api"));
					item.setIcon(obj.getString("icon"));
					item.setName(obj.getString("name"));
					item.setType(obj.getString("type"));
					rankingInfo.getDataItem().add(item);
				}
			} catch (JSONException e) {
				System.out.println("Forecast Subject : json解析错误");
			}
		}
	}
}
