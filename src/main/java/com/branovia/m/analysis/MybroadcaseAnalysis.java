/*
 * Turns a JSON response string into a list of MybroadcastInfo objects and, along the way, records
 * the response's paging block in a static GlobalInfo. The string must be an object holding a
 * "global" object and a "data" array, and each array element becomes one bean, copied field by
 * field. Parse errors are caught and logged, and the method still returns whatever list it had
 * built by then.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GlobalInfo;
import com.branovia.m.bean.MybroadcastInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MybroadcaseAnalysis {
	/**
	 * Replaced with a new object at the start of each parse, so it reflects only the latest call
	 * and is shared by every caller.
	 */
	static GlobalInfo globalInfo;
	public static ArrayList<MybroadcastInfo> getmybroadcast(String jsonstr) {
		ArrayList<MybroadcastInfo> arrayList = new ArrayList<MybroadcastInfo>();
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
			
			
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int lenth = jsonArray.length();
			// Every listed key is required; a missing one throws and ends the loop, so earlier
			// elements stay in the result while later ones are lost.
			for (int i = 0; i < lenth; i++) {
				MybroadcastInfo mybroadcastInfo = new MybroadcastInfo();
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				mybroadcastInfo.setBeginend(itemJsonObject.getString("beginend"));
				mybroadcastInfo.setBegintime(itemJsonObject.getString("begintime"));
				mybroadcastInfo.setBtn(itemJsonObject.getString("btn"));
				mybroadcastInfo.setBtn_text(itemJsonObject.getString("btn_text"));
				mybroadcastInfo.setCountdown(itemJsonObject.getString("countdown"));
				mybroadcastInfo.setDetailurl(itemJsonObject.getString("detailurl"));
				mybroadcastInfo.setEndtime(itemJsonObject.getString("endtime"));
				mybroadcastInfo.setId(itemJsonObject.getString("id"));
				mybroadcastInfo.setProblem(itemJsonObject.getString("problem"));
				mybroadcastInfo.setSkillicon(itemJsonObject.getString("skillicon"));
				mybroadcastInfo.setStatus(itemJsonObject.getString("status"));
				mybroadcastInfo.setStatus_text(itemJsonObject.getString("status_text"));
				mybroadcastInfo.setTitle(itemJsonObject.getString("title"));
				mybroadcastInfo.setTutoravatar(itemJsonObject.getString("tutoravatar"));
				mybroadcastInfo.setTutorurl(itemJsonObject.getString("tutorurl"));
				arrayList.add(mybroadcastInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

}
