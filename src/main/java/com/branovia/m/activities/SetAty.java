/*
 * Settings screen whose rows open the account, feedback and about screens and whose bottom text
 * either logs the user out or opens login. The message reminder toggle is read from and written to
 * the SP_ENABLEPUSH preference. onStart refreshes the title, the login or logout label and a new
 * progress dialog each time the screen becomes visible, and quitonClick shows that dialog while
 * the logout GET runs. If UserModle reports logged out once the response arrives, the screen shows
 * the server message, sets result 1 and finishes.
 */
package com.branovia.m.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.Progress;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAty extends BaseActivity
{
	
	@ViewInject(R.id.setaty_rl_clearcache)
	RelativeLayout rl_clearcache;
	@ViewInject(R.id.setaty_rl_accountset)
    RelativeLayout rl_accountset;
	@ViewInject(R.id.setaty_rl_feedback)
	RelativeLayout rl_feedback;
	@ViewInject(R.id.setaty_rl_about)
	RelativeLayout rl_about;
	@ViewInject(R.id.setaty_tv_quit)
	TextView tv_quit;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.setaty_tb_night)
	ToggleButton tb_night;
	@ViewInject(R.id.setaty_tb_msgremind)
	ToggleButton tb_msgremind;
	@ViewInject(R.id.setaty_tb_wifi)
	ToggleButton tb_wifi;
	
	private Intent intent;
	/**
	 * Public request code for starting this screen for a result; the logout path returns result
	 * code 1.
	 */
	public static final int setaty_RequestCode = 1220;
	private ProgressDialog progressDialog;
	private UserModle usermodle;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setaty_layout);
		ViewUtils.inject(this);
		usermodle=UserModle.getInstance(this);
		
		// The toggle defaults to on when the preference has never been written.
		tb_msgremind.setChecked(getSharedPreferences(GxApplication.SP, MODE_PRIVATE).getBoolean(GxApplication.SP_ENABLEPUSH, true));
		tb_msgremind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tb_msgremind.setChecked(isChecked);
				// Each change is committed synchronously to the shared preferences.
				getSharedPreferences(GxApplication.SP, MODE_PRIVATE).edit().putBoolean(GxApplication.SP_ENABLEPUSH, isChecked).commit();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("设置");
		// Set here rather than in onCreate so the label updates after returning from the login
		// screen.
		if(usermodle.isLogin()==true){
			tv_quit.setText("退出登录");
		}else{
			tv_quit.setText("登录");
		}
		// A new dialog is made on every onStart, and quitonClick shows the current one.
		progressDialog=Progress.getprogress(SetAty.this);
	}
	
	@OnClick(R.id.setaty_rl_clearcache)
	public void clearcacheonClick(View view)
	{	
		
	}
	
	
	@OnClick(R.id.setaty_rl_accountset)
	public void accountsetonClick(View view)
	{
		intent = new Intent(SetAty.this,AccountsetAty.class);
		startActivity(intent);
	}
	@OnClick(R.id.setaty_rl_feedback)
	public void feedbackonClick(View view)
	{
		intent = new Intent(SetAty.this,FeedbackAty.class);
		startActivity(intent);
	    
	}
	
	
	
	@OnClick(R.id.setaty_rl_about)
	public void aboutonClick(View view)
	{
		intent = new Intent(SetAty.this,AboutAty.class);
		startActivity(intent);
	}
	@OnClick(R.id.setaty_tv_quit)
	public void quitonClick(View view){
		// Logged-in users get the logout request; everyone else is sent to the login screen.
		if(usermodle.isLogin()==true){
			progressDialog.show();
			getquithttp();
		}else{
			Intent intent=new Intent(SetAty.this,LoginAty.class);
			startActivity(intent);
		}
	}

	private void getquithttp() {
		HttpUtils_2 quitHt=new HttpUtils_2(SetAty.this);
		quitHt.send(HttpRequest.HttpMethod.GET, "https://passport.studyapp.example/login/logout", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String quitResult=responseInfo.result;
				try {
					JSONObject q=new JSONObject(quitResult);
					// Field m holds the toast text; a missing m throws JSONException, which is
					// only printed.
					String strmsg=q.getString("m");
					UserModle usermodle=UserModle.getInstance(SetAty.this);
					// Login state is read from UserModle after the response; if it still reports
					// logged in, nothing else happens and the progress dialog stays shown.
					if(usermodle.isLogin()==false){
						progressDialog.dismiss();
						Toast.makeText(SetAty.this,strmsg, Toast.LENGTH_LONG).show();
						// Result code 1 tells the calling activity that the user logged out.
						setResult(1);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On request failure the dialog is dismissed and the callback's message shown;
				// login state is left as it was.
				progressDialog.dismiss();
				Toast.makeText(SetAty.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
