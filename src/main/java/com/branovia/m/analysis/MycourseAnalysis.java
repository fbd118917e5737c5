/*
 * Parses a course-list JSON response into MycourseInfo beans and keeps its "global" paging block
 * in a static field that getGlobalInfo reads. The caller runs getMycourserInfo first and then asks
 * for the paging data, because the getter only returns what the last parse stored. Any JSON error
 * is logged, and the list built so far is returned.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GlobalInfo;
import com.branovia.m.bean.MycourseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MycourseAnalysis {
	static GlobalInfo globalInfo;
	public static ArrayList<MycourseInfo> getMycourserInfo(String jsonstr) {
		ArrayList<MycourseInfo> mycourserarray = new ArrayList<MycourseInfo>();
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
			// An empty "data" array gives an empty list, with the paging data still filled in.
			for (int i = 0; i < lenth; i++) {
				JSONObject datajsonObject = datajsonArray.getJSONObject(i);
				MycourseInfo mycourseInfo = new MycourseInfo();
				mycourseInfo.setAddtime(datajsonObject.getString("addtime"));
				mycourseInfo.setDetailurl(datajsonObject.getString("detailurl"));
				mycourseInfo.setExpiretime(datajsonObject.getString("expiretime"));
				mycourseInfo.setId(datajsonObject.getString("id"));
				mycourseInfo.setLimage(datajsonObject.getString("limage"));
				mycourseInfo.setPercent(datajsonObject.getString("percent"));
				mycourseInfo.setProblem(datajsonObject.getString("problem"));
				mycourseInfo.setShort(datajsonObject.getString("short"));
				mycourseInfo.setSkillicon(datajsonObject.getString("skillicon"));
				mycourseInfo.setTitle(datajsonObject.getString("title"));
				mycourseInfo.setTutorurl(datajsonObject.getString("tutorurl"));
				mycourserarray.add(mycourseInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mycourserarray;
	}
	
	/**
	 * Returns null until the first parse has run.
	 */
	public static GlobalInfo getGlobalInfo() {
		return globalInfo;
	}
	

}
