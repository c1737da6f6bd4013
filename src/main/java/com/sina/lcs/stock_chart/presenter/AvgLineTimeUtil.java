/*
 * Describes trading sessions as minute-of-day ranges chosen by exchange: US, Hong Kong, or
 * otherwise A-share. From millisecond timestamps it derives slot indexes, session checks and the
 * wait until the next minute. Timestamps are taken modulo one day with no time-zone shift, so
 * callers pass times already in the exchange's local clock.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.ArrayList;

/**
 * Description 均线分时时间区间处理
 */
public class AvgLineTimeUtil {

    public final static int MINUTE = 60000;
    public final static int DAY = MINUTE * 24 * 60;

    /**
     * Each entry is {startMinute, endMinute} in minutes of the day.
     */
    private ArrayList<int[]> periodSeconds;
    /**
     * The sum of session lengths: 390 for US, 340 for Hong Kong, 240 for A-share.
     */
    private int totalMinutes = Integer.MAX_VALUE;

    public AvgLineTimeUtil(Stock stock) {
        periodSeconds = new ArrayList<>(2);
        if (stock.isUsExchange()) {//美股
            periodSeconds.add(new int[]{9 * 60 + 30, 16 * 60});
            totalMinutes = 6 * 60 + 30;
        } else if (stock.isHkExchange()) {//港股
            periodSeconds.add(new int[]{9 * 60 + 30, 12 * 60});
            periodSeconds.add(new int[]{13 * 60, 16 * 60 + 10});
            totalMinutes = 5 * 60 + 40;
        }else {//A股
            periodSeconds.add(new int[]{9 * 60 + 30, 11 * 60 + 30});
            periodSeconds.add(new int[]{13 * 60, 15 * 60});
            totalMinutes = 4 * 60;
        }
    }

    /**
     * 获取分钟索引值
     *
     * @param timestamp long 毫秒时间戳
     * @return index int
     */
    public int findIndex(long timestamp) {
        if (!isInnerOpenCloseTime(timestamp)) {
            return -1;
        }

        // Minute of day, e.g. 13:10 gives 790, which with A-share sessions maps to 120 + 10 = 130.
        // Math.max maps a minute in the midday break to the first afternoon slot.
        int second = (int) (timestamp % DAY) / MINUTE;
        int index = 0;
        for (int[] periodSecond : periodSeconds) {
            int sum = periodSecond[1] - periodSecond[0];
            if (second < periodSecond[1]) {
                index = index + Math.max(0, second - periodSecond[0]);
                break;
            } else {
                index = index + sum;
            }
        }

        return index;
    }

    /**
     * 获取当前时间距离下一分钟的毫秒数
     *
     * @param timestamp
     * @return 下一分钟的毫秒数，如果处于尾盘时间，返回-1
     */
    public int getMillisecondsForNextMin(long timestamp) {
        int second = (int) (timestamp % DAY) / MINUTE;
        int millis = (int) (timestamp % (MINUTE));
        if (periodSeconds.size() > 1) {
            int period0End = periodSeconds.get(0)[1];
            int period1Start = periodSeconds.get(1)[0];
            int period1End = periodSeconds.get(1)[1];

            // At the closing minute of the first session the wait also covers the break. For
            // A-share at 11:30:20 it is 40000 + 90 * 60000 ms.
            if (second == period0End) {
                return MINUTE - millis + (period1Start - period0End) * MINUTE;
            }

            if (second >= period1End) {
                return -1;
            }
        } else {
            int period0End = periodSeconds.get(0)[1];
            if (second >= period0End) {
                return -1;
            }
        }
        return MINUTE - millis;

    }

    public ArrayList<int[]> getPeriodSeconds() {
        return periodSeconds;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    /**
     * 是否开盘交易时间内
     *
     * @param timestamp long 毫秒时间戳
     * @return boolean
     */
    public boolean isInnerOpenCloseTime(long timestamp) {
        int second = (int) (timestamp % DAY) / MINUTE;
        if (second < periodSeconds.get(0)[0]) {
            return false;
        }

        // The end minute itself counts as inside the trading time.
        return second <= periodSeconds.get(periodSeconds.size() - 1)[1];
    }
}
