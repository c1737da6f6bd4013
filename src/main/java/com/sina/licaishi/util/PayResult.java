/*
 * Copies the three known entries of a payment result map into fields that callers read through the
 * getters.
 */
package com.sina.licaishi.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of the Alipay SDK's payV2: resultStatus ("9000" is success), result and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves every field null, and keys other than the three are skipped. A missing key
     * leaves its field null, so getResultStatus can return null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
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

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
