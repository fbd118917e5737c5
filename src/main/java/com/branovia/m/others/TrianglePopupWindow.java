/*
 * Bubble popup that shows the triangle layout at its natural size. It is not made focusable and
 * outside touches are enabled, and it has no position of its own, so the caller decides where to
 * show it.
 */
package com.branovia.m.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.branovia.m.R;

/**
 * 三角形气泡弹窗
 * 
 */
public class TrianglePopupWindow extends PopupWindow {
	// 布局填充器
	private LayoutInflater inflater;
	private View mView;

	public TrianglePopupWindow(Context context) {
		inflater = LayoutInflater.from(context);
		mView = inflater.inflate(R.layout.trianglepopupwindow, null);
		this.setContentView(mView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 允许响应弹窗外部的触摸
		this.setOutsideTouchable(true);	
	}
}
