/*
 * Collects a feedback message and a contact string, then posts them with the device model and
 * device ID to a server endpoint. onCreate inflates the layout and injects the annotated views.
 * onStart sets the header and binds a watcher to the contact field that recolours the submit
 * button. commitOnclick validates both fields, fills the device fields through getImieStatus and
 * hands everything to postData, so getImieStatus must run before postData reads that shared state.
 * A success response clears the form and closes the screen.
 */
package com.branovia.m.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAty extends BaseActivity {
	 /**
	  * Filled by getImieStatus just before each submit and null until the first submit that passes
	  * validation.
	  */
	 private String deviceId;
	 private String model;
	 private String device;
	 private String product;
	 /**
	  * Kept so that onStart can detach the previous watcher before adding a new one; without that,
	  * each return to the screen would stack another listener on the contact field.
	  */
	 private TextWatcher watcher;
	 @ViewInject(R.id.generalaty_middle)
	 TextView tv_title;
	 @ViewInject(R.id.feedbackaty_channelname)
	 TextView tv_channelname; 
	 @ViewInject(R.id.feedbackaty_et_content)
	 EditText et_content;
	 @ViewInject(R.id.feedbackaty_et_qq)
	 EditText et_qq;
	 @ViewInject(R.id.feedbackaty_bt_commit)
	 Button bt_commit;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.feedbackaty_layout);
	  // Must follow setContentView, since injection looks up each annotated view by ID in the
	  // inflated layout.
	  ViewUtils.inject(this);
	 }
	 @Override
	 protected void onStart() {
	  super.onStart();
	  tv_title.setText("意见反馈");
	  et_qq.removeTextChangedListener(watcher);
	  // Only the contact field drives the button colour: gray while it is empty, orange once it
	  // holds text. The content field has no watcher, so the colour reflects nothing about it.
	  et_qq.addTextChangedListener(watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			bt_commit.setBackgroundResource(R.drawable.short_bt_orange_corners);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// beforeTextChanged sets gray and onTextChanged sets orange, but afterTextChanged runs
			// last and picks the final colour from the resulting text.
			bt_commit.setBackgroundResource(R.drawable.short_bt_gray_corners);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(TextUtils.isEmpty(s)){
				bt_commit.setBackgroundResource(R.drawable.short_bt_gray_corners);
			}else{
				bt_commit.setBackgroundResource(R.drawable.short_bt_orange_corners);
			}
		}
	});
	  // Shows the channel, then "V", then the version name, e.g. channel "abc" and version "2.1"
	  // give "abcV2.1".
	  tv_channelname.setText(GxApplication.UMENG_CHANNEL+"V"+GxApplication.versionName);
	  
	 }
	 @OnClick(R.id.feedbackaty_bt_commit)
	 public void commitOnclick(View v){
		 // Both inputs are trimmed, so entries made only of whitespace count as empty. When both
		 // are empty the content check wins, so only one toast appears.
		 if(TextUtils.isEmpty(et_content.getText().toString().trim())){
			 Toast.makeText(FeedbackAty.this, "内容不能为空", Toast.LENGTH_LONG).show();
	     }else if(TextUtils.isEmpty(et_qq.getText().toString().trim())){
	    	 Toast.makeText(FeedbackAty.this, "您的QQ/手机/邮箱不能为空", Toast.LENGTH_LONG).show();
	     }else{
	  // http://v.branovia.com/feedback/add
	  // POST
	    getImieStatus();
	  // The model argument joins the three build fields with no separator, e.g. "X1", "x1dev" and
	  // "x1prod" give "X1x1devx1prod".
	  postData("http://v.branovia.com/feedback/add", et_content.getText().toString().trim(), et_qq
	    .getText().toString().trim(), model + device + product, deviceId);
	     }
	 }
	 /**
	  * Sends the four values as form body fields of a POST and handles the reply in the callback.
	  * The contact string goes under the key "email" whichever form it takes.
	  */
	 private void postData(String url,String content,String email,String model,String deviceid){
	  RequestParams params=new RequestParams();
	     params.addBodyParameter("content", content);
	     params.addBodyParameter("email", email);
	     params.addBodyParameter("model", model);
	     params.addBodyParameter("deviceid", deviceid);
	     new HttpUtils_2(FeedbackAty.this).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
	   @Override
	   public void onSuccess(ResponseInfo<String> responseInfo) {
	    JSONObject jsonObject;
	    try {
	     // The reply must be a JSON object with string fields "m" (the text shown to the user) and
	     // "e" (a status). A missing field or a body that is not JSON throws JSONException, which
	     // only prints a stack trace and shows no toast.
	     jsonObject = new JSONObject(responseInfo.result);
	     String m=jsonObject.getString("m");
	     String e=jsonObject.getString("e");
	     // Only e equal to "9999" clears the inputs and finishes the activity; the message m is
	     // toasted for every reply that parses.
	     if("9999".equals(e)){
	      et_content.setText("");
	      et_qq.setText("");
	      FeedbackAty.this.finish(); 
	     }
	     Toast.makeText(FeedbackAty.this, m,
	       Toast.LENGTH_LONG).show();
	    } catch (JSONException e1) {
	     e1.printStackTrace();
	    }
	   }
	   @Override
	   public void onFailure(HttpException error, String msg) {
	    Toast.makeText(FeedbackAty.this, "提交失败",
	      Toast.LENGTH_LONG).show();
	   }
	  });
	 }
	 private void getImieStatus() {
	  TelephonyManager tm = (TelephonyManager) this
	    .getSystemService(Context.TELEPHONY_SERVICE);
	  deviceId = tm.getDeviceId(); 
	  // MODEL, DEVICE and PRODUCT are static fields, so reading them through this instance gives
	  // the same values as reading them from the class.
	  Build build = new Build();
	  model = build.MODEL;
	  device = build.DEVICE;
	  product = build.PRODUCT;
	  
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that no child view consumed hides the soft keyboard of the focused view.
		// The guard skips this when nothing has focus or the focused view has no window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// The event still goes on to the default handling, so hiding the keyboard does not consume
		// it.
		return super.onTouchEvent(event);
	}
}
