/*
 * Binds a phone number to an account in two steps: the user requests a verification code for an
 * 11-character number, then submits the number and the code. Both steps POST form fields and read
 * "e" and "m" from the JSON reply; "9999" in "e" counts as success, and anything else just toasts
 * "m". A successful code request starts the shared 60-second TimeCount, which locks the code
 * button and counts down on it. A successful bind cancels that timer, returns result code 123 and
 * closes. Text watchers recolour both buttons to mirror whether their fields hold text.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountAty extends BaseActivity{
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	
	@ViewInject(R.id.bindaccountaty_layout_et_phone)
	EditText et_phone;
	@ViewInject(R.id.bindaccountaty_layout_et_identify)
	EditText et_identify;
	@ViewInject(R.id.bindaccountaty_layout_bt_bind)
	Button bt_bind;
	@ViewInject(R.id.bindaccountaty_layout_bt_identify)
	Button bt_identify;
	private TimeCount time;
	/**
	 * Intent extra key read in initView for the header title; a missing extra leaves the title
	 * blank.
	 */
	public static final String TITLE = "com.branovia.m.activities.BindAccountAty.TITLE";
	public static final String URL = "com.branovia.m.activities.BindAccountAty.URL";
	public static final int RequestCode = 2111;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindaccountaty_layout);
		ViewUtils.inject(this);
		initView();
	}

	private void initView(){
		String title = getIntent().getStringExtra(TITLE);
		tv_title.setText(title);
		// 60000 ms in total with 1000 ms ticks. The timer is created once here and reused, so a
		// later start() restarts the same countdown.
		time = new TimeCount(60000, 1000);
		
		// For each edit Android calls beforeTextChanged, then onTextChanged, then
		// afterTextChanged. The gray and orange set by the first two are therefore always
		// overwritten by afterTextChanged: orange when the field holds text, gray when it is
		// empty.
		et_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				bt_identify.setBackgroundResource(R.drawable.short_bt_gray_corners);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					bt_identify.setBackgroundResource(R.drawable.short_bt_gray_corners);
				}else{
					bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
				}
			}
		});
		
		// Same scheme for the bind button, driven by the code field.
		et_identify.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				bt_bind.setBackgroundResource(R.drawable.long_bt_orange_corners);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				bt_bind.setBackgroundResource(R.drawable.long_bt_gray_corners);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					bt_bind.setBackgroundResource(R.drawable.long_bt_gray_corners);
				}else{
					bt_bind.setBackgroundResource(R.drawable.long_bt_orange_corners);
				}
			}
		});
	}
	@OnClick(value = R.id.bindaccountaty_layout_bt_identify)
	public void identifyOnclick(View view){
		//获取验证码
		String phoneNum = et_phone.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNum)){
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// Only the length is checked: any 11 characters pass, while a 10-character entry shows the
		// format toast and sends nothing.
		if(phoneNum.length() != 11){
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else{
			getIdentify(phoneNum);
		}
		
	}
	/**
	 * 绑定
	 * @param view
	 */
	@OnClick(value = R.id.bindaccountaty_layout_bt_bind)
	public void bindOnclick(View view){
		String phone = et_phone.getText().toString().trim();
		String identify = et_identify.getText().toString().trim();
		// The phone is checked first, so with both fields empty only the phone toast appears.
		if(TextUtils.isEmpty(phone)){
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(identify)){
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
		}else{
			Bind(phone, identify);
		}
		
	}
	
	/**
	 * 绑定的请求方法
	 * @param phoneNum 手机号码
	 * @param identify 验证码
	 */
	private void Bind(String phoneNum, String identify){
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneNum);
		params.addBodyParameter("captcha", identify);
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.POST, "https://passport.lumen.example/mobile/verify", params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// getString throws JSONException when "e" or "m" is absent, and the catch only
					// logs it, so a malformed reply gives the user no feedback.
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String e = jsonObject.getString("e");
					String m = jsonObject.getString("m");
					if("9999".equals(e)){
						Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
						// Cancelling stops the countdown so that onTick no longer writes to the
						// button once the screen finishes.
						time.cancel();
						setResult(123);
						finish();
					}else{
						Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network or HTTP failures show the library's message and leave the countdown as
				// it is.
				Toast.makeText(BindAccountAty.this, msg, Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	private void getIdentify(String phoneNum){
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("mobile", phoneNum);
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.POST, "https://passport.lumen.example/mobile/send/", params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					LogUtils.d("?????获取验证码???"+responseInfo.result);
					String e = jsonObject.getString("e");
					String m = jsonObject.getString("m");
					// On success the button stays orange and start() begins the lockout. On any
					// other code the button remains usable and "m" is toasted.
					if("9999".equals(e)){
						bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
						time.start();
					}else{
						Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BindAccountAty.this, msg, Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	/**
	 * Drives the resend lockout on the code button. Each tick makes the button unclickable and
	 * shows the whole seconds left; the finish restores clickability and sets the resend text.
	 */
	class TimeCount extends CountDownTimer {   
        public TimeCount(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   
        }   
  
        @Override   
        public void onFinish() {//计时完毕时触发   
            bt_identify.setText("重新发送");   
            bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
            bt_identify.setClickable(true);   
        }   
  
        @Override   
        public void onTick(long millisUntilFinished){//计时过程显示   
            bt_identify.setClickable(false);  
            bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
            // Integer division truncates, so 59400 ms left shows as 59.
            bt_identify.setText(millisUntilFinished /1000+"秒");   
        }   
    }   
	
	 //点内容处收起键盘
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 InputMethodManager manager = ((InputMethodManager) this
	 	.getSystemService(Activity.INPUT_METHOD_SERVICE));
		 // Only touches that no view consumed reach an activity's onTouchEvent, so this hides the
		 // keyboard when the user presses blank space. The two null checks cover the cases where
		 // no view has focus or the focused view has no window token.
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
	 	if (this.getCurrentFocus() != null) {
	 	if (this.getCurrentFocus().getWindowToken() != null) {
	 	  	manager.hideSoftInputFromWindow(this
	 	    	.getCurrentFocus().getWindowToken(),
	     	InputMethodManager.HIDE_NOT_ALWAYS);
	 	}
	 	}
		}
		return super.onTouchEvent(event);
	 }

}
