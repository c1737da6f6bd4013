/*
 * Models a trading day's time axis as a list of RestTime ranges and converts a DateTime into a
 * minute-based x index across those ranges. Ranges are added only by buildTimerAxis, which anchors
 * each one on midnight of the current or previous trade date in a fixed-offset zone; an instance
 * from the bare constructor has none. A static map keyed by tag is read by getTimerAxis and
 * emptied by the clear methods.
 */
package com.nortevio.chart.model;

import androidx.annotation.Nullable;

import lib.common.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

public class TimerAxis {
    private static final String TAG = "TimerAxis";
    private static Map<String, TimerAxis> timerAxisCache = new HashMap<>();
    private DateTime startOfLastTradeDate;
    private DateTime startOfTradeDate;
    private List<RestTime> restTimeList;

    public TimerAxis(DateTime startOfTradeDate, DateTime startOfLastTradeDate) {
        this.startOfTradeDate = startOfTradeDate;
        this.startOfLastTradeDate = startOfLastTradeDate;
        restTimeList = new ArrayList<>();
    }

    /**
     * tradingTimeList holds start/end pairs that are read two at a time, so it needs an even
     * count; fewer than two entries gives null. With hourOffSet 8, both dates are cut to midnight
     * at UTC+8 before times are added.
     */
    @Nullable
    public static TimerAxis buildTimerAxis(int hourOffSet, DateTime timeOfTradeDate,
                                           DateTime timeOfLastTradeDate, @Nullable List<Long> tradingTimeList) {
        if (tradingTimeList == null || tradingTimeList.size() < 2) {
            return null;
        }
        DateTimeZone zone = DateTimeZone.forOffsetHours(hourOffSet);
        DateTime startOfTradeDate = new DateTime(timeOfTradeDate, zone).withTimeAtStartOfDay();
        DateTime startOfLastTradeDate = new DateTime(timeOfLastTradeDate, zone).withTimeAtStartOfDay();
        TimerAxis timerAxis = new TimerAxis(startOfTradeDate, startOfLastTradeDate);
        int size = tradingTimeList.size();
        for (int i = 0; i < size; i += 2) {
            DateTime startTime = timerAxis.parseTradeTime(tradingTimeList.get(i));
            DateTime endTime = timerAxis.parseTradeTime(tradingTimeList.get(i + 1));
            timerAxis.getRestTimeList().add(new RestTime(startTime, endTime));
        }
        return timerAxis;
    }

    public static void clear(String tag) {
        timerAxisCache.remove(tag);
    }

    public static TimerAxis getTimerAxis(String tag) {
        return timerAxisCache.get(tag);
    }

    /**
     * The last two decimal digits are minutes and the rest are hours, so 930 is 9:30 and 1500 is
     * 15:00. A negative value such as -2100 means 21:00 on the previous trade date, and 0 means
     * that date's midnight.
     */
    private DateTime parseTradeTime(long tradeTime) {
        int last = 0;
        if (tradeTime < 0){
            //负值表示上一交易日的时间
            last = -1;
        }
        int hour = 0;
        int minute = 0;
        if (tradeTime != 0){
            String temp = String.valueOf(Math.abs(tradeTime));
            int index = temp.length() - 2;
            String left = temp.substring(0, index);
            String right = temp.substring(index);
            hour = Integer.parseInt(left);
            minute = Integer.parseInt(right);
        }
        DateTime dateTime;
        if (last < 0){
            dateTime = startOfLastTradeDate;
        } else {
            dateTime = startOfTradeDate;
        }
        dateTime = dateTime.plusHours(hour).plusMinutes(minute);
        return dateTime;
    }

    /**
     * Adds the full length of each range before the one holding time, then the minutes into that
     * range, with both ends inclusive. For ranges 9:30-11:30 and 13:00-15:00, 13:10 gives 120 + 10
     * = 130, and both 11:30 and 13:00 give 120. A time in no range gives the sum of all ranges.
     */
    public int calcXIndex(DateTime time) {
        int xIndex = 0;
        for (RestTime restTime : getRestTimeList()) {
            if (TimeUtils.isAfterOrEqual(time, restTime.getStartTime()) && TimeUtils.isBeforeOrEqual(time, restTime.getEndTime())) {
                xIndex += Minutes.minutesBetween(restTime.getStartTime(), time).getMinutes();
                break;
            }
            xIndex += Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
        }
        return xIndex;
    }

    public int calculateTotalMinutes() {
        int totalMinutes = 0;
        for (RestTime restTime : getRestTimeList()) {
            totalMinutes += Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
        }
        return totalMinutes;
    }

    /**
     * getEndTime and getOpenTime both need at least one range, which buildTimerAxis guarantees
     * whenever it returns non-null.
     */
    public DateTime getEndTime() {
        return getRestTimeList().get(restTimeList.size() - 1).getEndTime();
    }

    public DateTime getOpenTime() {
        return getRestTimeList().get(0).getStartTime();
    }

    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }

    public DateTime getStartOfLastTradeDate() {
        return startOfLastTradeDate;
    }

    public DateTime getStartOfTradeDate() {
        return startOfTradeDate;
    }

    public static void clear() {
        timerAxisCache.clear();
    }

    public static class RestTime {
        private DateTime endTime;
        private DateTime startTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }
    }
}
