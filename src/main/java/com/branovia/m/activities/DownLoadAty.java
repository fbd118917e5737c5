/*
 * Shows every download task that is not yet complete, lets the user pause, resume or delete each
 * one, and updates rows as progress broadcasts arrive. initView copies the non-state-2 tasks from
 * the shared DownloadManager into arrayList_download and keeps viewList as a parallel list of
 * cached row views, each null until first built. dlProgressReceiver is registered after initView
 * and unregistered in onDestroy. It matches each broadcast's vid to a row, redraws that cached row
 * in place, and drops the row at 100%. Taps and deletions reach DownLoadService as OPERATE_ACTION
 * broadcasts carrying the task's manager index.
 */
package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.service.DownLoadService;
import com.branovia.m.utils.UserModle;
import com.john.waveview.WaveView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.DownloadManager.DownloadManager;
import com.valderix.DownloadManager.TaskInfo;

import java.util.ArrayList;

public class DownLoadAty extends BaseActivity {
	private LayoutInflater inflater;
	@ViewInject(R.id.download_lv)
	ListView down_lv;
	@ViewInject(R.id.download_ll_LoadMore)
	LinearLayout ll_loadmore;
	ArrayList<TaskInfo> arrayList_download = null;
	DownloadManager mManager;
	private MyDlAdapter adapter;
	/**
	 * Holds one cached row view per entry of arrayList_download at the same index, so both lists
	 * must grow and shrink together.
	 */
	ArrayList<View> viewList = new ArrayList<View>();
	@ViewInject(R.id.generalaty_middle)
	TextView tv_middle;
	private UserModle userModle;
	@ViewInject(R.id.tv_no_task_notify)
	TextView tvNoTaskNotify;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadaty);
		ViewUtils.inject(this);
		mManager = DownloadManager.getInstance();
		inflater = LayoutInflater.from(this);
		userModle = UserModle.getInstance(this);
		initView();
		IntentFilter iff = new IntentFilter();
		iff.addAction("com.branovia.m.service.DownLoadService.DOWNLOAD_LOADING_ACTION");
		// Registered after initView, so arrayList_download is already built before any progress
		// broadcast is handled.
		registerReceiver(dlProgressReceiver, iff);
	}

	private void initView() {
		tv_middle.setText("正在下载");
		ll_loadmore.setVisibility(View.GONE);
		mManager.getDb();
		arrayList_download = new ArrayList<TaskInfo>();
		viewList.clear();
		// Rows keep the manager's order but skip completed tasks, so a row position is not a
		// manager index. The handlers therefore look the index up by user id and vid.
		for (int i = 0; i < mManager.getCount(); i++) {
			TaskInfo taskInfo = mManager.getTaskInfo(i);

			if (taskInfo.getState() != 2) {
				arrayList_download.add(taskInfo);
				// A null slot marks a row whose view has not been built yet.
				viewList.add(null);
			}
		}
		if (arrayList_download.size() > 0) {
			adapter = new MyDlAdapter();
			down_lv.setAdapter(adapter);
		}
		else tvNoTaskNotify.setVisibility(View.VISIBLE);
		down_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				TaskInfo taskInfo = (TaskInfo) down_lv.getAdapter().getItem(
						position);
				DelLoad(taskInfo.getVid()).show();
				return true;
			}
		});

		down_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TaskInfo taskInfo = (TaskInfo) down_lv.getAdapter().getItem(
						position);

				// The state used below is read from the manager's entry, not from the row's
				// TaskInfo.
				int index = mManager.getIndex(userModle.getUserid()+"", taskInfo.getVid());
				taskInfo = mManager.getTaskInfo(index);
				// These views belong to the row's cached view in viewList, so label and icon
				// changes made here persist when the list redraws.
				WaveView wave_progress = (WaveView) view
						.findViewById(R.id.wave_view);
				TextView tv_state = (TextView) view
						.findViewById(R.id.download_tv_state);
				ImageView iv_cover = (ImageView) view
						.findViewById(R.id.download_iv_cover);
				Intent intent=new Intent();
				intent.setAction("com.branovia.m.service.DownLoadService.OPERATE_ACTION");
				// States 0 and 1 send OPERATE_PAUSE and show the paused label. States 3 and 5 send
				// OPERATE_START and show the waiting label. Any other state sends nothing.
				switch (taskInfo.getState()) {
				case 0:
					tv_state.setText("已暂停");
					intent.putExtra("index", index);
					iv_cover.setImageResource(R.drawable.stop_downlond);
					intent.putExtra("operate", DownLoadService.OPERATE_PAUSE);
					sendBroadcast(intent);
					break;
				case 1:
					iv_cover.setImageResource(R.drawable.stop_downlond);
					tv_state.setText("已暂停");
					intent.putExtra("index", index);
					intent.putExtra("operate", DownLoadService.OPERATE_PAUSE);
					sendBroadcast(intent);
					break;
				case 3:
					wave_progress.setProgress(taskInfo.getPercent());
					iv_cover.setImageResource(R.drawable.wait_downlond1);
					tv_state.setText("等待下载");
					intent.putExtra("index", index);
					intent.putExtra("operate", DownLoadService.OPERATE_START);
					sendBroadcast(intent);
					break;
				case 5:
				    iv_cover.setImageResource(R.drawable.wait_downlond1);
					wave_progress.setProgress(taskInfo.getPercent());
					// For state 5 the manager's task is removed before OPERATE_START is broadcast.
					mManager.getTask(index).remove();
					tv_state.setText("等待下载...");
					intent.putExtra("index", index);
					intent.putExtra("operate", DownLoadService.OPERATE_START);
					sendBroadcast(intent);
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(dlProgressReceiver);
	}

	private class MyDlAdapter extends BaseAdapter {

		public MyDlAdapter() {
		}

		@Override
		public int getCount() {
			return arrayList_download.size();
		}
		/**
		 * Removes from both lists so that positions stay aligned.
		 */
		public void del(int position) {
			arrayList_download.remove(position);
			viewList.remove(position);
			notifyDataSetChanged();
		}
		/**
		 * Removes only the first row with this vid, and an unknown vid leaves both lists
		 * unchanged. The break matters because size is read once and del shrinks the list, so
		 * continuing would index past its end.
		 */
		public void DelComplete(String vid) {
			int size=arrayList_download.size();
			for (int i = 0; i < size; i++) {
				if (vid.equals(arrayList_download.get(i).getVid())) {
					del(i);
					break;
				}
			}
		}
		@Override
		public Object getItem(int position) {
			return arrayList_download.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the cached view when one exists, so repeated calls for a position hand back the
		 * same View object. The progress receiver relies on this to update the rows shown on
		 * screen.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (viewList.get(position) != null) {
				convertView = viewList.get(position);
			} else {
				convertView = inflater.inflate(R.layout.download_listview, null);
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.download_tv_title);
				TextView tv_filesize = (TextView) convertView
						.findViewById(R.id.download_tv_FileSize);
				TextView tv_state = (TextView) convertView
						.findViewById(R.id.download_tv_state);
				WaveView wave_progress = (WaveView) convertView
						.findViewById(R.id.wave_view);
				ImageView iv_cover = (ImageView) convertView
						.findViewById(R.id.download_iv_cover);
				TaskInfo ti = arrayList_download.get(position);
				tv_title.setText(ti.getTitle());
				// Downloaded size is estimated from the percent in whole MiB using integer math.
				// For example, a 50 MiB file at 37 percent gives 50*37/100 = 18, shown as 18/50M.
				tv_filesize
						.setText("已下载:" + (ti.getFileSize() >> 20)
								* ti.getPercent() / 100 + "/"
								+ (ti.getFileSize() >> 20) +"M");
				// This label is only the row's first drawing; later changes come from taps and the
				// receiver writing into the same cached view.
				switch (ti.getState()) {
				case 0:
					tv_state.setText("等待下载...");
					iv_cover.setImageResource(R.drawable.wait_downlond1);
					break;
				case 1:
					tv_state.setText("下载中...");
					wave_progress.setProgress(ti.getPercent());
					iv_cover.setImageResource(R.drawable.downlond2);
					break;
				case 3:
					tv_state.setText("已暂停");
					wave_progress.setProgress(ti.getPercent());
					iv_cover.setImageResource(R.drawable.stop_downlond);
					break;
				case 5:
					tv_state.setText("下载失败...");
					wave_progress.setProgress(ti.getPercent());
					iv_cover.setImageResource(R.drawable.stop_downlond);
					break;
				default:
					tv_state.setText("");
					break;
				}
				viewList.set(position, convertView);
				convertView = viewList.get(position);
			}
			return convertView;
		}
	}

	private BroadcastReceiver dlProgressReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Only the first row whose vid matches is updated, and broadcasts for vids not in the
			// list are ignored.
			String vid = intent.getStringExtra("vid");
			for (int i = 0; i < arrayList_download.size(); i++) {
				if (!vid.equals(arrayList_download.get(i).getVid()))
					continue;
				LogUtils.d("DownloadReceiver: curr:"
						+ intent.getLongExtra("current", 0) + "  total:"
						+ intent.getLongExtra("total", 0) + "  view at " + i);
				// getView returns the cached row for position i, or builds and caches it, so the
				// edits below land on the view the list shows.
				View view = adapter.getView(i, null, null);
				WaveView wave_progress = (WaveView) view.findViewById(R.id.wave_view);
				TextView tv_state = (TextView) view.findViewById(R.id.download_tv_state);
				ImageView iv_cover = (ImageView) view.findViewById(R.id.download_iv_cover);
				TextView tv_fileSize = (TextView) view
						.findViewById(R.id.download_tv_FileSize);
				// The percent extra also reaches the wave for the -1 and -2 codes, and it defaults
				// to 0 when missing.
				wave_progress.setProgress(intent.getIntExtra("percent", 0));
				// Percent 100 removes the row, -1 marks it failed, and -2 marks it paused. Other
				// values show byte counts in whole MiB; for example, current 3,145,728 and total
				// 10,485,760 give 3/10M.
				if (100==intent.getIntExtra("percent", 0)) {
					adapter.DelComplete(vid);
				}else if (-1==intent.getIntExtra("percent", 0)) {
					tv_state.setText("下载失败...");
					iv_cover.setImageResource(R.drawable.stop_downlond);
				}else if (-2==intent.getIntExtra("percent", 0)) {
					tv_state.setText("已暂停");
					iv_cover.setImageResource(R.drawable.stop_downlond);
				} else {
					tv_fileSize.setText("已下载:"
							+ (intent.getLongExtra("current", 0) >> 20) + "/"
							+ (intent.getLongExtra("total", 0) >> 20) + "M");
					tv_state.setText("下载中...");
					iv_cover.setImageResource(R.drawable.downlond2);
				}
				// Stops after the matching row, which also keeps the loop from reading on after
				// DelComplete has shrunk the list.
				break;
			}
		}

	};

	/**
	 * Returns the builder unshown. Confirm is wired to the negative button, sends OPERATE_REMOVE for
	 * this vid's manager index, then removes the row with this vid from both lists.
	 */
	private AlertDialog.Builder DelLoad(final String vid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确定删除下载?");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("com.branovia.m.service.DownLoadService.OPERATE_ACTION");
				intent.putExtra("index", mManager.getIndex(userModle.getUserid()+"", vid));
				intent.putExtra("operate", DownLoadService.OPERATE_REMOVE);
				sendBroadcast(intent);
				// Removing by vid rather than position keeps the right row even if progress
				// removals have shifted positions since the long press.
				adapter.DelComplete(vid);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder;
	}

}
