/*
 * Handles both sign-up and password recovery by phone number and SMS code. onStart reads the
 * "LoginAty" extra into tag to choose the mode. The code button checks for an 11-character number
 * and posts it to the registration or the recovery SMS endpoint; a response whose e is "9999"
 * starts the 60-second TimeCount that locks the button, and any other e shows the server's message
 * m. The submit button either forwards phone and code to SetPasswordAty (recovery) or posts them
 * for registration and opens SetPasswordAty on "9999". Text watchers recolour the two buttons as
 * the fields fill or empty, and touches outside the fields hide the keyboard.
 */
package com.branovia.m.activities;

import android.content.Context;
import android.content.Intent;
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
import com.branovia.m.utils.StringUtil;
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

/**
 * 注册
 */
public class RegisterAty extends BaseActivity {
	/**
	 * tag holds a login-screen view id name as text. The click handlers compare it with two
	 * literals, and any other value makes both buttons do nothing once their empty-field checks
	 * pass.
	 */
	private String tag;
	private TimeCount time;
	/**
	 * intent is reused: it holds the launch Intent after onStart and later the outgoing
	 * SetPasswordAty Intent, which is why onStart reads getIntent again on each start.
	 */
	private Intent intent;
	private TextWatcher phoneWatcher, identifyWatcher;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.registeraty_layout_et_phone)
	EditText et_phone;
	@ViewInject(R.id.registeraty_layout_bt_identify)
	Button bt_identify;
	@ViewInject(R.id.registeraty_layout_et_identify)
	EditText et_identify;
	@ViewInject(R.id.registeraty_layout_bt_register)
	Button bt_register;
	@ViewInject(R.id.registeraty_layout_tv_agreement)
	TextView tv_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeraty_layout);
		ViewUtils.inject(this);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		intent = getIntent();
		// The timer is created once and kept across restarts, so a running countdown is not
		// replaced when the user returns to the screen.
		if (time == null) {
			time = new TimeCount(60000, 1000);
		}
		// 标志判断跳转入该页面的点击事件
		tag = intent.getStringExtra("LoginAty");
		if(tag.equals("R.id.loginaty_layout_tv_forgetpassword")){
			tv_head_title.setText("找回密码");
			// INVISIBLE hides the agreement link but keeps its space in the layout.
			tv_agreement.setVisibility(View.INVISIBLE);
		}else if(tag.equals("R.id.loginaty_layout_tv_register")){
			tv_head_title.setText("注册");
		}
		// onStart runs on every return to the screen, so the previous watcher is removed before a
		// new one is added. Otherwise watchers would pile up and each would fire on every edit.
		et_phone.removeTextChangedListener(phoneWatcher);
		// The three callbacks run before, during and after each edit, so afterTextChanged decides
		// the final colour: grey when the field is empty, orange otherwise.
		et_phone.addTextChangedListener(phoneWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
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
		et_identify.removeTextChangedListener(identifyWatcher);
		// Same pattern as the phone watcher, driving the register button's colour from the code
		// field.
		et_identify.addTextChangedListener(identifyWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				bt_register.setBackgroundResource(R.drawable.long_bt_orange_corners);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				bt_register.setBackgroundResource(R.drawable.long_bt_gray_corners);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					bt_register.setBackgroundResource(R.drawable.long_bt_gray_corners);
				}else{
					bt_register.setBackgroundResource(R.drawable.long_bt_orange_corners);
				}
			}
		});
		
	}

	@OnClick(R.id.registeraty_layout_bt_identify)
	public void identifyonClick(View v) {
		String phonenum = et_phone.getText().toString().trim();
		if(TextUtils.isEmpty(phonenum)){
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
		}else {
			// Only the trimmed length is checked here. A 10-character entry is rejected, and any
			// 11 characters pass.
			if (phonenum.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else {
				// 验证登陆跳转的点击事件并发送相应的请求
				if (tag.equals("R.id.loginaty_layout_tv_forgetpassword")) {
					getMisspassword(phonenum);
				} else if (tag.equals("R.id.loginaty_layout_tv_register")) {
					getidentify(phonenum);
				}
			}
		}
	}

	@OnClick(R.id.registeraty_layout_bt_register)
	public void registeronClick(View v) {
		String phonenum = et_phone.getText().toString().trim();
		String identify = et_identify.getText().toString().trim();
		if(TextUtils.isEmpty(phonenum)){
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(identify)){
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
		}else {
			// Recovery does not contact the server at this step: phone and code go to
			// SetPasswordAty with tag false. Registration first verifies with the server and then
			// sends tag true.
			if (tag.equals("R.id.loginaty_layout_tv_forgetpassword")) {
				intent = new Intent(this, SetPasswordAty.class);
				intent.putExtra("captcode", identify);
				intent.putExtra("mobile", phonenum);
				intent.putExtra("tag", false);
				startActivity(intent);
			} else if (tag.equals("R.id.loginaty_layout_tv_register")) {
				getregister(phonenum, identify);
			}
		}
	}
	@OnClick(R.id.registeraty_layout_tv_agreement)
	public void agreementonClick(View v){
		Intent intent = new Intent(this,CommonWebViewAty.class);
		// Opens the agreement page in CommonWebViewAty, passing the URL and title under that
		// screen's extra keys.
		intent.putExtra("com.branovia.m.CommonWebViewAty.URL", "http://www.study-portal.example/help/mobile/agreement.html");
		intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", "示例学堂用户协议");
		startActivity(intent);
	}
	// 倒计时计时器
	class TimeCount extends CountDownTimer {
		/**
		 * onStart builds this timer with 60000 ms total and 1000 ms ticks.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			bt_identify.setText("重新发送");
			bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
			bt_identify.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick keeps the button unclickable and shows the remaining whole seconds; for
			// example, 59000 ms gives 59000/1000 = "59秒". onFinish re-enables the button as
			// "重新发送".
			bt_identify.setClickable(false);
			bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
			bt_identify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private void getidentify(String phonenum) {
		// k is the MD5 of a fixed prefix joined to the MD5 of the phone number, so the phone
		// number is hashed twice before being sent alongside it.
		String k = "SALT_PLACEHOLDER" + StringUtil.getMD5Str(phonenum);
		k = StringUtil.getMD5Str(k);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phonenum);
		params.addBodyParameter("k", k);
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.POST,
				"http://passport.study-portal.example/mobile/clientRegSend/", params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							String e = jsonObject.getString("e");
							String m = jsonObject.getString("m");
							// "9999" is the success code. If e or m is missing, a JSONException is
							// thrown and only printed, so neither a toast nor the countdown
							// follows.
							if ("9999".equals(e)) {
								bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
								time.start();
							}else {
								Toast.makeText(RegisterAty.this, m, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RegisterAty.this,msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getMisspassword(String phonenum) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phonenum);
		// The recovery request sends a fixed k instead of the phone-derived hash used by
		// getidentify.
		String k = "SMS_KEY_PLACEHOLDER";
		params.addBodyParameter("k", k);
		HttpUtils_2 httpUtils=new HttpUtils_2(RegisterAty.this);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://passport.study-portal.example/retrieve/sendsms", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							String e = jsonObject.getString("e");
							String m = jsonObject.getString("m");
							if ("9999".equals(e)) {
								bt_identify.setBackgroundResource(R.drawable.short_bt_orange_corners);
								time.start();
							} else {
								Toast.makeText(RegisterAty.this, m,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RegisterAty.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getregister(String phonenum, String identify) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phonenum);
		params.addBodyParameter("captcha", identify);
		HttpUtils_2 httpUtils=new HttpUtils_2(RegisterAty.this);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://passport.study-portal.example/mobile/clientReg/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String m = jsonObject.getString("m");
							String e = jsonObject.getString("e");
							// On success only tag true is passed to SetPasswordAty; the phone
							// number and code are not forwarded.
							if("9999".equals(e)){
								intent = new Intent(RegisterAty.this,SetPasswordAty.class);
								intent.putExtra("tag", true);
								startActivity(intent);
							}else {
								Toast.makeText(RegisterAty.this, m, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RegisterAty.this, msg, Toast.LENGTH_SHORT).show();
					}
				});

	}
	// 隐藏键盘
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// getCurrentFocus can be null when no view holds focus. Only ACTION_DOWN hides the
			// keyboard, and this method sees only touches that child views did not consume, such
			// as taps outside the fields.
			if (getCurrentFocus() != null&&getCurrentFocus().getWindowToken()!=null) { 
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
			}
		}
		return super.onTouchEvent(event);
	}
}
