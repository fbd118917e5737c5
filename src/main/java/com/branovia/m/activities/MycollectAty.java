/*
 * Shows the user's favourites and lets them open or remove one. onStart fetches the list each time
 * the screen becomes visible. It sets a new adapter when the list is non-empty, or shows the hint
 * label when the body lacks "data" or the list is empty. A tap opens a live or course detail
 * screen depending on the item's type. A long press asks for confirmation, then sends the item's
 * cancel address and removes the row from the adapter.
 */
package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.adapter.Mycollectaty_adapter;
import com.branovia.m.analysis.MyfavInfoAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.MyfavInfo;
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
 * 我的收藏
 * 
 */
public class MycollectAty extends BaseActivity {

	/**
	 * Kept as a field so the confirm dialog can remove a row; it is assigned only when a fetch
	 * returns rows, which is also the only time there are rows to long-press.
	 */
	private Mycollectaty_adapter mycollectaty_adapter;
	@ViewInject(R.id.mycollectaty_layout_lv)
	ListView mycollect_lv;
	@ViewInject(R.id.mycollectaty_tvmsg)
	TextView tv_msg;

	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollectaty_layout);
		ViewUtils.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("我的收藏");
		// 网络获取收藏数据
		getData();
		mycollect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyfavInfo myfavInfo = (MyfavInfo) mycollect_lv.getAdapter()
						.getItem(position);
				String type = myfavInfo.getType();
				// Types other than "live" and "course" do nothing; each target screen reads its
				// address under a different extra key.
				if ("live".equals(type)) {
					// 跳转到直播详情界面
					Intent intent = new Intent(MycollectAty.this,
							BroadcastDetail.class);
					intent.putExtra("url", myfavInfo.getDetailurl());
					MycollectAty.this.startActivity(intent);
				}
				if ("course".equals(type)) {
					// 跳转到点播课程详细界面
					Intent intent = new Intent(MycollectAty.this,
							OndemandCourseItemAty.class);
					intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",
							myfavInfo.getDetailurl());
					MycollectAty.this.startActivity(intent);
				}
			}
		});
		mycollect_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				MyfavInfo myfavInfo = (MyfavInfo) mycollect_lv.getAdapter()
						.getItem(position);
				// Each favourite carries its own cancel address, which is requested as-is in
				// delCollect.
				final String cancleurl = myfavInfo.getCancel();
				getdelbuilder(cancleurl, position).show();
				// Returning true consumes the long press, so the click listener does not also open
				// the item.
				return true;
			}
		});
	}

	/**
	 * 网络获取收藏数据
	 * 
	 */
	public void getData() {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MycollectAty.this);
		HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
		String myfavurl = "http://v.learnsite.example/apihome/myfav";
		httpUtils_2.send(get, myfavurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					boolean has = jsonObject.has("data");
					if (has) {
						ArrayList<MyfavInfo> myfavInfoList = MyfavInfoAnalysis
								.getMyfavInfo(responseInfo.result);
						// The adapter is rebuilt on every successful non-empty fetch, replacing
						// rows removed locally with the server's current list.
						if (myfavInfoList.size() > 0) {
							mycollectaty_adapter = new Mycollectaty_adapter(
									MycollectAty.this, myfavInfoList);
							mycollect_lv.setAdapter(mycollectaty_adapter);
						} else {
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
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures toast the library's message text rather than a fixed string.
				Toast.makeText(MycollectAty.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 长按收藏，删除收藏
	 * 
	 * @param cancelurl
	 */
	private void delCollect(String cancelurl) {
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(MycollectAty.this);
		HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
		httpUtils_2.send(get, cancelurl, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// The server's "m" message is shown for any parsed reply; a body without "m"
					// throws and is only logged.
					String m = jsonObject.getString("m");
					Toast.makeText(MycollectAty.this, m, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MycollectAty.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private AlertDialog.Builder getdelbuilder(final String cancleurl,
			final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确定取消收藏?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delCollect(cancleurl);
				// Runs right after the request is sent, without waiting for its reply, so the row
				// disappears even if the server later reports a failure; position is the one
				// captured at long-press time.
				mycollectaty_adapter.delCollect(position);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			// Cancel only lets the dialog close; the request and the row removal happen solely in
			// the positive button.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder;
	}
}
