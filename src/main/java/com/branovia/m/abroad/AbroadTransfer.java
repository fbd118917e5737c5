/*
 * Posts the form fields to a caller-given URL as POST body parameters using HttpUtils_2, then
 * reports the outcome. A JSON reply whose "e" field equals "9999" calls the registered
 * AbroadTransferCallBack; any other code, an unparsable reply or an HTTP failure shows a failure
 * toast on the activity given to the constructor.
 */
package com.branovia.m.abroad;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AbroadTransfer {
    private Activity activity;
    AbroadTransferCallBack abroadTransferCallBack;
    public AbroadTransfer(Activity activity){
        this.activity = activity;
    }

    /**
     * The context builds the HTTP client and the activity field shows the toasts; the five values
     * go out under the keys name, stime, dest, tel and grade.
     */
    public void postData(Context context,String url, final String name, final String sTime, final String dest, final String tel, final String grade){
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("name",name);
        requestParams.addBodyParameter("stime",sTime);
        requestParams.addBodyParameter("dest",dest);
        requestParams.addBodyParameter("tel",tel);
        requestParams.addBodyParameter("grade",grade);
        HttpUtils_2 httpUtils_2 = new HttpUtils_2(context);
        httpUtils_2.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The result is turned into a string and parsed; for example {"e":"9999"}
                    // counts as success and {"e":"1001"} shows the toast.
                    JSONObject json = new JSONObject(responseInfo.result.toString());
                    // getString throws when "e" is absent, which goes to the catch block and gives
                    // the same failure toast.
                    String code = json.getString("e");
                    if("9999".equals(code)){
                        abroadTransferCallBack.postOnSuccess();
                    }else{
                        Toast.makeText(activity,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity,"提交失败",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called before the response arrives, because onSuccess calls this callback without a
     * null check.
     */
    public void setAbroadTransferCallBack(AbroadTransferCallBack abroadTransferCallBack){
        this.abroadTransferCallBack = abroadTransferCallBack;
    }

    public interface AbroadTransferCallBack{
        void postOnSuccess();
    }
}
