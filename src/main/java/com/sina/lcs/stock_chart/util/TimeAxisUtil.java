/*
 * Computes how many minutes of a trading session can be drawn on the time axis: the span from open
 * to end, minus every rest interval.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.stock_chart.model.TimerAxis;

import org.joda.time.Minutes;

import java.util.List;

/**
 * 时间坐标轴工具类
 */
public class TimeAxisUtil {

    /**
     * 计算TimerAxis的可用于绘制的总分钟数
     * @param timerAxis TimerAxis
     * @return 可用于绘制的总分钟数
     */
    public static int calculateTotalMinutes(TimerAxis timerAxis) {
        // A null axis gives 0. For example, open 09:30 to end 15:00 is 330 minutes, and
        // subtracting an 11:30–13:00 rest of 90 leaves 240. Joda counts whole minutes, a rest
        // whose end precedes its start adds minutes back, and the rest list must be non-null.
        if (timerAxis != null) {
            int total = Minutes.minutesBetween(timerAxis.getOpenTime(), timerAxis.getEndTime()).getMinutes();
            List<TimerAxis.RestTime> skipList = timerAxis.getRestTimeList();
            for (TimerAxis.RestTime restTime : skipList) {
                int skipMinute = Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
                total -= skipMinute;
            }
            return total;
        }

        return 0;
    }
}
