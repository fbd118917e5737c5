/*
 * Lists the user's live broadcasts and opens one on tap. The list is fetched once in onCreate. An
 * adapter is set only when the body contains "data" and parses to a non-empty list; otherwise the
 * hint label is shown. Tapping a row opens BroadcastDetail with the row's detail address as the
 * "url" extra.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.adapter.Mybroadcaseaty_adapter;
import com.branovia.m.analysis.MybroadcaseAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.MybroadcastInfo;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的直播
 * 
 * 
 */
public class MybroadcaseAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.mybroadcaseaty_tv)
	TextView tv_msg;// 提示信息
	@ViewInject(R.id.mybroadcaseaty_lv)
	ListView broadcase_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybroadcaseaty_layout);
		ViewUtils.inject(this);
		String broadinfo = "http://v.learnsite.example/apihome/mylive";
		// 获取网络我的直播信息
		getbroadcaseinfo(broadinfo);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("我的直播");
		broadcase_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after the response has set the adapter, so no tap can reach this
				// before then.
				MybroadcastInfo mybroadcastInfo = (MybroadcastInfo) broadcase_lv
						.getAdapter().getItem(position);
				Intent intent = new Intent(MybroadcaseAty.this,
						BroadcastDetail.class);
				intent.putExtra("url", mybroadcastInfo.getDetailurl());
				startActivity(intent);
			}
		});
	}

	/**
	 * 网络获取我的直播信息
	 * 
	 * @param url
	 */
	private void getbroadcaseinfo(String url) {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MybroadcaseAty.this);
		HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
		httpUtils_2.send(get, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A body without "data" is treated as having no broadcasts rather than as an
					// error.
					boolean has = jsonObject.has("data");
					if (has) {
						ArrayList<MybroadcastInfo> arrayList = MybroadcaseAnalysis
								.getmybroadcast(responseInfo.result);
						// A null list and an empty list both lead to the hint label.
						if (arrayList != null && arrayList.size() > 0) {
							Mybroadcaseaty_adapter mybroadcaseaty_adapter = new Mybroadcaseaty_adapter(
									MybroadcaseAty.this, arrayList);
							broadcase_lv.setAdapter(mybroadcaseaty_adapter);
						} else {
							// Only a GONE label is switched on; a label that is already visible is
							// left as it is.
							if (tv_msg.getVisibility() == View.GONE) {
								tv_msg.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (tv_msg.getVisibility() == View.GONE) {
							tv_msg.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					// A parse error is only logged; neither rows nor the hint appear.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures show a toast and leave the list and hint unchanged.
				Toast.makeText(MybroadcaseAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
