/*
 * Shows a history-record screen. onCreate takes the request URL from the launching intent, and
 * initView adds a footer spacer and a header message view to the list before getDate fetches that
 * URL through the shared cache-backed request. Its getResult callback parses records into
 * arrayList, fills the header text, installs myLvAdapter when at least one record exists, and
 * stores share_content, which turns on the share button. Each record row holds an MGridView bound
 * by MyGVAdapter, and tapping a grid cell opens SATopic. shareOnclick snapshots mMainView to a
 * JPEG in the cache directory and hands it, with share_content, to the one-key share dialog.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.analysis.SAHistoryRecordAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.SAHistoryRecordInfo;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class SAHistoryRecord extends BaseActivity {

	// 此页面的URL
	public static final String URL = "com.branovia.com.activities.SAHistoryRecord.URL";
	/**
	 * Address fetched by getDate; it comes from the URL extra, or from a fixed endpoint only when
	 * getIntent returns null.
	 */
	private String realURL;
	private LayoutInflater inflater;
	/**
	 * Parsed records; null until getResult runs, which is why myLvAdapter is only created after it
	 * is set.
	 */
	private ArrayList<SAHistoryRecordInfo> arrayList;
	private TextView header_tv_msg;
	/**
	 * Text to share; it stays null until a response is parsed, and shareOnclick does nothing while
	 * it is null or empty.
	 */
	private String share_content;

	@ViewInject(R.id.generalaty_middle)
	TextView tv_middle;
	@ViewInject(R.id.generalaty_right)
	TextView tv_right;
	@ViewInject(R.id.saHistoryRecord_lv)
	ListView lv;
	@ViewInject(R.id.main)
	LinearLayout mMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sahistoryrecord);

		ViewUtils.inject(this);

		if (getIntent() == null) {
			realURL = "http://v.app.example/apimhp/my";
		} else {
			realURL = getIntent().getStringExtra(URL);
		}

		initView();

	}

	private void initView() {
		tv_right.setBackgroundResource(R.drawable.share_btn);
		tv_middle.setText("历史战绩");
		inflater = LayoutInflater.from(this);
		// Header and footer are attached before getDate can set an adapter, because older ListView
		// versions throw if addHeaderView comes after setAdapter.
		View bottomView = inflater
				.inflate(R.layout.saanalysisfillinpopuwindow_blankview, null);
		// 给listview添加一个底部的view占位，确保listview中的最后一个item不被台阶遮住
		lv.addFooterView(bottomView);

		// 添加列表head的view
		View headerView = inflater
				.inflate(R.layout.sahistoryrecord_headerview, null);
		lv.addHeaderView(headerView);

		// Kept as a field so that getResult can fill in the header message once data arrives.
		header_tv_msg = (TextView) headerView
				.findViewById(R.id.saHistoryRecord_tv_msg);

		// The fetch comes last, after header_tv_msg exists, because the callback writes to it.
		getDate();

	}

	@OnClick(R.id.generalaty_right)
	public void shareOnclick(View v) {
		// Testing against "" first and null second still works, because "".equals(null) is false.
		if (!"".equals(share_content) && share_content != null) {
			// The capture runs on the UI thread in onPreExecute, the file write runs in
			// doInBackground, and the share dialog runs back on the UI thread in onPostExecute.
			new AsyncTask<Void, Void, String>() {

				private Bitmap bitmap;

				protected void onPreExecute() {
					Toast.makeText(SAHistoryRecord.this, "分享", Toast.LENGTH_SHORT)
							.show();
					mMainView.setDrawingCacheEnabled(true);
					// The drawing-cache bitmap belongs to the view and is discarded when caching
					// is switched off, so it is copied with createBitmap before disabling.
					bitmap = Bitmap.createBitmap(mMainView.getDrawingCache());
					mMainView.setDrawingCacheEnabled(false);
				};

				@Override
				protected String doInBackground(Void... params) {
					// One fixed file name in the app cache directory, so each share overwrites the
					// previous capture.
					String mPath = getCacheDir().getAbsolutePath()
							+ "/guixuecapturetmp.jpg";
					File imageFile = new File(mPath);

					OutputStream fout = null;
					try {
						fout = new FileOutputStream(imageFile);
						// Written as JPEG at quality 90; exceptions are only printed, and mPath is
						// returned whether or not the write succeeded.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
						// 将缓存数据写入文件
						fout.flush();
						fout.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return mPath;
				};

				protected void onPostExecute(String result) {
					ShareSDK.initSDK(SAHistoryRecord.this);
					OnekeyShare oks = new OnekeyShare();
					oks.setSilent(false);
					// title标题，微信、QQ和QQ空间等平台使用
					oks.setTitle("历史战绩");
					// text是分享文本，所有平台都需要这个字段
					oks.setText(share_content);
					// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
					oks.setImagePath(result);
					// url是网络地址，供微信、微信朋友圈等平台使用
					int start = share_content.indexOf("http://");
					if (start < 0) {
						start = share_content.indexOf("https://");
					}
					String url = start < 0 ? null : share_content.substring(start,
							share_content.length() - 1);
					oks.setUrl(url);
					// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
					oks.setTitleUrl(url);
					// site是分享此内容的网站名称，仅在QQ空间使用
					oks.setSite("示例站点");
					oks.setSiteUrl(url);

					// 启动分享GUI
					oks.show(SAHistoryRecord.this);
				};
			}.execute();

		}
	}

	private void getDate() {
		// The failure and cache callbacks are empty, so after a failed request the list gets no
		// adapter and sharing stays off.
		new CachedGetRequest(GxApplication.cache, this).send(realURL,
				new CachedGetRequest.CallBack() {

					@Override
					public void requestFailed() {

					}

					@Override
					public void noCacheAndRequestFailed() {

					}

					@Override
					public void noCache() {

					}

					@Override
					public void hasCache() {

					}

					@Override
					public void getResult(String result) {
						// getMessage and getShare_content are static getters, read here only after
						// getHistoryRecord has run on this result.
						arrayList = SAHistoryRecordAnalysis
								.getHistoryRecord(result);
						header_tv_msg
								.setText(SAHistoryRecordAnalysis.getMessage());
						// With an empty result no adapter is installed, so no record rows appear.
						if (arrayList.size() > 0) {
							lv.setAdapter(new myLvAdapter());
						}
						// Set last, so the share button only starts working after the list and
						// header are filled.
						share_content = SAHistoryRecordAnalysis
								.getShare_content();

					}

				});
	}

	/**
	 * Row adapter over arrayList; each row is one record, with its name as the title and a grid of
	 * its articles.
	 */
	private class myLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {

			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since no record id is used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and then recycled, so every bound field is rewritten on
				// each call.
				convertView = inflater.inflate(R.layout.sahistoryrecordadapter,
						null);
			}
			TextView tv_title = (TextView) convertView
					.findViewById(R.id.saHistoryRecordAdapter_tv_title);

			MGridView mGridView = (MGridView) convertView
					.findViewById(R.id.saHistoryRecord_gv);

			tv_title.setText(arrayList.get(position).getName());
			ArrayList<SAHistoryRecordInfo.Articles> articlesArrayList = arrayList.get(position)
					.getArticles_Arr();
			// The grid gets an adapter and click listener only when the record has articles;
			// otherwise any left from a recycled row are cleared.
			if (articlesArrayList.size() > 0) {
				// A new grid adapter is built on every bind, wrapping that record's own articles
				// list.
				mGridView.setAdapter(new MyGVAdapter(articlesArrayList));
				mGridView.setOnItemClickListener(new mGridViewItemClick());
			} else {
				mGridView.setAdapter(null);
				mGridView.setOnItemClickListener(null);
			}

			return convertView;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Grid adapter for one record's articles; each cell shows a flag background chosen by the
	 * article's progress.
	 */
	private class MyGVAdapter extends BaseAdapter {

		private ArrayList<SAHistoryRecordInfo.Articles> articlesArrayList;

		public MyGVAdapter(ArrayList<SAHistoryRecordInfo.Articles> articlesArrayList) {

			this.articlesArrayList = articlesArrayList;
		}

		@Override
		public int getCount() {

			return articlesArrayList.size();
		}

		@Override
		public Object getItem(int position) {

			return articlesArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.sahistoryrecord_gvadapter, null);
			}
			TextView tv_qNum = (TextView) convertView
					.findViewById(R.id.saHistoryRecordAdapter_tv_qNum);
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.saHistoryRecordAdapter_rl);
			/*
			 * 该章节的学习状态:
			 * 
			 * --未开始“notbegin”
			 * 
			 * --学习中“learning”
			 * 
			 * --已完成“win”
			 */

			if ("notbegin".equals(articlesArrayList.get(position).getProgress())) {
				// For "notbegin" and "learning" the cell shows "P" plus the number, e.g. number 3
				// gives "P3", with a lighter text color for not started and a darker one for
				// learning.
				rl.setBackgroundResource(R.drawable.no_red_flag2);
				tv_qNum.setText("P" + articlesArrayList.get(position).getNumber());
				tv_qNum.setTextColor(Color.parseColor("#a4a4a4"));
			}

			if ("learning".equals(articlesArrayList.get(position).getProgress())) {
				rl.setBackgroundResource(R.drawable.no_red_flag2);
				tv_qNum.setText("P" + articlesArrayList.get(position).getNumber());
				tv_qNum.setTextColor(Color.parseColor("#222222"));
			}
			if ("win".equals(articlesArrayList.get(position).getProgress())) {
				// For "win" only the background changes, to the red flag; tv_qNum is not touched
				// in this branch, and any other progress value leaves the cell as it is.
				rl.setBackgroundResource(R.drawable.red_flag2);
			}

			return convertView;
		}
	}

	/**
	 * A new instance is attached to each grid; it reads the tapped article from whichever grid
	 * raised the click.
	 */
	private class mGridViewItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Looked up through the grid's own adapter, so the position is a grid cell index, not
			// a list row.
			SAHistoryRecordInfo.Articles articles = (SAHistoryRecordInfo.Articles) parent.getAdapter()
					.getItem(position);
			Intent intent = new Intent(SAHistoryRecord.this, SATopic.class);
			// SATopic receives the article's detail URL under this extra key.
			intent.putExtra("com.branovia.activities.SATopic.URLADDR", articles.getDetailurl());
			startActivity(intent);

		}

	}
}
