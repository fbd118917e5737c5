/*
 * Fills an existing IndexInfo in place from the home-page JSON text. livingnum is read first and
 * must be present. The lunbo, nav and live arrays are each optional. A present array replaces its
 * list, and an absent one leaves the old entries untouched. Null or empty text changes nothing.
 */
package com.branovia.m.index;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
*
*首页数据的JSon解析
*/
public class IndexInfoAnalysis {
	public static void getIndexInfo(String json,IndexInfo indexInfo){
		// TextUtils.isEmpty treats null and an empty string alike, so either one leaves indexInfo
		// as it was.
		if(!TextUtils.isEmpty(json)){
			try {
				final JSONObject jsonObject=new JSONObject(json);
				// getString throws when livingnum is missing, which skips all three arrays.
				indexInfo.setLivingnum(jsonObject.getString("livingnum"));
				if(jsonObject.has("lunbo")){
					final JSONArray jsonArray=jsonObject.getJSONArray("lunbo");
					int length = jsonArray.length();
					// Cleared before refilling, so parsing into the same object more than once
					// replaces the entries instead of duplicating them.
					indexInfo.getLunboArrayList().clear();
					for(int i=0;i<length;i++){
						final JSONObject lunBoJsonObject=jsonArray.getJSONObject(i);
						final IndexInfo.lunbo lunbo = new IndexInfo.lunbo();
						lunbo.setTitle(lunBoJsonObject.getString("title"));
						lunbo.setMethod(lunBoJsonObject.getString("method"));
						lunbo.setType(lunBoJsonObject.getString("type"));
						lunbo.setImage(lunBoJsonObject.getString("image"));
						// Every field is required. If one is missing, the loop throws and stops:
						// the list keeps only the earlier entries (2 of 3 if the third lacks url),
						// and the later sections are skipped.
						lunbo.setUrl(lunBoJsonObject.getString("url"));
						indexInfo.getLunboArrayList().add(lunbo);
					}
				}
				if(jsonObject.has("nav")){
					final JSONArray navJsonArray=jsonObject.getJSONArray("nav");
					int length = navJsonArray.length();
					indexInfo.getNavArrayList().clear();
					for(int i=0;i<length;i++){
						final JSONObject navJsonObject=navJsonArray.getJSONObject(i);
						final IndexInfo.nav nav=new IndexInfo.nav();
						nav.setTitle(navJsonObject.getString("title"));
						nav.setMethod(navJsonObject.getString("method"));
						nav.setType(navJsonObject.getString("type"));
						nav.setIcon(navJsonObject.getString("icon"));
						nav.setUrl(navJsonObject.getString("url"));
						indexInfo.getNavArrayList().add(nav);
					}
				}
				if(jsonObject.has("live")){
					final JSONArray liveJsonArray=jsonObject.getJSONArray("live");
					int length = liveJsonArray.length();
					indexInfo.getLiveArrayList().clear();
					for(int i=0;i<length;i++){
						final JSONObject liveJsonObject=liveJsonArray.getJSONObject(i);
						final IndexInfo.live live=new IndexInfo.live();
						live.setId(liveJsonObject.getString("id"));
						live.setSid(liveJsonObject.getString("sid"));
						live.setTitle(liveJsonObject.getString("title"));
						live.setBegintime(liveJsonObject.getString("begintime"));
						live.setTutoravatar(liveJsonObject.getString("tutoravatar"));
						live.setTutorname(liveJsonObject.getString("tutorname"));
						live.setUrl(liveJsonObject.getString("url"));
						live.setStatus(liveJsonObject.getString("status"));
						live.setBgimg(liveJsonObject.getString("bgimg"));
						indexInfo.getLiveArrayList().add(live);
					}
				}
			} catch (JSONException e) {
				// Errors are only printed, so the caller gets a partly filled object rather than
				// an exception.
				e.printStackTrace();
			}
		}
	}
}
