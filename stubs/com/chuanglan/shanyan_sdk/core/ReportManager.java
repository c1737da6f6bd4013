// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: the SDK's reports
// to its vendor, which cannot be reached here: they go to the log.
package com.chuanglan.shanyan_sdk.core;

import com.chuanglan.shanyan_sdk.utils.ShanYanLogger;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportAuthPage(int code, String operator, String info, String extra, long requestUptime,
            long startUptime, long startTime) {
        ShanYanLogger.debug("ReportManager", "auth page " + operator + " " + code + " " + info);
    }

    public void reportResult(int code, String operator, String info, int step, String innerCode, String innerDesc,
            long uptime, long pageStartUptime, long pageStartTime) {
        ShanYanLogger.debug("ReportManager", "result " + operator + " " + code + " step " + step + " " + info
                + ", page open " + (uptime - pageStartUptime) + " ms");
    }
}
