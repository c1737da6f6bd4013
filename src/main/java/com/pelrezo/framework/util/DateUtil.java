package com.pelrezo.framework.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and parsing of server times for course and notice screens.
 */
public class DateUtil {
    /** "HH:mm". */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** "yyyy-MM-dd". */
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** "MM-dd", for a day of the current year. */
    public static final SimpleDateFormat SAME_YEAR_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /** "yyyy-MM-dd HH:mm:ss", the server's format. */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /** The server time as a date; null when it does not parse. */
    public static Date parseDate(String time) {
        return TimeUtils.parseDate(time);
    }

    public static Date parseDateTime(String time) {
        return TimeUtils.parseDate(time);
    }

    /** -1, 0 or 1 as first is before, within diffMillis of, or after second. */
    public static int compareDate(Date first, Date second, long diffMillis) {
        return TimeUtils.compareDates(first, second, diffMillis);
    }

    /** "yyyy-MM-dd HH:mm:ss", as the server takes it. */
    public static String formatForRequest(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** "yyyy年MM月dd日 HH:mm", as a form shows it. */
    public static String formatForDisplay(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    public static String formatTime(String time) {
        return TimeUtils.formatTime(time);
    }

    public static String formatTime(Context context, String time) {
        return TimeUtils.formatTime(time);
    }
}
