/*
 * Shows a course album's items in a popup list and queues downloads by broadcasting a start action
 * for each chosen item. The constructor wires the title, the close, add-all and my-downloads
 * controls and the list adapter. The adapter builds a fresh row on each call and keeps a per-row
 * added flag, so a tapped row stays greyed after it scrolls out and back. Each request carries the
 * item's vid, album id, size, duration, URL and title, plus the album title, image, user id, API
 * URL and item count.
 */
package com.branovia.m.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.activities.MyDownLoadAty;
import com.branovia.m.bean.OndemandCourseItemCourseInfo;
import com.branovia.m.bean.OndemandCourseItemInfo;
import com.branovia.m.utils.UserModle;
import com.valderix.DownloadManager.DownloadManager;

import java.util.ArrayList;

/***
 * 视频弹框下载列表框
 * **/
public class CursorDLPopupWindow extends PopupWindow {

	private Context context;
	private LayoutInflater inflater;
	private UserModle userModle;
	private View mMenuView;
	private String ApiUrl;
	private OndemandCourseItemInfo minfo;
	private ListView lv;
	/**
	 * The album's item list as returned by getCourseItem; the adapter and the add-all loop both
	 * read it by index.
	 */
	ArrayList<OndemandCourseItemCourseInfo> arrayInfo;

	public CursorDLPopupWindow(final Context context,
			final OndemandCourseItemInfo minfo, final String ApiUrl) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		userModle = UserModle.getInstance(context);
		this.minfo = minfo;
		mMenuView = inflater.inflate(R.layout.cursordlpopupwindow, null);
		this.ApiUrl = ApiUrl;
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimFade);

		TextView tv_close = (TextView) mMenuView
				.findViewById(R.id.CursorAdapter_close);
		TextView title_tv = (TextView) mMenuView
				.findViewById(R.id.CursorDlPopupWindow_tv_title);
		TextView tv_myDownload = (TextView) mMenuView.findViewById(R.id.Cursor_tv);
		title_tv.setText(minfo.getTitle());
		lv = (ListView) mMenuView.findViewById(R.id.CursorDlPopupWindow_lv);
		arrayInfo = minfo.getCourseItem();
		lv.setAdapter(new MyAdapter(arrayInfo));

		// A finger released above the top of the inner panel dismisses the popup, and every touch
		// reaching the content view is consumed.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.changetheavataraty_ll)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 取消按钮
		tv_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 全部添加
		TextView tv_choseAll = (TextView) mMenuView
				.findViewById(R.id.CursorDlPopupWindow_tv_ChoseAll);
		tv_choseAll.setOnClickListener(new OnClickListener() {

			// Sends one broadcast per item in list order, with no check against the download
			// manager or the row flags; for three items, three broadcasts go out, followed by a
			// single toast.
			@Override
			public void onClick(View v) {
				// 把全部课程添加进去下载
				for (int i = 0; i < arrayInfo.size(); i++) {
					// 发送广播让后台将选择的视频添加下载列表
					Intent intent = new Intent();
					intent.setAction("com.branovia.m.service.DownLoadService.DOWNLOAD_START_ACTION");
					intent.putExtra("vid", arrayInfo.get(i).getVid());
					intent.putExtra("albumId", arrayInfo.get(i).getAlbumid());
					// fileSize must be a decimal string because it is parsed into a long extra;
					// for example, "10485760" becomes 10485760L.
					intent.putExtra("fileSize", Long.parseLong(arrayInfo.get(i).getFilesize()));
					intent.putExtra("duration", arrayInfo.get(i).getDuration());
					intent.putExtra("dUrl", arrayInfo.get(i).getUrl());
					intent.putExtra("title", minfo.getCourseItem().get(i)
							.getTitle());
					intent.putExtra("image", minfo.getImage());
					// The user id is sent as a string built by concatenation, the same form the
					// adapter uses for DownloadManager lookups.
					intent.putExtra("uid", "" + userModle.getUserid());
					intent.putExtra("albumTitle", minfo.getTitle());
					intent.putExtra("apiUrl", ApiUrl);
					// albumCount is the full album size, not the number of items chosen.
					intent.putExtra("albumCount", minfo.getCourseItem().size());
					context.sendBroadcast(intent);
					dismiss();
				}
				Toast.makeText(context, "课程已全部添加入下载任务", Toast.LENGTH_SHORT)
						.show();
			}
		});

		// 跳转到下载列表进行下载
		tv_myDownload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the download list screen; the popup is not dismissed here.
				Intent intent = new Intent(context,MyDownLoadAty.class);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Row adapter over the album items; flags[i] records whether row i has been marked added while
	 * this adapter exists, and that state outlives the row views being rebuilt.
	 */
	private class MyAdapter extends BaseAdapter {

		private ArrayList<OndemandCourseItemCourseInfo> arrayList;
		private boolean[] flags;

		public MyAdapter(ArrayList<OndemandCourseItemCourseInfo> arrayList) {
			this.arrayList = arrayList;
			flags = new boolean[arrayList.size()];
			for (int i = 0; i < arrayList.size(); i++) {
				flags[i] = false;
			}
		}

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so listeners and
			// colours are set afresh each time and the added state must come from flags.
			View v = inflater.inflate(R.layout.cursordlpopupwindowadapter, null);
			final TextView tv_ItemNum = (TextView) v
					.findViewById(R.id.CursorPlAdapter_item_num);
			final TextView tv_ItemTile = (TextView) v
					.findViewById(R.id.CursorPlAdapter_item_title);
			final TextView tv_DownloadIcon = (TextView) v
					.findViewById(R.id.CursorDlPopupWindowAdapter_DlIcon);

			// 显示内容
			tv_ItemNum.setText(position + 1 + ".");
			// In the line above, position + 1 is added before the dot is appended, so position 0
			// shows "1.".
			tv_ItemTile.setText(arrayList.get(position).getTitle());

			System.out.print((position+1)+"."+arrayList.get(position).getTitle());
			// A found index means the download manager already holds this vid for this user. Such
			// rows get no click listener and cannot be added again from here.
			if (DownloadManager.getInstance().getIndex("" + userModle.getUserid(), arrayList.get(position).getVid()) != -1) {
				flags[position] = true;
			}
			else{
				// 添加点击下载事件
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Setting the flag first means a later getView for this position draws the
						// row greyed out even if the download manager has not yet recorded the
						// vid.
						flags[position] = true;
						tv_DownloadIcon.setBackgroundResource(R.color.transparent);
						tv_DownloadIcon.setText("已添加");
						tv_ItemNum.setTextColor(Color.parseColor("#d6d6d6"));
						tv_ItemTile.setTextColor(Color.parseColor("#d6d6d6"));
						
						// 发送广播让后台将选择的视频添加下载列表
						Intent intent = new Intent();
						intent.setAction("com.branovia.m.service.DownLoadService.DOWNLOAD_START_ACTION");
						intent.putExtra("vid", arrayList.get(position).getVid());
						intent.putExtra("albumId",arrayList.get(position).getAlbumid());
						intent.putExtra("fileSize", Long.parseLong(arrayList.get(position).getFilesize()));
						intent.putExtra("duration",arrayList.get(position).getDuration());
						intent.putExtra("dUrl", arrayList.get(position).getUrl());
						// The title comes from minfo's list while the other item fields come from
						// arrayList, both at the same position.
						intent.putExtra("title",minfo.getCourseItem().get(position).getTitle());
						intent.putExtra("image", minfo.getImage());
						intent.putExtra("uid", "" + userModle.getUserid());
						intent.putExtra("albumTitle", minfo.getTitle());
						intent.putExtra("apiUrl", ApiUrl);
						intent.putExtra("albumCount", arrayList.size());
						context.sendBroadcast(intent);
					}
				});
			}
			// 如果点击过的，显示“已添加”
			if (flags[position]) {
				// Applies the added look both to rows the download manager already knows and to
				// rows tapped earlier; for example, tap row 3 and scroll it away, and the new view
				// for position 2 comes back grey with 已添加.
				tv_DownloadIcon.setBackgroundResource(R.color.transparent);
				tv_DownloadIcon.setText("已添加");
				tv_ItemNum.setTextColor(Color.parseColor("#d6d6d6"));
				tv_ItemTile.setTextColor(Color.parseColor("#d6d6d6"));
			}
			
			return v;
		}
	}

}
