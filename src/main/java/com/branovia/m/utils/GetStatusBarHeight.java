package com.branovia.m.utils;

import android.app.Activity;

/**
 * 状态栏高度
 */
public class GetStatusBarHeight {

    /**
     * The platform's status_bar_height dimension in pixels, or 0 when it has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
