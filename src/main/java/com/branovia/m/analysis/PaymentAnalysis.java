/*
 * Builds a PaymentInfo from the "payment" object of a JSON response. It copies that object's
 * strings and merges the "sdk" and "bank" arrays into one list of PayInfo payment options.
 * "amount" and "mid" are optional and become null when absent; all other keys are required.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.PayInfo;
import com.branovia.m.bean.PaymentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAnalysis {
	public static PaymentInfo getPaymentinfo(String jsonstr) {
		PaymentInfo paymentInfo = null;
		
		try {
			// Created before parsing, so the method never returns null. On a JSONException it
			// returns this object with only the fields set before the failure, and input that is
			// not JSON gives an empty one.
			paymentInfo = new PaymentInfo();

			JSONObject jsonObject = new JSONObject(jsonstr);
			JSONObject paymentJsonObject = jsonObject.getJSONObject("payment");
			if (paymentJsonObject.has("amount")) {
				paymentInfo.setAmount(paymentJsonObject.getString("amount"));
			} else {
				paymentInfo.setAmount(null);
			}
			paymentInfo.setBalance(paymentJsonObject.getString("balance"));
			paymentInfo.setConfirm_url(paymentJsonObject.getString("confirm_url"));
			paymentInfo.setIsenough(paymentJsonObject.getString("isenough"));
			if (paymentJsonObject.has("mid")) {
				paymentInfo.setMid(paymentJsonObject.getString("mid"));
			} else {
				paymentInfo.setMid(null);
			}
			paymentInfo.setOrder_amt(paymentJsonObject.getString("order_amt"));
			paymentInfo.setOrder_id(paymentJsonObject.getString("order_id"));
			paymentInfo.setPayment_id(paymentJsonObject.getString("payment_id"));
			paymentInfo.setReturn_url(paymentJsonObject.getString("return_url"));
			paymentInfo.setUid(paymentJsonObject.getString("uid"));

			ArrayList<PayInfo> payinfoarray = null;
			// Options are kept only when both arrays exist; if either key is missing the list is
			// null, even when the other array has entries.
			if (paymentJsonObject.has("sdk") && paymentJsonObject.has("bank")) {
				payinfoarray = new ArrayList<PayInfo>();
				// SDK entries are added before bank entries, so with 2 sdk and 3 bank items,
				// indices 0 and 1 are sdk and 2 to 4 are bank.
				JSONArray sdkJsonArray = paymentJsonObject.getJSONArray("sdk");
				JSONObject sdkJsonObject = null;
				int sdklenth = sdkJsonArray.length();
				for (int i = 0; i < sdklenth; i++) {
					sdkJsonObject = sdkJsonArray.getJSONObject(i);
					PayInfo payInfo = new PayInfo();
					payInfo.setChannels(sdkJsonObject.getString("channels"));
					payInfo.setDesc(sdkJsonObject.getString("desc"));
					payInfo.setIcon(sdkJsonObject.getString("icon"));
					payInfo.setMethod(sdkJsonObject.getString("method"));
					payInfo.setName(sdkJsonObject.getString("name"));
					payInfo.setUrl(sdkJsonObject.getString("url"));

					payinfoarray.add(payInfo);
				}

				JSONArray bankJsonArray = paymentJsonObject.getJSONArray("bank");
				JSONObject bankJsonObject = null;
				int banklenth = bankJsonArray.length();
				for (int i = 0; i < banklenth; i++) {
					bankJsonObject = bankJsonArray.getJSONObject(i);

					PayInfo payInfo = new PayInfo();
					payInfo.setChannels(bankJsonObject.getString("channels"));
					payInfo.setDesc(bankJsonObject.getString("desc"));
					payInfo.setIcon(bankJsonObject.getString("icon"));
					payInfo.setMethod(bankJsonObject.getString("method"));
					payInfo.setName(bankJsonObject.getString("name"));
					payInfo.setUrl(bankJsonObject.getString("url"));

					payinfoarray.add(payInfo);
				}
				// Stored only after both loops finish, so a failure inside either loop leaves
				// payarray unset.
				paymentInfo.setPayarray(payinfoarray);
			} else {
				paymentInfo.setPayarray(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paymentInfo;
	}
}
