/*
 * Shows a full-screen share popup over an activity and sends the chosen share through OnekeyPunch.
 * initPunchPopWindow inflates the popup, labels it and wires four tap targets. The WeChat Moments
 * and Sina Weibo entries share shareContent with the image at mPath and then dismiss, while the
 * cancel button and the area outside the panel only dismiss.
 */
package com.branovia.m.keyword.reportform;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.R;

public class PunchPopWindow {
    private Activity activity;
    private String mPath;

    /**
     * mPath is the image path attached to every share started from this popup.
     */
    public PunchPopWindow(Activity activity,String mPath){
        this.activity = activity;
        this.mPath = mPath;
    }


    public void initPunchPopWindow(final String shareContent){
        // window is final so the click listeners below can dismiss it.
        final PopupWindow window = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_of_punch, null);
        TextView punchTvTitle = (TextView) view.findViewById(R.id.punchTvTitle);
        punchTvTitle.setText("分享");
        TextView punchTvWeiXin = (TextView) view.findViewById(R.id.punchTvWeiXin);
        punchTvWeiXin.setText("微信分享");
        TextView punchTvSina = (TextView) view.findViewById(R.id.punchTvSina);
        punchTvSina.setText("新浪分享");

        view.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform name string is passed to setPlatform in doShareAction, and it picks
                // where OnekeyPunch sends this share.
                doShareAction("WechatMoments", shareContent, "我的成绩单");
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("SinaWeibo", shareContent, "我的成绩单");
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setContentView(view);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, which is how
        // taps on punch_other_area around the panel can reach a dismiss listener.
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimFade);
        // A PopupWindow needs a background drawable to handle back presses and outside touches;
        // the no-argument ColorDrawable is transparent.
        window.setBackgroundDrawable(new ColorDrawable());

        // Anchors to the activity's decor view at the bottom, centred horizontally, with no
        // offset.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /*使用定制的分享*/
    private void doShareAction(String pm, String content, String title) {
        // The SDK is initialised on every share, before the request is built.
        ShareSDK.initSDK(activity);
        OnekeyPunch oks = new OnekeyPunch(0);
        // The cast requires the hosting activity to implement OnekeyPunch.GBCallback; any other
        // activity throws ClassCastException here.
        OnekeyPunch.setGbCallback((OnekeyPunch.GBCallback) activity);
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);

        oks.setTitle(title);
        oks.setText(content);
        oks.setImagePath(mPath);
        oks.setSite("示例站点");
        oks.setPlatform(pm);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        // 启动分享菜单
        oks.show(activity);
    }
}
