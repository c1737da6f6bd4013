/*
 * Builds the intraday time-share chart for two views: a one-day line (avg) and a five-day line
 * (avg5d). buildChartData turns the quote list held by the base adapter into line data through the
 * index line for the current category and index. It optionally fills the lines with a background
 * drawable and strips the average-price set for some markets. The X axis is laid out separately.
 * For one day, labels follow the trading minutes and rest periods of the current timer axis. For
 * five days, each day gets a width proportional to its quote count, which is kept in a map that is
 * rebuilt when the data starts on a newer day. getTotalCount and getPerScreenNumber reuse those
 * counts, and getPreClose supplies the reference price from the constructor, the setter or a
 * global cache.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.formatter.DateTimeAxisValueFormatter;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.model.XAxisValue;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.util.TimeAxisUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Minutes;

public class AvgChartAdapter extends BaseChartAdapter {

    protected DateTimeAxisValueFormatter xValueFormatter = new DateTimeAxisValueFormatter("HH:mm");
    protected DefaultValueFormatter avgValueFormatter = new DefaultValueFormatter(2);
    /**
     * Minutes between intermediate X-axis labels, where 0 turns them off; with 360, a segment must
     * be longer than 540 minutes before any tick appears.
     */
    protected int perStepMinute = 360;
    /**
     * Read by getPreClose only for category types 1 and 2.
     */
    private double preClose;
    /**
     * When set, every LineDataSet in the built data is filled with this drawable.
     */
    private Drawable mAvgLineBG;
    public AvgChartAdapter() {
        super();
    }

    public AvgChartAdapter(Drawable avgLineBG) {
        super();
        mAvgLineBG = avgLineBG;
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData combinedData = new CombinedData();
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return combinedData;
        }
        long testup0 = System.currentTimeMillis();

        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());

        int total = quoteDatas.size();

        LineData avgLineData;
        if (getCurrentLineType() == LineType.avg5d) {
            // Both builders take the index line's sets and data over the full range 0..total; the
            // five-day builder is used only for avg5d.
            avgLineData = ChartUtil.newAvg5LineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, total);
        } else {
            avgLineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, total);
        }

        if (mAvgLineBG != null && avgLineData != null) {
            List<ILineDataSet> iLineDataSets = avgLineData.getDataSets();
            if (iLineDataSets != null) {
                for (int i = 0; i < iLineDataSets.size(); i++) {
                    ILineDataSet iLineDataSet = iLineDataSets.get(i);
                    if (iLineDataSet != null && iLineDataSet instanceof LineDataSet) {
                        ((LineDataSet) iLineDataSet).setDrawFilled(true);
                        ((LineDataSet) iLineDataSet).setFillDrawable(mAvgLineBG);
                    }
                }
            }
        }

        // Indices, gold and non-individual quotations show no average price line
        if ("HKINDEX".equals(categoryInfo.getMarket())
                || "USINDEX".equals(categoryInfo.getMarket())
                || "GOLD".equalsIgnoreCase(categoryInfo.getMarketOfInstrument())
                || QuoteUtil.getQuotationType(categoryInfo.id) != QuotationType.INDIVIDUAL) {
            ILineDataSet set = null;
            // Removes every set with the average label, one per pass, until the lookup returns
            // null; the first pass only looks up. The true argument makes the label match ignore
            // case.
            do {
                if (set != null) {
                    avgLineData.removeDataSet(set);
                }
                set = avgLineData.getDataSetByLabel("均价", true);
            } while (set != null);
        }

        avgLineData.setHighlightEnabled(true);
        // Set on every build so that value labels follow the current decimal digits.
        avgValueFormatter.setup(getDecimalDigits());
        avgLineData.setValueFormatter(avgValueFormatter);
        combinedData.setData(avgLineData);

        long testup1 = System.currentTimeMillis();
        String msg = "AvgChartAdapter----buildChartData: EntryCount" + avgLineData.getEntryCount() + ", use Time" + (testup1 - testup0);
        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The range is ignored; the whole day or all five days are always built.
        return buildChartData();
    }


    public void clear() {
        // Replaces the list rather than clearing it, so a list passed in earlier keeps its
        // contents.
        quoteDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Number of leading days that get a date label on the five-day axis; initAvg5dCountSparseArray
     * sets it to 5.
     */
    private int validDayCount = 1;//算作有效时间数据的天数
    /**
     * Quote count per day for the five-day chart, with trade days in ascending date order followed
     * by any padded days; this iteration order drives the axis layout.
     */
    private LinkedHashMap<DateTime, Integer> avg5dCountSparseArray = new LinkedHashMap<>();

    private synchronized int getAvg5TotalCount() {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            // With no quotes, five full days are assumed: a day size of 241 gives 1205.
            return categoryInfo.getDaySize() * 5;
        }
        if (avg5dCountSparseArray == null || avg5dCountSparseArray.size() < 5) {
            initAvg5dCountSparseArray();
        } else {

            DateTime time = avg5dCountSparseArray.keySet().iterator().next();

            DateTime quoTime = quoteDatas.get(0).tradeDate;

            // Rebuilds when the oldest stored day is before the first quote's date, comparing
            // dates only.
            if (DateTimeComparator.getDateOnlyInstance().compare(time, quoTime) < 0) {
                initAvg5dCountSparseArray();
            }
        }

        int count = 0;

        // The total is the sum of the per-day counts, including padded and raised days.
        for (Integer day : avg5dCountSparseArray.values()) {
            count += day;
        }

        return count;
    }

    private int avg1dCount = 0;
    private TimerAxis avg1dAxis;

    /**
     * Computed from the timer axis and reused while the axis stays the same. A zero result is
     * recomputed on the next call.
     */
    private int getAvgTotalCount() {
        TimerAxis axis = getCurrentTimerAxis();
        if (avg1dCount == 0 || axis != avg1dAxis) {
            avg1dAxis = axis;
            avg1dCount = TimeAxisUtil.calculateTotalMinutes(axis);
        }
        return avg1dCount;
    }

    public int getTotalCount() {
        long testup0 = System.currentTimeMillis();
        int totalCount;
        if (getCurrentLineType() == LineType.avg) {
            totalCount = getAvgTotalCount();
        } else {
            totalCount = getAvg5TotalCount();
        }
        long testup1 = System.currentTimeMillis();
        String msg = "AvgChartAdapter----getTotalCount: " + (testup1 - testup0);
        return totalCount;
    }

    @Override
    public int getPerScreenNumber() {
        // One slot more than the count: 240 minutes gives 241.
        return getTotalCount() + 1;
    }

    public List<XAxisValue> getXAxisValues(RectF offsetAndTotalRect) {
        long testup0 = System.currentTimeMillis();
        List<XAxisValue> list;
        if (getCurrentLineType() == LineType.avg) {
            list = getAvgXAxisValues(offsetAndTotalRect);
        } else {
            list = getAvg5XAxisValues(offsetAndTotalRect);
        }

        long testup1 = System.currentTimeMillis();
        String msg = "AvgChartAdapter----getXAxisValues: " + (testup1 - testup0);
        return list;
    }

    public List<XAxisValue> getAvg5XAxisValues(RectF offsetAndTotalRect) {
        float offsetWidth = 0;
        float startX = offsetAndTotalRect.left;

        List<XAxisValue> xAxisValue = new ArrayList<>();
        // Called before the map is read because it may rebuild the map for the current data.
        int totalCount = getAvg5TotalCount();

        xAxisValue.add(new XAxisValue("", startX, true));

        if (avg5dCountSparseArray != null && !avg5dCountSparseArray.isEmpty()) {

            int i = 1;
            for (DateTime key : avg5dCountSparseArray.keySet()) {
                // Each day's width is its share of all counts. With five days of 241 and a 1000 px
                // rect, each day spans 200 px, its label sits 100 px from its start, and a
                // boundary follows at 200 px.
                float ratio = (float) avg5dCountSparseArray.get(key) / totalCount;
                float wid = getWidth(offsetAndTotalRect, ratio);
                // Only the first validDayCount days are labelled; later days get an empty label.
                String day = (i++) > validDayCount ? "" : key.toString("MM/dd");

                xAxisValue.add(new XAxisValue(day, startX + offsetWidth + wid / 2, false));
                xAxisValue.add(new XAxisValue("", startX + offsetWidth + wid, true));

                offsetWidth += wid;
            }
        }

        return xAxisValue;
    }


    private List<XAxisValue> getAvgXAxisValues(RectF offsetAndTotalRect) {
        float totalWidth = offsetAndTotalRect.width();
        float startX = offsetAndTotalRect.left;
        float endPx = startX + totalWidth;

        TimerAxis axis = getCurrentTimerAxis();

        int totalMinutes = TimeAxisUtil.calculateTotalMinutes(axis);
        List<XAxisValue> xAxisValue = new ArrayList<>();

        // A zero-minute axis yields no labels at all, which also keeps the divisions below from
        // dividing by zero.
        if (totalMinutes != 0) {
            DateTime startTime = axis.getOpenTime();
            DateTime endTime = axis.getEndTime();

            xAxisValue.add(new XAxisValue(xValueFormatter.format(startTime), startX, true));

            if (perStepMinute != 0) {
                // With rest periods, labels are built per trading segment so that a break takes no
                // width; otherwise ticks run from open to close.
                List<TimerAxis.RestTime> restTimeList = axis.getRestTimeList();
                if (restTimeList != null && !restTimeList.isEmpty()) {
                    xAxisValue.addAll(getRestTimeXAxisValues(offsetAndTotalRect, startTime, restTimeList, totalMinutes));
                } else {
                    xAxisValue.addAll(getXAxisValues(offsetAndTotalRect, startTime, endTime, totalMinutes, 0));
                }
            }

            // The close label sits at the right edge, matching the open label at the left.
            xAxisValue.add(new XAxisValue(xValueFormatter.format(endTime), endPx));
        }

        return xAxisValue;
    }

    private List<XAxisValue> getRestTimeXAxisValues(RectF offsetAndTotalRect, DateTime startTime, List<TimerAxis.RestTime> restTimeList, int totalMinutes) {
        List<XAxisValue> xAxisValue = new ArrayList<>();
        // Trading minutes already laid out before the current segment; ticks in a segment are
        // shifted by this amount.
        int startMinute = 0;
        for (TimerAxis.RestTime restTime : restTimeList) {
            xAxisValue.addAll(getXAxisValues(offsetAndTotalRect, startTime, restTime.getStartTime(), totalMinutes, startMinute));
            // With an open of 09:30, a rest from 11:30 to 13:00 and 240 total minutes, startMinute
            // becomes 120 and the label 11:30/13:00 sits at half the width.
            startMinute += Minutes.minutesBetween(startTime, restTime.getStartTime()).getMinutes();
            float widthStart = getWidth(offsetAndTotalRect, (float) startMinute / totalMinutes);
            xAxisValue.add(new XAxisValue(xValueFormatter.format(restTime.getStartTime()) + "/" + xValueFormatter.format(restTime.getEndTime()), offsetAndTotalRect.left + widthStart));
            // The next segment starts when the rest ends, so the rest adds no width. Ticks are
            // made here only for segments that end in a rest, and the caller adds the close label.
            startTime = restTime.getEndTime();

        }
        return xAxisValue;
    }

    private List<XAxisValue> getXAxisValues(RectF offsetAndTotalRect, DateTime startTime, DateTime endTime, int totalMinutes, int plusWidth) {
        List<XAxisValue> xAxisValue = new ArrayList<>();
        DateTime start = startTime;
        DateTime end = endTime;
        start = start.plusMinutes(perStepMinute);

        // Ticks start one step after the segment start and stop within half a step of its end,
        // which leaves room for the end label. With a 60-minute step from 09:30 to 11:30, only
        // 10:30 is emitted, because 11:30 is not before 11:00.
        while (start.isBefore(end.minusMinutes(perStepMinute / 2))) {
            int minutes = Minutes.minutesBetween(startTime, start).getMinutes();
            // plusWidth adds the minutes of earlier segments so that positions continue across a
            // rest.
            float ratio = (float) (minutes + plusWidth) / totalMinutes;
            float wid = getWidth(offsetAndTotalRect, ratio);
            xAxisValue.add(new XAxisValue(xValueFormatter.format(start), offsetAndTotalRect.left + wid));
            start = start.plusMinutes(perStepMinute);
        }
        return xAxisValue;
    }

    private float getWidth(RectF offsetAndTotalRect, float ratio) {
        float totalWidth = offsetAndTotalRect.width();
        // Ratios above 1 are clamped to the full width.
        return Math.min(ratio * totalWidth, totalWidth);
    }

    private void initAvg5dCountSparseArray() {
        try {

            List<QuoteData> dataList = quoteDatas;
            // Counts quotes per calendar day, keyed as yyyy-MM-dd; null quotes and quotes without
            // a trade date are skipped.
            LinkedHashMap<String, Integer> maps = new LinkedHashMap<>();
            if (dataList != null && !dataList.isEmpty()) {
                for (QuoteData quoteData : dataList) {
                    if (quoteData == null || quoteData.tradeDate == null) {
                        continue;
                    }
                    String key = quoteData.tradeDate.toString("yyyy-MM-dd");
                    if (maps.containsKey(key)) {
                        Integer count = maps.get(key);
                        maps.put(key, count == null ? 1 : count + 1);
                    } else {
                        maps.put(key, 1);
                    }
                }
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(maps.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    if (o1 == null || TextUtils.isEmpty(o1.getKey())) {
                        return -1;
                    } else if (o2 == null || TextUtils.isEmpty(o2.getKey())) {
                        return 1;
                    } else {
                        try {
                            String s1 = o1.getKey().replaceAll("-", "");
                            String s2 = o2.getKey().replaceAll("-", "");
                            // Read as yyyyMMdd integers, the keys sort in ascending date order;
                            // keys that cannot be parsed compare as equal.
                            return Integer.valueOf(s1) - Integer.valueOf(s2);
                        } catch (Exception e) {

                            return 0;
                        }
                    }
                }
            });

            validDayCount = 5;
            if (validDayCount < list.size()) {
                // Keeps the five earliest days when more are present.
                list = list.subList(0, validDayCount);
            }
            // With no dated quotes this throws before the map is touched, and the catch leaves the
            // previous map in place.
            DateTime endTime = new DateTime(list.get(list.size() - 1).getKey());
            int defaultDayCount = categoryInfo.getDaySize();
            // Pad missing days after the last trade day with a full day's count
            if (list.size() < validDayCount) {
                maps.clear();
                // Pads with the calendar days after the last trade day, each at a full day's
                // count: three trade days get two padded days.
                for (int i = 1; i <= (validDayCount - list.size()); i++) {
                    endTime = endTime.plusDays(1);
                    maps.put(endTime.toString("yyyy-MM-dd"), defaultDayCount);
                }
            } else {
                maps.clear();
            }
            avg5dCountSparseArray.clear();
            for (Map.Entry<String, Integer> entry : list) {
                DateTime key = new DateTime(entry.getKey());
                avg5dCountSparseArray.put(key, entry.getValue());
            }
            // Padded days go after the real ones, which keeps the map in date order.
            for (Map.Entry<String, Integer> entry : maps.entrySet()) {
                DateTime key = new DateTime(entry.getKey());
                avg5dCountSparseArray.put(key, entry.getValue());
            }
            // When no padding happened, the fifth day is raised to a full day's count so that an
            // unfinished day keeps a full slot; a padded end day already has that count.
            if (avg5dCountSparseArray.get(endTime) < defaultDayCount) {
                avg5dCountSparseArray.put(endTime, defaultDayCount);
            }
        } catch (Exception e) {

        }
    }

    private GlobalCommonStockCache.CommonStockInfoObserver preCloseObserver;

    /**
     * Types 1 and 2 use the preClose given to this adapter, while others read the global cache.
     * Without a valid cached price, an observer refreshes the chart once a valid price arrives;
     * one is registered per instrument, not per call.
     * Its update returns true while the price is still invalid. 0 is returned until a price is
     * known.
     */
    public float getPreClose() {
        if (categoryInfo == null) {
            return 0;
        }
        if (categoryInfo.getType() == 1 || categoryInfo.getType() == 2) {
            return (float) preClose;
        }

        Double price = GlobalCommonStockCache.getInstance().getPrePrice(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
        if ((price == null || !MCommonStockInfo.IsValidPrice(price)) && (preCloseObserver == null
                || !preCloseObserver.theSameKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()))) {
            GlobalCommonStockCache.getInstance().addObservable(preCloseObserver = new GlobalCommonStockCache.CommonStockInfoObserver(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    Double price = GlobalCommonStockCache.getInstance().getPrePrice(info);
                    if(MCommonStockInfo.IsValidPrice(price)){
                        // Clears the field only if it still holds this observer, so a newer
                        // observer registered for another instrument is kept; returning false
                        // signals that a valid price was found.
                        if (preCloseObserver == this) {
                            preCloseObserver = null;
                        }
                        AvgChartAdapter.this.notifyDataSetChanged();
                        return false;
                    }
                    return true;
                }
            });
        }

        // A cached price is returned even when it fails the validity check; only a missing price
        // gives 0.
        return price != null ? price.floatValue() : 0;
    }

    public void setData(List<QuoteData> dataList, CategoryInfo categoryInfo, LineType lineType) {
        // Uses the AVG index without price adjustment for both the one-day and five-day lines.
        setData(dataList, categoryInfo, lineType, "AVG", FQType.BFQ);
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public AvgChartAdapter(double prePrice) {
        super();
        this.preClose = prePrice;
    }
}
