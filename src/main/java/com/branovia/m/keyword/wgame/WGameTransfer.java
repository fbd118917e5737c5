/*
 * Posts a game result (duration, score, content) as form fields to a caller-supplied URL. On a
 * success code, it parses the reply into a ScoreInfo and passes that to the registered callback.
 * setwGameTransferCallBack must be called before a success reply arrives, since the callback is
 * used without a null check.
 */
package com.branovia.m.keyword.wgame;

import android.app.Activity;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WGameTransfer {
	Activity activity;
	WGameTransferCallBack wGameTransferCallBack;

	public WGameTransfer(Activity activity) {
		this.activity = activity;
	}

	public void post(String duration, String score, String content,String postUrl) {
		HttpUtils_2 httpUtils = new HttpUtils_2(activity);
		RequestParams params = new RequestParams();
		params.addBodyParameter("duration", duration);
		params.addBodyParameter("score", score);
		params.addBodyParameter("content", content);
		// The callback fires only when field "e" equals "9999". Other codes, JSON errors and HTTP
		// failures produce no callback; an HTTP failure shows a toast.
		httpUtils.send(HttpRequest.HttpMethod.POST, postUrl,
				params, new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result.toString());
							String e = jsonObject.getString("e");
							if ("9999".equals(e)) {
								ScoreInfo scoreInfo = new ScoreInfo();
								ScoreAnalysis.getScoreInfo(scoreInfo,
										responseInfo.result.toString());
								if (null != scoreInfo) {
									wGameTransferCallBack
											.postOnSuccess(scoreInfo);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	public void setwGameTransferCallBack(
			WGameTransferCallBack wGameTransferCallBack) {
		this.wGameTransferCallBack = wGameTransferCallBack;
	}

	public interface WGameTransferCallBack {
		public void postOnSuccess(ScoreInfo scoreInfo);
	}
}
