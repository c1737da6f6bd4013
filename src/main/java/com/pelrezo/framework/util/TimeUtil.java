package com.pelrezo.framework.util;

/**
 * Display text of server times (see {@link TimeUtils}).
 */
public class TimeUtil {

    /** How long ago a server time was, as {@link TimeUtils#formatTime(String)}. */
    public static String formatTime(String time) {
        return TimeUtils.formatTime(time);
    }

    public static String formatTime(long millis) {
        return TimeUtils.formatTimestamp(millis);
    }

    public static String newformatOtherTime(String time) {
        return TimeUtils.formatTime(time);
    }

    public static String formatCountDown(long millis) {
        return TimeUtils.formatCountdown(millis);
    }
}
