/*
 * Builds a full-width contact menu popup from a layout, with four tappable rows. Every row reports
 * clicks to the one listener the caller passes in, and a touch released above the inner panel
 * closes the window.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;

/**
 * 联系我们菜单
 * **/
public class ContactUsPopupWindow extends PopupWindow {
	private View mMenuView;

	public ContactUsPopupWindow(Activity context,OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.contactuspopupwindow, null);
		TextView tv_sina = (TextView) mMenuView.findViewById(R.id.contactus_tv_sina);
		View rl_www = mMenuView.findViewById(R.id.contactus_rl_www);
		View rl_phone = mMenuView.findViewById(R.id.contactus_rl_phone);
		View rl_sina = mMenuView.findViewById(R.id.contactus_rl_sina);
		View rl_weixin = mMenuView.findViewById(R.id.contactus_rl_weixin);
		
		// All four rows share the caller's listener, so that listener must tell them apart by view
		// id.
		rl_www.setOnClickListener(itemsOnClick);
		rl_phone.setOnClickListener(itemsOnClick);
		rl_sina.setOnClickListener(itemsOnClick);
		rl_weixin.setOnClickListener(itemsOnClick);
		tv_sina.setText("@示例机构");
	
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimFade);
		//设置弹框的显示效果
		ColorDrawable dw = new ColorDrawable(0x30222222);
		// 为弹出窗体设置背景
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				// The top of the inner panel, in the content view's coordinates, is the boundary:
				// a release at y 40 with the panel top at 120 dismisses the popup, and one at y
				// 200 does not.
				int height = mMenuView.findViewById(R.id.changetheavataraty_ll)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims each touch that reaches the content view, so the gesture
				// stays here through ACTION_UP.
				return true;
			}
		});

	}
}
