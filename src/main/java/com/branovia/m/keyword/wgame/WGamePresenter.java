/*
 * Loads WGameInfo for the word game and builds the falling animation for a game piece, and both
 * report to one static WGameCallBack. create starts the request at once, so setwGameCallBack must
 * run before the data arrives and before any animation made by getAnimation ends. The callback and
 * the current animation are static and shared by every instance.
 */
package com.branovia.m.keyword.wgame;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.branovia.m.utils.DPU;
import com.branovia.m.utils.GetStatusBarHeight;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class WGamePresenter {

    private static WGamePresenter mInstance = null;
    public static WGameCallBack wGameCallBack;
    private static TranslateAnimation translateAnimation;

    public static WGamePresenter create(String url) {
        return mInstance == null ? new WGamePresenter(url) : mInstance;
    }

    private WGamePresenter(String url) {
        getData(url);
    }

    private void getData(String url) {
        Net.gsonR(null, url, WGameInfo.class, new GsonRequest.OnSuccessListener<WGameInfo>() {
            @Override
            public void OnSuccess(WGameInfo wGameInfo) {
                wGameCallBack.getData(wGameInfo);
            }
        });

    }

    public static TranslateAnimation getAnimation(Activity activity, int imgItem_height,int currentLine, int height,int speed) {
        // Computes the drop distance in pixels as height minus currentLine times imgItem_height,
        // minus the status bar and 20dp. For example, a height of 1920 with 2 lines of 200, a
        // 75-pixel status bar and 20dp as 60 gives 1920 - 400 - 75 - 60 = 1385.
        int ToY = height - currentLine * imgItem_height - GetStatusBarHeight.getStatusBarHeight(activity)- DPU.dp2px(activity,20.0F);
        //动画
        translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                ToY);
        // speed is the duration in milliseconds, so a larger value makes the fall slower.
        translateAnimation.setDuration(speed);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wGameCallBack.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });  //设置动画的监听器
        return translateAnimation;
    }


    /**
     * Only the animation from the latest getAnimation call is cancelled, because each call
     * replaces the static field.
     */
    public static void cancelAnimation() {
        if(translateAnimation != null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
    }


    public void setwGameCallBack(WGameCallBack wGameCallBack) {
        WGamePresenter.wGameCallBack = wGameCallBack;
    }

    public interface WGameCallBack {
        public void getData(WGameInfo wGameInfo);

        public void onAnimationEnd();

    }


}
