/*
 * Reads counts kept in shared preferences for analytics reporting: the stock count every time, the
 * planner count only when a user is logged in, otherwise -2.
 */
package com.sina.licaishi.util.report;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;

public final class ReportUtils {

    public static final int getOptionStockNum() {
        return LcsSharedPreferenceUtil.getReportStockNum(LCSApp.getInstance());
    }

    public static final int getAttentionPlannerNum() {
        return UserUtil.isLogin() ? LcsSharedPreferenceUtil.getReportPlannerNum(LCSApp.getInstance()) : -2;
    }


}
