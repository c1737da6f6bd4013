/*
 * Turns a raw market quote into a `QuoteData` bar and merges each new live tick into an existing
 * list of chart bars for minute, average-price, five-day, day, week and month charts. Each list
 * method follows the same flow. A null tick returns the list unchanged, and an empty list starts a
 * new list with the tick. Otherwise the tick is compared with the last bar and either replaces it
 * with a merged copy built by the matching single-bar helper, or is appended as a new bar. A new
 * bar gets its volume from the change in cumulative total volume and its `preClose` from the last
 * bar's close. Most branches build a new `ArrayList` before changing anything, but the append
 * branches of `fixHsAvg5Datas` and `fixHsAvgDatas` add to the caller's list. The private
 * `mergeData` also edits the last bar in place.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

/**
 * 描述：用于港股和美股的数据处理
 */
public class HKUSDataUtil {

    /**
     * fd数据转换成{@link QuoteData}
     *
     * @param dynaQuotation  行情数据
     * @param staticDataBean 基本信息
     * @return stock
     */
    public static QuoteData fdToQuoteData(DynaQuotation dynaQuotation, Stock.Statistics staticDataBean) {
        // A missing quote yields null, so callers must handle a null bar.
        if (dynaQuotation == null) {
            return null;
        }
        QuoteData data = new QuoteData();
        data.quotePrice = true;
        data.high = (float) dynaQuotation.highestPrice;
        data.low = (float) dynaQuotation.lowestPrice;
        data.close = (float) dynaQuotation.lastPrice;
        data.totalVolume = dynaQuotation.volume;
        // A positive feed average is used as given. Otherwise the average is amount over volume:
        // 10,500 over 1,000 gives 10.5. With zero volume the close price is used instead of
        // dividing by zero.
        if (dynaQuotation.avg > 0) {
            data.avg = (float) dynaQuotation.avg;
        } else {
            data.avg = dynaQuotation.volume != 0 ? (float) (dynaQuotation.amount / dynaQuotation.volume) : data.close;
        }
        // The quote time is in seconds, so it is scaled to milliseconds for `DateTime`.
        data.tradeDate = new DateTime(dynaQuotation.time * 1000L);
        // Without statistics, `open` and `preClose` keep the defaults of a new `QuoteData`.
        if (staticDataBean != null) {
            data.open = (float) staticDataBean.openPrice;
            data.preClose = (float) staticDataBean.preClosePrice;
        }
        return data;
    }

    /**
     * 矫正分时数据
     */
    public static List<QuoteData> fixAMinuteData(List<QuoteData> quoteData, QuoteData newData, LineType lineType, TimerAxis timerAxis) {
        // Ticks later than the timer axis end time fall through every branch, and the list is
        // returned as passed in.
        List<QuoteData> newUsBeanList = quoteData;
        QuoteData newUsBean = newData;
        if (newUsBean == null) {
            return newUsBeanList;
        }
        // The first bar has no earlier total to subtract, so its own volume is the full cumulative
        // volume.
        if (newUsBeanList == null || newUsBeanList.isEmpty()) {
            newUsBeanList = new ArrayList<>();
            newUsBean = newUsBean.copy();
            newUsBean.volume = newUsBean.totalVolume;
            newUsBeanList.add(newUsBean);
        } else {
            QuoteData usBean2 = newUsBeanList.get(newUsBeanList.size() - 1);
            if ((newUsBean.tradeDate.isBefore(timerAxis.getEndTime()) || newUsBean.tradeDate.isEqual(timerAxis.getEndTime()))) {
                //属于最后一条数据的时间段内
                if (newUsBean.tradeDate.getMinuteOfDay() > usBean2.tradeDate.getMinuteOfDay() - lineType.minutesOfAdjacentData && newUsBean.tradeDate.getMinuteOfDay() <= usBean2.tradeDate.getMinuteOfDay()) {
                    // The tick belongs to the last bar when its minute of day is in (last −
                    // interval, last]. With a last bar at 10:05 (minute 605) and a 5-minute
                    // interval, ticks from 10:01 to 10:05 replace that bar in a fresh list.
                    newUsBeanList = new ArrayList<>(newUsBeanList);
                    newUsBeanList.set(newUsBeanList.size() - 1, fixMinuteData(usBean2, newUsBean));
                } else if (usBean2.tradeDate.getDayOfMonth() != newUsBean.tradeDate.getDayOfMonth() || usBean2.tradeDate.getMinuteOfDay() < newUsBean.tradeDate.getMinuteOfDay()) { //日期不同或在最后一条数据之后
                    //排除休市的数据
                    if (!(newUsBean.tradeDate.isAfter(timerAxis.getRestTimeList().get(0).getStartTime()) && newUsBean.tradeDate.isBefore(timerAxis.getRestTimeList().get(0).getEndTime()))) {
                        // Ticks strictly inside the first rest period are dropped. Only the first
                        // entry of the rest list is checked.
                        newUsBeanList = new ArrayList<>(newUsBeanList);
                        //成交量问题
                        QuoteData copy = newUsBean.copy();
                        // The merged copy takes the last bar's open, high and low, with the tick's
                        // close widening them, before it is retimed as the next bar.
                        newUsBean = fixMinuteData(usBean2, copy);
                        // On a new day the bar is placed one interval after the opening time, and
                        // it takes the whole cumulative volume because the previous day's total
                        // does not apply.
                        if (usBean2.tradeDate.getDayOfMonth() != newUsBean.tradeDate.getDayOfMonth()) {
                            //日期不同
                            newUsBean.tradeDate = timerAxis.getOpenTime().plusMinutes(lineType.minutesOfAdjacentData);
                            newUsBean.volume = copy.totalVolume;
                        } else {
                            // On the same day the bar always goes exactly one interval after the
                            // last bar, however far ahead the tick is. Its volume is the rise in
                            // the total: 12,000 − 11,400 = 600.
                            newUsBean.tradeDate = usBean2.tradeDate.plusMinutes(lineType.minutesOfAdjacentData);
                            newUsBean.volume = copy.totalVolume - usBean2.totalVolume;
                        }
                        // A total that went backwards would give a negative volume, so it is
                        // clamped to zero.
                        if (newUsBean.volume < 0) {
                            newUsBean.volume = 0;
                        }
                        newUsBean.preClose = usBean2.close;
                        newUsBeanList.add(newUsBean);
                    }
                }
            }
        }
        return newUsBeanList;
    }

    /**
     * 矫正港股，美股avg分时数据
     */
    public static List<QuoteData> fixAvgDatas(List<QuoteData> quoteData, QuoteData quoteData1) {
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        if (newQuote == null) {
            return newQuoteList;
        }
        // The tick itself, not a copy, becomes the first element here.
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            newQuoteList.add(newQuote);
        } else {
            QuoteData lastBean = newQuoteList.get(newQuoteList.size() - 1);
            //同时间点的，这种情况出现在盘中
            DateTime newTime = newQuote.tradeDate;
            DateTime lastNewTime = lastBean.tradeDate;
            DateTime lastTime = lastNewTime.minusMinutes(1);
            // The compare uses time of day only. A tick strictly after (last − 1 minute) and
            // strictly before the last bar replaces it. With a last bar at 10:05:00, a tick at
            // 10:04:30 merges, but one at exactly 10:05:00 goes to the append branch.
            if (DateTimeComparator.getTimeOnlyInstance().compare(newTime, lastTime) > 0 && DateTimeComparator.getTimeOnlyInstance().compare(newTime, lastNewTime) < 0) { //如果分钟存在，则覆盖之前的数据
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, fixAvgData(lastBean, newQuote));
            } else {//属于下一分钟的数据
                // Every other time is appended, including times earlier than the last bar.
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuote = newQuote.copy();
                newQuote.preClose = lastBean.close;//上个分钟的收盘价作为上一分钟的收盘价
                newQuoteList.add(newQuote);
            }
        }
        return newQuoteList;
    }

    /**
     * 矫正fiveDay数据
     */
    public static List<QuoteData> fixDayDatas(List<QuoteData> quoteData, QuoteData quoteData1) {
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        // Ticks whose open or close is not positive are ignored for day bars.
        if (newQuote == null || newQuote.open <= 0.0F || newQuote.close <= 0.0F) {
            return newQuoteList;
        }
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            newQuote = newQuote.copy();
            newQuote.volume = newQuote.totalVolume;
            newQuoteList.add(newQuote);
        } else {
            DateTime newTime = newQuote.tradeDate;
            QuoteData lastQuoteData = newQuoteList.get(newQuoteList.size() - 1);
            DateTime lastNewTime = lastQuoteData.tradeDate;
            // The compare uses the date only, so any tick on the same calendar day as the last bar
            // updates that bar. Ticks with an earlier date match neither branch and are dropped.
            if (DateTimeComparator.getDateOnlyInstance().compare(lastNewTime, newTime) == 0) {
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, fixDayData(lastQuoteData, newQuote));
            } else if (DateTimeComparator.getDateOnlyInstance().compare(newTime, lastNewTime) > 0) {
                //属于下一天的数据
                newQuoteList = new ArrayList<>(newQuoteList);
                // The new day's volume is the tick's total minus the previous day bar's total.
                // Unlike the other append paths, it is not clamped at zero.
                newQuote = newQuote.copy();
                //成交量问题
                newQuote.volume = newQuote.totalVolume - lastQuoteData.totalVolume;
                newQuote.preClose = lastQuoteData.close;
                if (FloatUtil.isZero(newQuote.open)) {
                    newQuote.open = newQuote.close;
                }
                // Missing extremes are filled from each other. If both are zero, both take the
                // close, so the bar never draws down to zero.
                if (FloatUtil.isZero(newQuote.high)) {
                    if (FloatUtil.isZero(newQuote.low)) {
                        newQuote.low = newQuote.close;
                        newQuote.high = newQuote.close;
                    } else {
                        newQuote.high = newQuote.low;
                    }
                } else if (FloatUtil.isZero(newQuote.low)) {
                    newQuote.low = newQuote.high;
                }
                newQuoteList.add(newQuote);
            }
        }
        return newQuoteList;
    }

    /**
     * 添加增量的数据
     */
    public static List<QuoteData> mergeData(LineType lineType, List<QuoteData> quoteData, List<QuoteData> newQuoteList) {
        // A null side simply yields the other list, unchanged.
        if (quoteData == null) {
            return newQuoteList;
        }
        if (newQuoteList == null) {
            return quoteData;
        }
        List<QuoteData> quoteDataList = new ArrayList<>();
        // `newQuoteList` must hold at least one element, because its first bar sets where the
        // replacement begins.
        QuoteData quoteData1 = newQuoteList.get(0);
        DateTime comparisonTime;
        // The comparison time is the start of the first new bar's period: midnight for day bars,
        // Monday midnight for week bars, the first of the month for month bars, and the whole
        // minute for all other line types.
        if (lineType == LineType.k1d) {
            comparisonTime = quoteData1.tradeDate.withTimeAtStartOfDay();
        } else if (lineType == LineType.k1w) {
            comparisonTime = quoteData1.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        } else if (lineType == LineType.k1M) {
            comparisonTime = quoteData1.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        } else {
            comparisonTime = quoteData1.tradeDate.withSecondOfMinute(0).withMillisOfSecond(0);
        }
        // The scan walks back to the last old bar before the comparison time. With old bars
        // 09:30–09:35 and a new first bar at 09:34:20, the cut is at 09:34:00, so 09:30–09:33 are
        // kept and the new list follows them.
        int startIndex = -1;
        for (int i = quoteData.size() - 1; i >= 0; i--) {
            QuoteData tem = quoteData.get(i);
            if (tem.tradeDate.isBefore(comparisonTime)) {
                startIndex = i;
                break;
            }
        }
        // When no old bar is earlier, `startIndex` stays −1. The sublist is then empty and the new
        // list replaces everything.
        if (startIndex != -1) {
            // This sets the first new bar's `preClose` in place, from the last kept bar's close.
            // The new list's object is changed.
            newQuoteList.get(0).preClose = quoteData.get(startIndex + 1 - 1).close;
            if (lineType == LineType.avg) {
                // Only average-price charts turn the cumulative total into a per-bar volume here.
                newQuoteList.get(0).volume = newQuoteList.get(0).totalVolume - quoteData.get(startIndex + 1 - 1).totalVolume;
            }
        }
        quoteDataList.addAll(quoteData.subList(0, startIndex + 1));
        quoteDataList.addAll(newQuoteList);
        return quoteDataList;
    }

    /**
     * 从低级匹配数据中矫正最新的数据
     * 使用于港美股的分时数据
     */
    public static void fixMinData(List<QuoteData> minDataList, List<QuoteData> day1DataList) {
        //判断是否需要矫正
        if (day1DataList == null || day1DataList.isEmpty() || minDataList == null || minDataList.isEmpty()) {
            return;
        }
        // Only the first element of `minDataList` is corrected. It is changed in place, and
        // nothing is returned.
        QuoteData newMinData = minDataList.get(0);
        // The lookup time is the bar's minute with seconds cleared.
        QuoteData day1QuoteDataBean = ChartUtil.getFirstQuoteDataLtTime(day1DataList, newMinData.tradeDate.withSecondOfMinute(0));
        if (day1QuoteDataBean != null) {
            String descri2 = "fixMinData--" + newMinData.tradeDate.toString("HH:mm:ss") + " totalVolume: " + newMinData.totalVolume + ", " + day1QuoteDataBean.tradeDate.toString("HH:mm:ss") + " totalVolume: " + day1QuoteDataBean.totalVolume;
            // The volume becomes the difference between the two cumulative totals. If no matching
            // day bar is found, the volume is left as it was.
            newMinData.volume = newMinData.totalVolume - day1QuoteDataBean.totalVolume;
        }
    }

    /**
     * 矫正港股,美股1min,1d数据
     */
    public static List<QuoteData> fixMinuteData(List<QuoteData> quoteData, QuoteData quoteData1, LineType lineType) {
        List<QuoteData> newUsBeanList = quoteData;
        QuoteData newUsBean = quoteData1;
        // The same positive open and close filter as the day path applies.
        if (newUsBean == null || newUsBean.open <= 0.0F || newUsBean.close <= 0.0F) {
            return newUsBeanList;
        }
        if (newUsBeanList == null || newUsBeanList.isEmpty()) {
            newUsBeanList = new ArrayList<>();
            newUsBean = newUsBean.copy();
            newUsBean.volume = newUsBean.totalVolume;
            newUsBeanList.add(newUsBean);
        } else {
            // Ticks whose time of day is after the last bar are not handled, and the date is not
            // compared. This overload only replaces the last bar and never appends.
            QuoteData usBean2 = newUsBeanList.get(newUsBeanList.size() - 1);
            //晚于最后一条数据的时间不处理
            if (DateTimeComparator.getTimeOnlyInstance().compare(newUsBean.tradeDate, usBean2.tradeDate) <= 0) {
                //属于最后一条数据的时间段内
                if (newUsBean.tradeDate.getMinuteOfDay() > usBean2.tradeDate.getMinuteOfDay() - lineType.minutesOfAdjacentData && newUsBean.tradeDate.getMinuteOfDay() <= usBean2.tradeDate.getMinuteOfDay()) {
                    newUsBeanList = new ArrayList<>(newUsBeanList);
                    newUsBeanList.set(newUsBeanList.size() - 1, fixMinuteData(usBean2, newUsBean));
                }
            }
        }
        return newUsBeanList;
    }

    /**
     * 矫正港股，美股1m,5d数据
     */
    public static QuoteData fixMinuteData(QuoteData quoteData, QuoteData quoteData1) {
        // The merged bar is a copy of the bar in the list, so the bar held in the caller's list is
        // not changed. Open, volume and the totals come from the old bar.
        QuoteData lastBean = quoteData;
        QuoteData newQuote = lastBean.copy();
        newQuote.close = quoteData1.close;
        // High and low are widened only by the tick's close, not by its own high or low.
        if (newQuote.close > newQuote.high) {
            newQuote.high = newQuote.close;
        }
        if (newQuote.close < newQuote.low) {
            newQuote.low = newQuote.close;
        }
        newQuote.tradeDate = quoteData1.tradeDate;
        return newQuote;
    }

    /**
     * 防止问题，矫正分时中重复的avg数据
     */
    public static QuoteData fixAvgData(QuoteData quoteData, QuoteData quoteData1) {
        QuoteData lastBean = quoteData;
        // The tick's close and average replace the bar's, while high and low can only widen.
        QuoteData newQuote = lastBean.copy();
        newQuote.close = quoteData1.close;
        newQuote.avg = quoteData1.avg;
        if (quoteData1.high > newQuote.high) {
            newQuote.high = quoteData1.high;
        }
        if (quoteData1.low < newQuote.low) {
            newQuote.low = quoteData1.low;
        }
        //成交量问题
        if (quoteData1.totalVolume != 0 && newQuote.totalVolume != 0) {
            newQuote.volume = quoteData1.totalVolume - newQuote.totalVolume;
        }
        newQuote.tradeDate = quoteData1.tradeDate;
        if (newQuote.volume < 0) {
            newQuote.volume = 0;
        }
        return newQuote;
    }

    /**
     * 矫正日数据
     */
    public static QuoteData fixDayData(QuoteData quoteData, QuoteData quoteData1) {
        QuoteData lastBean = quoteData;
        QuoteData newQuote = lastBean.copy();
        // A zero or negative close from the tick is ignored, so a blank field cannot wipe out the
        // day's close.
        if (FloatUtil.isAboveZero(quoteData1.close)) {
            newQuote.close = quoteData1.close;
        }
        newQuote.avg = quoteData1.avg;
        if (quoteData1.high > newQuote.high) {
            newQuote.high = quoteData1.high;
        }
        if (quoteData1.low < newQuote.low) {
            // A low is taken only when positive, because zero is lower than any real price and
            // would otherwise always win.
            if (FloatUtil.isAboveZero(quoteData1.low)) {
                newQuote.low = quoteData1.low;
            }
        }
        if (FloatUtil.isZero(newQuote.open)) {
            newQuote.open = newQuote.close;
        }
        // The volume is measured from the bar's stored total, which is not advanced here, and is
        // clamped at zero.
        newQuote.volume = quoteData1.totalVolume - newQuote.totalVolume;
        if (newQuote.volume < 0) {
            newQuote.volume = 0;
        }
        return newQuote;
    }

    /**
     * 矫正沪深港美股k1M数据
     */
    public static List<QuoteData> fixMonthData(List<QuoteData> quoteData, QuoteData quoteData1) {
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        // The same positive open and close filter as the day path applies to month bars.
        if (newQuote == null || newQuote.open <= 0.0F || newQuote.close <= 0.0F) {
            return newQuoteList;
        }
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            newQuote = newQuote.copy();
            newQuote.volume = newQuote.totalVolume;
            newQuoteList.add(newQuote);
        } else {
            //判断时间点
            DateTime newTime = newQuote.tradeDate;
            QuoteData lastQuoteData = newQuoteList.get(newQuoteList.size() - 1);
            // The last bar's month runs from its first to its last calendar day, with the time of
            // day ignored.
            DateTime comparisonTime = lastQuoteData.tradeDate.dayOfMonth().withMinimumValue();
            DateTime comparisonTime2 = lastQuoteData.tradeDate.dayOfMonth().withMaximumValue();
            if ((DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime) >= 0)
                    && (DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime2) <= 0)) { //在同一个月之间
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, fixMonthDate(lastQuoteData, newQuote));
            } else if (DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime2) > 0) {
                //属于下一个月的数据
                newQuoteList = new ArrayList<>(newQuoteList);
                // A new month starts with the full cumulative total as its volume, not a
                // difference. Ticks dated before the month start match neither branch and are
                // dropped.
                newQuote = newQuote.copy();
                //成交量问题
                newQuote.volume = newQuote.totalVolume;
                newQuote.preClose = lastQuoteData.close;
                newQuoteList.add(newQuote);
            }
        }
        return newQuoteList;
    }

    /**
     * 矫正沪深港美股K1w数据
     */
    public static List<QuoteData> fixWeekData(List<QuoteData> quoteData, QuoteData quoteData1) {
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        // The same positive open and close filter applies to week bars.
        if (newQuote == null || newQuote.open <= 0.0F || newQuote.close <= 0.0F) {
            return newQuoteList;
        }
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            newQuote = newQuote.copy();
            newQuote.volume = newQuote.totalVolume;
            newQuoteList.add(newQuote);
        } else {
            //判断时间点
            DateTime newTime = newQuote.tradeDate;
            QuoteData lastQuoteData = newQuoteList.get(newQuoteList.size() - 1);
            // The week runs Monday (1) to Sunday (7) around the last bar's date.
            DateTime comparisonTime = lastQuoteData.tradeDate.withDayOfWeek(1);
            DateTime comparisonTime2 = lastQuoteData.tradeDate.withDayOfWeek(7);
            if ((DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime) >= 0)
                    && (DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime2) <= 0)) { //在同一周之间
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, fixWeekDate(lastQuoteData, newQuote));
            } else if (DateTimeComparator.getDateOnlyInstance().compare(newTime, comparisonTime2) > 0) {
                //属于下一周的数据
                newQuoteList = new ArrayList<>(newQuoteList);
                // A new week takes the full cumulative total as its volume. Ticks before the
                // week's Monday are dropped.
                newQuote = newQuote.copy();
                //成交量问题
                newQuote.volume = newQuote.totalVolume;
                newQuote.preClose = lastQuoteData.close;
                newQuoteList.add(newQuote);
            }
        }
        return newQuoteList;
    }

    /**
     * 矫正month数据
     */
    public static QuoteData fixMonthDate(QuoteData quoteData, QuoteData quoteData1) {
        QuoteData lastQuoteData = quoteData;
        // Merging works on a copy. Close, high and low follow the tick.
        QuoteData newQuote = lastQuoteData.copy();
        newQuote.close = quoteData1.close;
        if (quoteData1.high > newQuote.high) {
            newQuote.high = quoteData1.high;
        }
        if (quoteData1.low < newQuote.low) {
            newQuote.low = quoteData1.low;
        }
        //成交量问题
        if (quoteData1.totalVolume != 0 && newQuote.volume != 0) {
            // Adds the rise in the tick's total since the bar's last total to the running volume,
            // e.g. 5,000 + (10,300 − 10,000) = 5,300. This happens only when both values are nonzero.
            newQuote.volume = newQuote.volume + quoteData1.totalVolume - newQuote.totalVolume;
            // Advancing the stored total means the next tick adds only its own increment.
            newQuote.totalVolume = quoteData1.totalVolume;
            if (newQuote.volume < 0) {
                newQuote.volume = 0;
            }
        }
        // The bar takes the tick's time, so later date checks measure from it.
        newQuote.tradeDate = quoteData1.tradeDate;
        return newQuote;
    }

    /**
     * 矫正week数据
     */
    public static QuoteData fixWeekDate(QuoteData quoteData, QuoteData quoteData1) {
        QuoteData lastQuoteData = quoteData;
        // Volume and totals are copied unchanged from the old week bar.
        QuoteData newQuote = lastQuoteData.copy();
        newQuote.close = quoteData1.close;
        if (quoteData1.high > newQuote.high) {
            newQuote.high = quoteData1.high;
        }
        if (quoteData1.low < newQuote.low) {
            newQuote.low = quoteData1.low;
        }
        newQuote.tradeDate = quoteData1.tradeDate;
        return newQuote;
    }

    /**
     * 矫正hs 5min可以在5min之内处理
     */
    public static List<QuoteData> fixHsAvg5Datas(List<QuoteData> quoteData, QuoteData quoteData1, TimerAxis timerAxis) {
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        if (newQuote == null) {
            return newQuoteList;
        }
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            // The tick itself, not a copy, becomes the first element.
            newQuoteList.add(newQuote);
        } else {
            QuoteData lastBean = newQuoteList.get(newQuoteList.size() - 1);
            // A tick at or after the session end is folded into a last bar that sits exactly at
            // the end time. That bar is changed in place before it is copied.
            QuoteData nowBean = mergeData(lastBean, newQuote, timerAxis);
            if (nowBean != null) {
                nowBean = nowBean.copy();
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, nowBean);
            } else {
                //同时间点的，这种情况出现在盘中
                int newTime = newQuote.tradeDate.getMinuteOfHour();
                int lastNewTime = lastBean.tradeDate.getMinuteOfHour();
                //如果分钟存在，则覆盖之前的数据
                if (newQuoteList.size() > 2 && Math.abs(lastNewTime - newQuoteList.get(newQuoteList.size() - 2).tradeDate.getMinuteOfHour()) >= 5) {
                    newQuoteList.add(newQuote);
                } else if (Math.abs(newTime - lastNewTime) > 5) {
                    newQuoteList.add(newQuote);
                } else {
                    newQuoteList = new ArrayList<>(newQuoteList);
                    newQuoteList.set(newQuoteList.size() - 1, fixAvgData(lastBean, newQuote));
                }
            }
        }
        return newQuoteList;
    }

    /**
     * 矫正avg分时数据
     */
    public static List<QuoteData> fixHsAvgDatas(List<QuoteData> quoteData, QuoteData quoteData1, TimerAxis timerAxis) {
        // Except for the end-of-session case, a tick merges only when its minute of hour equals
        // the last bar's. Any other minute is appended to the list passed in.
        List<QuoteData> newQuoteList = quoteData;
        QuoteData newQuote = quoteData1;
        if (newQuote == null) {
            return newQuoteList;
        }
        if (newQuoteList == null || newQuoteList.isEmpty()) {
            newQuoteList = new ArrayList<>();
            newQuoteList.add(newQuote);
        } else {
            QuoteData lastBean = newQuoteList.get(newQuoteList.size() - 1);
            QuoteData nowBean = mergeData(lastBean, newQuote, timerAxis);
            if (nowBean != null) {
                nowBean = nowBean.copy();
                newQuoteList = new ArrayList<>(newQuoteList);
                newQuoteList.set(newQuoteList.size() - 1, nowBean);
            } else {
                //同时间点的，这种情况出现在盘中
                int newTime = newQuote.tradeDate.getMinuteOfHour();
                int lastNewTime = lastBean.tradeDate.getMinuteOfHour();
                //如果分钟存在，则覆盖之前的数据
                if (Math.abs(newTime - lastNewTime) > 0) {
                    newQuoteList.add(newQuote);
                } else {
                    newQuoteList = new ArrayList<>(newQuoteList);
                    newQuoteList.set(newQuoteList.size() - 1, fixAvgData(lastBean, newQuote));
                }
            }
        }
        return newQuoteList;
    }

    /**
     * 合并是否有交集
     */
    private static QuoteData mergeData(QuoteData quoteData, QuoteData quoteData1, TimerAxis timerAxis) {
        QuoteData lastBean = quoteData;
        QuoteData newQuote = quoteData1;
        // A null result tells both callers to use their own merge-or-append rules.
        if (timerAxis == null) {
            return null;
        }
        if (newQuote == null) {
            return null;
        }
        if (lastBean == null) {
            return null;
        }
        if (lastBean.tradeDate == null) {
            return null;
        }
        if (newQuote.tradeDate == null) {
            return null;
        }
        // The tick must be at or after the end time, and the last bar must be exactly at it. The
        // close is copied and high and low are widened on the caller's bar itself.
        if (!newQuote.tradeDate.isBefore(timerAxis.getEndTime()) && lastBean.tradeDate.isEqual(timerAxis.getEndTime())) {
            lastBean.close = quoteData1.close;
            if (quoteData1.high > lastBean.high) {
                lastBean.high = quoteData1.high;
            }
            if (quoteData1.low < lastBean.low) {
                lastBean.low = quoteData1.low;
            }
            return lastBean;
        }
        return null;
    }

}
