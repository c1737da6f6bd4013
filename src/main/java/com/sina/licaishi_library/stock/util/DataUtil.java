/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamp strings into short display text and holds a set of shared
 * static SimpleDateFormat patterns. formatLiveTime reuses two of those static formatters.
 * formatMsgTime builds new SimpleDateFormat objects on every call, so it does not depend on the
 * static ones. Both methods use the device's default time zone and locale, and both return a fixed
 * placeholder string instead of throwing when the input cannot be used.
 */
package com.sina.licaishi_library.stock.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {
    /**
     * These formatters are public, static and shared by every caller, so changing one affects
     * every use of it.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat sourceDataFromat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat_US = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static SimpleDateFormat dateFormater = new SimpleDateFormat(
            "yyyy.MM.dd");

    public static SimpleDateFormat dateFormatMMDD_HHMM = new SimpleDateFormat("MM月dd日 HH:mm");

    public static float EPSILON = 0.0000001f;


    /**
     * Reads the string with the "yyyy-MM-dd HH:mm:ss" pattern and writes it back as "MM月dd日
     * HH:mm". For example, a value at "09:05:30" on the third of March becomes "03月03日 09:05".
     */
    public static String formatLiveTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                // If parsing fails, the exception is swallowed and control falls through to "--".
                // Null and empty input skip parsing entirely.
                Date date = sourceDataFromat.parse(time);
                return dateFormatMMDD_HHMM.format(date);
            } catch (Exception e) {
            }
        }
        return "--";

    }

    /**
     * 格式化消息时间：<br/>
     * 同一分钟内显示"刚刚"，同一小时内显示"x分钟之前"，<br/>
     * 当天显示HH:mm，前一天显示"昨天HH:mm"，<br/>
     * 同年显示MM-dd HH:mm，其他年份显示yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMsgTime(String timeStamp) {
        // A null input skips parsing and gives "未知时间". An empty or badly formed string throws
        // ParseException, which is logged and also gives "未知时间".
        if (timeStamp != null) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //yyyy-MM-dd HH:mm:ss
                Date date = df.parse(timeStamp);
                Date today = new Date();
                Calendar c = Calendar.getInstance(); //此时我们要判断的消息时间
                Calendar today_c = Calendar.getInstance(); //当前时间
                c.setTime(date);
                today_c.setTime(today);
                int year = c.get(Calendar.YEAR);
                int today_year = today_c.get(Calendar.YEAR);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int today_hour = today_c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int today_minute = today_c.get(Calendar.MINUTE);
                // The branches are checked from the widest unit to the narrowest: year, then day
                // of year, then hour, then minute. The result is decided by the first unit that
                // differs.
                if (year == today_year) {
                    if (c.get(Calendar.DAY_OF_YEAR) == today_c
                            .get(Calendar.DAY_OF_YEAR)) {
                        if (hour == today_hour) {
                            if (minute == today_minute) {
                                return "刚刚";
                            } else {
                                // Example: a message at 10:05 read at 10:12 on the same day gives
                                // 12 - 5 = 7, so the result is "7分钟之前".
                                int minutec = today_c.get(Calendar.MINUTE)
                                        - c.get(Calendar.MINUTE);
                                // A negative difference can only come from a timestamp later in
                                // the current hour than now, and that case is shown as "刚刚".
                                if (minutec < 0) {
                                    return "刚刚";
                                }
                                return minutec + "分钟之前";
                            }
                        } else {
                            DateFormat dateFormat = new SimpleDateFormat(
                                    "HH:mm");
                            String str = dateFormat.format(date);
                            return str;
                        }
                    } else if (today_c.get(Calendar.DAY_OF_YEAR)
                            - c.get(Calendar.DAY_OF_YEAR) == 1) {
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        String str = dateFormat.format(date);
                        return "昨天" + str;
                    } else {
                        // This branch covers earlier days of the same year and also future days of
                        // the same year.
                        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                        String str = dateFormat.format(date);
                        return str;
                    }

                } else {
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String str = dateFormat.format(date);
                    return str;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "未知时间";
    }


}
