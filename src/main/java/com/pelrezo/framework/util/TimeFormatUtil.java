/*
 * Forwards each call to TimeUtils, which turns server times into text and durations into countdown
 * text.
 */
package com.pelrezo.framework.util;

/**
 * Display text of course times (see {@link TimeUtils}).
 */
public class TimeFormatUtil {

    public static String formatTime(String time) {
        return TimeUtils.formatTime(time);
    }

    public static String formatDate(String time) {
        return TimeUtils.formatDate(time);
    }

    /**
     * Gives countdown text: for example, 90000 ms gives "01:30".
     */
    public static String formatDuration(long millis) {
        return TimeUtils.formatCountdown(millis);
    }
}
