/*
 * Parses an order-list JSON response into MyOrderInfo beans, filling a static GlobalInfo from the
 * "global" object first. Two per-order keys are optional here: when "closeorder" or "payurl" is
 * absent, the bean gets null for it instead of the parse failing. All other keys are required, and
 * a JSON error is logged while the partly built list is returned.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GlobalInfo;
import com.branovia.m.bean.MyOrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyorderAnalysis {
	/**
	 * Reset on each parse, before the "global" object is read.
	 */
	static GlobalInfo globalInfo;
	public static ArrayList<MyOrderInfo> getMyorderdata(String jsonstr) {
		ArrayList<MyOrderInfo> dataarray = new ArrayList<MyOrderInfo>();
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			
			// 以下对global数据进行解析
			globalInfo = new GlobalInfo();
			JSONObject globaljsonobject = jsonObject.getJSONObject("global");
			globalInfo.setCurr_page(globaljsonobject.getString("curr_page"));
			globalInfo.setNext(globaljsonobject.getString("next"));
			globalInfo.setPages(globaljsonobject.getString("pages"));
			globalInfo.setPrev(globaljsonobject.getString("prev"));
			globalInfo.setRows(globaljsonobject.getString("rows"));

			// 以下对data数据进行解析
			JSONArray datajsonArray = jsonObject.getJSONArray("data");
			int lenth = datajsonArray.length();

			for (int i = 0; i < lenth; i++) {
				JSONObject datajsonobject = datajsonArray.getJSONObject(i);
				MyOrderInfo myorderInfo = new MyOrderInfo();
				// An order without this key ends up with a null field rather than aborting the
				// loop, so code reading the bean must check for null before using it.
				if (datajsonobject.has("closeorder")) {
					myorderInfo.setCloseorder(datajsonobject
							.getString("closeorder"));
				} else {
					myorderInfo.setCloseorder(null);
				}
				if (datajsonobject.has("payurl")) {
					myorderInfo.setPayurl(datajsonobject.getString("payurl"));
				} else {
					myorderInfo.setPayurl(null);
				}
				// From here on each key must be present; a missing "detailurl" on the first order,
				// for instance, throws and returns an empty list.
				myorderInfo.setDetailurl(datajsonobject.getString("detailurl"));
				myorderInfo.setId(datajsonobject.getString("id"));
				myorderInfo.setPrice(datajsonobject.getString("price"));
				myorderInfo.setProduct_name(datajsonobject
						.getString("product_name"));
				myorderInfo.setProduct_type(datajsonobject
						.getString("product_type"));
				myorderInfo.setStatus(datajsonobject.getString("status"));
				myorderInfo.setStatus_text(datajsonobject
						.getString("status_text"));
				myorderInfo.setTime(datajsonobject.getString("time"));
				myorderInfo.setTimename(datajsonobject.getString("timename"));

				dataarray.add(myorderInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataarray;
	}

}
