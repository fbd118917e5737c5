/*
 * Lazily builds one shared BitmapUtils on the first call and returns that same instance on every
 * later call.
 */
package com.lidroid.xutils.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {

	private static BitmapUtils bitmapUtils;
	
	private BitmapHelp() {
	}
	
	public static BitmapUtils getBitmapUtils(Context appContext) {
		
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}

		return bitmapUtils;
	}
}
