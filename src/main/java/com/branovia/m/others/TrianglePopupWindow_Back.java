/*
 * Same setup as TrianglePopupWindow but with the trianglepopupwindow_back layout: wrap-content
 * size, not focusable, outside touches enabled, and placement left to the caller.
 */
package com.branovia.m.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.branovia.m.R;

public class TrianglePopupWindow_Back extends PopupWindow {
    private View mView;
    private LayoutInflater inflater;

    public TrianglePopupWindow_Back(Context context) {
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.trianglepopupwindow_back, null);
        this.setContentView(mView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 允许响应弹窗外部的触摸
        this.setOutsideTouchable(true);
    }
}
