/*
 * Full-screen popup for the end of a game. It inflates its own layout and wires its begin, quit
 * and stop buttons to one listener supplied by the caller, which tells them apart by view id.
 * Showing and dismissing the popup are left to the caller.
 */
package com.branovia.m.keyword.wgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branovia.m.R;

/**
 *
 * 游戏结束弹出对话框
 *
 */
public class WGameOverPopWindow extends PopupWindow {
    private View mMenuView;

    public WGameOverPopWindow(Context context, View.OnClickListener onClickListener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.wgameoverpopwindow, null);
        this.setContentView(mMenuView);
        this.setAnimationStyle(R.style.AnimFade);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is not focusable, so key events such as back still go to the activity behind
        // it.
        this.setFocusable(false);
        mMenuView.findViewById(R.id.wGameOverTvBegin).setOnClickListener(onClickListener);
        mMenuView.findViewById(R.id.wGameOverTvQuit).setOnClickListener(onClickListener);
        mMenuView.findViewById(R.id.wGameOverPPBtStop).setOnClickListener(onClickListener);
    }


}
