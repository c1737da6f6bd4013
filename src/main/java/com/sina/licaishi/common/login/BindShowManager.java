/*
 * Limits the bind prompt to once per TIME_SHOW_PUSH_GUIDE_INTERVAL, which is three days.
 * requestBindActivity goes ahead only when binding is needed and either no prompt time is stored
 * or enough time has passed. It then starts the bind flow and stores the current time in
 * preferences.
 */
package com.sina.licaishi.common.login;

import android.app.Activity;
import android.content.Context;

import com.pelrezo.framework.util.PrefUtil;

public class BindShowManager {
    public static final String SP_KEY_BIND_LAST_SHOW_TIME = "BIND_LAST_SHOW_TIME";

    /**
     * 时间间隔
     */
    public static final long TIME_SHOW_PUSH_GUIDE_INTERVAL = 3 * 24 * 60 * 60 * 1000L;

    public static void requestBindActivity(Activity activity) {
        if (!isBindNeedAndPrepared(activity)) {
            return;
        }
        BindHandler.startBindActivity(activity);
        // The time is recorded whenever both checks pass, whether or not the SDK page actually
        // opens.
        PrefUtil.put(activity, SP_KEY_BIND_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static boolean isBindNeedAndPrepared(Context context) {
        return BindHandler.isNeedBind(context) && isBindPrepared(context);
    }

    private static boolean isBindPrepared(Context context) {
        // With no stored time, such as on first use, the prompt is allowed at once.
        if (!PrefUtil.contains(context, SP_KEY_BIND_LAST_SHOW_TIME)) {
            return true;
        }
        long oldTime = (Long) PrefUtil.get(context, SP_KEY_BIND_LAST_SHOW_TIME, 0l);
        long diffTime = System.currentTimeMillis() - oldTime;
        // The interval is 3*24*60*60*1000 = 259,200,000 ms. A prompt stored two days ago gives a
        // diffTime of 172,800,000, which is below the interval, so the result is false.
        if (diffTime >= TIME_SHOW_PUSH_GUIDE_INTERVAL) {
            return true;
        }
        return false;
    }
}
