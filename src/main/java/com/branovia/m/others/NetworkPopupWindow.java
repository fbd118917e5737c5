/*
 * Shows a full-width, non-focusable banner popup that opens the system settings screen when
 * tapped.
 */
package com.branovia.m.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.branovia.m.R;

public class NetworkPopupWindow extends PopupWindow {

	/**
	 * There is no explicit super call, so the no-argument PopupWindow constructor runs, and the
	 * view is inflated through the passed context.
	 */
	public NetworkPopupWindow(final Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.networkpopupwindow, null);
		// 点击打开系统设置
		mMenuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action string names the platform's general settings screen, which is started
				// from the context given to the constructor.
				context.startActivity(new Intent("android.settings.SETTINGS"));
			}
		});
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体不可获取焦点
		this.setFocusable(false);

		ColorDrawable dw = new ColorDrawable(0x2328);
		// 为弹出窗体设置背景
		this.setBackgroundDrawable(dw);
	}

}
