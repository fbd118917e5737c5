/*
 * Maps a flat JSON object of exchange details into a new GxbChangeInfo, with one required string
 * key per setter. The input is not checked for emptiness. A parse error is printed and swallowed,
 * and the object is returned with only the fields set before the failing key.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.GxbChangeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GxbChangeAnalysis {
    public static GxbChangeInfo getGxb(String jsonStr) {

        GxbChangeInfo gxbChangeInfo = new GxbChangeInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            gxbChangeInfo.setDescription(jsonObject.getString("description"));
            gxbChangeInfo.setBalance(jsonObject.getString("balance"));
            gxbChangeInfo.setBeginend(jsonObject.getString("beginend"));
            gxbChangeInfo.setBegintime(jsonObject.getString("begintime"));
            gxbChangeInfo.setBuyurl(jsonObject.getString("buyurl"));
            gxbChangeInfo.setCanbuy(jsonObject.getString("canbuy"));

            gxbChangeInfo.setImage(jsonObject.getString("image"));

            // Because the setters run in order, a response missing "limage" comes back with
            // description through indate filled, and limage, price and the rest left at their
            // defaults.
            gxbChangeInfo.setId(jsonObject.getString("id"));
            gxbChangeInfo.setType(jsonObject.getString("type"));
            gxbChangeInfo.setIndate(jsonObject.getString("indate"));
            gxbChangeInfo.setLimage(jsonObject.getString("limage"));
            gxbChangeInfo.setPrice(jsonObject.getString("price"));
            gxbChangeInfo.setPrice_raw(jsonObject.getString("price_raw"));
            gxbChangeInfo.setRebate(jsonObject.getString("rebate"));
            gxbChangeInfo.setUid(jsonObject.getString("uid"));

            gxbChangeInfo.setCurrency(jsonObject.getString("currency"));
            gxbChangeInfo.setEndtime(jsonObject.getString("endtime"));
            gxbChangeInfo.setTips(jsonObject.getString("tips"));
            gxbChangeInfo.setTitle(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gxbChangeInfo;
    }
}
