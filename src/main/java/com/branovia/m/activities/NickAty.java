/*
 * Lets the user edit their nickname. The field is prefilled from the launching intent's "nick"
 * extra, and the edit is posted as "nickname" to the URL passed in "changeNicknameApi". On
 * success, the launching intent is returned as the result with the new nickname added, and the
 * screen closes. A touch on blank space hides the soft keyboard.
 */
package com.branovia.m.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.others.SetedittextCursor;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NickAty extends BaseActivity {
	public static final int Requestcode = 1213;
	@ViewInject(R.id.nickaty_et_revise)
	EditText et_nick;
	@ViewInject(R.id.nickaty_bt_clear)
	Button bt_clear;
	@ViewInject(R.id.generalaty_right)
	TextView tv_head_right;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickaty_layout);
		ViewUtils.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("昵称");
		tv_head_right.setBackgroundResource(R.drawable.sure_btn);
		// The null check means the text is prefilled only on the first start, so the user's edits
		// survive when the activity is stopped and restarted.
		if (intent == null) {
			intent = getIntent();
			et_nick.setText(intent.getStringExtra("nick"));
		}
		SetedittextCursor.SetEdittextSelector(et_nick);
	}

	/**
	 * This field holds the launching intent, and the same object is later returned as the result,
	 * so the result carries the original extras plus "nickname".
	 */
	private Intent intent;

	@OnClick(R.id.nickaty_bt_clear)
	public void clearOnclick(View view) {
		// Input that is empty or only whitespace is left as is, and anything else is cleared.
		if (!et_nick.getText().toString().trim().equals("")) {
			et_nick.setText("");
		}
	}

	@OnClick(R.id.generalaty_right)
	public void commitOnclick(View view) {
		// A whitespace-only nickname is rejected; otherwise the trimmed value is what gets sent.
		if (TextUtils.isEmpty(et_nick.getText().toString().trim())) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();

		} else {
			// The intent field is set in onStart, so it is available before any click can arrive.
			commitnickName(intent.getStringExtra("changeNicknameApi"), et_nick.getText().toString().trim());
		}
	}

	private void commitnickName(String httpurl, final String nickname) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("nickname", nickname);
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpurl, param, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				intent.putExtra("nickname", nickname);
				// Result code 1 equals Activity.RESULT_FIRST_USER, so callers must check for 1 and
				// not RESULT_OK.
				setResult(1, intent);
				finish();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the screen stays open with the text unchanged, so the user can retry.
				Toast.makeText(NickAty.this, "修改昵称失败", Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	
	//点击空白，收起软键盘的方法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏软键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only on ACTION_DOWN; this method receives only touches that no
		// child view consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
