package com.branovia.m.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DPU {

    /**
     * Rounds to the nearest pixel: 45dp at density 2.0 gives 90.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
