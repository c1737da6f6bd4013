/*
 * Parses date strings with shared patterns and reformats them for display, choosing a shorter or
 * relative form when the date falls in the current year or near the current day. Each method
 * checks for null or empty input first and catches parse failures. On those, format2Y_M_D,
 * format2Y_M_D_H_M and formatToY_M_D_H_M return an empty string, while formatWithFuture and
 * formatWithMM_DD_HH_mm return null.
 */
package com.android.uilib.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * The six formatters are shared static instances used by every method here. They parse
     * leniently, in the device's default time zone and locale.
     */
    public static final SimpleDateFormat YMD = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat M_D_H_M = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat Y_M_D_H_M = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat H_M = new SimpleDateFormat("HH:mm");

    /**
     * 格式化成 yyyy-MM-dd 格式日期
     *
     * @param dateStr date string
     */
    public static String format2Y_M_D(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // Parsing and then formatting with the same pattern normalizes the text. A
            // single-digit month or day gains its leading zero, and because parse reads only the
            // leading date, any trailing time text is dropped.
            Date date = Y_M_D.parse(dateStr);

            return Y_M_D.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * yyyy-MM-dd HH:mm
     *
     * @param dateStr string
     */
    public static String format2Y_M_D_H_M(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            Date date = Y_M_D_H_M.parse(dateStr);
            return Y_M_D_H_M.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化为　MM-dd HH:mm or yyyy-MM-dd HH:mm
     *
     * @param dateStr String
     */
    public static String formatToY_M_D_H_M(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // The input must include seconds. The output drops the year only when it equals the
            // current year on the device clock, giving MM-dd HH:mm, and keeps it otherwise.
            Date date = Y_M_D_H_M_S.parse(dateStr);

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            int targetYear = calendar.get(Calendar.YEAR);

            Calendar c = Calendar.getInstance(Locale.CHINA);
            int nowYear = c.get(Calendar.YEAR);

            if (nowYear == targetYear) {
                return M_D_H_M.format(date);
            } else {
                return Y_M_D_H_M.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Labels a yyyy-MM-dd HH:mm:ss string against the current day. Within the same year, the
     * DAY_OF_YEAR difference picks a label for the previous day (1), the same day (0) or the next
     * day (-1), followed by HH:mm; any other gap gives month and day with the time. A different
     * year gives year, month and day without the time. Because years are compared first, a date
     * one day across a year boundary gets the full-date form.
     */
    public static String formatWithFuture(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        String regTime = null;

        try {
            Date d = Y_M_D_H_M_S.parse(date);

            Calendar now = Calendar.getInstance();
            Calendar regDate = Calendar.getInstance();
            regDate.setTime(d);


            int curYear = now.get(Calendar.YEAR);
            int regYear = regDate.get(Calendar.YEAR);

            if (curYear == regYear) {
                int curDay = now.get(Calendar.DAY_OF_YEAR);
                int regDay = regDate.get(Calendar.DAY_OF_YEAR);
                int redDiff = curDay - regDay;
                if (redDiff == 1) {
                    regTime = new SimpleDateFormat("昨天 HH:mm").format(d);
                } else if (redDiff == 0) {
                    regTime = new SimpleDateFormat("今天 HH:mm").format(d);
                } else if (redDiff == -1) {
                    regTime = new SimpleDateFormat("明天 HH:mm").format(d);
                } else {
                    regTime = new SimpleDateFormat("M月d日 HH:mm").format(d);
                }
            } else {
                regTime = new SimpleDateFormat("yyyy年M月d日").format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return regTime;
    }

    /**
     * 格式化为　MM-dd HH:mm
     *
     * @param dateStr String
     */
    public static String formatWithMM_DD_HH_mm(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            Date date = Y_M_D_H_M_S.parse(dateStr);
            return M_D_H_M.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
