/*
 * Parses the payment result string into its resultStatus and result values. Any other key, such as
 * memo, is ignored, and a missing key leaves its getter returning null.
 */
package com.branovia.m.utils;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // An empty or null input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts without "={" or without a closing "}" are skipped. If a key appears twice, the
        // later value wins.
        for (String resultParam : rawResult.split(";")) {
            int brace = resultParam.indexOf("={");
            if (brace < 0 || !resultParam.endsWith("}")) {
                continue;
            }
            // For example "resultStatus={9000}" gives the key resultStatus and the value 9000.
            String key = resultParam.substring(0, brace);
            // Drops the "={" and the final "}", so "result={}" gives an empty string.
            String value = resultParam.substring(brace + 2, resultParam.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
