/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields and exposes
 * them through getters and a one-line toString. A null map or a missing key leaves the matching
 * field null.
 */
package com.sysaro.xianmai.tool.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付结果：从支付SDK返回的Map里取resultStatus、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Only these three keys are picked; any other entries are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
