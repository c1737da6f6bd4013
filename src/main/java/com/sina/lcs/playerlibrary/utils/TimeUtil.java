package com.sina.lcs.playerlibrary.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class TimeUtil {

    public static final String FORMAT_HOURS = "%02d:%02d:%02d";
    public static final String FORMAT_MINUTES = "%02d:%02d";

    private static final int ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * The format for the times of a video of this duration (ms): with hours from one hour on.
     */
    public static String getFormat(long duration) {
        return duration >= ONE_HOUR_MS ? FORMAT_HOURS : FORMAT_MINUTES;
    }

    /**
     * The time (ms) in the format from {@link #getFormat}; a null format is chosen from the time
     * itself. Negative times count as 0.
     */
    public static String getTime(String format, long time) {
        long seconds = Math.max(time, 0) / 1000;
        if (format == null) {
            format = getFormat(time);
        }
        if (FORMAT_HOURS.equals(format)) {
            return String.format(Locale.US, format, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, FORMAT_MINUTES, seconds / 60, seconds % 60);
    }
}
