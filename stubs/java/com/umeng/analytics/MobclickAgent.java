// Stand-in for the Umeng analytics SDK's MobclickAgent: no analytics service is used, so it
// records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
