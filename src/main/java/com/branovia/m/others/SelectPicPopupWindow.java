/*
 * Builds a full-width popup from a layout with photograph, album and cancel buttons, shown with a
 * fade animation over a transparent background. One caller listener gets both photograph and album
 * clicks and must tell them apart by view id.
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
 * 选择图片弹窗：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {
	private Button btn_photograph, btn_chose, btn_cancel;
	private View mMenuView;

	/**
	 * The photograph and album buttons call itemsOnClick, which closes the popup itself; cancel
	 * and a tap above the buttons close it here.
	 */
	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the layout's own root params are not applied, which is why the popup's
		// width and height are set below.
		mMenuView = inflater.inflate(R.layout.changetheavataraty_layout, null);
		btn_photograph = (Button) mMenuView.findViewById(R.id.changetheavataraty_bt_photograph);
		btn_chose = (Button) mMenuView.findViewById(R.id.changetheavataraty_bt_chose);
		btn_cancel = (Button) mMenuView.findViewById(R.id.changetheavataraty_bt_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_photograph.setOnClickListener(itemsOnClick);
		btn_chose.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take input focus from the activity window while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimFade);
		this.setBackgroundDrawable(new ColorDrawable(0));
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured from the top of mMenuView, so a smaller y means a touch above
				// the button block: with a top of 300, a release at y 120 dismisses and one at y
				// 450 does not.
				int height = mMenuView.findViewById(R.id.changetheavataraty_ll).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
					dismiss();
				}
				// Returning true for every event, ACTION_DOWN included, is what keeps the later
				// ACTION_UP coming to this listener.
				return true;
			}
		});
	}
}
