/*
 * Both helpers show a popup at absolute pixel offsets in parent's window; with no gravity the
 * offsets count from the top-left corner.
 */
package com.branovia.m.others;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class UIHelper {
	public static void showPopOnViewByPx(PopupWindow ppw, View parent,
			float pointX, float pointY) {
		// The cast truncates toward zero, so 12.7 becomes 12.
		ppw.showAtLocation(parent, Gravity.NO_GRAVITY, (int) (pointX),
			(int) (pointY));
	}
	public static void showTrianglePopOnViewByPx(PopupWindow ppw, View parent,
			float pointX, float pointY) {
		ppw.showAtLocation(parent, Gravity.NO_GRAVITY, (int) (pointX),
			(int) (pointY));
	}
}
