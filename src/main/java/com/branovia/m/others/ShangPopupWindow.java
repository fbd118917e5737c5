/*
 * Gift popup that shows the user's balance, a grid of gifts taken from ShangInfo and a link to a
 * page about earning more. The grid is filled by mygridview from the list read in the constructor,
 * and gift taps go to the listener the caller passes in, so choosing and sending a gift happens
 * outside this class. Lifting a finger above the panel closes the window.
 */
package com.branovia.m.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.bean.ShangDataInfo;
import com.branovia.m.bean.ShangInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ShangPopupWindow extends PopupWindow {
	// 上下文
	private Context context;
	// 布局填充器
	private LayoutInflater inflater;
	// 赚取贵学币的入口
	private TextView tv_earn;
	// 声明的view
	private View mMenuView;
	// 声明一个gridview
	private GridView gridview;
	// 声明一个ArrayList存放礼物数据
	private ArrayList<ShangDataInfo> arraylist;

	public ShangPopupWindow(Context context, ShangInfo shanginfo,
			OnItemClickListener onItemClickListener) {
		super(context);

		this.context = context;
		// 初始化LayoutInflater
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 通过 LayoutInflater 加载弹窗布局
		mMenuView = inflater.inflate(R.layout.shangpopupwindow, null);
		// 获取礼物数据
		arraylist = shanginfo.getShangdataarraylist();

		// mygridview reads arraylist on every getCount and getView call, so it must stay non-null
		// while the popup is shown.
		gridview = (GridView) mMenuView.findViewById(R.id.shangpopupwindow_gv);

		TextView tv_gxb_balance = (TextView) mMenuView
				.findViewById(R.id.shangpopupwindow_tv_gxb_balance);

		tv_earn = (TextView) mMenuView.findViewById(R.id.shangpopupwindow_tv_earn);
		// 显示贵学币余额
		tv_gxb_balance.setText("我的贵学币:" + shanginfo.getGxb_balance());

		// 设置ShangPopupWindow的View
		this.setContentView(mMenuView);
		// 设置ShangPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置ShangPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置ShangPopupWindow弹出窗体可获得焦点
		this.setFocusable(true);
		// 响应动画
		this.setAnimationStyle(R.style.AnimFade);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00002328);
		// 设置ShangPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 绑定gridview
		gridview.setAdapter(new mygridview());
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.changetheavataraty_ll)
						.getTop();
				// Same outside-tap rule as the other popups: a release above the inner panel's
				// top, in mMenuView coordinates, dismisses, and returning true consumes the touch.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 把传入的监听实例设置给gridview
		gridview.setOnItemClickListener(onItemClickListener);
		// 赚取贵学币的textview点击事件的监听
		tv_earn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击跳到wap界面
				Intent intent = new Intent(ShangPopupWindow.this.context, CommonWebViewAty.class);
				intent.putExtra("com.branovia.m.CommonWebViewAty.URL",
						"http://shop.example/shop/credit");
				intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", "如何赚取贵学币");
				ShangPopupWindow.this.context.startActivity(intent);
			}
		});

	}

	/**
	 * Adapter over the gift list, one cell per entry with image, name and price.
	 */
	private class mygridview extends BaseAdapter {

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell carries its viewHolder in the tag, so the view lookups run only on
			// first inflation.
			viewHolder vh;
			if (convertView == null) {
				vh = new viewHolder();
				convertView = inflater.inflate(
						R.layout.shangpopupwindowadapter, null);
				vh.iv = (ImageView) convertView
						.findViewById(R.id.shangpopupwindow_iv);
				vh.tv_name = (TextView) convertView
						.findViewById(R.id.shangpopupwindow_tv);
				vh.tv_guibi = (TextView) convertView
						.findViewById(R.id.shangpopupwindow_tv_guibi);
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			// 使用Universal Image Loader加载图片
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.showImageOnLoading(R.drawable.broadcast_loding_imag)
					.build();
			// 绑定数据
			ImageLoader.getInstance().displayImage(
					arraylist.get(position).getLimage(), vh.iv, options);
			vh.tv_name.setText(arraylist.get(position).getName());
			// The price is shown as the raw value followed by a fixed currency label.
			vh.tv_guibi.setText(arraylist.get(position).getGxm_price() + "贵学币");

			return convertView;
		}

		class viewHolder {
			ImageView iv;
			TextView tv_name;
			TextView tv_guibi;
		}

	}

}
