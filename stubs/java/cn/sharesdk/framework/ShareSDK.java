// Stand-in for ShareSDK's entry point: sharing goes through Android's own share sheet
// (onekeyshare.OnekeyShare), which needs no setup.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
