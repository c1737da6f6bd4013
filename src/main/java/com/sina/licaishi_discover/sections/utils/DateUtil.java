/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese timeline label. A time from
 * today becomes minutes or hours ago, yesterday becomes "昨天" plus the time, and an earlier day of
 * the same year becomes month-day and time. Other years and future times get the full date. Empty
 * input returns an empty string, and so does input that fails to parse.
 */
package com.sina.licaishi_discover.sections.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeline(String timeStr) {
        String timeLineStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(timeStr)) {
            return timeLineStr;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            // 指定一个日期
            Date date = formatter.parse(timeStr);
            calendar.setTime(date);
            today.setTime(new Date());
            // 指定时间
            if (timeStr.equals("0000-00-00 00:00:00")) {
                return "--";
            }

            // A time later than now gets the plain date instead of a negative offset.
            if (today.before(calendar)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                timeLineStr = format.format(date);
                return timeLineStr;
            }
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // Days are compared by day-of-year only inside the same year, so Dec 31 seen on
                // Jan 1 takes the full-date branch rather than "yesterday".
                int i = calendar.get(Calendar.DAY_OF_YEAR);
                int j = today.get(Calendar.DAY_OF_YEAR);
                if (i == j) {
                    int h = calendar.get(Calendar.HOUR_OF_DAY);
                    // This is a difference of clock hours, not elapsed time: 10:59 seen at 11:05
                    // gives hour 1, which the minute check below corrects.
                    int hour = today.get(Calendar.HOUR_OF_DAY) - h;
                    if (hour == 0) {
                        int m = calendar.get(Calendar.MINUTE);
                        int minute = today.get(Calendar.MINUTE) - m;
                        // A zero or negative minute difference is still shown as 1 minute.
                        if (minute <= 0) {
                            return "1分钟前";
                        } else {
                            return minute + "分钟前";
                        }
                    }else if(hour==1){
                        int m = calendar.get(Calendar.MINUTE);
                        int minute = today.get(Calendar.MINUTE);
                        int m_total =0;
                        if(minute-m>=0){
                            return hour + "小时前";
                        }else{
                            // The clock hour moved by one but less than an hour passed, so minutes
                            // are counted across the hour: 10:50 seen at 11:20 gives 60 - 50 + 20
                            // = 30.
                            m_total=60-m+minute;
                            return m_total+"分钟前";
                        }
                    }else{
                        return hour + "小时前";
                    }
                } else {
                    // j - i == 1 marks yesterday. Any larger gap in the same year shows month-day
                    // and time.
                    if (j - i == 1) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        timeLineStr = "昨天 " + format.format(date);
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                        timeLineStr = format.format(date);
                    }
                }
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                timeLineStr = format.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLineStr;
    }

}
