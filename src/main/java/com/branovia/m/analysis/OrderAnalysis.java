/*
 * Builds a new OrderInfo from an order JSON object, copying its string fields and, when present,
 * its "promotion_list" array as CouponInfo beans. Unlike the doParse helpers, it creates and
 * returns the bean rather than filling one passed in. The full input string is printed to standard
 * output before parsing.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.CouponInfo;
import com.branovia.m.bean.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAnalysis {
	public static OrderInfo getOrderinfo(String jsonstr) {
		
		// Stays null if the JSONObject constructor throws, so callers get null for text that is
		// not a JSON object. Once the bean is created, a later failure returns it filled up to the
		// missing key.
		OrderInfo orderInfo = null;
		System.out.println("jsonstr ="+jsonstr);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstr);
						
			orderInfo = new OrderInfo();
			orderInfo.setBalance(jsonObject.getString("balance"));
			orderInfo.setBeginend(jsonObject.getString("beginend"));
			orderInfo.setBegintime(jsonObject.getString("begintime"));
			orderInfo.setBuyurl(jsonObject.getString("buyurl"));
			orderInfo.setDescription(jsonObject.getString("description"));
			orderInfo.setEndtime(jsonObject.getString("endtime"));
			orderInfo.setId(jsonObject.getString("id"));
			orderInfo.setImage(jsonObject.getString("image"));
			orderInfo.setIndate(jsonObject.getString("indate"));
			orderInfo.setLimage(jsonObject.getString("limage"));
			orderInfo.setPrice(jsonObject.getString("price"));
			orderInfo.setPrice_raw(jsonObject.getString("price_raw"));
			orderInfo.setPromotion_enname(jsonObject.getString("promotion_enname"));
			orderInfo.setPromotion_id(jsonObject.getString("promotion_id"));
			orderInfo.setRebate(jsonObject.getString("rebate"));
			orderInfo.setTitle(jsonObject.getString("title"));
			orderInfo.setType(jsonObject.getString("type"));
			orderInfo.setUid(jsonObject.getString("uid"));
			
			
			ArrayList<CouponInfo> couponarray = new ArrayList<CouponInfo>();
			// isNull is true both for an absent key and for JSON null, and either case stores
			// null; an empty array instead stores an empty list.
			if(jsonObject.isNull("promotion_list")){
				orderInfo.setPromotion_list(null);
			}else{
				JSONArray couponjsonarray = jsonObject.getJSONArray("promotion_list");
				for(int i=0,len=couponjsonarray.length();i<len;i++){
					JSONObject arrayobject = couponjsonarray.getJSONObject(i);
					CouponInfo couponInfo = new CouponInfo();
					couponInfo.setEnname(arrayobject.getString("enname"));
					couponInfo.setError(arrayobject.getString("error"));
					couponInfo.setExpire(arrayobject.getString("expire"));
					couponInfo.setId(arrayobject.getString("id"));
					couponInfo.setName(arrayobject.getString("name"));
					couponInfo.setPrice(arrayobject.getString("price"));
					couponInfo.setRebate(arrayobject.getString("rebate"));
					// "checkapi" is required on every coupon. One entry missing it throws before
					// setPromotion_list runs, so no part of the list is stored.
					couponInfo.setCheckapi(arrayobject.getString("checkapi"));
					couponarray.add(couponInfo);
				}
				orderInfo.setPromotion_list(couponarray);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderInfo;
	}
}
