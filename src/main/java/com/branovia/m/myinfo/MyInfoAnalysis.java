/*
 * Turns the home API's JSON reply into a MyInfo object. It reads the uid, then flattens the nested
 * menu groups into one menu list, and gives each menu its own list of sub-items. MyInfoPresenter
 * calls getMyInfo and passes the object on only when it returns true. NextAty then reads the menus
 * by index.
 */
package com.branovia.m.myinfo;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析MyInfo
 *
 */
public class MyInfoAnalysis {
	/**
	 * Fills myInfo from the JSON. "uid" and every menu and sub field are required. The first
	 * missing key throws, parsing stops, entries already added stay in place, and false is
	 * returned.
	 */
	public static boolean getMyInfo(String json, MyInfo myInfo) {
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			myInfo.setUid(jsonObject.getString("uid"));
			if (jsonObject.has("menus")) {
				JSONArray jsonArray = jsonObject.getJSONArray("menus");
				int length = jsonArray.length();
				// The list is cleared only when "menus" is present. A reply without that key keeps
				// the earlier menus, and a reply with it replaces them instead of appending.
				myInfo.getMenusArrayList().clear();
				for (int i = 0; i < length; i++) {
					// A null goes in ahead of each group, so groups [[a,b],[c]] flatten to
					// [null,a,b,null,c]. Anyone who indexes this list must expect nulls where
					// groups start.
					myInfo.getMenusArrayList().add(null);
					JSONArray jsonarray = jsonArray.getJSONArray(i);
					int len = jsonarray.length();
					for (int j = 0; j < len; j++) {
						JSONObject menuObject = jsonarray.getJSONObject(j);

						MyInfo.menus menu = new MyInfo.menus();
						menu.setMethod(menuObject.getString("method"));
						menu.setTitle(menuObject.getString("title"));
						menu.setType(menuObject.getString("type"));
						menu.setIcon(menuObject.getString("icon"));
						menu.setApi(menuObject.getString("api"));
						menu.setMark(menuObject.getString("mark"));

						if (menuObject.has("sub")) {
							menu.getSubArrayList().clear();
							JSONArray subArray = menuObject
									.getJSONArray("sub");
							int subLength = subArray.length();
							if (subLength > 0) {
								for (int k = 0; k < subLength; k++) {
									JSONObject subObject = subArray
											.getJSONObject(k);
									MyInfo.sub sub = new MyInfo.sub();
									sub.setMethod(subObject.getString("method"));
									sub.setTitle(subObject.getString("title"));
									sub.setType(subObject.getString("type"));
									sub.setApi(subObject.getString("api"));
									sub.setMark(subObject.getString("mark"));

									menu.getSubArrayList().add(sub);
								}
							} else {
								// An empty "sub" array becomes a one-element list holding null
								// instead of an empty list.
								menu.getSubArrayList().add(null);
							}

						}

						myInfo.getMenusArrayList().add(menu);

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// True is returned even when "menus" is absent, so callers can get a uid with no new
		// menus.
		return true;
	}

}
