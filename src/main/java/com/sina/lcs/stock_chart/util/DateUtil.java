package com.sina.lcs.stock_chart.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Dates as the quote screens show them and as they key their daily settings.
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** Today as yyyy-MM-dd. */
    public static String getCurDate() {
        return DateTime.now().toString("yyyy-MM-dd");
    }

    /** Yesterday as yyyy-MM-dd. */
    public static String getYesterday() {
        return DateTime.now().minusDays(1).toString("yyyy-MM-dd");
    }

    /** Today with its day of the week, such as "12月15日 星期二". */
    public static String getDatePlusDayOfWeek() {
        DateTime now = DateTime.now();
        return now.toString("MM月dd日") + " " + WEEK_DAYS[now.getDayOfWeek() - 1];
    }

    /** The hour (0-23) of a time in milliseconds, or of now when it is null. */
    public static int getHourOfDay(Long millis) {
        return (millis == null ? DateTime.now() : new DateTime(millis.longValue())).getHourOfDay();
    }

    /** Today as yyyy-MM-dd. */
    public static String format_yyyy_MM_dd() {
        return format_yyyy_MM_dd(DateTime.now());
    }

    public static String format_yyyy_MM_dd(DateTime dateTime) {
        return dateTime.toString("yyyy-MM-dd");
    }

    /** A time in milliseconds as HH:mm. */
    public static String format_hh_mm(long millis) {
        return new DateTime(millis).toString("HH:mm");
    }

    /** A "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text as MM-dd; throws on any other text. */
    public static String simpleFormat(String time) {
        String day = time.trim();
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(day).toString("MM-dd");
    }
}
