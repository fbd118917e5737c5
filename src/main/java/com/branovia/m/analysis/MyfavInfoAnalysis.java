/*
 * Converts a JSON response into a list of MyfavInfo beans, one per element of its "data" array,
 * and saves the "global" paging fields in a static GlobalInfo that getMyfavInfo overwrites and
 * getGlobalInfo returns. The two methods share that static field, so the getter reflects whichever
 * parse ran last. Parse failures are printed and not rethrown.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GlobalInfo;
import com.branovia.m.bean.MyfavInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavInfoAnalysis {
	static GlobalInfo globalInfo;
	public static ArrayList<MyfavInfo> getMyfavInfo(String jsonstr) {
		ArrayList<MyfavInfo> myfavinfoarray = new ArrayList<MyfavInfo>();
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			
			//以下对global数据进行解析
			globalInfo = new GlobalInfo();
			JSONObject globaljsonobject = jsonObject.getJSONObject("global");
			globalInfo.setCurr_page(globaljsonobject.getString("curr_page"));
			globalInfo.setNext(globaljsonobject.getString("next"));
			globalInfo.setPages(globaljsonobject.getString("pages"));
			globalInfo.setPrev(globaljsonobject.getString("prev"));
			globalInfo.setRows(globaljsonobject.getString("rows"));
			
			//以下对data数据进行解析
			JSONArray datajsonArray = jsonObject.getJSONArray("data");
			int lenth = datajsonArray.length();
			// Ten keys per element are read with getString; if one is absent, the exception skips
			// the remaining elements and leaves a partial list.
			for (int i = 0; i < lenth; i++) {
				JSONObject datajsonObject = datajsonArray.getJSONObject(i);
				MyfavInfo myfavInfo = new MyfavInfo();
				myfavInfo.setCancel(datajsonObject.getString("cancel"));
				myfavInfo.setDetailurl(datajsonObject.getString("detailurl"));
				myfavInfo.setId(datajsonObject.getString("id"));
				myfavInfo.setLimage(datajsonObject.getString("limage"));
				myfavInfo.setPercent(datajsonObject.getString("percent"));
				myfavInfo.setSkillicon(datajsonObject.getString("skillicon"));
				myfavInfo.setTitle(datajsonObject.getString("title"));
				myfavInfo.setTutor(datajsonObject.getString("tutor"));
				myfavInfo.setType(datajsonObject.getString("type"));
				myfavInfo.setWatchnum(datajsonObject.getString("watchnum"));
				
				myfavinfoarray.add(myfavInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myfavinfoarray;
	}
	/**
	 * Null before any parse; after a parse that failed midway, it may hold only some of the paging
	 * fields.
	 */
	public static GlobalInfo getGlobalInfo() {
		return globalInfo;
	}

}
