/*
 * Prepares intraday quote lists for charting. Session strings of the form "start-end;start-end"
 * are expanded into grids of epoch-second times: 60-second steps for one-day lines and 300-second
 * steps for five-day lines. Points that are off the grid, that have no time, or that repeat a
 * minute are removed. Gaps are filled with flat points at the previous close, or with copies of
 * the latest real point, and the list is then sorted by updateTime. The five-day path splits data
 * by trade date, converts each day's minute-of-day ranges with getTradeDateInterval, fills each
 * day while passing on the previous day's close, and joins the days again. Every method changes
 * the given list in place.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class AChartHelper {
    /**
     * 检查Date各个部分是否是有效的交易时间
     *
     * @param dateTime
     * @param tradingTimeIntervals
     * @return
     */
    public static DateTime checkTradeTime(DateTime dateTime, String tradingTimeIntervals) {
        // Without session ranges no minute can match, so the answer is null, the same as "not
        // trading".
        if (TextUtils.isEmpty(tradingTimeIntervals)) {
            return null;
        }
        //规整到整分钟(减一秒补到前一分钟的尾巴上)
        long seconds = dateTime.minusSeconds(1).withSecondOfMinute(0).getMillis() / 1000;
        // The rounding above subtracts one second before zeroing the seconds, so a time exactly on
        // a minute boundary counts as the minute that just ended: 10:31:00 checks 10:30, while
        // 10:31:30 checks 10:31.
        String[] tradeTimeRanges = tradingTimeIntervals.split(";");
        List<Long> secondsRange = new ArrayList<>();
        for (int i = 0; i < tradeTimeRanges.length; i++) {
            String[] tradeTime = tradeTimeRanges[i].split("-");
            long start = Long.valueOf(tradeTime[0].trim());
            long end = Long.valueOf(tradeTime[1].trim());
            // Only the first range adds its own start; later ranges add start+60 onward, so
            // "0-120;300-420" gives 0, 60, 120, 360, 420.
            if (i == 0) {
                secondsRange.add(0, start);
            }
            // Steps of 60 until end is reached; if end-start is not a multiple of 60 the last
            // entry goes past end.
            while (start < end) {
                start += 60;
                secondsRange.add(start);
            }
        }
        // The original, unrounded dateTime is returned when its rounded minute is on the grid;
        // contains is a linear scan of the list.
        if (secondsRange.contains(seconds)) {
            return dateTime;
        }
        return null;
    }

    /**
     * 补充平均值,平均曲线补最后一个不为空的点
     *
     * @param data
     * @param timeIntervals
     */
    public static void fillAvgNormal(AQuoteDataList data, LineType lineType, final String timeIntervals) {
        // Adds flat preclose points from the session start up to the first real point and fills
        // gaps between the first and last points, but adds nothing after the last point, so the
        // line stops at the latest data.
        fillAvgData(data, lineType, timeIntervals, true, true, false);
    }

    public static void fillAvgFuture(final AQuoteDataList data, AQuoteData fakeQuoteData, final String minuTimeIntervals, LineType lineType,
                                     final String futureStatus) {
        if (listEmpty(data))
            return;
        if (TextUtils.isEmpty(futureStatus))
            return;
        if (fakeQuoteData == null) {
            //没有最新一分钟的数据，清空整个列表
            data.data.clear();
            return;
        }

        // The fake point goes to the head so that filterRepeatData keeps it over a real item of
        // the same minute. Once sorted it can be the latest point, and gap filling then reaches up
        // to its minute. fillFirst is false, so nothing is added before the earliest point.
        data.data.add(0, fakeQuoteData);
        fillAvgData(data, lineType, minuTimeIntervals, false, true, false);
        //是个假的数据，去除
        data.data.remove(fakeQuoteData);
    }

    public static void fillAvg5DNormal(String code, AQuoteDataList data, String minuTimeIntervals, String minu5TimeIntervals, String[] tradeDates) {

        // One list per trade day is built from data.copyInfo(). Items whose tradeDate matches none
        // of the five entries are left out of the result. tradeDates must hold at least five
        // yyyyMMdd strings.
        AQuoteDataList avgQuoteDataFirst = data.copyInfo();
        AQuoteDataList avgQuoteDataSecond = data.copyInfo();
        AQuoteDataList avgQuoteDataThird = data.copyInfo();
        AQuoteDataList avgQuoteDataForth = data.copyInfo();
        AQuoteDataList avgQuoteDataFifth = data.copyInfo();

        for (AQuoteData item : data.data) {
            String tradeDate = item.tradeDate.toString("yyyyMMdd");
            if (tradeDate.equals(tradeDates[0])) {
                avgQuoteDataFirst.data.add(item);
            } else if (tradeDate.equals(tradeDates[1])) {
                avgQuoteDataSecond.data.add(item);
            } else if (tradeDate.equals(tradeDates[2])) {
                avgQuoteDataThird.data.add(item);
            } else if (tradeDate.equals(tradeDates[3])) {
                avgQuoteDataForth.data.add(item);
            } else if (tradeDate.equals(tradeDates[4])) {
                avgQuoteDataFifth.data.add(item);
            }
        }
        // Every day's starting close is seeded from the first day's info.preclose.
        float preClose = avgQuoteDataFirst.info.preclose;
        // Emptiness is recorded before any filling, so later days pick their starting close and
        // emptyIndex from the original grouping, not from filled points.
        boolean isEmpty0 = avgQuoteDataFirst.data.isEmpty();
        boolean isEmpty1 = avgQuoteDataSecond.data.isEmpty();
        boolean isEmpty2 = avgQuoteDataThird.data.isEmpty();
        boolean isEmpty3 = avgQuoteDataForth.data.isEmpty();
        boolean isEmpty4 = avgQuoteDataFifth.data.isEmpty();
        // The first day is filled from its real points when it has any. Otherwise it is drawn flat
        // at preClose. emptyIndex on the first list is raised for each further leading empty day,
        // so it ends as the count of leading empty days among the first four, for example 2 when
        // the first two days have no data and the third does.
        if (!avgQuoteDataFirst.data.isEmpty()) {
            fillAvgData5(code, avgQuoteDataFirst, getTradeDateInterval(tradeDates[0], minuTimeIntervals), preClose, true, true, true);
        } else {
            avgQuoteDataFirst.info.emptyIndex = 1;
            fillAvgEmptyData5(code, avgQuoteDataFirst, getTradeDateInterval(tradeDates[0], minuTimeIntervals), preClose);
        }
        // Once an earlier day has data, an empty later day still goes through fillAvgData5, which
        // with no points draws a flat line at lastClose across the whole session.
        if (isEmpty0 && isEmpty1) {
            avgQuoteDataFirst.info.emptyIndex = 2;
            fillAvgEmptyData5(code, avgQuoteDataSecond, getTradeDateInterval(tradeDates[1], minuTimeIntervals), preClose);
        } else {
            // lastClose is the last close of the nearest earlier day that originally had data,
            // read after that day's fill. For example, if the first day ends at 10.2 and the
            // second is empty, the third starts from 10.2.
            float lastClose = preClose;
            if (!isEmpty0) {
                lastClose = avgQuoteDataFirst.getLastData().close;
            }
            fillAvgData5(code, avgQuoteDataSecond, getTradeDateInterval(tradeDates[1], minuTimeIntervals), lastClose, true, true, true);
        }
        if (isEmpty0 && isEmpty1 && isEmpty2) {
            avgQuoteDataFirst.info.emptyIndex = 3;
            fillAvgEmptyData5(code, avgQuoteDataThird, getTradeDateInterval(tradeDates[2], minuTimeIntervals), preClose);
        } else {
            float lastClose = preClose;
            if (!isEmpty0) {
                lastClose = avgQuoteDataFirst.getLastData().close;
            }
            if (!isEmpty1) {
                lastClose = avgQuoteDataSecond.getLastData().close;
            }
            fillAvgData5(code, avgQuoteDataThird, getTradeDateInterval(tradeDates[2], minuTimeIntervals), lastClose, true, true, true);
        }
        if (isEmpty0 && isEmpty1 && isEmpty2 && isEmpty3) {
            avgQuoteDataFirst.info.emptyIndex = 4;
            fillAvgEmptyData5(code, avgQuoteDataForth, getTradeDateInterval(tradeDates[3], minuTimeIntervals), preClose);
        } else {
            float lastClose = preClose;
            if (!isEmpty0) {
                lastClose = avgQuoteDataFirst.getLastData().close;
            }
            if (!isEmpty1) {
                lastClose = avgQuoteDataSecond.getLastData().close;
            }
            if (!isEmpty2) {
                lastClose = avgQuoteDataThird.getLastData().close;
            }

            fillAvgData5(code, avgQuoteDataForth, getTradeDateInterval(tradeDates[3], minuTimeIntervals), lastClose, true, true, true);
        }
        // The fifth day is filled only when it has data. It uses minu5TimeIntervals as given,
        // without getTradeDateInterval, and passes fillLast false so it stops at its latest point.
        if (!avgQuoteDataFifth.data.isEmpty()) {
            float lastClose = preClose;
            if (!isEmpty0) {
                lastClose = avgQuoteDataFirst.getLastData().close;
            }
            if (!isEmpty1) {
                lastClose = avgQuoteDataSecond.getLastData().close;
            }
            if (!isEmpty2) {
                lastClose = avgQuoteDataThird.getLastData().close;
            }
            if (!isEmpty3) {
                lastClose = avgQuoteDataForth.getLastData().close;
            }
            fillAvgData5(code, avgQuoteDataFifth, minu5TimeIntervals, lastClose, true, true, false);
        }
        // Days are joined in order onto the first day's list, and the first point of each appended
        // day is flagged crossTradeDate; that list then replaces data.data.
        if (!avgQuoteDataSecond.data.isEmpty()) {
            AQuoteData data1 = avgQuoteDataSecond.getFirstData();
            data1.crossTradeDate = true;
            avgQuoteDataFirst.data.addAll(avgQuoteDataSecond.data);
        }
        if (!avgQuoteDataThird.data.isEmpty()) {
            AQuoteData data1 = avgQuoteDataThird.getFirstData();
            data1.crossTradeDate = true;
            avgQuoteDataFirst.data.addAll(avgQuoteDataThird.data);
        }
        if (!avgQuoteDataForth.data.isEmpty()) {
            AQuoteData data1 = avgQuoteDataForth.getFirstData();
            data1.crossTradeDate = true;
            avgQuoteDataFirst.data.addAll(avgQuoteDataForth.data);
        }
        // getFirstData can be null here because the fifth day may be empty.
        AQuoteData data1 = avgQuoteDataFifth.getFirstData();
        if (data1 != null) {
            data1.crossTradeDate = true;
        }
        avgQuoteDataFirst.data.addAll(avgQuoteDataFifth.data);
        data.data = avgQuoteDataFirst.data;
    }

    public static void fillAvg5DFuture(AQuoteDataList data, String minu5TimeIntervals, String futureStatus, DateTime lastData) {
    }

    private static void fillAvgEmptyData5(String code, AQuoteDataList data, String timeIntervals, float preClose) {
        if (TextUtils.isEmpty(timeIntervals))
            return;
        // 填充分钟
        String[] intervals = timeIntervals.split(";");
        // Builds a 300-second grid: the first range's start, then each range's start+300 onward;
        // start is the first range's start and end is the last range's end.
        long start = 0;
        long end = 0;
        List<Long> seconds = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            String[] interval = intervals[i].split("-");
            long s = Long.valueOf(interval[0].trim());
            long e = Long.valueOf(interval[1].trim());
            if (i == 0) {
                //补第一个起点
                seconds.add(0, s);
                start = s;
            }
            if (i == intervals.length - 1) {
                //记录最后的终点
                end = e;
            }
            while (s < e) {
                s += 5 * 60; // 5分钟
                seconds.add(s);
            }
        }
        List<AQuoteData> priceList = data.data;
        DateTime preTime = new DateTime(start * 1000);
        // preSeconds is start floored to its minute, so for a minute-aligned start each point's
        // updateTime equals its grid time.
        long preSeconds = AChartHelper.getSeconds(preTime);
        List<AQuoteData> result = new ArrayList<>();
        long s = start;
        // Walks from start in 300-second steps and keeps only grid members: "0-600;900-1200" gives
        // the grid 0, 300, 600, 1200 and four flat points at preClose, because 900 is skipped.
        while (s <= end) {
            if (seconds.contains(s)) {
                int plusSeconds = (int) (s - preSeconds);
                AQuoteData q = new AQuoteData();
                q.close = preClose;
                q.avg = preClose;
                q.tradeDate = data.info.tradeDate;
                if (plusSeconds > 0) {
                    q.updateTime = preTime.plusSeconds(plusSeconds);
                } else {
                    q.updateTime = preTime;
                }
                result.add(q);
            }
            s += 5 * 60;
        }

        // New points are added to any existing ones and the list is sorted again by updateTime.
        if (!result.isEmpty()) {
            priceList.addAll(result);
            AChartHelper.sort(data);
        }
    }

    private static void fillAvgData5(String code, AQuoteDataList data, String timeIntervals, float preClose, boolean fillFirst, boolean fillEmpty, boolean fillLast) {
        if (TextUtils.isEmpty(timeIntervals))
            return;
        // 填充分钟
        String[] intervals = timeIntervals.split(";");
        long start = 0;
        long end = 0;
        List<Long> seconds = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            String[] interval = intervals[i].split("-");
            long s = Long.valueOf(interval[0].trim());
            long e = Long.valueOf(interval[1].trim());
            if (i == 0) {
                //补第一个起点
                seconds.add(0, s);
                start = s;
            }
            if (i == intervals.length - 1) {
                //记录最后的终点
                end = e;
            }
            while (s < e) {
                s += 5 * 60; // 5分钟
                seconds.add(s);
            }
        }
        // Removes points that have no time or whose minute is not on the 300-second grid; seconds1
        // then holds the minutes that remain.
        List<AQuoteData> priceList = data.data;
        List<AQuoteData> removeList = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            DateTime dateTime = quoteData.updateTime;
            if (dateTime == null || !seconds.contains(AChartHelper.getSeconds(dateTime))) {
                removeList.add(quoteData);
                continue;
            }
        }
        if (!removeList.isEmpty()) {
            priceList.removeAll(removeList);
        }
        List<Long> seconds1 = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            seconds1.add(AChartHelper.getSeconds(quoteData.updateTime));
        }
        // Sorting is needed before the first/last lookups and before the offset indexing in the
        // loop.
        AChartHelper.sort(data);
        //记录第一个数据
        AQuoteData first = data.getFirstData();
        DateTime firstTime = null;
        // With no data, both first and last fall back to the session end. Every grid time before
        // it then becomes a flat preClose point through fillFirst, and the end itself gets one
        // through the last == null branch.
        if (first == null) {
            firstTime = new DateTime(end * 1000);
        } else {
            firstTime = first.updateTime;
        }
        long preSeconds = AChartHelper.getSeconds(firstTime);
        //记录最后的数据
        AQuoteData last = data.getLastData();
        DateTime lastTime = null;
        if (last == null) {
            //没有数据，取结束时间
            lastTime = new DateTime(end * 1000);
        } else {
            lastTime = last.updateTime;
        }
        long lastSeconds = AChartHelper.getSeconds(lastTime);
        List<AQuoteData> result = new ArrayList<>();
        // offset indexes the latest real point at or before s. It starts at the first point and
        // moves forward each time s hits a real time, which needs one item per grid time because
        // this path does not remove repeats.
        int offset = 0;
        long s = start;
        // Example: grid 0 to 1500 in steps of 300, with points at 300 and 1200. 0 gets a flat
        // preClose point, 600 and 900 get copies of the 300 point, 1200 is kept, and 1500 gets a
        // copy of the 1200 point when fillLast is true.
        while (s <= end) {
            if (!seconds.contains(s)) {
                //不在交易时间段内，舍弃
                s += 5 * 60;
                continue;
            }
            if (s < preSeconds && fillFirst) {
                //补空数据
                AQuoteData q = new AQuoteData();
                q.close = preClose;
                q.avg = preClose;
                q.tradeDate = data.info.tradeDate;
                // Times are offset from firstTime, so any sub-minute seconds in firstTime carry
                // over into the new point.
                q.updateTime = firstTime.plusSeconds((int) (s - preSeconds));
                result.add(q);

            }
            // Between first and last, missing times are copied from priceList.get(offset) through
            // avgCopy; times already present only move offset forward.
            if (s > preSeconds && s < lastSeconds) {
                if (fillEmpty) {
                    if (!seconds1.contains(s)) {
                        //该时间点缺失，复制数据
                        AQuoteData q = priceList.get(offset);
                        result.add(q.avgCopy(firstTime.plusSeconds((int) (s - preSeconds))));
                    } else {
                        //该时间点有数据，不需要替换
                        offset++;
                    }
                }
            } else if (s == lastSeconds) {
                if (last == null) {
                    //结束
                    AQuoteData q = new AQuoteData();
                    q.close = preClose;
                    q.avg = preClose;
                    q.tradeDate = data.info.tradeDate;
                    q.updateTime = lastTime;
                    result.add(q);
                }
            } else if (s > lastSeconds && fillLast) {
                result.add(last.avgCopy(firstTime.plusSeconds((int) (s - preSeconds))));
            }
            s += 5 * 60;
        }

        if (!result.isEmpty()) {
            priceList.addAll(result);
            AChartHelper.sort(data);
        }
    }

    private static void fillAvgData(AQuoteDataList data, LineType lineType, String timeIntervals, boolean fillFirst, boolean fillEmpty, boolean fillLast) {
        // 过滤错误时间数据
        if (listEmpty(data))
            return;
        if (TextUtils.isEmpty(timeIntervals))
            return;
        // 填充分钟
        String[] intervals = timeIntervals.split(";");
        // Same steps as fillAvgData5, but with a 60-second grid, repeats removed, and
        // info.preclose as the flat value.
        long start = 0;
        long end = 0;
        List<Long> seconds = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            String[] interval = intervals[i].split("-");
            long s = Long.valueOf(interval[0].trim());
            long e = Long.valueOf(interval[1].trim());
            if (i == 0) {
                //补第一个起点
                seconds.add(0, s);
                start = s;
            }
            if (i == intervals.length - 1) {
                //记录最后的终点
                end = e;
            }
            while (s < e) {
                s += 60; // 1分钟
                seconds.add(s);
            }
        }
        List<AQuoteData> priceList = data.data;
        List<AQuoteData> removeList = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            DateTime dateTime = quoteData.updateTime;
            if (dateTime == null || !seconds.contains(AChartHelper.getSeconds(dateTime))) {
                removeList.add(quoteData);
                continue;
            }
        }
        if (!removeList.isEmpty()) {
            priceList.removeAll(removeList);
            // If filtering leaves nothing, return here, because the first/last lookups below need
            // at least one point.
            if (priceList.isEmpty()) {
                return;
            }
        }
        //去重处理
        AChartHelper.filterRepeatData(data, lineType);

        // Built after repeats are removed, so each minute appears once, which keeps offset in step
        // with priceList in the loop below.
        List<Long> seconds1 = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            seconds1.add(AChartHelper.getSeconds(quoteData.updateTime));
        }

        AChartHelper.sort(data);

        //记录第一个数据
        AQuoteData first = data.getFirstData();
        DateTime preTime = first.updateTime;
        long preSeconds = AChartHelper.getSeconds(preTime);
        //记录最后的数据
        AQuoteData last = data.getLastData();
        DateTime lastTime = last.updateTime;
        long lastSeconds = AChartHelper.getSeconds(lastTime);
        List<AQuoteData> result = new ArrayList<>();
        int offset = 0;
        long s = start;
        while (s <= end) {
            if (!seconds.contains(s)) {
                //不在交易时间段内，舍弃
                s += 60;
                continue;
            }
            // Example with session "0-300" and points at 120 and 240: 0 and 60 get flat preclose
            // points, 180 copies the 120 point, 240 is kept, and 300 is copied from the 240 point
            // only when fillLast is true.
            if (s < preSeconds && fillFirst) {
                //补空数据
                AQuoteData q = new AQuoteData();
                q.avg = q.close = data.info.preclose;
                q.tradeDate = data.info.tradeDate;
                q.updateTime = preTime.plusSeconds((int) (s - preSeconds));
                result.add(q);

            }
            if (s > preSeconds && s < lastSeconds) {
                if (fillEmpty) {
                    if (!seconds1.contains(s)) {
                        //该分钟缺失，复制数据
                        AQuoteData q = priceList.get(offset);
                        result.add(q.avgCopy(preTime.plusSeconds((int) (s - preSeconds))));
                    } else {
                        //该分钟有数据，不需要替换
                        offset++;
                    }
                }
            } else if (s != lastSeconds && s > lastSeconds) {
                //没有最后的点
                if (fillLast) {
                    result.add(last.avgCopy(preTime.plusSeconds((int) (s - preSeconds))));
                }
            }
            s += 60;
        }

        if (!result.isEmpty()) {
            priceList.addAll(result);
            AChartHelper.sort(data);
        }
    }

    public static void filterErrorTimeData(AQuoteDataList data, String timeIntervals) {
        if (listEmpty(data) || TextUtils.isEmpty(timeIntervals))
            return;
        // Removes items whose minute is not on the 60-second session grid. A null updateTime maps
        // to 0 through getSeconds and is removed unless 0 is on the grid. Unlike fillAvgData, this
        // does not sort or remove repeats.
        String[] intervals = timeIntervals.split(";");
        List<Long> seconds = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            String[] interval = intervals[i].split("-");
            long s = Long.valueOf(interval[0].trim());
            long e = Long.valueOf(interval[1].trim());
            if (i == 0) {
                //补第一个起点
                seconds.add(0, s);
            }
            while (s < e) {
                s += 60; // 1分钟
                seconds.add(s);
            }
        }
        List<AQuoteData> priceList = data.data;
        List<AQuoteData> removeList = new ArrayList<>();
        // 过滤错误时间数据
        for (AQuoteData quoteData : priceList) {
            DateTime dateTime = quoteData.updateTime;
            if (!seconds.contains(getSeconds(dateTime))) {
                removeList.add(quoteData);
                continue;
            }
        }
        if (!removeList.isEmpty()) {
            priceList.removeAll(removeList);
        }
    }

    public static void filterNullTimeData(AQuoteDataList data) {
        if (AChartHelper.listEmpty(data)) {
            return;
        }
        List<AQuoteData> priceList = data.data;
        List<AQuoteData> removeList = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            // Items lacking either time are dropped, because sorting and grid checks need both.
            if (quoteData.tradeDate == null || quoteData.updateTime == null) {
                removeList.add(quoteData);
                continue;
            }
            // Any price at or below 0.001 makes the bar flat at close: open 0, high 10.6, low
            // 10.1, close 10.5 becomes 10.5 on all four.
            if (quoteData.high <= 0.001 || quoteData.open <= 0.001 || quoteData.low <= 0.001 || quoteData.close <= 0.001) {
                quoteData.high = quoteData.close;
                quoteData.open = quoteData.close;
                quoteData.low = quoteData.close;
            }
        }
        if (!removeList.isEmpty()) {
            priceList.removeAll(removeList);
        }
    }

    /**
     * 去除重复数据
     *
     * @param data
     * @param lineType
     */
    public static void filterRepeatData(AQuoteDataList data, LineType lineType) {
        if (AChartHelper.listEmpty(data))
            return;
        List<AQuoteData> removeList = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        // Keys are the day when LineType.isRZY is true, otherwise the minute. HashSet.add
        // returning false marks a repeat, so the first item in the current list order is kept and
        // later ones are removed. updateTime must be non-null.
        String pattern = LineType.isRZY(lineType) ? "yyyyMMdd" : "yyyyMMddHHmm";
        for (AQuoteData quoteData : data.data) {
            DateTime dateTime = quoteData.updateTime;
            String date = dateTime.toString(pattern);
            if (!seen.add(date)) {
                removeList.add(quoteData);
            }
        }
        if (!removeList.isEmpty()) {
            data.data.removeAll(removeList);
        }
    }

    /**
     * 获取一分钟的0秒时间戳
     *
     * @param dateTime
     * @return
     */
    private static long getSeconds(DateTime dateTime) {
        // null maps to 0.
        if (dateTime == null) {
            return 0;
        }
        // withSecondOfMinute keeps the milliseconds and the integer division drops them:
        // 10:31:45.500 gives the epoch second of 10:31:00.
        return dateTime.withSecondOfMinute(0).getMillis() / 1000;
    }

    /**
     * 获取最后的交易时间
     *
     * @param lastTurnMills
     * @param tradingTimeIntervals
     * @return
     */
    public static DateTime getLastTradeTime(long lastTurnMills, String tradingTimeIntervals) {
        if (TextUtils.isEmpty(tradingTimeIntervals)) {
            return null;
        }
        //规整到整分钟(减一秒补到前一分钟的尾巴上)
        DateTime lastTurn = new DateTime(lastTurnMills * 1000).minusSeconds(1).withSecondOfMinute(0);
        // lastTurnMills is multiplied by 1000 above, so it is read as epoch seconds; the rounding
        // matches checkTradeTime.
        long lastTurnSeconds = lastTurn.getMillis() / 1000;
        String[] tradeTimeRanges = tradingTimeIntervals.split(";");
        long min = 0;
        long max = 0;
        // Same grid as checkTradeTime; min is the first range's start and max is the last range's
        // end.
        List<Long> secondsRange = new ArrayList<>();
        for (int i = 0; i < tradeTimeRanges.length; i++) {
            String[] tradeTime = tradeTimeRanges[i].split("-");
            long start = Long.valueOf(tradeTime[0].trim());
            long end = Long.valueOf(tradeTime[1].trim());
            if (i == 0) {
                secondsRange.add(0, start);
                min = start;
            }
            if (i == tradeTimeRanges.length - 1) {
                max = end;
            }
            while (start < end) {
                start += 60;
                secondsRange.add(start);
            }
        }
        // Unlike checkTradeTime, the rounded time is returned, not the input.
        if (secondsRange.contains(lastTurnSeconds)) {
            return lastTurn;
        }

        //向前查找最近的交易分钟
        for (long m = Math.min(lastTurnSeconds, max); m > min; m -= 60) {
            if (secondsRange.contains(m)) {
                return new DateTime(m * 1000);
            }
        }
        return null;
    }

    public static String getTradeDateInterval(String tradeDate, String timeInterval) {
        String pattern = "yyyyMMdd";
        // tradeDate is parsed as the start of that day. Each range value is minutes after that
        // start and becomes epoch seconds, so "60-120" becomes start+3600 to start+7200, joined in
        // the same "start-end;..." form that the fill methods read.
        DateTime dateTime = DateTime.parse(tradeDate, DateTimeFormat.forPattern(pattern));
        String[] tradeTimeRanges = timeInterval.split(";");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < tradeTimeRanges.length; i++) {
            String[] tradeTime = tradeTimeRanges[i].split("-");
            int startTime = Integer.valueOf(tradeTime[0].trim());
            int endTime = Integer.valueOf(tradeTime[1].trim());
            stringBuffer.append(dateTime.plusMinutes(startTime).getMillis() / 1000);
            stringBuffer.append("-");
            stringBuffer.append(dateTime.plusMinutes(endTime).getMillis() / 1000);
            if (i != tradeTimeRanges.length - 1) {
                stringBuffer.append(";");
            }
        }

        return stringBuffer.toString();
    }

    public static boolean listEmpty(AQuoteDataList data) {
        if (data == null || data.data == null || data.data.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean listNotEmpty(AQuoteDataList data) {
        return !listEmpty(data);
    }

    public static void sort(AQuoteDataList data) {
        if (listNotEmpty(data)) {
            // Sorts ascending by updateTime; Collections.sort is stable, so equal times keep their
            // order. Every updateTime must be non-null.
            Collections.sort(data.data, new AUpdateTimeSort());
        }
    }

    /**
     *  去除错误的时间数据
     *  去除data.tradeDate或data.updateTime为空的数据
     * @param ids
     * @param data
     */
    public static void filterNullTimeData(final QueryType ids, AQuoteDataList data, boolean isCurrent) {
        if (AChartHelper.listEmpty(data))
            return;
        List<AQuoteData> priceList = data.data;
        List<AQuoteData> removeList = new ArrayList<>();
        for (AQuoteData quoteData : priceList) {
            // IsCurrent is set on every item, including those that are then removed.
            if (isCurrent) {
                quoteData.IsCurrent = 1;
            }
            if (quoteData.tradeDate == null || quoteData.updateTime == null) {
                removeList.add(quoteData);
                continue;
            }
        }
        if (!removeList.isEmpty()) {
            priceList.removeAll(removeList);
        }
    }

}
