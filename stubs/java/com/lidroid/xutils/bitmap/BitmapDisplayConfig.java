// Stand-in for xUtils 2's BitmapDisplayConfig: the settings a bitmap was shown with; BitmapUtils hands one to
// BitmapLoadCallBack.onLoadCompleted, whose callers only receive it.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
