/*
 * Turns a JSON array of provinces into ResidenceInfo beans, each holding its province name and a
 * one-entry map from that province to its city names. A JSON error is printed and the provinces
 * parsed before it are returned.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.ResidenceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResidenceAnalysis {

	public static ArrayList<ResidenceInfo> getResidenceinfo(final String jsonstr){
		ArrayList<ResidenceInfo> Residence_array = new ArrayList<ResidenceInfo>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int lenth = jsonArray.length();
			System.out.println(""+lenth);
			for(int i =0;i<lenth;i++){
				JSONObject itemjsonobject = jsonArray.getJSONObject(i);
				ResidenceInfo residenceinfo = new ResidenceInfo();
				residenceinfo.setProvince(itemjsonobject.getString("province"));
				JSONArray cityjsonarray = itemjsonobject.getJSONArray("city");
				// A fresh map per province, so each bean's map holds only its own key; e.g.
				// {"province":"A","city":["x","y"]} gives a map of "A" to ["x","y"].
				Map<String , String[]> citymap = new HashMap<String, String[]>();
				int size = cityjsonarray.length();
				String[] city = new String[size];
				for(int j=0;j<size;j++){				
					city[j] = cityjsonarray.getString(j);
				}
				citymap.put(itemjsonobject.getString("province"), city);
				residenceinfo.setCity(citymap);
				Residence_array.add(residenceinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Residence_array;
	}
}
