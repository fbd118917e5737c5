/*
 * Builds a ShangInfo from a JSON object: the balance from "gxb_balance" inside "myinfo", and a
 * list of ShangDataInfo items from "data". Returns null only when the string does not parse as a
 * JSON object; a later failure returns the bean with only the fields set before it.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.ShangDataInfo;
import com.branovia.m.bean.ShangInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangAnalysis {

	public static ShangInfo getShanginfo(final String jsonstr){
		ShangInfo shanginfo = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			shanginfo = new ShangInfo();
			// A missing "myinfo" or "gxb_balance" throws here, returning a bean with nothing set.
			shanginfo.setGxb_balance((jsonObject.getJSONObject("myinfo")).getString("gxb_balance"));
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			ArrayList<ShangDataInfo> shangdataarraylist = new ArrayList<ShangDataInfo>();
			int lenth = jsonArray.length();
			for(int i=0;i<lenth;i++){
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				ShangDataInfo shangdatainfo = new ShangDataInfo();
				shangdatainfo.setGxm_price(itemJsonObject.getString("gxm_price"));
				shangdatainfo.setId(itemJsonObject.getString("id"));
				shangdatainfo.setImage(itemJsonObject.getString("image"));
				shangdatainfo.setIntro(itemJsonObject.getString("intro"));
				shangdatainfo.setLimage(itemJsonObject.getString("limage"));
				shangdatainfo.setMessage(itemJsonObject.getString("message"));
				shangdatainfo.setName(itemJsonObject.getString("name"));
				shangdatainfo.setPrice(itemJsonObject.getString("price"));
				shangdatainfo.setShang(itemJsonObject.getString("shang"));
				shangdatainfo.setStock(itemJsonObject.getString("stock"));
				shangdataarraylist.add(shangdatainfo);
			}
			// The list is attached only after every item parses, so one bad item leaves the bean
			// with no list assigned rather than a partial one.
			shanginfo.setShangdataarraylist(shangdataarraylist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shanginfo;
	}
}
