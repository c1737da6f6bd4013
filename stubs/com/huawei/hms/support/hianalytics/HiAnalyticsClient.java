// Stand-in for Huawei HMS (analytics), which no registry serves: entry and exit reports of SDK calls are kept nowhere
// and sent nowhere; an entry report gives the transaction id that pairs it with its exit.
package com.huawei.hms.support.hianalytics;

import android.content.Context;

import java.util.UUID;

public final class HiAnalyticsClient {
    private HiAnalyticsClient() {
    }

    public static String reportEntry(Context context, String apiName, String param) {
        return UUID.randomUUID().toString();
    }

    public static void reportExit(Context context, String apiName, String transactionId, int statusCode, int errorCode,
            String param) {
    }
}
