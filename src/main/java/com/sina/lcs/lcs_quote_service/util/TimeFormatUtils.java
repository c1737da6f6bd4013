/*
 * Converts "yyyy-MM-dd HH:mm:ss" timestamps into short display strings relative to the current
 * time. formatSimpleTimeNews cuts fixed substrings out of the input, while formatTimeline
 * reformats the parsed date into relative phrases such as minutes or hours ago. Both build a new
 * SimpleDateFormat per call and compare against a Calendar set to now in the default time zone.
 * They return "--" for the all-zero timestamp and "" for empty or unparseable input.
 */
package com.sina.lcs.lcs_quote_service.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * desc   :时间相关操作
 */
public class TimeFormatUtils {
    /**
     * 显示精简新闻时间，只显示到月日
     */
    public static String formatSimpleTimeNews(String time){
        // Null or empty input gives an empty string before any parsing.
        if (TextUtils.isEmpty(time)){
            return "";
        }
        if (time.equals("0000-00-00 00:00:00")){
            return "--";
        }
        // A fresh formatter per call avoids sharing SimpleDateFormat, which keeps mutable state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar cal = Calendar.getInstance();
            Calendar current = Calendar.getInstance();
            Date d = sdf.parse(time);
            cal.setTime(d);
            Date today = new Date();
            current.setTime(today);
            // Future times show the full date. The substrings assume the input matches the pattern
            // exactly: 0-10 is the date, 11-16 is HH:mm and 5-10 is MM-dd.
            if (current.before(cal)){
                return time.substring(0, 10);//  2017-07-28
            }else if (current.get(Calendar.YEAR) - cal.get(Calendar.YEAR) == 0){
                // Today shows only the time; other days of this year show month and day.
                if (current.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) == 0){
                    return time.substring(11, 16);//08:45
                }else {
                    return time.substring(5 ,10);//07-28
                }
            }else{
                return time.substring(0, 10);//  2017-07-28
            }
        } catch (ParseException e) {
            // Parse failures are printed and fall through to the empty string.
            e.printStackTrace();
        }
        return "";
      }

    /**
     * 格式化时间轴显示时间
     */

    public static String formatTimeline (String time){
        SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)){
            try {
                Calendar cal = Calendar.getInstance();
                Calendar current = Calendar.getInstance();
                Date d = sdf_full.parse(time);
                cal.setTime(d);
                Date today = new Date();
                current.setTime(today);
                if (time.equals("0000-00-00 00:00:00")){

                    return "--";
                }
                if (current.before(cal)){// 时间点不能比当前时间晚，不然时间显示有问题
                    return new SimpleDateFormat("yyyy-MM-dd").format(d);
                }else {
                    if (cal.get(Calendar.YEAR) == current.get(Calendar.YEAR)){//同年
                        int time_day = cal.get(Calendar.DAY_OF_YEAR);
                        int today_day = current.get(Calendar.DAY_OF_YEAR);
                        if (time_day != today_day){
                            // Yesterday is found by day-of-year within one year, so 31 December
                            // viewed on 1 January takes the different-year branch and shows the
                            // full date.
                            if (today_day - time_day == 1){
                                return "昨天 " + new SimpleDateFormat("HH:mm").format(d);
                            }else {
                                return new SimpleDateFormat("MM-dd HH:mm").format(d);
                            }
                        }else {//同一天
                            int time_hour = cal.get(Calendar.HOUR_OF_DAY);
                            // Future times returned earlier, so hour is never negative. Only clock
                            // hours are compared, e.g. 09:59 viewed at 11:00 gives 2小时前.
                            int hour = current.get(Calendar.HOUR_OF_DAY) - time_hour;
                            if (hour == 0){//同一小时
                                int time_minute = cal.get(Calendar.MINUTE);
                                int minute = current.get(Calendar.MINUTE) - time_minute;
                                // Within the same minute the difference is 0, so it is raised to 1
                                // and never reads 0分钟前.
                                if (minute <= 0){
                                    minute = 1;
                                }
                                return  minute + "分钟前";
                            } else if (hour == 1){//一小时内
                                int time_minute = cal.get(Calendar.MINUTE);
                                int minute = current.get(Calendar.MINUTE);
                                int minu = minute - time_minute;
                                // Across an hour boundary with under 60 minutes elapsed, the gap
                                // shows in minutes: 10:50 viewed at 11:20 gives 60 - 50 + 20 =
                                // 30分钟前.
                                if (minu >= 0){
                                    return  hour + "小时前";
                                }else {
                                    minu = 60 - time_minute + minute;
                                    return minu +"分钟前";
                                }
                            }else{
                               return hour + "小时前";
                            }

                        }

                    }else {//不是同年
                        return new SimpleDateFormat("yyyy-MM-dd").format(d);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
