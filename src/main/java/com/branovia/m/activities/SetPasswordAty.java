/*
 * Lets the user enter a new password and submits its MD5 digest to one of two endpoints, chosen by
 * the boolean "tag" extra. When "tag" is true only the password is sent; otherwise the "mobile"
 * and "captcode" extras go with it. onCreate injects the annotated views and keeps the launching
 * Intent. onStart reads the extras and wires a show/hide toggle and a watcher that colours the
 * next button. Both requests parse a JSON reply with keys "e" and "m" and open MainTabAty only
 * when "e" equals "9999".
 */
package com.branovia.m.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class SetPasswordAty extends BaseActivity {
	@ViewInject(R.id.setpasswordaty_et_setpassword)
	EditText et_setpassword;
	@ViewInject(R.id.setpasswordaty_layout_tv_showpassword)
	TextView tv_showpassword;
	@ViewInject(R.id.setpasswordaty_layout_bt_next)
	Button bt_next;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	/**
	 * Kept from onCreate so onStart can read the extras again each time the activity comes back to
	 * the foreground.
	 */
	private Intent intent;
	// intent
	private boolean tag;
	/**
	 * Filled only when tag is false; otherwise they stay null, and only setpwd reads them.
	 */
	private String mobile;
	private String captcode;

	/**
	 * True while the field masks its text; the toggle listener flips it after each click.
	 */
	private boolean isHidden = true;
	/**
	 * Held so onStart can remove the previous watcher before adding a new one. onStart runs on
	 * every return to the foreground, and without the removal each visit would stack another
	 * listener.
	 */
	private TextWatcher watcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setpasswordaty_layout);
		ViewUtils.inject(this);
		intent = getIntent();

	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("设置密码");
		// A missing extra defaults to false, which selects the reset path and reads mobile and
		// captcode.
		tag = intent.getBooleanExtra("tag", false);
		if (!tag) {
			mobile = intent.getStringExtra("mobile");
			captcode = intent.getStringExtra("captcode");
		}
		tv_showpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isHidden is false the text is shown, so this branch masks it again and
				// relabels the toggle. The else branch reveals the text instead.
				if (!isHidden) {
					et_setpassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					tv_showpassword.setText("显示密码");
				} else {
					et_setpassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					tv_showpassword.setText("隐藏密码");
				}
				isHidden = !isHidden;
			}
		});
		et_setpassword.removeTextChangedListener(watcher);
		et_setpassword.addTextChangedListener(watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The three callbacks run as before, on, then after each change. afterTextChanged
				// has the last word: deleting the final character leaves the button gray, and
				// typing one leaves it orange.
				bt_next.setBackgroundResource(R.drawable.long_bt_orange_corners);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				bt_next.setBackgroundResource(R.drawable.long_bt_gray_corners);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// TextUtils.isEmpty treats the Editable as empty at length 0.
				if (TextUtils.isEmpty(s)) {
					bt_next.setBackgroundResource(R.drawable.long_bt_gray_corners);
				} else {
					bt_next.setBackgroundResource(R.drawable.long_bt_orange_corners);
				}
			}
		});
	}

	@OnClick(R.id.generalaty_left)
	public void backonClick(View v) {
		this.finish();
	}

	@OnClick(R.id.setpasswordaty_layout_bt_next)
	public void nextonClick(View v) {
		// Only leading and trailing whitespace is stripped. The result, even if empty, is what
		// gets hashed and sent.
		String password = et_setpassword.getText().toString().trim();

		if (tag) {
			setPassword(password);
		} else {
			setpwd(captcode, mobile, password);
		}
	}

	private void setPassword(String password) {
		RequestParams params = new RequestParams();
		// Only the StringUtil.getMD5Str digest leaves the device, never the typed text.
		params.addBodyParameter("password", StringUtil.getMD5Str(password));
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		String url = "https://passport.app.example/mobile/clientSetPassword";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// getString throws JSONException if "e" or "m" is absent, so such a
							// reply ends in the catch and its fixed failure toast.
							String e = jsonObject.getString("e");
							String m = jsonObject.getString("m");
							// Any "e" other than "9999" shows the server's own message "m" and
							// stays on this screen.
							if (!"9999".equals(e)) {
								Toast.makeText(SetPasswordAty.this, m,
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(SetPasswordAty.this, "密码设置成功",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(
										SetPasswordAty.this, MainTabAty.class);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SetPasswordAty.this, "密码设置失败",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport errors show the message supplied by the HTTP library.
						Toast.makeText(SetPasswordAty.this, msg,
								Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Same reply handling as setPassword, but posts to the reset endpoint. The code is sent under
	 * the body key "chptcode", along with the mobile number.
	 */
	private void setpwd(String captcode, String mobile, String password) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("chptcode", captcode);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("password", StringUtil.getMD5Str(password));
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		String url = "https://passport.app.example/retrieve/doResetByMobile";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							String e = jsonObject.getString("e");
							String m = jsonObject.getString("m");
							if (!"9999".equals(e)) {
								Toast.makeText(SetPasswordAty.this, m,
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(SetPasswordAty.this, "密码设置成功",
										Toast.LENGTH_LONG).show();
								Intent intent = new Intent(
										SetPasswordAty.this, MainTabAty.class);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SetPasswordAty.this, "密码设置失败",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SetPasswordAty.this, msg,
								Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty space
	 * hides the keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) SetPasswordAty.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts on ACTION_DOWN only. Both the focused view and its window token are checked, since
		// either may be absent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (SetPasswordAty.this.getCurrentFocus() != null) {
				if (SetPasswordAty.this.getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(SetPasswordAty.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		// Returning the superclass result keeps the default handling of the event.
		return super.onTouchEvent(event);
	}

}
