/*
 * Time helpers that turn an "HH:mm" string into seconds and compare the current UTC+8 time of day
 * with such a value. They also match a "month-day" string to today's date and check whether a
 * timestamp falls on the current UTC day. Each instance measures the seconds elapsed since its own
 * startVisiting call.
 */
package com.sina.lcs.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class LcsTimeUtils {
    public static final int ONE_DAY_OF_SECONDS = 60 * 60 * 24;
    public static final int ONE_DAY_OF_MILLIS_SECONDS = 60 * 60 * 24 * 1000;
    /**
     * 28800 seconds is 8 hours, the offset isExceeded adds before taking the time of day.
     */
    public static final int TIME_ZONE = 28800;

    private long visitTime = 0;

    public long getVisitLongTime() {
        // visitTime is 0 until startVisiting runs, so calling this first yields the seconds since
        // the epoch.
        return (System.currentTimeMillis() - visitTime) / 1000;
    }

    public String getVisitStringTime() {
        return Long.toString((System.currentTimeMillis() - visitTime) / 1000);
    }

    /**
     * 10:25 - 10 * 60 *60 + 25 *60
     */
    public static int convert2Seconds(String src){
        if (TextUtils.isEmpty(src)){
            return -1;
        }
        // Only the hour and minute fields count, and a third field is ignored. A bad field stops
        // parsing and keeps the sum so far: "10:xx" gives 36000 and "xx" gives 0.
        String[] split = src.split(":");

        int result = 0;
        try {
            if (split.length > 0) {
                result = result + Integer.parseInt(split[0]) * 60 * 60;
            }
            if (split.length > 1) {
                result = result + Integer.parseInt(split[1]) * 60;
            }
        } catch (NumberFormatException e) {

        }

        return result;
    }

    /**
     * 当天已过的秒数是否超过给定秒数
     *  (当前时间 + 北京时区) % 每天秒数 > second
     */
    public static boolean isExceeded(int second){
        // Taking the remainder of the shifted time gives the seconds since midnight at UTC+8. With
        // convert2Seconds("10:25") = 37500, this is true from 10:25:01 onward.
        return (System.currentTimeMillis() / 1000 + TIME_ZONE) % ONE_DAY_OF_SECONDS > second;
    }

    public void startVisiting() {
        visitTime = System.currentTimeMillis();
    }


    /**
     * 该日期是否在 本月本日
     */
    public static boolean sameDate(String date){
        // The first two dash-separated fields are read as month and day. date must not be null,
        // and an unparsable field yields false.
        String[] split = date.split("-");
        if (split.length < 2){
            return false;
        }
        boolean contains = false;
        try {
            int month = Integer.parseInt(split[0]);
            int day = Integer.parseInt(split[1]);
            Calendar instance = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1.
            int i = instance.get(Calendar.MONTH) + 1;
            int i1 = instance.get(Calendar.DAY_OF_MONTH);

            if (month == i && day == i1){
                contains = true;
            }
        }catch (NumberFormatException e){

        }

        return contains;
    }


    /**
     * 1970-01-01 00:00:00(格林威治时间)
     * @param timeInMill 时间戳
     */
    public static boolean innerDay(long timeInMill){
        // Integer division by the day length gives a UTC day index. Unlike isExceeded, no
        // time-zone shift is applied here.
        int timeDay = (int) (timeInMill / ONE_DAY_OF_MILLIS_SECONDS);
        long now = System.currentTimeMillis();
        int nowDay = (int) (now / ONE_DAY_OF_MILLIS_SECONDS);
        return timeDay == nowDay;
    }
}
