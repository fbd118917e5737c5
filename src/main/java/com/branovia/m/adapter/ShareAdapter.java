/*
 * Customises the ShareSDK authorization page when it is created. It hides the SDK logo and gives
 * the title bar a fixed height and the app's colour. It also turns off the default pop-up
 * animation and slides the body's parent view in from the left instead.
 */
package com.branovia.m.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.branovia.m.R;

public class ShareAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        hideShareSDKLogo();
        TitleLayout llTitle = getTitleLayout();
        ViewGroup.LayoutParams lp = llTitle.getLayoutParams();
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Converts 44 density-independent pixels to pixels, adding 0.5 to round. At a density of
        // 2.0 this is 88.5, which is cast to 88.
        lp.height = (int)(44 * scale + 0.5f);
        llTitle.setLayoutParams(lp);
        llTitle.setBackgroundResource(R.color.chiefcolor);
        disablePopUpAnimation();
        // 可以在此重新设置授权页面出现方式。
        // 关闭授权动画
        disablePopUpAnimation();

        View rv = ((View)getBodyView().getParent());
        // The view starts one full width to its left and moves to its own position, so it slides
        // in from the left over 1000 ms.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        ta.setDuration(1000);
        rv.setAnimation(ta);
    }
}
