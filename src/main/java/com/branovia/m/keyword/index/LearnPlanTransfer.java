/*
 * Sends a chosen date as the form field "date" in a POST to a given URL, and acts on the activity
 * it was built with. On success the body is parsed as JSON, and the activity finishes only when
 * its "e" field is the string "9999"; any other value leaves the screen open. A failed request
 * shows a long toast with the text "上传失败".
 */
package com.branovia.m.keyword.index;

import android.app.Activity;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnPlanTransfer {

    private Activity activity;

    public LearnPlanTransfer(Activity activity) {
        this.activity = activity;
    }

    public void postContent(String content,String postUrl){

        LogUtils.d(content + "?????????");

        HttpUtils_2 httpUtils=new HttpUtils_2(activity);
        RequestParams params= new RequestParams();
        params.addBodyParameter("date",content);

        httpUtils.send(HttpRequest.HttpMethod.POST, postUrl, params,new RequestCallBack<Object>(){

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    JSONObject json=new JSONObject(objectResponseInfo.result.toString());
                    // getString throws JSONException when the body has no "e" field, and a body
                    // that is not JSON fails in the constructor above. Both cases land in the
                    // catch, which only prints the stack trace.
                    if("9999".equals(json.getString("e"))){
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
            }
        });

    }




}
