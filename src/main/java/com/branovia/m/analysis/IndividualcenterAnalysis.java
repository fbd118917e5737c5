/*
 * Flattens a JSON array of menu groups into one list of IndividualcenterInfo entries, with a null
 * separator placed before each group's items. Example: [[a, b], [c]] becomes [null, a, b, null,
 * c], and an empty inner group contributes a lone null, so consumers must handle null elements.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.IndividualcenterInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualcenterAnalysis {
    public static ArrayList<IndividualcenterInfo> getIndividualcenter(String jsonstr) {
        ArrayList<IndividualcenterInfo> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
            int lenth = jsonArray.length();
            for (int i = 0; i < lenth; i++) {
                JSONArray itemjsonarray = jsonArray.getJSONArray(i);
                // null entry marks the start of each group
                arrayList.add(null);
                int itemlenth = itemjsonarray.length();
                for (int j = 0; j < itemlenth; j++) {
                    // All five keys are required per entry. A missing one stops parsing, and the
                    // returned list holds everything added before it, including the current
                    // group's separator.
                    JSONObject jsonObject = itemjsonarray.getJSONObject(j);
                    IndividualcenterInfo individualcenterInfo = new IndividualcenterInfo();
                    individualcenterInfo.setApi(jsonObject.getString("api"));
                    individualcenterInfo.setIcon(jsonObject.getString("icon"));
                    individualcenterInfo.setMethod(jsonObject.getString("method"));
                    individualcenterInfo.setTitle(jsonObject.getString("title"));
                    individualcenterInfo.setType(jsonObject.getString("type"));

                    arrayList.add(individualcenterInfo);
                }
            }
        } catch (JSONException e) {
            // Errors are printed and swallowed, so a malformed response returns a possibly partial
            // list rather than throwing.
            e.printStackTrace();
        }
        return arrayList;
    }
}
