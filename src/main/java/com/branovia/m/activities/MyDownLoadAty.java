/*
 * Shows downloaded albums and the number of unfinished download tasks, reading tasks from the
 * DownloadManager singleton and its database. initView builds the adapter once over dataList.
 * onResume then rebuilds the count and rows on every return, querying the database per album for
 * its tasks. dataList, albumIdList and albumTitleList are filled in step, so a clicked row's
 * position indexes the id and title lists. The header bar opens the current-downloads screen.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.DownloadManager.DownloadManager;
import com.valderix.DownloadManager.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyDownLoadAty extends BaseActivity {

	@ViewInject(R.id.generalaty_middle)
	TextView tv_middle;
	@ViewInject(R.id.MyCurrentDownloadNum)
	TextView tv_CurrentDownLoadNum;
	@ViewInject(R.id.myDownload_ll_downLoad)
	RelativeLayout ll_download;
	@ViewInject(R.id.MyDownLoad_lv)
	ListView lv_download;
	DownloadManager mManager;
	/**
	 * Backing list shared with the adapter; onResume clears and refills it in place, then
	 * notifies, so the adapter keeps the same reference.
	 */
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	ArrayList<String> albumIdList = new ArrayList<String>();
	ArrayList<String> albumTitleList = new ArrayList<String>();
	Set<String> albumSet = null;
	SimpleAdapterPatched adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydownload);
		ViewUtils.inject(this);
		mManager = DownloadManager.getInstance();

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every task whose state is not 2 counts as unfinished; for example 5 tasks with 3 in
		// state 2 show "2".
		int ddCount = 0;// 当前未下载完成数
		for (int i = 0; i < mManager.getCount(); i++) {
			if (mManager.getTaskInfo(i).getState() != 2) {
				ddCount++;
			}
		}
		tv_CurrentDownLoadNum.setText(ddCount + "");
		// The set keeps each album id once. HashSet iteration order is unspecified, so row order
		// may differ between resumes.
		albumSet = new HashSet<String>();
		for (int i = 0; i < mManager.getCount(); i++) {
			TaskInfo taskInfo = mManager.getTaskInfo(i);
			if (!albumSet.contains(taskInfo.getAlbumId())) {
				albumSet.add(taskInfo.getAlbumId());
			}
		}
		dataList.clear();
		albumIdList.clear();
		albumTitleList.clear();
		Iterator<String> iterator = albumSet.iterator();
		while (iterator.hasNext()) {
			String albumId = iterator.next();
			DbUtils db = mManager.getDb();
			List<TaskInfo> aSet = null;
			try {
				// Reads every task of the album from the database rather than from the manager's
				// in-memory list.
				aSet = db.findAll(Selector.from(TaskInfo.class).where(
						"albumId", "=", albumId));
			} catch (DbException e) {
				e.printStackTrace();
			}
			Map<String, Object> map = new HashMap<String, Object>();
			int completedCount = 0;
			for (int i = 0; i < aSet.size(); i++) {
				if (aSet.get(i).getState() == 2) {
					completedCount++;
				}
			}
			// Albums with no task in state 2 are skipped before anything is added, keeping the
			// three lists the same length.
			if (completedCount == 0)
				continue;
			if (aSet != null && aSet.size() > 0) {
				map.put("image", aSet.get(0).getImage());
				map.put("title", aSet.get(0).getAlbumTitle());
				// The first task supplies image, title and album total; for example 3 tasks in
				// state 2 with an album count of 10 give "已下载 3/10课".
				map.put("num", "已下载 " + completedCount + "/"
						+ aSet.get(0).getAlbumCount() + "课");
				albumIdList.add(aSet.get(0).getAlbumId());
				albumTitleList.add(aSet.get(0).getAlbumTitle());
			}

			dataList.add(map);
		}

		adapter.notifyDataSetChanged();
	}

	// 初始化布局数据
	private void initView() {
		tv_middle.setText("我的下载");

		// Keys image, title and num map in order onto the item's image view and two text views.
		adapter = new SimpleAdapterPatched(this, dataList,
				R.layout.mydownload_lv, new String[] { "image", "title", "num" },
				new int[] { R.id.MyDownLoad_item_iv, R.id.MyDownLoad_tv_Title,
						R.id.MyDownLoad_tv_VidioNum });
		lv_download.setAdapter(adapter);
		lv_download.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyDownLoadAty.this,
						CompleteDownLoadAty.class);
				intent.putExtra("albumId", albumIdList.get(position));
				intent.putExtra("AlbumTitle", albumTitleList.get(position));
				startActivity(intent);
			}

		});

		ll_download.setOnClickListener(new CurrentDownload());

	}

	/**
	 * Opens the screen listing downloads in progress.
	 */
	private class CurrentDownload implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyDownLoadAty.this, DownLoadAty.class);
			startActivity(intent);
		}

	}
}
