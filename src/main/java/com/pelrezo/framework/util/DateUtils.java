package com.pelrezo.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats named by their pattern, and display text of message times.
 */
public class DateUtils {
    public static final SimpleDateFormat Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat M_D_H_M = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat M_D = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat H_M_S = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat Y_M_D_ALPHA = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /** "yyyy-MM-dd" of a server time; the text itself when it does not parse. */
    public static String formatDate(String time) {
        Date date = TimeUtils.parseDate(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A time-line label of a message: how long ago it was. */
    public static String formatTimeLine(String time) {
        return TimeUtils.formatTime(time);
    }

    public static String format(String time) {
        return TimeUtils.formatTime(time);
    }
}
