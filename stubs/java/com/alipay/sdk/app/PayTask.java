// Stand-in for the Alipay SDK's PayTask: no Alipay account is reachable, so every payment answers
// unpaid, "cancelled by the user" (resultStatus 6001), in Alipay's result form
// resultStatus={..};memo={..};result={..}. Only a test may set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String USER_CANCELLED = "6001";
    private static String resultStatus = USER_CANCELLED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the status the next payments answer; null restores "cancelled by the user". */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? USER_CANCELLED : status;
    }

    public String pay(String orderInfo) {
        String memo = USER_CANCELLED.equals(resultStatus) ? "cancelled by the user" : "";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
