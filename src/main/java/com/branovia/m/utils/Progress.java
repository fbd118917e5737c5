package com.branovia.m.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class Progress {

    /**
     * A dialog that is not yet shown; callers show and dismiss it around their requests.
     */
    public static ProgressDialog getprogress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
