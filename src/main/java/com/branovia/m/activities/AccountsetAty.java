/*
 * Account settings screen that shows the signed-in name and opens the password reset and phone
 * binding screens. Views and click handlers are bound through xUtils annotations, which
 * ViewUtils.inject connects once the layout is set.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 账号设置：显示当前账号，可修改密码、绑定手机
 */
public class AccountsetAty extends BaseActivity {

	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.accountsetaty_tv_username)
	TextView tv_username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountsetaty_layout);
		// This must follow setContentView, because injection looks up the annotated ids in the
		// current layout; before this call the fields are still null.
		ViewUtils.inject(this);
		tv_head_title.setText("账号设置");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The name is read in onStart rather than onCreate, so it is shown again after the user
		// returns from the screens opened below.
		tv_username.setText(UserModle.getInstance(this).getUsername());
	}

	@OnClick(R.id.generalaty_left)
	public void backonClick(View v) {
		finish();
	}

	/**
	 * The password is reset by SMS code, the same way as from the login screen.
	 */
	@OnClick(R.id.accountsetaty_rl_password)
	public void passwordonClick(View v) {
		Intent intent = new Intent(this, RegisterAty.class);
		// The value is a plain string, not the resource id, so RegisterAty has to compare against
		// this exact text to choose the same mode the login screen uses.
		intent.putExtra("LoginAty", "R.id.loginaty_layout_tv_forgetpassword");
		startActivity(intent);
	}

	@OnClick(R.id.accountsetaty_rl_bindphone)
	public void bindphoneonClick(View v) {
		Intent intent = new Intent(this, BindAccountAty.class);
		intent.putExtra(BindAccountAty.TITLE, "绑定手机");
		startActivity(intent);
	}
}
