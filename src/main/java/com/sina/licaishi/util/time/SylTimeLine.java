package com.sina.licaishi.util.time;

import android.os.SystemClock;

/**
 * The app's time line: when the process started cold (LCSApp.onCreate), so that the push
 * receiver can tell messages that arrive right after a cold boot (LcsUtil.getTimeFromColdBoot).
 */
public class SylTimeLine {

    private static long coldBootTime;

    public static void initTime() {
        coldBootTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since initTime, on the clock that keeps running in sleep.
     */
    public static long getTimeFromColdBoot() {
        return SystemClock.elapsedRealtime() - coldBootTime;
    }
}
