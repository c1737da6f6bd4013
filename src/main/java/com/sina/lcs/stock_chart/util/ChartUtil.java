/*
 * Turns QuoteData bars into chart-ready series and keeps them consistent as fresh quotes arrive.
 * Bars are rescaled by factors that come from their hfqClose fields. A live quote is folded into
 * day, week, month or minute bar lists, preClose links are re-chained after a page of bars is
 * loaded, and index arrays become MPAndroidChart line, bar and candle data sets. A typical path
 * is: build or adjust a bar list (getQFQQuoteDatas, getHFQQuoteDatas), merge the current quote
 * with one of the fix...WithQuotePrice methods, then cut a startIndex/endIndex window into entries
 * whose colors come from the global ThemeConfig.themeConfig. Every method is static; the shared
 * state is that theme object and the QuoteData objects passed in, several of which are changed in
 * place (preClose, quotePrice, flowMoney, prices, tradeDate).
 */
package com.sina.lcs.stock_chart.util;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.common.collect.Lists;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ChartUtil {

    private static final String TAG = "ChartUtil";

    /**
     * Joda-Time patterns for DateTime.toString; they label the x axis by intraday time, by day, or
     * by day plus minute.
     */
    public static final String X_VALUE_PATTERN_HH_MM = "HH:mm";
    /**
     * Besides labeling, the day pattern is how getHFQQuoteDatas and findLastedHQFFactor decide
     * that two bars fall on the same calendar day, by comparing the formatted strings.
     */
    public static final String X_VALUE_PATTERN_DK = "yyyy-MM-dd";
    public static final String X_VALUE_PATTERN_MK = "yyyy-MM-dd HH:mm";

    /**
     * NaN is the only rejected value, so infinities pass; newEntryList, newAvg5EntryLists and
     * newGkpEntryList skip NaN points but still advance x, leaving a gap rather than shifting
     * later points left.
     */
    public static boolean isValidValue(float f) {
        return !Float.isNaN(f);
    }

    /**
     * 计算 K线 复权因子
     */
    private static float getFactor(QuoteData quote) {
        // Factor is the ratio of the raw close to hfqClose, e.g. close 10 and hfqClose 40 give
        // 0.25; a bar with no hfqClose (0) gives 1 so prices stay unscaled.
        float fqClose = quote.hfqClose;
        float nowClose = quote.close;

        return fqClose != 0.0f ? nowClose / fqClose : 1.0f;
    }

    /**
     * Factor is quote.close divided by the second bar's close, e.g. 12 over 48 gives 0.25; a zero
     * divisor gives 1 instead of an infinite factor.
     */
    private static float getFactor(QuoteData quote, QuoteData quoteDataCopy) {
        float fqClose = quoteDataCopy.close;
        return fqClose == 0.0f ? 1.0f : quote.close / fqClose;
    }

    /**
     * Works on a copy, so the caller's bar is left as it was, and all four prices move by the same
     * ratio newClose/oldClose to keep the candle's shape.
     */
    public static QuoteData getQFQQuoteData(QuoteData nowQuote, float factor) {
        QuoteData quoteData = nowQuote.copy();

        // With hfqClose 40 and factor 0.25 the close becomes 10; a bar without hfqClose keeps its
        // raw close, which makes the ratio below 1 and leaves open, high and low unchanged.
        quoteData.close = quoteData.hfqClose != 0f ? quoteData.hfqClose * factor : quoteData.close;
        // Example: raw close 8, new close 10, raw open 7.6 gives 7.6 * 10 / 8 = 9.5; high and low
        // follow the same formula.
        quoteData.open = nowQuote.open * quoteData.close / nowQuote.close;
        quoteData.high = nowQuote.high * quoteData.close / nowQuote.close;
        quoteData.low = nowQuote.low * quoteData.close / nowQuote.close;

        return quoteData;
    }

    /**
     * The factor comes from factorQuote alone: close / hfqClose, e.g. 10 / 40 = 0.25, which then
     * scales every bar handed in as nowQuote.
     */
    public static QuoteData getQFQQuoteData(QuoteData factorQuote, QuoteData nowQuote) {
        float close = factorQuote.close;
        float hfqClose = factorQuote.hfqClose;
        // A missing hfqClose is replaced by the close, so the factor collapses to 1; if both are 0
        // the zero check in the call also yields 1.
        if (hfqClose == 0.0f) {
            hfqClose = close;
        }
        return getQFQQuoteData(nowQuote, hfqClose == 0.0f ? 1.0f : close / hfqClose);
    }

    /**
     * Prices come from the matching supplemental bar scaled by the factor, not from nowQuote;
     * nowQuote only supplies the remaining fields of the copy.
     */
    private static QuoteData getQFQQuoteData(QuoteData nowQuote, QuoteData quoteDataQFQ, float factor) {
        QuoteData quoteData = nowQuote.copy();

        // The result carries the supplemental bar's bs value and is tagged with the QFQ type
        // value, whatever fqType nowQuote had.
        quoteData.bs = quoteDataQFQ.bs;
        quoteData.fqType = FQType.QFQ.getValue();

        // Each price is handled separately: a zero supplemental price keeps nowQuote's raw price
        // unscaled, otherwise it is supplemental times factor, e.g. 20 * 0.5 = 10.
        quoteData.close = quoteDataQFQ.close == 0.0f ? quoteData.close : quoteDataQFQ.close * factor;
        quoteData.open = quoteDataQFQ.open == 0.0f ? quoteData.open : quoteDataQFQ.open * factor;
        quoteData.high = quoteDataQFQ.high == 0.0f ? quoteData.high : quoteDataQFQ.high * factor;
        quoteData.low = quoteDataQFQ.low == 0.0f ? quoteData.low : quoteDataQFQ.low * factor;

        return quoteData;
    }

    /**
     * 获取单个的hfq复权数据
     */
    public static QuoteData getHFQQuoteData(QuoteData quoteDataHFQ, float factor) {

        // A zero factor is treated as 1 so a bar is never flattened to all-zero prices; any other
        // value, including a negative one, is applied as given.
        if (factor == 0) {
            factor = 1f;
        }

        // The input is copied and only open, high, low and close are multiplied, e.g. factor 4
        // turns close 11 into 44; preClose and volume stay as the copy holds them.
        QuoteData quoteData = quoteDataHFQ.copy();

        quoteData.close = quoteData.close * factor;
        quoteData.open = quoteData.open * factor;
        quoteData.high = quoteData.high * factor;
        quoteData.low = quoteData.low * factor;

        return quoteData;
    }


    /**
     * Builds a new list in input order, one scaled copy per bar, and re-chains preClose from the
     * scaled closes. Each bar's factor is hfqClose / close; bars lacking hfqClose borrow a factor
     * from the previous output bar.
     */
    public static List<QuoteData> getHFQQuoteDatas(List<QuoteData> quoteDatas, QuoteData nowQuote) {
        List<QuoteData> quoteDataslast = new ArrayList<>();
        int i = 0;
        for (QuoteData quoteData : quoteDatas) {
            // fq is 0 exactly when hfqClose is 0 and close is nonzero, which is the case the
            // fallback below fills in.
            float fq = quoteData.hfqClose / quoteData.close;
            if (fq == 0) {
                if (i > 0) {
                    // Same calendar day as a positive live quote: the previous scaled close is
                    // grown by the live change close/preClose and divided by the live close.
                    // Example: before.close 40, live close 11, preClose 10 gives 40 * 1.1 / 11 =
                    // 4.
                    if (nowQuote != null && nowQuote.close != 0
                            && quoteData.tradeDate.toString(X_VALUE_PATTERN_DK).equals(nowQuote.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                        QuoteData before = quoteDataslast.get(i - 1);
                        fq = before.close * ((nowQuote.close - nowQuote.preClose) / nowQuote.preClose + 1f) / nowQuote.close;
                    } else {
                        // Other days reuse the previous bar's factor, scaled close over raw close,
                        // e.g. 40 / 10 = 4; this relies on output and input lists sharing indexes.
                        QuoteData before = quoteDataslast.get(i - 1);
                        QuoteData beforeQuote = quoteDatas.get(i - 1);
                        fq = before.close / beforeQuote.close;
                    }
                } else {
                    // A first bar without hfqClose has no earlier factor to borrow, so it stays
                    // unscaled.
                    fq = 1f;
                }
            }
            QuoteData quoteDataHFQ = ChartUtil.getHFQQuoteData(quoteData, fq);
            // The first bar has no predecessor, so its preClose is set to its own open; later bars
            // link to the scaled close just added.
            if (i == 0) {
                quoteDataHFQ.preClose = quoteDataHFQ.open;
            } else {
                quoteDataHFQ.preClose = quoteDataslast.get(i - 1).close;
            }
            quoteDataslast.add(quoteDataHFQ);
            i++;
        }
        return quoteDataslast;
    }

    /**
     * HFQ scales by hfqClose / close, taken from lastHfqQuote when the bar has no hfqClose; QFQ
     * scales by lastHfqQuote's close / hfqClose; any other type returns the same object untouched.
     * lastHfqQuote has to be non-null in the QFQ case and whenever the bar lacks hfqClose.
     */
    public static QuoteData fixFQQuoteData(QuoteData quoteData, QuoteData lastHfqQuote, FQType fqType) {
        if (fqType == FQType.HFQ) {
            float hfqClose = quoteData.hfqClose;
            float close;
            // Example: hfqClose 44 and close 11 give factor 4; if hfqClose were 0, lastHfqQuote
            // with hfqClose 40 and close 10 would also give 4.
            if (hfqClose != 0.0f) {
                close = quoteData.close;
            } else {
                hfqClose = lastHfqQuote.hfqClose;
                close = lastHfqQuote.close;
            }
            return getHFQQuoteData(quoteData, hfqClose / close);
        }
        // The two-argument getQFQQuoteData reads the factor from lastHfqQuote and applies it to
        // quoteData.
        return fqType == FQType.QFQ ? getQFQQuoteData(lastHfqQuote, quoteData) : quoteData;
    }

    /**
     * Only a quote with nonzero close and preClose and a known lastHfqQuote is converted;
     * otherwise the same object, possibly null, comes back.
     */
    public static QuoteData fixFQQuotePrice(QuoteData quotePrice, QuoteData lastHfqQuote, FQType fqType) {
        if (quotePrice != null && quotePrice.close != 0.0f && quotePrice.preClose != 0.0f && lastHfqQuote != null) {
            float close = quotePrice.close;
            float preClose = quotePrice.preClose;
            // The expression reduces to lastHfqQuote.hfqClose / preClose: the day's change is
            // carried on from the last bar that has hfqClose. Example: hfqClose 44, preClose 11,
            // close 12 gives factor 4 and an HFQ close of 48.
            float fqFactor = lastHfqQuote.hfqClose * ((close - preClose) / preClose + 1) / close;
            if (fqType == FQType.HFQ) {
                return getHFQQuoteData(quotePrice, fqFactor);
            }
            // Types other than HFQ get an unscaled copy, so the caller never holds the same object
            // it passed in.
            return quotePrice.copy();
        }
        return quotePrice;
    }

    /**
     * Appends the live quote as a new daily bar only when its day starts after the last bar's
     * tradeDate; it then returns a new list, otherwise the input list itself. nowQuote is changed
     * in place (preClose), and a missing or non-positive close leaves the input untouched.
     */
    public static List<QuoteData> fixDKLineDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData nowQuote) {
        if (nowQuote == null || nowQuote.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return Lists.newArrayList(nowQuote);
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);
        // Truncating to the start of day means a quote later on the same day as the last bar does
        // not count as a new bar, while one on the next day does.
        DateTime lastDateTime = nowQuote.tradeDate.withTimeAtStartOfDay();

        // The new bar's preClose is linked to the last stored close so change figures for it are
        // relative to the previous day.
        if (lastDateTime.isAfter(last.tradeDate)) {
            List<QuoteData> quoteDataslast = new ArrayList<>(quoteDatas);
            nowQuote.preClose = last.close;
            quoteDataslast.add(nowQuote);
            return quoteDataslast;
        }
        return quoteDatas;
    }

    /**
     * 兼容quotePrice k线
     * 本地数据与quotePrice最后一根k线都添加，同时quotePrice的标志位为true
     */
    public static List<QuoteData> fixDKLineDataWithQuotePriceCompat(List<QuoteData> originData, QuoteData nowQuote) {
        // Always returns a fresh list holding the same element objects, so flagging an element
        // below also changes the caller's bar. Both open and close must be positive for the quote
        // to be used.
        List<QuoteData> retData = originData == null ? new ArrayList<>() : new ArrayList<>(originData);
        if (nowQuote == null || nowQuote.open <= 0 || nowQuote.close <= 0) {
            return retData;
        }

        // The flag is set before the branches, so it stays on nowQuote even when nowQuote is not
        // added to the list.
        nowQuote.quotePrice = true;

        if (retData.isEmpty()) {
            retData.add(nowQuote);
            return retData;
        }

        QuoteData last = retData.get(retData.size() - 1);
        DateTime lastDateTime = nowQuote.tradeDate.withTimeAtStartOfDay();

        // A later day is appended with preClose from the last bar; on the same day or earlier the
        // stored bar is kept and only flagged.
        if (lastDateTime.isAfter(last.tradeDate)) {
            nowQuote.preClose = last.close;
            retData.add(nowQuote);
            return retData;
        }

        // This marks the caller's own last bar object, because retData shares elements with
        // originData.
        retData.get(retData.size() - 1).quotePrice = true;

        return retData;
    }

    /**
     * Month view of the live merge: a quote later in the last bar's month replaces the last bar
     * with a merged copy, and a quote after that month is appended as a new bar. Any other quote
     * leaves the input list returned as is.
     */
    public static List<QuoteData> fixMonthDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData nowQuote) {
        if (nowQuote == null || nowQuote.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return Lists.newArrayList(nowQuote);
        }

        QuoteData lastLastQuote = quoteDatas.get(quoteDatas.size() - 1);

        // The window runs from the first day of the last bar's month at 00:00 to its last day at
        // 23:59:59.999, so month lengths and leap years come from Joda-Time.
        DateTime startMonth = lastLastQuote.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        DateTime endMonth = lastLastQuote.tradeDate.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);

        // Both bounds are strict, so a quote stamped exactly at the month's first midnight matches
        // neither branch and changes nothing.
        if (nowQuote.tradeDate.isAfter(startMonth) && nowQuote.tradeDate.isBefore(endMonth)) {
            // Only a quote after the last bar's own day merges, which keeps a repeat quote for
            // that day from being summed twice; the copy keeps the caller's bar unchanged.
            if (nowQuote.tradeDate.isAfter(lastLastQuote.tradeDate.withTime(23, 59, 59, 999))) {
                List<QuoteData> quoteDataslast = new ArrayList<>(quoteDatas);
                QuoteData last = lastLastQuote.copy();
                last.fixDataOfSum(nowQuote);
                quoteDataslast.set(quoteDataslast.size() - 1, last);
                return quoteDataslast;
            }
        } else if (nowQuote.tradeDate.isAfter(endMonth)) {
            // A quote past the month's end opens a new monthly bar whose preClose is the previous
            // month's close.
            List<QuoteData> quoteDataslast = new ArrayList<>(quoteDatas);
            nowQuote.preClose = lastLastQuote.close;
            quoteDataslast.add(nowQuote);
            return quoteDataslast;
        }
        // Reached for null-free quotes that are inside the month but not past the last bar's day,
        // or earlier than the month.
        return quoteDatas;
    }

    /**
     * 兼容quotePrice k线
     * 本地数据与quotePrice最后一根k线都添加，同时quotePrice的标志位为true
     */
    public static List<QuoteData> fixMonthDataWithQuotePriceCompat(List<QuoteData> originData, QuoteData nowQuote) {
        // Fresh list as in the day version. Year and month are compared as numbers, so any other
        // month, earlier ones included, is appended with preClose linked to the last bar.
        List<QuoteData> retData = originData == null ? new ArrayList<>() : new ArrayList<>(originData);
        if (nowQuote == null || nowQuote.open <= 0 || nowQuote.close <= 0) {
            return retData;
        }

        nowQuote.quotePrice = true;

        if (retData.isEmpty()) {
            retData.add(nowQuote);
            return retData;
        }

        QuoteData lastLastQuote = retData.get(retData.size() - 1);
        // Same month and a later day of month: the last bar is rebuilt rather than appended, so
        // the month still has one bar.
        if (lastLastQuote.tradeDate.getYear() == nowQuote.tradeDate.getYear()
                && lastLastQuote.tradeDate.getMonthOfYear() == nowQuote.tradeDate.getMonthOfYear()) {
            // Example: last bar high 12, low 9, volume 500 and a quote with high 13, low 10, close
            // 12.5, volume 80 give high 13, low 9, close 12.5, volume 580; open and preClose stay
            // from the stored bar.
            if (lastLastQuote.tradeDate.getDayOfMonth() < nowQuote.tradeDate.getDayOfMonth()) {
                QuoteData newMonthData = lastLastQuote.copy();
                newMonthData.tradeDate = nowQuote.tradeDate;
                newMonthData.high = Math.max(newMonthData.high, nowQuote.high);
                newMonthData.low = Math.min(newMonthData.low, nowQuote.low);
                newMonthData.close = nowQuote.close;
                newMonthData.volume += nowQuote.volume;
                newMonthData.quotePrice = true;

                retData.remove(retData.size() - 1);
                retData.add(newMonthData);
            } else {
                // Same or earlier day in the month only flags the shared last bar, as in the daily
                // compat merge.
                retData.get(retData.size() - 1).quotePrice = true;
            }
        } else {
            // nowQuote itself, not a copy, is appended, so the caller sees its preClose change.
            nowQuote.preClose = lastLastQuote.close;
            retData.add(nowQuote);
        }
        return retData;
    }

    /**
     * Week view of the live merge, with Monday 00:00 to Sunday 23:59:59.999 of the last bar's week
     * as the window; the branches match the month version.
     */
    public static List<QuoteData> fixWeekDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData nowQuote) {
        if (nowQuote == null || nowQuote.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return Lists.newArrayList(nowQuote);
        }

        QuoteData lastLastQuote = quoteDatas.get(quoteDatas.size() - 1);

        // In Joda-Time day 1 is Monday and day 7 is Sunday, so weeks are ISO weeks.
        DateTime startWeek = lastLastQuote.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();//周一
        DateTime endWeek = lastLastQuote.tradeDate.withDayOfWeek(7).withTime(23, 59, 59, 999);//周日

        // Strict bounds again: only a quote inside the week and after the last bar's day replaces
        // the last bar with a merged copy.
        if (nowQuote.tradeDate.isAfter(startWeek) && nowQuote.tradeDate.isBefore(endWeek)) {
            if (nowQuote.tradeDate.isAfter(lastLastQuote.tradeDate.withTime(23, 59, 59, 999))) {
                List<QuoteData> quoteDataslast = new ArrayList<>(quoteDatas);
                QuoteData last = lastLastQuote.copy();
                last.fixDataOfSum(nowQuote);
                quoteDataslast.set(quoteDataslast.size() - 1, last);
                return quoteDataslast;
            }
        } else if (nowQuote.tradeDate.isAfter(endWeek)) {
            List<QuoteData> quoteDataslast = new ArrayList<>(quoteDatas);
            nowQuote.preClose = lastLastQuote.close;
            quoteDataslast.add(nowQuote);
            return quoteDataslast;
        }
        return quoteDatas;
    }

    /**
     * Week version of the compat merge: same week-based year and week number, with a later
     * weekday updating the last bar.
     */
    public static List<QuoteData> fixWeekDataWithQuotePriceCompat(List<QuoteData> originData, QuoteData nowQuote) {
        // Returns a fresh list; a quote with a non-positive open or close is ignored, and nowQuote
        // is flagged before any branch runs.
        List<QuoteData> retData = originData == null ? new ArrayList<>() : new ArrayList<>(originData);
        if (nowQuote == null || nowQuote.open <= 0 || nowQuote.close <= 0) {
            return retData;
        }

        nowQuote.quotePrice = true;

        if (retData.isEmpty()) {
            retData.add(nowQuote);
            return retData;
        }

        QuoteData lastLastQuote = retData.get(retData.size() - 1);
        // The week-based year is compared rather than the calendar year, because the last days of
        // December can already belong to week 1 of the next week-year and the first days of
        // January to the last week of the previous one.
        if (lastLastQuote.tradeDate.getWeekyear() == nowQuote.tradeDate.getWeekyear()
                && lastLastQuote.tradeDate.getWeekOfWeekyear() == nowQuote.tradeDate.getWeekOfWeekyear()) {
            // A later weekday rebuilds the last bar with widened high and low, the new close and
            // added volume; the same or an earlier weekday only flags it.
            if (lastLastQuote.tradeDate.getDayOfWeek() < nowQuote.tradeDate.getDayOfWeek()) {
                QuoteData newWeekData = lastLastQuote.copy();
                newWeekData.tradeDate = nowQuote.tradeDate;
                newWeekData.high = Math.max(newWeekData.high, nowQuote.high);
                newWeekData.low = Math.min(newWeekData.low, nowQuote.low);
                newWeekData.close = nowQuote.close;
                newWeekData.volume += nowQuote.volume;
                newWeekData.quotePrice = true;

                retData.remove(retData.size() - 1);
                retData.add(newWeekData);
            } else {
                retData.get(retData.size() - 1).quotePrice = true;
            }
        } else {
            nowQuote.preClose = lastLastQuote.close;
            retData.add(nowQuote);
        }
        return retData;
    }

    /**
     * Always returns the input list object; at most the last bar is changed in place. Unlike the
     * daily version an empty or null list is returned as is, and a quote newer than the last bar
     * is not added as a new bar.
     */
    public static List<QuoteData> fixMinuteKLineDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData nowQuote, LineType lineType) {
        if (nowQuote == null || nowQuote.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return quoteDatas;
        }

        QuoteData lastQuote = quoteDatas.get(quoteDatas.size() - 1);
        // A quote after the last bar belongs to a bar not yet in the list, so it is dropped here.
        if (nowQuote.tradeDate.isAfter(lastQuote.tradeDate)) {
            return quoteDatas;
        }

        // Minute of day lets the window be tested with plain integers, e.g. 10:30 is 630.
        int current = lastQuote.tradeDate.getMinuteOfDay();
        int cycle = lineType.minutesOfAdjacentData;
        int droidCurrent = current % cycle;

        // The last bar covers the minutes (current - cycle, current]. Example: bar at 630 and a
        // 5-minute cycle give prev 625, so a quote at minute 628 updates the bar while one at 625
        // does not.
        int prev = current - cycle;
        int droidNow = nowQuote.tradeDate.getMinuteOfDay();

        // Only minute of day is compared, so a quote from an earlier day with a matching minute
        // also passes this test.
        if (droidNow > prev && droidNow <= (prev + cycle)) {
            fixDataForMinute(lastQuote, nowQuote);
        }

        return quoteDatas;
    }

    /**
     * Moves the stored bar's close to the live price and widens high or low only when the price
     * breaks out. Example: high 10, low 9, new close 10.5 gives high 10.5, low 9. Open and volume
     * are left alone.
     */
    public static void fixDataForMinute(QuoteData lastQuoteData, QuoteData quoteDataQuotePrice) {

        lastQuoteData.close = quoteDataQuotePrice.close;

        if (lastQuoteData.close > lastQuoteData.high) {
            lastQuoteData.high = lastQuoteData.close;
        }

        if (lastQuoteData.close < lastQuoteData.low) {
            lastQuoteData.low = lastQuoteData.close;
        }
    }

    /**
     * Re-chains preClose inside a freshly loaded page and links it to the bars already held.
     * oldDatas is the list shown before the load and queryType tells which side the page was
     * loaded on.
     */
    public static void fixPreAndVolumeClose(List<QuoteData> newDatas, List<QuoteData> oldDatas, QueryType queryType) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }

        for (int i = 0; i < newDatas.size(); i++) {
            // Volume is divided by 100 in place on every call, so passing the same bars twice
            // divides them twice.
            newDatas.get(i).volume = newDatas.get(i).volume / 100.0;
            if (i > 0) {
                newDatas.get(i).preClose = newDatas.get(i - 1).close;
            }
        }

        if (queryType == null || oldDatas == null || oldDatas.isEmpty()) {
            return;
        }

        // FUTURE page, newer than the old bars: its first bar takes its preClose from the latest
        // old bar strictly before it.
        if (queryType == QueryType.FUTURE) {
            QuoteData before = getFirstQuoteDataLtTime(oldDatas, newDatas.get(0).tradeDate);
            if (before != null) {
                newDatas.get(0).preClose = before.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            // HISTORY page, older than the old bars: the old first bar takes its preClose from the
            // latest new bar before it, which closes the seam between the two lists.
            QuoteData oldFirst = oldDatas.get(0);
            if (oldFirst != null) {
                QuoteData before = getFirstQuoteDataLtTime(newDatas, oldFirst.tradeDate);
                if (before != null) {
                    oldFirst.preClose = before.close;
                }
            }
        }
    }

    /**
     * Same preClose chaining and seam handling as fixPreAndVolumeClose, but volumes are left as
     * they are.
     */
    public static void fixPreClose(List<QuoteData> newDatas, List<QuoteData> oldDatas, QueryType queryType) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }

        for (int i = 1; i < newDatas.size(); i++) {
            newDatas.get(i).preClose = newDatas.get(i - 1).close;
        }

        if (queryType == null || oldDatas == null || oldDatas.isEmpty()) {
            return;
        }

        if (queryType == QueryType.FUTURE) {
            QuoteData before = getFirstQuoteDataLtTime(oldDatas, newDatas.get(0).tradeDate);
            if (before != null) {
                newDatas.get(0).preClose = before.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            QuoteData oldFirst = oldDatas.get(0);
            if (oldFirst != null) {
                QuoteData before = getFirstQuoteDataLtTime(newDatas, oldFirst.tradeDate);
                if (before != null) {
                    oldFirst.preClose = before.close;
                }
            }
        }
    }

    /**
     * Same steps as fixPreClose; the first new bar's own preClose is only replaced through the
     * FUTURE branch.
     */
    public static void fixPreClose4HKIndex(List<QuoteData> newDatas, List<QuoteData> oldDatas, QueryType queryType) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }

        for (int i = 0; i < newDatas.size(); i++) {
            if (i > 0) {
                newDatas.get(i).preClose = newDatas.get(i - 1).close;
            }
        }

        if (queryType == null || oldDatas == null || oldDatas.isEmpty()) {
            return;
        }

        if (queryType == QueryType.FUTURE) {
            QuoteData before = getFirstQuoteDataLtTime(oldDatas, newDatas.get(0).tradeDate);
            if (before != null) {
                newDatas.get(0).preClose = before.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            QuoteData oldFirst = oldDatas.get(0);
            if (oldFirst != null) {
                QuoteData before = getFirstQuoteDataLtTime(newDatas, oldFirst.tradeDate);
                if (before != null) {
                    oldFirst.preClose = before.close;
                }
            }
        }
    }

    /**
     * As fixPreClose, but every new bar's tradeDate is first moved 8 hours later in place; a
     * second call on the same bars moves them again.
     */
    public static void fixPreClose4USIndex(List<QuoteData> newDatas, List<QuoteData> oldDatas, QueryType queryType) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }

        // The shift happens before the seam lookups, so FUTURE and HISTORY compare shifted new
        // times with the old bars' times as they stand.
        for (int i = 0; i < newDatas.size(); i++) {
            // 时间整体后移8小时
            newDatas.get(i).tradeDate = newDatas.get(i).tradeDate.plusHours(8);
            if (i > 0) {
                newDatas.get(i).preClose = newDatas.get(i - 1).close;
            }
        }

        if (queryType == null || oldDatas == null || oldDatas.isEmpty()) {
            return;
        }

        // The seam between pages is handled exactly as in fixPreClose.
        if (queryType == QueryType.FUTURE) {
            QuoteData before = getFirstQuoteDataLtTime(oldDatas, newDatas.get(0).tradeDate);
            if (before != null) {
                newDatas.get(0).preClose = before.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            QuoteData oldFirst = oldDatas.get(0);
            if (oldFirst != null) {
                QuoteData before = getFirstQuoteDataLtTime(newDatas, oldFirst.tradeDate);
                if (before != null) {
                    oldFirst.preClose = before.close;
                }
            }
        }
    }

    /**
     * 修正使用quotePrice的数据
     */
    public static QuoteData fixQuotePrice(QuoteData quotePrice, QuoteData quoteData, FQType fqType) {

        // Returns a copy in every non-null case, so callers can change the result freely. A
        // missing quotePrice, or a BFQ or QFQ type, gives a plain copy of quoteData.
        if (quoteData == null) {
            return null;
        }

        if (quotePrice == null) {
            return quoteData.copy();
        }

        // Only the remaining types are rescaled below; these two are used as delivered.
        if (fqType == FQType.BFQ || fqType == FQType.QFQ) {
            return quoteData.copy();
        }

        // On the quote's own day the quote itself is the bar, so its copy is returned and no
        // factor is needed.
        if (quotePrice.tradeDate.withTimeAtStartOfDay().equals(quoteData.tradeDate.withTimeAtStartOfDay())) {
            return quotePrice.copy();
        }

        float currentClose = quoteData.close;
        float preClose = quoteData.preClose;
        float hfqClose = quotePrice.close;
        // The factor reduces to quotePrice.close / quoteData.preClose. Example: quotePrice close
        // 44, bar preClose 10, close 11 gives 44 * 1.1 / 11 = 4.4, so the close becomes 48.4.
        float fqFactor = hfqClose * ((currentClose - preClose) / preClose + 1) / currentClose;

        QuoteData quoteDataFixed = quoteData.copy();
        quoteDataFixed.open = quoteDataFixed.open * fqFactor;
        quoteDataFixed.high = quoteDataFixed.high * fqFactor;
        quoteDataFixed.low = quoteDataFixed.low * fqFactor;
        quoteDataFixed.close = quoteDataFixed.close * fqFactor;
        // preClose is set to the quote's close, which equals the old preClose times the factor (10
        // * 4.4 = 44), keeping the bar's change figure the same.
        quoteDataFixed.preClose = hfqClose;

        return quoteDataFixed;
    }

    /**
     * Builds a new bar from the live quote and the bars that preceded it. Open comes from the
     * first supplemental bar, high and low from the extremes over all of them, and close and avg
     * from nowQuote. nowQuote must be non-null whenever the list has items.
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData nowQuote, List<QuoteData> akSupplemental) {

        // Without supplemental bars there is no open, high or low to build from, so no bar is
        // returned.
        if (akSupplemental == null || akSupplemental.isEmpty()) {
            return null;
        }

        QuoteData quoteDataFix = new QuoteData();
        quoteDataFix.tradeDate = nowQuote.tradeDate;
        quoteDataFix.open = akSupplemental.get(0).open;
        quoteDataFix.close = nowQuote.close;
        quoteDataFix.avg = nowQuote.avg;

        float sumV = 0.0f;
        float maxHigh = Float.MIN_VALUE;
        float minLow = Float.MAX_VALUE;

        // The last supplemental bar's volume is left out of the sum while its high and low still
        // count.
        for (int i = 0; i < akSupplemental.size(); i++) {
            QuoteData supplemental = akSupplemental.get(i);
            if (i != akSupplemental.size() - 1) {
                sumV += supplemental.volume;
            }

            if (supplemental.high > maxHigh) {
                maxHigh = supplemental.high;
            }

            if (supplemental.low < minLow) {
                minLow = supplemental.low;
            }
        }

        // Example: supplemental volumes 100, 200 and 300 add 300 (the last is skipped), and with
        // totalVolume 50 the bar's volume is 350.
        quoteDataFix.volume = nowQuote.totalVolume + sumV;

        // A zero extreme means some source bar had no price, and the method then gives up with
        // null rather than draw a bar reaching zero.
        if (maxHigh == 0f || minLow == 0) {
            return null;
        } else {
            quoteDataFix.high = maxHigh;
            quoteDataFix.low = minLow;
        }

        return quoteDataFix;
    }

    /**
     * Variant that can also work from minute closes: open is the first supplemental open or,
     * lacking those, the first minute close. High and low span the minute closes and the
     * supplemental highs and lows. Volume is nowQuote.totalVolume minus the volumes already held
     * in volumeDatas.
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData nowQuote, List<QuoteData> akSupplemental,
            List<QuoteData> volumeDatas, List<QuoteData> minuteDatas) {
        boolean noMinuteDatas = minuteDatas == null || minuteDatas.isEmpty();
        boolean noSupplemental = akSupplemental == null || akSupplemental.isEmpty();

        if (noSupplemental && noMinuteDatas) {
            return null;
        }

        // Any NullPointerException in the body, for example from a null nowQuote, a null
        // volumeDatas or a null element, ends in a printed trace and null.
        try {
            QuoteData quoteDataFix = new QuoteData();
            quoteDataFix.tradeDate = nowQuote.tradeDate;
            // noSupplemental and noMinuteDatas cannot both be true here, so the branch taken
            // always has a first element to read.
            quoteDataFix.open = noSupplemental ? minuteDatas.get(0).close : akSupplemental.get(0).open;
            quoteDataFix.close = nowQuote.close;
            quoteDataFix.avg = nowQuote.avg;

            float maxHigh = Float.MIN_VALUE;
            float minLow = Float.MAX_VALUE;

            // Minute bars contribute only their closes, supplemental bars their real highs and
            // lows; both feed the same running extremes.
            if (!noMinuteDatas) {
                for (QuoteData minuteData : minuteDatas) {
                    if (minuteData.close > maxHigh) {
                        maxHigh = minuteData.close;
                    }
                    if (minuteData.close < minLow) {
                        minLow = minuteData.close;
                    }
                }
            }

            if (!noSupplemental) {
                for (QuoteData supplemental : akSupplemental) {
                    if (supplemental.high > maxHigh) {
                        maxHigh = supplemental.high;
                    }
                    if (supplemental.low < minLow) {
                        minLow = supplemental.low;
                    }
                }
            }

            // High, low and volume are set only when both extremes are nonzero; otherwise null is
            // returned with no partial bar.
            float sumV = 0.0f;
            if (maxHigh != 0f && minLow != 0f) {
                quoteDataFix.high = maxHigh;
                quoteDataFix.low = minLow;
                for (QuoteData volumeData : volumeDatas) {
                    sumV += volumeData.volume;
                }
                // Example: totalVolume 1000 with volumeDatas 300 and 500 gives 200; if the held
                // volumes add up to more than the total, the result is clamped to 0.
                quoteDataFix.volume = Math.max(nowQuote.totalVolume - sumV, 0.0);
                return quoteDataFix;
            }
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts ticks to trade rows; a null list gives an empty list, never null.
     */
    public static List<TradeDetail> dfToTradeDetails(List<Tick> ticks) {
        List<TradeDetail> tradeDetails = new ArrayList<>();
        if (ticks != null) {
            for (Tick tick : ticks) {
                TradeDetail detail = new TradeDetail();
                detail.id = tick.id;
                detail.price = tick.price;
                // Tick volume is multiplied by 100, e.g. 12 becomes 1200.
                detail.volume = tick.volume * 100L;
                // Tick time is in seconds and Joda-Time wants milliseconds; the string uses the
                // default time zone of the DateTime.
                detail.time = new DateTime(tick.time * 1000L).toString("HH:mm:ss");
                long property = tick.property;
                // Property 1 maps to SELL and 2 to BUY; any other value, 0 included, is NEUTRAL.
                if (property == 1L) {
                    detail.type = TradeDetail.Type.SELL;
                } else if (property == 2L) {
                    detail.type = TradeDetail.Type.BUY;
                } else {
                    detail.type = TradeDetail.Type.NEUTRAL;
                }
                tradeDetails.add(detail);
            }
        }
        return tradeDetails;
    }

    /**
     * Null input gives null, while an empty list gives an empty list. Each bar's preClose is the
     * previous bar's close; the first keeps whatever fdToQuoteData left, which sets no preClose.
     */
    public static List<QuoteData> fdToQuotationList(List<FdzqQuotation> quotations) {
        if (quotations == null) {
            return null;
        }
        QuoteData previous = null;
        List<QuoteData> quoteDatas = new ArrayList<>();
        for (FdzqQuotation quotation : quotations) {
            QuoteData quoteData = fdToQuoteData(quotation);
            if (previous != null) {
                quoteData.preClose = previous.close;
            }
            quoteDatas.add(quoteData);
            previous = quoteData;
        }
        return quoteDatas;
    }

    /**
     * Day, week and month types; hasFQType also requires one of these.
     */
    public static boolean isDkChart(LineType lineType) {
        return lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M;
    }

    /**
     * Only the five listed minute periods count; day and longer types return false.
     */
    public static boolean isMinuteLineType(LineType lineType) {
        return lineType == LineType.k5m || lineType == LineType.k1m
                || lineType == LineType.k15m || lineType == LineType.k30m
                || lineType == LineType.k60m;
    }

    /**
     * The two avg types, which newBarData handles with isAvgLine and previous-close coloring.
     */
    public static boolean isAvgLineType(LineType lineType) {
        return lineType == LineType.avg || lineType == LineType.avg5d;
    }

    /**
     * Assumes bars in ascending time: it walks back from the end and stops at the first bar not
     * strictly after time. Null or empty input gives null; no match gives an empty list.
     */
    public static List<QuoteData> getQuoteDatsGtTime(List<QuoteData> originData, DateTime time) {
        if (originData == null || originData.isEmpty()) {
            return null;
        }
        List<QuoteData> retList = new ArrayList<>();

        // Stopping early keeps this proportional to the number of matching bars, but out-of-order
        // bars before the stop point are never seen.
        for (int i = originData.size() - 1; i >= 0; i--) {
            QuoteData quoteData = originData.get(i);
            if (quoteData.tradeDate.isAfter(time)) {
                retList.add(quoteData);
            } else {
                break;
            }
        }

        // Lists.reverse restores ascending order for the collected bars.
        return Lists.reverse(retList);
    }

    /**
     * 获取保存 且符合 {@code time} 时间点之前的第一个数据
     */
    public static QuoteData getFirstQuoteDataLtTime(List<QuoteData> quoteDatas, DateTime time) {
        // With ascending bars this is the latest bar strictly before time; a bar exactly at time
        // is skipped. Null or empty input and no match both give null.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }

        // Scanning from the end is what makes the first hit the nearest earlier bar rather than
        // the oldest.
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData.tradeDate.isBefore(time)) {
                return quoteData;
            }
        }

        return null;
    }

    /**
     * 获取保存 且符合 {@code time} 时间点之后的第一个数据
     */
    public static QuoteData getFirstQuoteDataGtTime(List<QuoteData> quoteDatas, DateTime time) {
        // Scans from the start, so with ascending bars the first hit is the earliest bar strictly
        // after time; null when none.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }

        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData.tradeDate.isAfter(time)) {
                return quoteData;
            }
        }

        return null;
    }

    /**
     * quoteData must be non-null. A value stored on the bar above 0.000001 is treated as already
     * known; otherwise the latest Amount dated on or before the bar's trade date is used.
     */
    public static double getFlowMoney(List<Amount> flowMoneys, QuoteData quoteData) {
        // The small threshold treats tiny positive values as absent, so they are looked up again.
        if (quoteData.flowMoney > 0.000001) {
            return quoteData.flowMoney;
        }
        if (flowMoneys == null || flowMoneys.isEmpty()) {
            return 0.0;
        }
        // Walking back from the end assumes Amounts in ascending date order; the first one not
        // after the bar is stored on the bar, so later calls skip the search. A miss returns 0 and
        // stores nothing.
        for (int i = flowMoneys.size() - 1; i >= 0; i--) {
            Amount amount = flowMoneys.get(i);
            if (!quoteData.tradeDate.isBefore(amount.getDate())) {
                double flowMoney = amount.amount;
                quoteData.flowMoney = flowMoney;
                return flowMoney;
            }
        }
        return 0.0;
    }

    public static List<QuoteData> getWeekQuoteDatas(List<QuoteData> minuteDatas) {
        return getWeekQuoteDatas(null, minuteDatas);
    }

    public static List<QuoteData> getMonthQuoteDatas(List<QuoteData> minuteDatas) {
        return getMonthQuoteDatas(null, minuteDatas);
    }

    /**
     * Groups ascending bars into ISO weeks, Monday to Sunday. The first bar of each week starts a
     * new output object and the rest of that week are merged into it through fixDataOfSum.
     * minuteDatas must be non-null.
     */
    public static List<QuoteData> getWeekQuoteDatas(QuoteData currQuoteData, List<QuoteData> minuteDatas) {
        List<QuoteData> weekDatas = new ArrayList<>();
        QuoteData nowData = null;
        DateTime endDate = null;
        for (QuoteData tmp : minuteDatas) {
            // A new week starts only when a bar lies beyond the current week's end, so any bar not
            // past it, even an earlier one, is merged into the open group.
            if (endDate == null || tmp.tradeDate.isAfter(endDate)) {
                DateTime startDate = tmp.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();
                endDate = tmp.tradeDate.withDayOfWeek(7).withTime(23, 59, 59, 999);

                // If currQuoteData falls strictly inside this week, the group starts from its copy
                // merged with the first bar instead of a copy of the bar.
                if (currQuoteData != null
                        && currQuoteData.tradeDate.isAfter(startDate)
                        && currQuoteData.tradeDate.isBefore(endDate)) {
                    nowData = currQuoteData.copy();
                    nowData.fixDataOfSum(tmp);
                } else {
                    nowData = tmp.copy();
                }

                weekDatas.add(nowData);
            } else {
                // Merges into the copy already added, so the list entry grows in place and the
                // input bars stay unchanged.
                nowData.fixDataOfSum(tmp);
            }
        }
        return weekDatas;
    }

    /**
     * Month version of getWeekQuoteDatas: calendar months from the first day at 00:00 to the last
     * day at 23:59:59.999, with the same grouping and currQuoteData rule.
     */
    public static List<QuoteData> getMonthQuoteDatas(QuoteData currQuoteData, List<QuoteData> minuteDatas) {
        List<QuoteData> monthDatas = new ArrayList<>();
        QuoteData nowData = null;
        DateTime endDate = null;
        for (QuoteData tmp : minuteDatas) {
            if (endDate == null || tmp.tradeDate.isAfter(endDate)) {
                DateTime startDate = tmp.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
                endDate = tmp.tradeDate.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);

                if (currQuoteData != null
                        && currQuoteData.tradeDate.isAfter(startDate)
                        && currQuoteData.tradeDate.isBefore(endDate)) {
                    nowData = currQuoteData.copy();
                    nowData.fixDataOfSum(tmp);
                } else {
                    nowData = tmp.copy();
                }

                monthDatas.add(nowData);
            } else {
                nowData.fixDataOfSum(tmp);
            }
        }
        return monthDatas;
    }

    public static List<List<Entry>> newAvg5EntryLists(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        return newAvg5EntryLists(indexLineData, quoteDatas, startIndex, endIndex, 0);
    }

    /**
     * Splits one index line into one entry list per calendar day so the chart draws a separate
     * line for each trading day. x runs from beginDrawIndex and advances for every index, NaN
     * included, so gaps keep their place.
     */
    public static List<List<Entry>> newAvg5EntryLists(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex, int beginDrawIndex) {
        ArrayList<List<Entry>> entries = new ArrayList<>();
        // endIndex is exclusive and clamped to both the index array and the bar list, so a window
        // larger than the data simply ends early.
        int dataSize = Math.min(endIndex, indexLineData.data.length);
        dataSize = Math.min(dataSize, quoteDatas.size());

        List<Entry> valueList = new ArrayList<>();
        DateTime startDate = null;
        DateTime endDate = null;
        // Example: three points on day A and two on day B, from startIndex 0 and beginDrawIndex 0,
        // give two lists with x 0 to 2 and 3 to 4.
        int drawIndex = beginDrawIndex;
        for (int i = startIndex; i < dataSize; i++) {
            float value = indexLineData.data[i];
            if (isValidValue(value)) {
                QuoteData quoteData = quoteDatas.get(i);
                Entry entry = new Entry(drawIndex, value, quoteData);
                // 每个交易日单独成一条线
                if (startDate == null || quoteData.tradeDate.isAfter(endDate)) {
                    // The day bounds come from the bar that opens the list; a later bar past
                    // 23:59:59.999 of that day starts the next list.
                    startDate = quoteData.tradeDate.withTimeAtStartOfDay();
                    endDate = quoteData.tradeDate.withTime(23, 59, 59, 999);

                    valueList = new ArrayList<>();
                    entries.add(valueList);
                }
                valueList.add(entry);
            }

            // Incremented outside the validity test, so NaN points still use up an x position.
            drawIndex++;
        }
        return entries;
    }

    /**
     * One entry per non-NaN point in [startIndex, min(endIndex, data length, bars)), each carrying
     * its QuoteData for highlight labels.
     */
    public static List<Entry> newEntryList(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        int i;
        ArrayList<Entry> entries = new ArrayList<>();
        int dataSize = Math.min(endIndex, indexLineData.data.length);
        dataSize = Math.min(dataSize, quoteDatas.size());
        for (i = startIndex; i < dataSize; i++) {
            float value = indexLineData.data[i];
            if (isValidValue(value)) {
                QuoteData quoteData = quoteDatas.get(i);
                // x is relative to the window, so the first drawn index is 0 whatever startIndex
                // is.
                int index = (i - startIndex);
                entries.add(new Entry(index, value, quoteData));
            }
        }
        return entries;
    }

    /**
     * One bar per index in the window, NaN not filtered, colored either by the sign of the value
     * for MACD or by the candle direction of its bar. Increasing uses the hollow STROKE style and
     * decreasing the filled style, matching the candles.
     */
    public static List<BarEntry> newBarEntries(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        int i;
        ArrayList<BarEntry> entries = new ArrayList<>();
        final float[] javaData = indexLineData.data;
        int dataSize = Math.min(endIndex, javaData.length);
        dataSize = Math.min(dataSize, quoteDatas.size());
        // The index is matched by its exact name; name must be non-null here.
        boolean isMacdLine = indexLineData.name.equals("MACD");
        QuoteData quoteData;
        BarEntry barEntry;

        for (i = startIndex; i < dataSize; i++) {
            int index = (i - startIndex);
            barEntry = new BarEntry(index, javaData[i], quoteDatas.get(i));

            quoteData = quoteDatas.get(i);
            // A positive MACD value is increasing; zero and negative values, and NaN, take the
            // decreasing color.
            if (isMacdLine) {
                if (javaData[i] > 0.0f) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            } else {
                // A flat candle (close equal to open) counts as increasing; the immobile branch is
                // reached only when a price is NaN, since any other pair passes one of the first
                // two tests.
                if (quoteData.close >= quoteData.open) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else if (quoteData.close < quoteData.open) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_immobile_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            }

            entries.add(barEntry);
        }
        return entries;
    }

    /**
     * Colors each bar by its close against the previous close; startIndex must be within the bar
     * list. No paint style is set, and equal closes get the increasing color.
     */
    public static List<BarEntry> newAvgBarEntries(IndexLineData indexLineData, List<QuoteData> quoteDatas, float prevClose, int startIndex, int endIndex) {
        int i;
        ArrayList<BarEntry> entries = new ArrayList<>();
        final float[] javaData = indexLineData.data;
        int dataSize = Math.min(endIndex, javaData.length);
        dataSize = Math.min(dataSize, quoteDatas.size());
        BarEntry barEntry;

        float preClose;
        for (i = startIndex; i < dataSize; i++) {
            int index = (i - startIndex);
            barEntry = new BarEntry(index, javaData[i], quoteDatas.get(i));
            QuoteData current = quoteDatas.get(i);
            // Only index 0 uses prevClose; a window starting later reads the bar just before it,
            // even though that bar is not drawn.
            preClose = i == 0 ? prevClose : quoteDatas.get(i - 1).close;
            // Example: previous close 10.0 and close 10.2 gives the increasing color, 9.8 the
            // decreasing one, 10.0 the increasing one again.
            if (current.close > preClose)
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            else if (current.close < preClose)
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            else
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            entries.add(barEntry);
        }
        return entries;
    }

    /**
     * Applies the shared line style and highlight colors from ThemeConfig.themeConfig.avg; color
     * is used both for the line and for the dots.
     */
    public static LineDataSet newLineDataSet(List<Entry> entries, YAxis.AxisDependency axisDependency, String label, int color, boolean drawCircles) {
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(axisDependency);
        dataSet.setDrawCircles(drawCircles);
        dataSet.setCircleColor(color);
        dataSet.setCircleSize(1f);
        // With circles on, the line width is 0 so the points show as 1-unit dots only; without
        // circles a 1-unit line is drawn.
        if (drawCircles) {
            dataSet.setLineWidth(0f);
        } else {
            dataSet.setLineWidth(1f);
        }
        dataSet.setDrawCircleHole(false);
        dataSet.setColor(color);
        dataSet.setHighLightColor(ThemeConfig.themeConfig.avg.high_light_color);
        dataSet.setHighlightLineWidth(1f);
        dataSet.setYHighlightFollowMotionEvent(true);
        dataSet.setHighlightLabelBgColor(ThemeConfig.themeConfig.avg.high_light_label_bg_color);
        dataSet.setHighlightLabelColor(ThemeConfig.themeConfig.avg.high_light_label_color);

        return dataSet;
    }

    /**
     * Uses the index's own name, color and drawCircles setting on the left axis, with highlighting
     * on so the crosshair can select points.
     */
    public static LineDataSet newLineDataSetFromIndexData(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        LineDataSet dataSet = newLineDataSet(newEntryList(indexLineData, quoteDatas, startIndex, endIndex), YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, indexLineData.drawCircles);
        dataSet.setHighlightEnabled(true);
        return dataSet;
    }

    /**
     * Each day's list from newAvg5EntryLists becomes its own data set with the same label and
     * color; circles are forced off so every day shows as a line.
     */
    public static List<LineDataSet> newAvg5LineDataSetFromIndexData(IndexLineData indexLineData, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        List<List<Entry>> entryLists = newAvg5EntryLists(indexLineData, quoteDatas, startIndex, endIndex);
        List<LineDataSet> lineDataSets = new ArrayList<>();
        for (List<Entry> entryList : entryLists) {
            LineDataSet dataSet = newLineDataSet(entryList, YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, false);
            dataSet.setHighlightEnabled(true);
            lineDataSets.add(dataSet);
        }
        return lineDataSets;
    }

    /**
     * Only indexes not marked barLine become line data sets; the bar ones are built by newBarData.
     * Null or empty indexes give an empty LineData.
     */
    public static LineData newLineData(List<IndexLineData> indexes, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (indexes != null && !indexes.isEmpty()) {
            for (int i = 0, size = indexes.size(); i < size; i++) {
                IndexLineData line = indexes.get(i);
                // Unlike newGKPLineData there is no null check on line.data, so every non-bar
                // index needs a data array.
                if (!line.barLine) {
                    dataSets.add(newLineDataSetFromIndexData(line, quoteDatas, startIndex, endIndex));
                }
            }
        }
        return new LineData(dataSets);
    }

    /**
     * Same filter as newLineData, but each index can add several data sets, one per trading day.
     */
    public static LineData newAvg5LineData(List<IndexLineData> indexes, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (indexes != null && !indexes.isEmpty()) {
            for (int i = 0, size = indexes.size(); i < size; i++) {
                IndexLineData line = indexes.get(i);
                if (!line.barLine) {
                    dataSets.addAll(newAvg5LineDataSetFromIndexData(line, quoteDatas, startIndex, endIndex));
                }
            }
        }
        return new LineData(dataSets);
    }

    /**
     * Candle-colored bars: isAvgLine false, so prevClose 0 is never read.
     */
    public static BarData newBarData(List<IndexLineData> indexes, List<QuoteData> quoteDatas, int startIndex, int endIndex) {
        return newBarData(indexes, quoteDatas, false, 0f, startIndex, endIndex);
    }

    /**
     * Copies the quotation's prices into a new bar, narrowing doubles to float; preClose is left
     * unset and fdToQuotationList fills it.
     */
    public static QuoteData fdToQuoteData(FdzqQuotation quotation) {
        QuoteData data = new QuoteData();
        data.high = (float) quotation.high;
        data.open = (float) quotation.open;
        data.low = (float) quotation.low;
        data.close = (float) quotation.close;
        data.volume = quotation.volumn;
        data.totalVolume = quotation.totalVolumn;
        data.avg = (float) quotation.avg;
        // The quotation time is in seconds; multiplying by 1000L in long arithmetic gives
        // Joda-Time milliseconds without int overflow.
        data.tradeDate = new DateTime(quotation.time * 1000L);
        return data;
    }

    /**
     * Keeps the stored bars strictly before the first simple bar, then appends every simple bar,
     * so stored bars at or after that time are replaced. Example: stored days 1 to 5 and simple
     * bars from day 4 give days 1 to 3 followed by the simple list. simpleQuoteData must be
     * non-empty.
     */
    public static List<QuoteData> mergeData(List<QuoteData> quoteDatas, List<QuoteData> simpleQuoteData) {
        if (simpleQuoteData == null) {
            return quoteDatas;
        }
        if (quoteDatas == null) {
            return simpleQuoteData;
        }
        QuoteData dataBottomAkSample = null;
        QuoteData start = simpleQuoteData.get(0);
        int index = -1;
        // Scanning back from the end finds the latest stored bar before the join point; index
        // stays -1 if there is none.
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData.tradeDate.isBefore(start.tradeDate)) {
                dataBottomAkSample = quoteData;
                index = i;
                break;
            }
        }

        if (dataBottomAkSample != null) {
            // index + 1 - 1 is just index, so the first simple bar's preClose becomes the close of
            // that latest earlier stored bar.
            simpleQuoteData.get(0).preClose = quoteDatas.get(index + 1 - 1).close;
        }
        List<QuoteData> totalList = new ArrayList<>();
        // With index -1 this sublist is empty and the result is only the simple bars.
        totalList.addAll(quoteDatas.subList(0, index + 1));
        totalList.addAll(simpleQuoteData);
        return totalList;
    }

    /**
     * True for day, week and month types whose code QuoteUtil classifies as INDIVIDUAL.
     */
    public static boolean hasFQType(LineType lineType, String code) {
        return isDkChart(lineType) && QuoteUtil.getQuotationType(code) == QuotationType.INDIVIDUAL;
    }

    /**
     * Finds the newest bar with a nonzero hfqClose and turns it into a close/hfqClose factor. When
     * the live quote is on a later day, its daily change is first projected onto that hfqClose. An
     * empty or null list gives 1.
     */
    public static float findLastedHQFFactor(List<QuoteData> kHisTotal, QuoteData quoteData) {
        if (kHisTotal == null || kHisTotal.isEmpty()) {
            return 1.0f;
        }

        for (int i = kHisTotal.size() - 1; i >= 0; i--) {
            QuoteData quoteDataLast = kHisTotal.get(i);
            if (quoteDataLast.hfqClose != 0) {

                // Same calendar day, compared as day strings: the stored bar already reflects the
                // quote, so its own factor is used.
                if (quoteData != null && quoteDataLast.tradeDate.toString(X_VALUE_PATTERN_DK).equals(quoteData.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                    return getFactor(quoteDataLast);
                }

                if (quoteData != null) {
                    float preClose = quoteData.preClose;
                    float close = quoteData.close;
                    QuoteData quoteDataCopy = quoteData.copy();
                    // The projected hfqClose is the stored one times close/preClose. Example: 40
                    // with preClose 10 and close 11 gives 44, so the factor is 11 / 44 = 0.25.
                    quoteDataCopy.hfqClose = quoteDataLast.hfqClose * ((close - preClose) / preClose + 1);
                    if (quoteDataCopy.hfqClose != 0) {
                        return getFactor(quoteDataCopy);
                    }
                }

                return getFactor(quoteDataLast);
            }
        }

        // Reached only when no bar has hfqClose, so the first bar's hfqClose is 0 and getFactor
        // returns 1.
        return getFactor(kHisTotal.get(0));
    }

    /**
     * Factor between the raw list and the QFQ supplemental list, as raw close over QFQ close. A
     * live quote on a later day is first projected onto the QFQ side. Either list null or empty
     * gives 1.
     */
    public static float getLastQFQFactor(List<QuoteData> quoteDatas, List<QuoteData> quoteDataQFQs, QuoteData quoteData) {

        if (quoteDatas == null || quoteDatas.isEmpty() || quoteDataQFQs == null || quoteDataQFQs.isEmpty()) {
            return 1f;
        }

        // Without a live quote, the last raw close over the last QFQ close is used, e.g. 10 over
        // 20 gives 0.5.
        if (quoteData == null) {
            QuoteData quoteDataNoCopy = quoteDatas.get(quoteDatas.size() - 1);
            QuoteData quoteDataQFQ = quoteDataQFQs.get(quoteDataQFQs.size() - 1);

            return getFactor(quoteDataNoCopy, quoteDataQFQ);
        } else {
            QuoteData quoteDataQFQ = quoteDataQFQs.get(quoteDataQFQs.size() - 1);
            // A quote on a later day than the last QFQ bar: its change is applied to that QFQ
            // close. Example: QFQ close 20, preClose 10, close 11 gives 22, so the factor is 11 /
            // 22 = 0.5.
            if (quoteData.tradeDate.withTimeAtStartOfDay().isAfter(quoteDataQFQ.tradeDate)) {
                float preClose = quoteData.preClose;
                float close = quoteData.close;
                QuoteData quoteDataCopy = quoteData.copy();
                float c = quoteDataQFQ.close * ((close - preClose) / preClose + 1);
                quoteDataCopy.close = c;
                return getFactor(quoteData, quoteDataCopy);
            } else {
                // Otherwise the quote is already covered and the last pair of stored bars decides
                // the factor.
                QuoteData quoteDataNoCopy = quoteDatas.get(quoteDatas.size() - 1);
                return getFactor(quoteDataNoCopy, quoteDataQFQ);
            }
        }
    }

    /**
     * 获取最后一个有效hfq的k线数据
     */
    public static QuoteData getLastHasHFQQuoteData(List<QuoteData> kHisSupplemental) {
        // The newest bar with nonzero hfqClose, scanning back from the end; null for empty input
        // or when no bar has one.
        if (kHisSupplemental == null || kHisSupplemental.isEmpty()) {
            return null;
        }

        for (int i = kHisSupplemental.size() - 1; i >= 0; i--) {
            QuoteData quoteData = kHisSupplemental.get(i);
            if (quoteData.hfqClose != 0) {
                return quoteData;
            }
        }

        return null;
    }

    /**
     * Rescales every bar with one factor from findLastedHQFFactor, so the latest bar keeps its
     * price level and older bars follow their hfqClose. quoteDatas must be non-null.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, QuoteData nowQuote) {
        List<QuoteData> quoteDataslast = new ArrayList<>();
        // The factor is computed once for the whole list, so every output bar uses the same value.
        float lastHFQFactor = findLastedHQFFactor(quoteDatas, nowQuote);
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            QuoteData quoteDataQFQ = getQFQQuoteData(quoteData, lastHFQFactor);
            // The first output bar has no predecessor, so its preClose is its own open; later ones
            // link to the rescaled previous close.
            if (i == 0) {
                quoteDataQFQ.preClose = quoteDataQFQ.open;
            } else {
                quoteDataQFQ.preClose = quoteDataslast.get(i - 1).close;
            }
            quoteDataslast.add(quoteDataQFQ);
        }
        return quoteDataslast;
    }


    /**
     * Pairs bars by position: kHisSupplementals must hold at least as many bars as quoteDatas, in
     * the same order, or get(i) throws. Prices come from the supplemental bar times the
     * getLastQFQFactor factor.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, List<QuoteData> kHisSupplementals, QuoteData nowQuote) {
        List<QuoteData> quoteDataslast = new ArrayList<>();
        float lastHFQFactor = getLastQFQFactor(quoteDatas, kHisSupplementals, nowQuote);
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            // Position i is assumed to be the same trading period in both lists; nothing checks
            // the dates.
            QuoteData quoteDataSupplemental = kHisSupplementals.get(i);
            QuoteData quoteDataQFQ = getQFQQuoteData(quoteData, quoteDataSupplemental, lastHFQFactor);
            if (i == 0) {
                quoteDataQFQ.preClose = quoteDataQFQ.open;
            } else {
                quoteDataQFQ.preClose = quoteDataslast.get(i - 1).close;
            }
            quoteDataslast.add(quoteDataQFQ);
        }
        return quoteDataslast;
    }

    /**
     * Same pairing as above but with a factor supplied by the caller, for example one already
     * worked out by getLastQFQFactor.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, List<QuoteData> kHisSupplementals, float factor) {
        List<QuoteData> quoteDataslast = new ArrayList<>();
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            QuoteData quoteDataSupplemental = kHisSupplementals.get(i);
            QuoteData quoteDataQFQ = getQFQQuoteData(quoteData, quoteDataSupplemental, factor);
            if (i == 0) {
                quoteDataQFQ.preClose = quoteDataQFQ.open;
            } else {
                quoteDataQFQ.preClose = quoteDataslast.get(i - 1).close;
            }
            quoteDataslast.add(quoteDataQFQ);
        }
        return quoteDataslast;
    }

    /**
     * Bar data for the capital-flow series: each barLine index gets one data set with the kline
     * highlight style, colored by getCapitalFlow of its bean. No bar width is set here, unlike
     * newBarData.
     */
    public static BarData newGkpBarData(List<IndexLineData> barIndexes, List<GkpResponse.DataBean> dataBeans, int startIndex, int endIndex) {
        BarData ret = new BarData();//豆腐块
        ret.setDrawValues(false);
        if (barIndexes != null && !barIndexes.isEmpty()) {
            for (IndexLineData barIndex : barIndexes) {
                if (barIndex.barLine) {
                    List<BarEntry> entries = newGkpBarEntries(barIndex, dataBeans, startIndex, endIndex);
                    BarDataSet bds = new BarDataSet(entries, barIndex.name);
                    bds.setColor(barIndex.color);
                    bds.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    bds.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
                    bds.setAxisDependency(YAxis.AxisDependency.LEFT);
                    bds.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
                    bds.setHighlightLineWidth(1f);
                    bds.setHighlightLabelBgColor(ThemeConfig.themeConfig.kline.high_light_label_bg_color);
                    bds.setHighlightLabelColor(ThemeConfig.themeConfig.kline.high_light_label_color);
                    bds.setCustomHighLight(true);
                    bds.setYHighlightFollowMotionEvent(true);//十字线跟随移动
                    ret.addDataSet(bds);
                }
            }
        }
        return ret;
    }

    /**
     * One bar per index in the window, NaN not filtered, with the data bean attached for
     * highlights; dataSize is clamped like newBarEntries.
     */
    public static List<BarEntry> newGkpBarEntries(IndexLineData barIndex, List<GkpResponse.DataBean> dataBeans, int startIndex, int endIndex) {
        int i;
        ArrayList<BarEntry> entries = new ArrayList<>();
        final float[] javaData = barIndex.data;
        int dataSize = Math.min(endIndex, javaData.length);
        dataSize = Math.min(dataSize, dataBeans.size());
        BarEntry barEntry;
        for (i = startIndex; i < dataSize; i++) {
            int index = (i - startIndex);
            barEntry = new BarEntry(index, javaData[i], dataBeans.get(i));
            GkpResponse.DataBean dataBean = dataBeans.get(i);
            if (dataBean != null) {
                // Zero or positive flow uses the increasing color with STROKE, negative flow
                // gkp_zjlx_des with FILL; a null bean keeps the data set's default color.
                if (dataBean.getCapitalFlow() >= 0) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.common.gkp_zjlx_des);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            }

            entries.add(barEntry);
        }
        return entries;
    }

    /**
     * Like newLineData, but indexes with a null data array are skipped rather than read.
     */
    public static LineData newGKPLineData(List<IndexLineData> indexes, List<GkpResponse.DataBean> dataBeans, int startIndex, int endIndex) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (indexes != null && !indexes.isEmpty()) {
            for (int i = 0, size = indexes.size(); i < size; i++) {
                IndexLineData line = indexes.get(i);
                // The null check matters because newGkpEntryList reads data.length straight away.
                if (!line.barLine && line.data != null) {
                    dataSets.add(newGKPLineDataSetFromIndexData(line, dataBeans, startIndex, endIndex));
                }
            }
        }
        return new LineData(dataSets);
    }

    public static LineDataSet newGKPLineDataSetFromIndexData(IndexLineData indexLineData, List<GkpResponse.DataBean> dataBeans, int startIndex, int endIndex) {
        LineDataSet dataSet = newLineDataSet(newGkpEntryList(indexLineData, dataBeans, startIndex, endIndex), YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, indexLineData.drawCircles);
        dataSet.setHighlightEnabled(true);
        return dataSet;
    }

    /**
     * Same windowing and NaN skipping as newEntryList, with the data bean attached to each entry
     * instead of a QuoteData.
     */
    public static List<Entry> newGkpEntryList(IndexLineData indexLineData, List<GkpResponse.DataBean> dataBeans, int startIndex, int endIndex) {
        int i;
        ArrayList<Entry> entries = new ArrayList<>();
        int dataSize = Math.min(endIndex, indexLineData.data.length);
        dataSize = Math.min(dataSize, dataBeans.size());
        for (i = startIndex; i < dataSize; i++) {
            float value = indexLineData.data[i];
            if (isValidValue(value)) {
                GkpResponse.DataBean dataBean = dataBeans.get(i);
                int index = (i - startIndex);
                entries.add(new Entry(index, value, dataBean));
            }
        }
        return entries;
    }

    /**
     * Builds one candle data set for the window [startIndex, endIndex); endIndex is clamped to the
     * list size and a start past the end gives null.
     */
    public static CandleData newCandleData(List<QuoteData> datas, LineType type, int startIndex, int endIndex) {
        if (endIndex > datas.size()) {
            endIndex = datas.size();
        }

        String msg = "start= " + startIndex + " end=" + endIndex + " datas size=" + datas.size();
        // After clamping, an empty window (start equal to end) still passes and yields a data set
        // with no entries.
        if (startIndex > endIndex) {
            String errorMsg = "newCandleData()参数异常:" + "start= " + startIndex + " end=" + endIndex + " datas size=" + datas.size();
            return null;
        }
        // subList is a view of datas, so the bars must not be structurally changed while the
        // entries are built.
        List<QuoteData> quoteDatas = datas.subList(startIndex, endIndex);
        ArrayList<CandleEntry> entries = new ArrayList<>();

        for (int i = 0; i < quoteDatas.size(); i++) {
            entries.add(ChartUtil.buildCandleEntry(i, quoteDatas.get(i)));
        }
        CandleDataSet dataSet = ChartUtil.buildCandleDataSetFromEntries(entries);
        return new CandleData(dataSet);
    }

    /**
     * Entry order follows MPAndroidChart's CandleEntry: x, high shadow, low shadow, open, close,
     * with the bar attached for highlight labels.
     */
    public static CandleEntry buildCandleEntry(int index, QuoteData quoteData) {
        quoteData.tradeDate.getMillis();
        return new CandleEntry(index, quoteData.high, quoteData.low, quoteData.open, quoteData.close, quoteData);
    }

    public static String buildCandleXVal(QuoteData quoteData, String xValPattern) {
        return quoteData.tradeDate.toString(xValPattern);
    }

    /**
     * Shared candle style: decreasing candles filled, increasing ones hollow, shadows in the
     * candle's color, and neutral color for open equal to close. High and low values are drawn on
     * the chart.
     */
    public static CandleDataSet buildCandleDataSetFromEntries(List<CandleEntry> entries) {
        ThemeConfig.Kline conf = ThemeConfig.themeConfig.kline;
        CandleDataSet set1 = new CandleDataSet(entries, "CandleData");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColorSameAsCandle(true);
        set1.setDrawIcons(false);
        set1.setShadowWidth(1f);

        set1.setDecreasingColor(conf.candle_decreasing_color);
        // Pairs with the STROKE style below and with the styles set in newBarEntries, so volume
        // bars and candles look alike.
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(conf.candle_increasing_color);
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        //十字线
        set1.setHighLightColor(conf.high_light_color);
        set1.setNeutralColor(conf.candle_immobile_color);
        set1.setHighlightLineWidth(1f);
        set1.setHighlightLabelBgColor(conf.high_light_label_bg_color);
        set1.setHighlightLabelColor(conf.high_light_label_color);
        set1.setYHighlightFollowMotionEvent(true);//十字线跟随移动
        set1.setDrawHighAndLowValue(true);//是否绘制最高最低的值
        return set1;
    }

    /**
     * Turns each barLine index into a bar data set, colored per candle or, for avg types, per
     * previous close. Null or empty indexes give an empty BarData with no width set.
     */
    public static BarData newBarData(List<IndexLineData> indexes, List<QuoteData> quoteDatas, boolean isAvgLine, float prevClose, int startIndex, int endIndex) {
        BarData ret = new BarData();//豆腐块
        ret.setDrawValues(false);
        if (indexes != null && !indexes.isEmpty()) {
            ThemeConfig.Kline conf = ThemeConfig.themeConfig.kline;
            for (IndexLineData barIndex : indexes) {
                if (barIndex.barLine) {
                    List<BarEntry> entries;
                    if (!isAvgLine) {
                        entries = newBarEntries(barIndex, quoteDatas, startIndex, endIndex);
                    } else {
                        entries = newAvgBarEntries(barIndex, quoteDatas, prevClose, startIndex, endIndex);
                    }
                    BarDataSet bds = new BarDataSet(entries, barIndex.name);
                    bds.setColor(barIndex.color);
                    bds.setIncreaseColor(conf.candle_increasing_color);
                    bds.setDecreaseColor(conf.candle_decreasing_color);
                    bds.setAxisDependency(YAxis.AxisDependency.LEFT);
                    bds.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
                    bds.setHighlightLineWidth(1f);
                    bds.setHighlightLabelBgColor(conf.high_light_label_bg_color);
                    bds.setHighlightLabelColor(conf.high_light_label_color);
                    bds.setCustomHighLight(true);
                    bds.setYHighlightFollowMotionEvent(true);//十字线跟随移动

                    ret.addDataSet(bds);
                }
            }
            // Avg bars are drawn at half a slot wide and others at 0.8 of a slot; the width
            // applies to every data set added above.
            if (isAvgLine) {
                ret.setBarWidth(0.5f);
            } else {
                ret.setBarWidth(0.8f);
            }
        }
        return ret;
    }
}
