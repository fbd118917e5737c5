/*
 * Sends the third-party access token, open id and login type as query parameters of a POST to the
 * passport oauthlogin endpoint. On a response it shows the server's "e" and "m" fields joined in a
 * long toast and then opens MainTabAty. A body that cannot be parsed is only printed, and a
 * network failure does nothing, so in both cases the user stays on the current screen.
 */
package com.branovia.m.tencent;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.branovia.m.activities.MainTabAty;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOauthlogin {
	public static void getOauthlogin(String access_token,String openid,String type,final Context context){
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("connectid", openid);
		params.addQueryStringParameter("token", access_token);
		params.addQueryStringParameter("type", type);
		HttpUtils_2 httpUtils=new HttpUtils_2(context);
		httpUtils.send(HttpRequest.HttpMethod.POST,"https://passport.app.example/mobile/oauthlogin/", params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// getString throws JSONException if either "e" or "m" is absent, which skips
					// both the toast and the navigation.
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					String e=jsonObject.getString("e");
					String m=jsonObject.getString("m");
					Toast.makeText(context, e+m, Toast.LENGTH_LONG).show();
					// No task flag is added to the intent, so the context passed in is expected to
					// be one that can start an activity directly.
					Intent intent=new Intent(context,MainTabAty.class);
					context.startActivity(intent);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
}
