// Stand-in for xUtils 2's LogUtils: d and w write to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "LogUtils";

	private LogUtils() {
	}

	public static void d(String content) {
		Log.d(TAG, content);
	}

	public static void w(String content) {
		Log.w(TAG, content);
	}
}
