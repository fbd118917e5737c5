/*
 * Shows the current user's avatar and username from the UserModle singleton, with a back button
 * that finishes the screen; the other injected views are not written here.
 */
package com.branovia.m.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SAShareAty extends BaseActivity {
	
	@ViewInject(R.id.saShareAty_iv_back)
	ImageView iv_back;
	@ViewInject(R.id.saShareAty_image)
	ImageView iv_userImage;
	@ViewInject(R.id.saShareAty_username)
	TextView tv_userName;
	@ViewInject(R.id.saShareAty_tv_shareContent)
	EditText et_shareContent;
	@ViewInject(R.id.saShareAty_tv_shareTime)
	TextView tv_shareTime;
	@ViewInject(R.id.saShareAty_tv_time)
	TextView tv_time;
	@ViewInject(R.id.saShareAty_tv_questionNum)
	TextView tv_questionNum;
	
	private UserModle userModle;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sashareaty);
		ViewUtils.inject(this);
		userModle = UserModle.getInstance(this);
		bitmapUtils = new BitmapUtils(this);
		// The placeholder is configured before initView calls display, so it shows while the
		// avatar loads.
		bitmapUtils.configDefaultLoadingImage(R.drawable.avart_load_photo);
		initView();
	}
	@OnClick(R.id.saShareAty_iv_back)
	public void backOnclick(View v){
		finish();
	}

	private void initView() {
		// BitmapUtils loads the image from the address returned by getAvatar into iv_userImage
		// without blocking the UI thread.
		bitmapUtils.display(iv_userImage, userModle.getAvatar());
		tv_userName.setText(userModle.getUsername());
				
	}
}
