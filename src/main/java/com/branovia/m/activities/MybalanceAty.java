/*
 * Shows the user's account balance and starts a top-up. The balance address arrives as the
 * "aipurl" extra. Each fetch first shows the progress dialog, dismisses it on success or failure,
 * and writes the "money" field into the label only when "e" is "9999". The recharge button appends
 * the entered amount to a payment address and opens the pay entry screen with it.
 */
package com.branovia.m.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.Progress;
import com.branovia.m.wxapi.WXPayEntryActivity;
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

/**
 * 我的余额
 * 
 */
public class MybalanceAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.mybalanceaty_tv_money)
	TextView tv_money;
	@ViewInject(R.id.mybalanceaty_tv_recharge)
	EditText et_recharge;
	@ViewInject(R.id.mybalanceaty_layout_payment)
	Button bt_commit;
	private String url;
	private ProgressDialog progressdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybalanceaty_layout);
		ViewUtils.inject(this);
		// Kept in a field so onResume can fetch again with the same address.
		url = getIntent().getStringExtra("aipurl");
		progressdialog = Progress.getprogress(this);
		progressdialog.show();
		// 网络数据获取
		getdata(url);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 页面标题
		tv_head_title.setText("我的余额");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after returning from the pay screen, so the balance is requested
		// again each time this screen comes back to the front.
		progressdialog.show();
		getdata(url);
	}

	@OnClick(R.id.mybalanceaty_layout_payment)
	public void cimmitOnclick(View v) {
		String v_recharge = et_recharge.getText().toString().trim();
		// Only emptiness is checked; any other text, e.g. "50", is appended unchanged, so the
		// address ends in "amount=50".
		if ("".equals(v_recharge)) {
			Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, WXPayEntryActivity.class);
			StringBuffer buffer = new StringBuffer(
					"http://v.learnsite.example/payment/mconfirm/?amount=");
			buffer.append(v_recharge);
			intent.putExtra("payurl", buffer.toString());
			intent.putExtra("boolean", false);
			startActivity(intent);
		}

	}

	/**
	 * 网络数据获取
	 * 
	 * @param l
	 */
	private void getdata(String l) {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(this);
		// A cache expiry of 0 stops xUtils from reusing an earlier cached response, so a finished
		// top-up shows on the next fetch.
		httpUtils_2.configDefaultHttpCacheExpiry(0);
		httpUtils_2.send(HttpRequest.HttpMethod.GET, l, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Dismissed before parsing, so a malformed body still removes the dialog; its
					// JSONException is only logged.
					progressdialog.dismiss();
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Object e = jsonObject.get("e");
					// Any other status leaves the label with its previous text.
					if ("9999".equals(e)) {
						String money = jsonObject.getString("money");
						tv_money.setText(money);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressdialog.dismiss();
				Toast.makeText(MybalanceAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard on a touch-down that no view consumed, as long as a focused view with
		// a window exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (MybalanceAty.this.getCurrentFocus() != null) {
				if (MybalanceAty.this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(MybalanceAty.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
