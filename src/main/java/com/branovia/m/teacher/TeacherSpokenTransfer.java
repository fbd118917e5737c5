/*
 * Posts a teacher's text, audio and image files to the server as one multipart request and reacts
 * to the JSON reply. postContent names each file field by kind and 1-based position. On a reply
 * whose "e" equals "9999" it opens TeacherDetailAty with the returned url and closes the calling
 * activity, and every other outcome shows a failure toast.
 */
package com.branovia.m.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSpokenTransfer{
	
	private HttpUtils_2 httpUtils;
	
	private Activity activity;

	public TeacherSpokenTransfer(Activity activity) {
		this.activity=activity;
	}
	
	public void postContent(List<String> audios,List<String> images,String title,String Content){
		
		// A new client is created on each call and kept in the field, replacing any earlier one.
		httpUtils=new HttpUtils_2(activity);
		
		RequestParams params=new RequestParams();
		if(audios.size()>0){//语音
			for (int i = 0; i < audios.size(); i++) {
				// Fields are named audio1, audio2 and so on in list order, and images the same
				// way; an empty list adds none.
				params.addBodyParameter("audio"+(i+1), new File(audios.get(i)));
			}
		}
		if(images.size()>0){//图片
			for (int i = 0; i < images.size(); i++) {
				params.addBodyParameter("image"+(i+1), new File(images.get(i)));
			}
		}
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", Content);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://v.tutorapp.example/Apitutor/post", params,new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// A malformed body or a missing "url" or "e" key ends in the catch, which
					// shows the failure message.
					JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
					final String url=jsonObject.getString("url");
					String e=jsonObject.getString("e");
					
                    // Only the code "9999" counts as success; the url is passed on and the posting
                    // activity is finished so back navigation skips it.
                    if("9999".equals(e)){
                    	Toast.makeText(activity, "发布成功", Toast.LENGTH_LONG).show();
                    	Intent intent=new Intent(activity, TeacherDetailAty.class);
        				intent.putExtra(TeacherDetailAty.URL, url);
        				activity.startActivity(intent);
        				activity.finish();
					}else{
						Toast.makeText(activity, "发布失败", Toast.LENGTH_LONG).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, "发布失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(activity, "发布失败", Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
}
