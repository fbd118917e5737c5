// Stand-in for the Gensee live-classroom SDK's RTLog: writes to Android's log.
package com.gensee.utils;

import android.util.Log;

public class RTLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
