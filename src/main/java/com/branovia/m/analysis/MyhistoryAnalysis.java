/*
 * Builds a list of MyhistoryInfo beans from a JSON response whose "data" array holds one object
 * per entry, while the response's "global" object fills a static GlobalInfo exposed by
 * getGlobalInfo. Parsing runs top to bottom, paging first and then entries, so a broken entry
 * still leaves the paging data stored. Errors are logged and never reach the caller, who gets the
 * list as built up to the failure.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GlobalInfo;
import com.branovia.m.bean.MyhistoryInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyhistoryAnalysis {
	static GlobalInfo globalInfo;
	public static ArrayList<MyhistoryInfo> getMyhistory(String jsonstr) {
		ArrayList<MyhistoryInfo> historyarray = new ArrayList<MyhistoryInfo>();
		try {
			// A string that is not a JSON object throws here, before globalInfo is replaced, so
			// the previous call's paging data survives.
			JSONObject jsonObject = new JSONObject(jsonstr);
			//以下对global数据进行解析
			globalInfo = new GlobalInfo();
			JSONObject globaljsonobject = jsonObject.getJSONObject("global");
			globalInfo.setCurr_page(globaljsonobject.getString("curr_page"));
			globalInfo.setNext(globaljsonobject.getString("next"));
			globalInfo.setPages(globaljsonobject.getString("pages"));
			globalInfo.setPrev(globaljsonobject.getString("prev"));
			globalInfo.setRows(globaljsonobject.getString("rows"));
			
			//以下对数据data进行解析
			JSONArray datajsonArray = jsonObject.getJSONArray("data");
			int lenth = datajsonArray.length();
			// For example, a three-element array whose second element lacks "state" returns a list
			// holding only the first entry.
			for (int i = 0; i < lenth; i++) {
				JSONObject datajsonobject = datajsonArray.getJSONObject(i);
				MyhistoryInfo myhistoryInfo = new MyhistoryInfo();
				myhistoryInfo.setDetailurl(datajsonobject.getString("detailurl"));
				myhistoryInfo.setEnter_time(datajsonobject.getString("enter_time"));
				
				myhistoryInfo.setId(datajsonobject.getString("id"));
				myhistoryInfo.setLeave_time(datajsonobject.getString("leave_time"));
				myhistoryInfo.setLimage(datajsonobject.getString("limage"));
				myhistoryInfo.setPercent(datajsonobject.getString("percent"));
				myhistoryInfo.setPlaynum(datajsonobject.getString("playnum"));
				myhistoryInfo.setPosition(datajsonobject.getString("position"));
				myhistoryInfo.setSkillicon(datajsonobject.getString("skillicon"));
				myhistoryInfo.setState(datajsonobject.getString("state"));
				myhistoryInfo.setTitle(datajsonobject.getString("title"));
				myhistoryInfo.setType(datajsonobject.getString("type"));
				historyarray.add(myhistoryInfo);
			}
			
 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return historyarray;
	}
	
	public static GlobalInfo getGlobalInfo() {
		return globalInfo;
	}


}
