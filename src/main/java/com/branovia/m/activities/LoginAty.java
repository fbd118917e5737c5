/*
 * A login screen offering account and password sign-in as well as QQ, Weibo and WeChat sign-in.
 * Password login posts the username and a transformed password to the passport login endpoint. QQ
 * and Weibo hand their SDK token and user id to getOauthlogin, which posts them with a type code:
 * "4" for QQ and "2" for Weibo. Both SDKs report back through onActivityResult, which must forward
 * to Tencent and SsoHandler. There, a result code of 1 is treated as a WeChat success. Every
 * successful path shows a toast and finishes the activity.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAty extends BaseActivity{
	@ViewInject(R.id.loginaty_layout_tv_forgetpassword)TextView tv_forgetpassword;
	@ViewInject(R.id.loginaty_layout_tv_register)TextView tv_register;
	@ViewInject(R.id.loginaty_layout_et_account)EditText et_account;
	@ViewInject(R.id.loginaty_layout_et_password)EditText et_password;
	@ViewInject(R.id.loginaty_layout_iv_qq)ImageView iv_qq;
	@ViewInject(R.id.loginaty_layout_iv_weixin)ImageView iv_weixin;
	@ViewInject(R.id.loginaty_layout_iv_weibo)ImageView iv_weibo;
	@ViewInject(R.id.generalaty_middle)TextView tv_head_title;
	@ViewInject(R.id.loginaty_layout_bt_login)Button bt_login;
	private Intent intent;
	/**
	 * Used as the extra key that tells RegisterAty which link opened it.
	 */
	private  String tag = "LoginAty";
	private Tencent tencent;
	/**
	 * Set in onCreate and used as the Toast context inside the network callbacks.
	 */
	public static Activity loginaty;
	private GxApplication application;
	public static final int loginaty_RequestCode = 1100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginaty_layout);
		ViewUtils.inject(this);
		loginaty = this;
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("登录");
		// These are fetched in onStart, so tencent and application are set before any click
		// handler runs. The handlers dereference them directly.
		application = (GxApplication)getApplicationContext();
		tencent = application.mTencent;
	}
	@OnClick(R.id.loginaty_layout_bt_login) //登录按钮
	public void onloginClick(View v){
		String username = et_account.getText().toString().trim();
		String psw = et_password.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty and no
		// request is sent.
		if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(psw)){
			getLogin(username,psw);
		}else {
			Toast.makeText(this, "用户名或密码为空", Toast.LENGTH_LONG).show();
		}
	}
	@OnClick(R.id.loginaty_layout_tv_register) //注册
	public void registeronClick(View v){
		intent = new Intent(LoginAty.this,RegisterAty.class);
		// RegisterAty receives the tapped view's id name under the tag key. The same target screen
		// serves both register and forgot-password, told apart by this value.
		intent.putExtra(tag, "R.id.loginaty_layout_tv_register");
		startActivity(intent);
	}
	@OnClick(R.id.loginaty_layout_tv_forgetpassword) //忘记密码
	public void forgetnpasswordonClick(View v){
		intent = new Intent(LoginAty.this,RegisterAty.class);
		intent.putExtra(tag, "R.id.loginaty_layout_tv_forgetpassword");
		startActivity(intent);
	}
	@OnClick(R.id.loginaty_layout_iv_qq)   //qq登录
	public void QQloadonClick(View v){
		onClickLogin(); //QQ登录
	}
	@OnClick(R.id.loginaty_layout_iv_weibo) //微博登录
	public void WeiboloadonClick(View v){
		SinaWeiboSSOHelper(); 
	}
	@OnClick(R.id.loginaty_layout_iv_weixin) //微信登录
	public void WeixinloadonClick(View v){
		SendAuth.Req req = new SendAuth.Req();  //req.scope 必须为该值  req.state 标识，测试用
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		// No WeChat reply is handled in this method. Instead, onActivityResult treats a result
		// code of 1 as a WeChat success.
		application.api.sendReq(req);
	}
	
	//新浪微博登录的dome
		private AuthInfo mAuthInfo;
		private SsoHandler mSsoHandler;
		private Oauth2AccessToken accessToken;
		/**
		 * Builds the Weibo auth config and starts authorization with a new AuthListener, whose
		 * onComplete logs in with type "2". mSsoHandler must stay set so that onActivityResult can
		 * forward the SDK result.
		 */
		public void SinaWeiboSSOHelper(){
			//初始化 创应用建时的key   回调地址  权限
			mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
	                "https://api.weibo.com/oauth2/default.html", "email");
			mSsoHandler = new SsoHandler(this, mAuthInfo);
			mSsoHandler.authorizeClientSso(
					new AuthListener());
			mSsoHandler.authorize(new AuthListener());
		}
	//QQ登录
	private  class BaseUiListener  implements IUiListener{
		@Override
		public void onComplete(Object response) {
			// The response is cast to JSONObject. If access_token or openid is missing, getString
			// throws, and the login stops after the stack trace with no message to the user.
			JSONObject jsonObject = (JSONObject)response;
			try {
				String access_token = jsonObject.getString("access_token");
				String openid = jsonObject.getString("openid");
				getOauthlogin(access_token, openid,"4",LoginAty.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override	public void onError(UiError e) {}
		@Override	public void onCancel() {	}
	}
	 private void onClickLogin() {
	        // If the Tencent session is already valid, no login dialog opens and no server call is
	        // made.
	        if (!tencent.isSessionValid()) {
	            tencent.login(this, "get_simple_userinfo", new BaseUiListener());
	        }
	    }
	//登录接口
	public void getOauthlogin(String access_token,String openid,String type,final Context context){
		RequestParams requestparams = new RequestParams();
		// The openid travels as connectid and the token as token, both as query parameters on a
		// POST.
		requestparams.addQueryStringParameter("connectid", openid);
		requestparams.addQueryStringParameter("token", access_token);
		requestparams.addQueryStringParameter("type", type);
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,"https://passport.service.example/mobile/oauthlogin/"
				,requestparams,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Success requires an "r" object that contains "uid". If "r" exists
							// without "uid", no toast is shown and the screen stays open. A
							// response with no "r" at all shows "登录失败".
							if(jsonObject.has("r")){
								if(jsonObject.getJSONObject("r").has("uid")){
									Toast.makeText(LoginAty.this, "登录成功", Toast.LENGTH_SHORT).show();
									finish();
								}
							}else {
								Toast.makeText(loginaty, "登录失败", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(loginaty, "登录失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(loginaty, "登录失败", Toast.LENGTH_LONG).show();
					}
				});

	}
	//新浪微博登录的dome
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid parsed token leads to the server login. In that case, the bundle's uid
			// is sent as connectid.
			if (accessToken.isSessionValid()) {
				String KEY_UID = values.getString("uid");
				String KEY_ACCESS_TOKEN = values.getString("access_token");
				getOauthlogin(KEY_ACCESS_TOKEN, KEY_UID,"2",LoginAty.this);
			} else {
				String code = values.getString("code");
				if (!TextUtils.isEmpty(code)) { }
			}
		}
		@Override public void onCancel() {	}
		@Override public void onWeiboException(WeiboException arg0) {	}
	}
	/**
	 * 登录
	 */
	private void getLogin(String username,String psw){
		RequestParams params =new RequestParams();
		params.addBodyParameter("username", username);
		// The password is passed through StringUtil.getMD5Str before sending, so the server never
		// receives the typed text in this field.
		params.addBodyParameter("password", StringUtil.getMD5Str(psw));
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.POST,"https://passport.service.example/login/login/",params,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// Here, any top-level "uid" key means success. A body without it is reported
					// as a wrong phone number or password.
					if(jsonObject.has("uid")){
						Toast.makeText(LoginAty.this, "登录成功", Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(loginaty, "手机号或密码有误", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginAty.this, "登录失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the same message as wrong credentials.
				Toast.makeText(LoginAty.this, "手机号或密码有误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Forwarded unconditionally so the QQ SDK can deliver its result to BaseUiListener.
		 tencent.onActivityResult(requestCode, resultCode, data);
		
		 // mSsoHandler is null until Weibo login has been started, so this guard skips Weibo
		 // forwarding before then.
		 if (mSsoHandler != null) {
	            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	    // A result code of 1 is passed on to this screen's own caller through setResult(1) before
	    // closing.
	    if(resultCode==1){  //微信登录
	    	Toast.makeText(loginaty, "微信登录成功", Toast.LENGTH_LONG).show();
			setResult(1);
			finish();
	    }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This receives only touches that no child view consumed. On ACTION_DOWN it hides the
		// keyboard for the focused view, and the event still goes to super.
		InputMethodManager manager =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		if(event.getAction()==MotionEvent.ACTION_DOWN){
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
