/*
 * Lists the courses belonging to the user and opens one on tap. The list is fetched once in
 * onCreate. An adapter is set only when the body contains "data" and parses to a non-empty list;
 * otherwise the hint label is made visible. Tapping a row opens OndemandCourseItemAty with the
 * course's detail address under that screen's URL extra key.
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
import com.branovia.m.adapter.Mycourseaty_adapter;
import com.branovia.m.analysis.MycourseAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.MycourseInfo;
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
 * 我的课程
 * 
 * 
 */
public class MycourseAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.mycourseaty_tv)
	TextView tv_msg;

	@ViewInject(R.id.mycourseaty_layout_lv)
	ListView mycourse_lv;
	/**
	 * Assigned only when a fetch returns at least one course; until then the list has no adapter
	 * and no rows to tap.
	 */
	private Mycourseaty_adapter mycourseaty_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycourseaty_layout);
		ViewUtils.inject(this);
		// 网络获取我的课程信息
		getData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 页面标题
		tv_head_title.setText("我的课程");
		// Registered in onStart, so it is set again each time the screen becomes visible,
		// replacing the earlier listener.
		mycourse_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView 监听器
				MycourseInfo mycourseInfo = (MycourseInfo) mycourse_lv
						.getAdapter().getItem(position);
				Intent intent = new Intent(MycourseAty.this,
						OndemandCourseItemAty.class);
				intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",
						mycourseInfo.getDetailurl());
				MycourseAty.this.startActivity(intent);
			}
		});
	}

	/**
	 * 网络获取我的课程信息
	 * 
	 */
	public void getData() {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MycourseAty.this);
		HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
		String mycourseurl = "http://v.learnsite.example/apihome/mycourse";
		httpUtils_2.send(get, mycourseurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A body without "data" is treated as having no courses rather than as an
					// error.
					boolean has = jsonObject.has("data");
					if (has) {
						ArrayList<MycourseInfo> mycourserInfoList = MycourseAnalysis
								.getMycourserInfo(responseInfo.result);
						if (mycourserInfoList.size() > 0) {
							mycourseaty_adapter = new Mycourseaty_adapter(
									MycourseAty.this, mycourserInfoList);
							mycourse_lv.setAdapter(mycourseaty_adapter);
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
					// A parse error is only logged, so neither rows nor the hint appear.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures show a fixed toast and leave the list and hint unchanged.
				Toast.makeText(MycourseAty.this, "数据获取失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
