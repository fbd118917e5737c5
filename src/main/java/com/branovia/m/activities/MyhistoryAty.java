/*
 * Shows the user's playback history as a list. Each time the activity starts, it fetches the
 * history JSON from a fixed endpoint through HttpUtils_2, parses it with MyhistoryAnalysis and
 * binds the entries to the ListView through Myhistory_adapter. If the response has no "data" key
 * or yields no entries, the message view is shown instead. Tapping a row opens
 * OndemandCourseItemAty with that entry's detail URL.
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
import com.branovia.m.adapter.Myhistory_adapter;
import com.branovia.m.analysis.MyhistoryAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.MyhistoryInfo;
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

/** 观看记录 */
public class MyhistoryAty extends BaseActivity {
	@ViewInject(R.id.myhistoryaty_tv)
	TextView tv_msg;
	@ViewInject(R.id.myhistoryaty_layout_lv)
	ListView history_lv;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhistoryaty);
		ViewUtils.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("播放记录");
		// Loading here rather than in onCreate re-fetches the history every time the screen
		// becomes visible again, for example after returning from a course page.
		getData();
		// The listener is replaced on every start, so only one listener is ever attached.
		history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				MyhistoryInfo mh = (MyhistoryInfo) history_lv.getAdapter().getItem(arg2);
				mh.getState();
				Intent intent = new Intent(MyhistoryAty.this, OndemandCourseItemAty.class);
				System.out.println(mh.getDetailurl());
				// OndemandCourseDetailAty uses the same extra key when it opens
				// OndemandCourseItemAty.
				intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mh.getDetailurl());
				MyhistoryAty.this.startActivity(intent);
			}
		});
	}

	private void getData() {
		HttpUtils_2 httpUtils = new HttpUtils_2(MyhistoryAty.this);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example/apihome/history", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// A response without a "data" key is treated as an empty history, and only the
					// message view is revealed.
					if (!jsonObject.has("data")) {// [] 是JsonArray，{}是JsonObject
						if (tv_msg.getVisibility() == View.GONE)
							tv_msg.setVisibility(View.VISIBLE);
						return;
					}
					ArrayList<MyhistoryInfo> info = MyhistoryAnalysis.getMyhistory(arg0.result);
					// Data that parses to zero entries is handled the same way as a missing "data"
					// key.
					if (info.size() <= 0) {
						if (tv_msg.getVisibility() == View.GONE)
							tv_msg.setVisibility(View.VISIBLE);
						return;
					}
					Myhistory_adapter history = new Myhistory_adapter(MyhistoryAty.this, info);
					history_lv.setAdapter(history);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The failure text supplied by the HTTP layer is shown to the user as is.
				Toast.makeText(MyhistoryAty.this, arg1, Toast.LENGTH_LONG).show();
			}
		});

	}

}
