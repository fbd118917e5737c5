/*
 * Bottom popup for picking a gender: the man and woman buttons run the caller's listener, while
 * the cancel button and a tap above the panel close the window. Choosing an option does not
 * dismiss the popup here; that is left to the caller's listener.
 */
package com.branovia.m.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branovia.m.R;

/**
 * 选择性别弹窗 SelectSexPopupWindow
 * 
 */
public class SelectSexPopupWindow extends PopupWindow {
	private Button btn_man, btn_woman, btn_cancel;
	private View mMenuView;

	public SelectSexPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.selectsexpopupwindow, null);
		btn_man = (Button) mMenuView
				.findViewById(R.id.selectsexpopupwindow_bt_man);
		btn_woman = (Button) mMenuView
				.findViewById(R.id.selectsexpopupwindow_bt_woman);
		btn_cancel = (Button) mMenuView
				.findViewById(R.id.selectsexpopupwindow_btn_cancle);
		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				dismiss();
			}
		});
		// 设置按钮监听
		btn_man.setOnClickListener(itemsOnClick);
		// Both choice buttons share the caller's listener, which can tell them apart by view id.
		btn_woman.setOnClickListener(itemsOnClick);
		// 设置SelectSexPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectSexPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectSexPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectSexPopupWindow弹出窗体可获得焦点
		this.setFocusable(true);
		// 响应动画
		this.setAnimationStyle(R.style.AnimFade);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置SelectSexPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				int height = mMenuView.findViewById(R.id.changetheavataraty_ll)
						.getTop();
				// y is in mMenuView's coordinates and is compared with the top of the inner panel;
				// with the panel top at 500 px, a release at 200 closes the popup and a release at
				// 650 does not. Returning true consumes every touch on the root view.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if( y < height) {
						dismiss();
					}
				}				
				return true;
			}
		});

	}

}
