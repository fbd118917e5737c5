/*
 * Lets the user pick or type a study target, save it on the server and hand it back to the screen
 * that opened this one. onStart loads the existing targets into the list, and tapping a row copies
 * its text into the input box. The confirm button posts the box's text. Only when the server
 * answers with status "9999" is the list reloaded with flag true. That reload saves the text to
 * the "config_target" preferences, returns it as the "targetmsg" extra with result code 1, and
 * closes the screen.
 */
package com.branovia.m.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.adapter.MytargetAdapter;
import com.branovia.m.analysis.MytargetAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TargetInfo;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetAty extends BaseActivity {

	@ViewInject(R.id.generalaty_right)
	TextView tv_headright;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_headmiddle;
	@ViewInject(R.id.mytargetaty_et_newtarget)
	EditText et_newtarget;
	@ViewInject(R.id.mytargetaty_lv)
	ListView lv_mytarget;
	@ViewInject(R.id.mytargetaty_tv_del)
	TextView tv_del;
	public static final int RequestCode = 2312;
	private ArrayList<TargetInfo> arrayList;
	/**
	 * Opened in onCreate; its "target" key is written only on the save path of getdata(true).
	 */
	private SharedPreferences preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytargetaty);
		ViewUtils.inject(this);
		preference = getSharedPreferences("config_target",
				Context.MODE_PRIVATE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_headright.setBackgroundResource(R.drawable.sure_btn);
		tv_headmiddle.setText("我的目标");
		// Runs on every onStart, so the list is refreshed whenever the screen becomes visible;
		// false means nothing is saved and the screen stays open.
		getdata(false);
		lv_mytarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TargetInfo item = (TargetInfo) lv_mytarget
						.getAdapter().getItem(position);
				et_newtarget.setText(item.getContent());
				SetedittextCursor.SetEdittextSelector(et_newtarget);
			}
		});
	}

	@OnClick(R.id.generalaty_right)
	public void commitOnclick(View v) {
		setnewTarget();
	}

	/**
	 * 清空设置新目标
	 * 
	 * @param v
	 */
	@OnClick(R.id.mytargetaty_tv_del)
	public void delOnclick(View v) {
		et_newtarget.setText("");
	}

	/**
	 * 目标数据展示
	 * 
	 * @param flag
	 */
	private void getdata(final boolean flag) {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MyTargetAty.this);
		HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
		String url = "http://v.learnsite.example/apihome/getintent";
		httpUtils_2.send(get, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				arrayList = MytargetAnalysis.getTarget(responseInfo.result);
				// An empty result leaves the current adapter in place, so rows from an earlier
				// load stay visible.
				if (arrayList.size() > 0) {
					MytargetAdapter adapter = new MytargetAdapter(arrayList,
							MyTargetAty.this);
					lv_mytarget.setAdapter(adapter);
				}
				// The text is read from the box when this response arrives, not when the post was
				// sent. Example: the user posts "Read 30 pages", then types " daily" before the
				// reload finishes; "Read 30 pages daily" is what gets stored and returned.
				if (flag) {
					Intent intent = getIntent();
					intent.putExtra("targetmsg",
							et_newtarget.getText().toString().trim());
					SharedPreferences.Editor edit = preference.edit();
					edit.putString("target",
							et_newtarget.getText().toString().trim());
					// commit writes synchronously, so the value is stored before finish runs.
					edit.commit();
					// The caller gets code 1 and the same intent that started this screen, now
					// carrying "targetmsg".
					setResult(1, intent);
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Load failures are only printed; the list keeps its content and, on the save
				// path, the screen stays open.
				System.out.println("MyTargetAty"+msg);
			}
		});

	}

	/**
	 * 设置新目标
	 */
	private void setnewTarget() {
		RequestParams requestParams = new RequestParams();
		// Trimmed before sending, so surrounding spaces are dropped; an empty box posts an empty
		// content value.
		requestParams.addBodyParameter("content", et_newtarget.getText()
				.toString().trim());
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MyTargetAty.this);
		HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
		String url = "http://v.learnsite.example/apihome/setintent";
		httpUtils_2.send(post, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String e = jsonObject.getString("e");
							// Any other status leaves the screen open with no message; a body
							// without "e" throws JSONException, which is only logged.
							if ("9999".equals(e)) {
								getdata(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MyTargetAty.this, "设置新目标失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent only sees touches no view consumed; on touch-down the keyboard is
		// hidden from the focused view's window, and the null checks skip this when nothing has
		// focus or the view has no window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (MyTargetAty.this.getCurrentFocus() != null) {
				if (MyTargetAty.this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(MyTargetAty.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
