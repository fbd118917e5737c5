/*
 * Shows a short toast with the given text.
 */
package com.branovia.m.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 简写
 */
public class ToastU {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
