/*
 * Full-screen transparent popup for picking one of three rates: 1, 1.4 or 1.6. The constructor
 * inflates the layout and hides the row that matches the rate passed in, so only the other choices
 * show. Clicking a row stores its rate, hides that row, dismisses the popup and hands the rate to
 * the callback registered with setCorporaIndexRatePopCallBack. That callback must be set before
 * any row is clicked.
 */
package com.branovia.m.corpora;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branovia.m.R;

/**
 * 设置频率弹窗
 */

public class CorporaIndexRatePop extends PopupWindow {
    private View mMenuView;
    private LinearLayout ll01, ll02, ll03;
    private float currentRate;
    private CorporaIndexRatePopCallBack corporaIndexRatePopCallBack;

    public CorporaIndexRatePop(Context mContext, float currentRate) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.corporaindexratepop, null);
        this.currentRate = currentRate;
        setContentView(mMenuView);
        setAnimationStyle(R.style.AnimFade);
        // The literal is zero, so the background colour is fully transparent.
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);

        ll01 = (LinearLayout) mMenuView.findViewById(R.id.corporaRateLL01);
        ll02 = (LinearLayout) mMenuView.findViewById(R.id.corporaRateLL02);
        ll03 = (LinearLayout) mMenuView.findViewById(R.id.corporaRateLL03);
        ll01.setOnClickListener(rateOnclick);
        ll02.setOnClickListener(rateOnclick);
        ll03.setOnClickListener(rateOnclick);
        // These are exact float comparisons: passing 1.4f hides ll02, while a value such as 1.2f
        // matches no branch and all three rows stay visible.
        if (currentRate == 1) {
            ll01.setVisibility(View.GONE);
        } else if (currentRate == 1.4f) {
            ll02.setVisibility(View.GONE);
        } else if (currentRate == 1.6f) {
            ll03.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch keeps the same order: record the rate, mark and hide the clicked row, then
     * dismiss, so ratePopDismiss passes on the new value. An unknown view id changes nothing.
     */
    public View.OnClickListener rateOnclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.corporaRateLL01:
                    currentRate = 1f;
                    ll01.setBackgroundColor(Color.parseColor("#e275ab"));
                    ll01.setVisibility(View.GONE);
                    ratePopDismiss();
                    break;
                case R.id.corporaRateLL02:
                    currentRate = 1.4f;
                    ll02.setBackgroundColor(Color.parseColor("#e275ab"));
                    ll02.setVisibility(View.GONE);
                    ratePopDismiss();
                    break;
                case R.id.corporaRateLL03:
                    currentRate = 1.6f;
                    ll03.setBackgroundColor(Color.parseColor("#e275ab"));
                    ll03.setVisibility(View.GONE);
                    ratePopDismiss();
                    break;
            }
        }
    };

    /**
     * Dismisses and reports currentRate only while the popup is showing; otherwise the rate is
     * kept but no callback happens. The callback is called directly, so it must already be set.
     */
    private void ratePopDismiss() {
        if (CorporaIndexRatePop.this != null && CorporaIndexRatePop.this.isShowing()) {
            CorporaIndexRatePop.this.dismiss();
            corporaIndexRatePopCallBack.getRate(currentRate);
        }
    }

    public interface CorporaIndexRatePopCallBack {
        void getRate(float rate);
    }

    public void setCorporaIndexRatePopCallBack(CorporaIndexRatePopCallBack corporaIndexRatePopCallBack) {
        this.corporaIndexRatePopCallBack = corporaIndexRatePopCallBack;
    }
}
