package com.sina.licaishi.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the app keys its once-a-day marks ("yyyy-MM-dd") and compares server times
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeTools {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    public static String getCurDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Now as wall-clock time of the given zone (e.g. "GMT+8").
     */
    public static String getLocalDatetimeString(String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DATETIME, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date());
    }

    /**
     * Whether endTime lies before sysTime (the server's time; now when it is empty). A time that
     * does not parse counts as not ended.
     */
    public static boolean hasEnd(String sysTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATETIME, Locale.CHINA);
        try {
            Date end = format.parse(endTime);
            Date now = TextUtils.isEmpty(sysTime) ? new Date() : format.parse(sysTime);
            return end.before(now);
        } catch (ParseException e) {
            return false;
        }
    }
}
