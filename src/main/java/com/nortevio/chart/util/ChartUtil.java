/*
 * Turns lists of QuoteData into chart models for an intraday view: a close-price line with an
 * optional average-price line, volume bars whose height is the change in cumulative volume between
 * quotes, and bottom time axes built from a session's open and end times or from its list of time
 * segments. convertQuotesToPoints is the shared path from quotes to DataEntry points, and a
 * DataTransformCallback picks each y value. The two volume builders keep the previous quote in
 * static fields, which each call resets before its loop. Colors come from
 * ThemeConfig.themeConfig.kline. The newLineDataSet overloads configure LineDataSet series for a
 * second chart model.
 */
package com.nortevio.chart.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.data.LineDataSet;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.formatter.VolumeYAxisValueFormatter;
import com.nortevio.chart.formatter.XAxisValueFormatter;
import com.nortevio.chart.formatter.YAxisValueFormatter;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.TimerAxis.RestTime;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.model.XAxisValue;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class ChartUtil {
    /**
     * Maps one quote to the y value of its point. convertQuotesToPoints calls it once per quote in
     * list order, so an implementation may carry state from one call to the next, as the
     * average-price callback does.
     */
    public interface DataTransformCallback {
        float onDataTrans(QuoteData quoteData);
    }

    /**
     * Builds one DataEntry per quote, in list order. Its x is the quote time in milliseconds, its
     * y is the callback's value, and the quote itself is kept in data.
     */
    private static List<DataEntry> convertQuotesToPoints(List<QuoteData> quotes, @NonNull DataTransformCallback callback) {
        List<DataEntry> dataEntries = new ArrayList<>(quotes.size());
        // Starts at 0, so the first quote is flagged as crossing a trading date unless its trading
        // day is epoch millisecond 0.
        long lastSession = 0;
        for (QuoteData quoteData : quotes) {
            DataEntry dataEntry = new DataEntry(quoteData.getTime().getMillis(), callback.onDataTrans(quoteData));
            long tradingDay = quoteData.getTradingDay().getMillis();
            // Flags each point whose trading day differs from the previous quote's, so a list
            // covering several days gets a flagged point at each change of day.
            if (lastSession != tradingDay) {
                dataEntry.crossTradeDate = true;
            }
            dataEntry.data = quoteData;
            dataEntries.add(dataEntry);
            lastSession = tradingDay;
        }

        return dataEntries;
    }

    /**
     * Builds the close line and, when isShowAvg is set, an average-price line placed before it.
     * Both are wrapped in AvgLineChartData with prevFinal. The left axis is set up as a price axis
     * with scale decimals, and the right axis as a percentage.
     */
    public static AvgLineChartData<DataEntry> createAvgLineData(boolean isShowAvg, boolean isDrawFillPath, List<QuoteData> quotes, final int scale, float prevFinal, final int tradeUnit) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        List<Line<DataEntry>> lines = new ArrayList<>();

        List<DataEntry> dataEntries = convertQuotesToPoints(quotes, new DataTransformCallback() {
            @Override
            public float onDataTrans(QuoteData quoteData) {
                // A null quote is plotted at 0.
                if (quoteData == null) return 0.f;
                return quoteData.getPrice();
            }
        });

        Line<DataEntry> closeLine = new Line<>(dataEntries, Label.CLOSE);
        closeLine.setColor(kline.close_line_color);
        closeLine.setFillPath(isDrawFillPath);

        if (isShowAvg) {
            // A mutable holder lets the anonymous callback update the last valid average. It
            // starts at prevFinal, which is what gets plotted until the first quote with nonzero
            // amount and volume.
            final AtomicReference<Float> prePriceAtomicReference = new AtomicReference<>(prevFinal);

            List<DataEntry> avgEntries = convertQuotesToPoints(quotes, new DataTransformCallback() {
                @Override
                public float onDataTrans(QuoteData quoteData) {
                    // Quotes with no amount or volume, or a zero tradeUnit, repeat the previous
                    // average instead of dividing by zero.
                    if (quoteData == null || quoteData.getAmount() == 0 || quoteData.getVolume() == 0 || tradeUnit == 0)
                        return prePriceAtomicReference.get();
                    // The average is amount over traded quantity: amount 10500 with volume 10 and
                    // tradeUnit 100 gives 10500 / 1000 = 10.5.
                    float avgPrice = (float) quoteData.getAmount() / (quoteData.getVolume() * tradeUnit);
                    prePriceAtomicReference.set(avgPrice);
                    return avgPrice;
                }
            });

            Line<DataEntry> avgLine = new Line<>(avgEntries, Label.AVG);
            avgLine.setColor(kline.avg_line_color);
            lines.add(avgLine);
        }

        // Added after any average line, so the close line is always last in the list.
        lines.add(closeLine);

        AvgLineChartData<DataEntry> data = new AvgLineChartData<>(lines, scale, prevFinal);
        AxisY axisYLeft = data.getAxisYLeft();
        DefaultYAxisValueFormatter yAxisFormatter = DefaultYAxisValueFormatter.DEFAULT_FORMATTER.withScale(scale);
        axisYLeft.setFormatter(yAxisFormatter);
        axisYLeft.setLabelColor(kline.axis_label_color);
        axisYLeft.setLabelColorUp(kline.axis_label_color_up);
        axisYLeft.setLabelColorBelow(kline.axis_label_color_below);

        AxisY axisYRight = data.getAxisYRight();
        // The right axis shows values as percentages with two decimals, so 1.234 becomes 1.23%.
        axisYRight.setFormatter(rightAxisFormatter);
        axisYRight.setLabelColor(kline.axis_label_color);
        return data;
    }

    /**
     * Without rest times, labels start at the open time and step by 8 hours. With rest times,
     * labels mark the first entry's start, each boundary between consecutive entries, and the last
     * entry's end.
     */
    public static AxisX createBottomAxisOfAvg(TimerAxis timerAxis) {
        AxisX axisX = new AxisX();
        axisX.setFormatter(avgAxisValueFormatter);
        List<XAxisValue> values = new ArrayList<>();
        axisX.setValues(values);
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        axisX.setLabelColor(kline.bottom_axis_label_color);
        // When the session length is not a multiple of 8 hours, the end time is labelled first,
        // since the 8-hour steps would not land on it. For 09:00 to 15:00 (360 minutes), 15:00 is
        // added, then the loop adds 09:00 and stops at 17:00, giving 15:00 then 09:00.
        if (timerAxis.getRestTimeList().isEmpty()) {
            DateTime openTime = timerAxis.getOpenTime();
            DateTime endTime = timerAxis.getEndTime();
            Minutes minutes = Minutes.minutesBetween(openTime, endTime);
            if (minutes.getMinutes() % (60 * 8) != 0) {
                values.add(new XAxisValue(axisX.format(endTime), endTime));
            }
            // A step is labelled only if it is not past the end and either equals the end or
            // leaves at least ninetyMinutes before it. For 09:00 to 17:00, the loop adds 09:00 and
            // then 17:00, because 17:00 equals the end.
            while ((openTime.isBefore(endTime) || openTime.isEqual(endTime)) &&
                    (openTime.isEqual(endTime) || !openTime.plusMinutes(ninetyMinutes).isAfter(endTime))) {
                values.add(new XAxisValue(axisX.format(openTime), openTime));
                openTime = openTime.plusHours(8);
            }
            return axisX;
        }
        List<RestTime> restTimeList = timerAxis.getRestTimeList();
        DateTime firstStartTime = restTimeList.get(0).getStartTime();
        values.add(new XAxisValue(axisX.format(firstStartTime), firstStartTime));
        for (int index = 0, size = restTimeList.size() - 1; index < size; index++) {
            RestTime restTime = restTimeList.get(index);
            // Each inner label joins one entry's end with the next entry's start and is placed at
            // the end time. Entries 09:00-11:30 and 13:00-15:00 give 09:00, 11:30/13:00 and 15:00.
            String label = axisX.format(restTime.getEndTime()) + "/" + axisX.format(restTimeList.get(index + 1).getStartTime());
            values.add(new XAxisValue(label, restTime.getEndTime()));
        }
        String label = axisX.format(restTimeList.get(restTimeList.size() - 1).getEndTime());
        values.add(new XAxisValue(label, restTimeList.get(restTimeList.size() - 1).getEndTime()));
        return axisX;
    }

    /**
     * Dates are epoch seconds, hence the factor 1000, and are shown as MM/dd. A null or empty list
     * yields no labels at all.
     */
    public static AxisX createBottomAxisOfAvg5d(List<Long> dateList) {
        AxisX axisX = new AxisX();
        List<XAxisValue> values = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dateList)) {
            for (long date : dateList) {
                values.add(new XAxisValue(new DateTime(date * 1000).toString("MM/dd")));
            }
            // Pads a non-empty list with blank labels up to five; a list longer than five is kept
            // whole.
            for (int i = CollectionUtils.size(values); i < 5; i++) {
                values.add(new XAxisValue(""));
            }
        }
        axisX.setValues(values);
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        axisX.setLabelColor(kline.bottom_axis_label_color);
        return axisX;
    }

    /**
     * Builds a single filled close line colored by how latestPrice compares with prevFinal. Above
     * uses the increasing color, below uses the decreasing color, and an equal or NaN comparison
     * keeps the immobile color.
     */
    public static AvgLineChartData<DataEntry> createSimpleAvgLineData(List<QuoteData> quotes,
                                                                      final int scale, float prevFinal, float latestPrice) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        List<Line<DataEntry>> lines = new ArrayList<>();

        List<DataEntry> dataEntries = convertQuotesToPoints(quotes, new DataTransformCallback() {
            @Override
            public float onDataTrans(QuoteData quoteData) {
                if (quoteData == null) return 0.f;
                return quoteData.getPrice();
            }
        });

        Line<DataEntry> closeLine = new Line<>(dataEntries, Label.CLOSE);
        int lineColor = kline.candle_immobile_color;
        if (prevFinal < latestPrice) {
            lineColor = kline.candle_weex_increasing_color;
        } else if (prevFinal > latestPrice) {
            lineColor = kline.candle_decreasing_color;
        }
        closeLine.setColor(lineColor);
        closeLine.setFillPath(true);

        lines.add(closeLine);
        // Passes latestPrice where createAvgLineData passes prevFinal, and sets up no axes.
        return new AvgLineChartData<>(lines, scale, latestPrice);
    }

    /**
     * Previous quote seen by createVolumeLineData. It is reset at the start of each non-empty call
     * and, being static, is shared by all calls.
     */
    private static QuoteData tempData;

    /**
     * Treats quote volumes as cumulative. Each bar is the difference from the previous quote,
     * clamped at zero, and is colored by the price change from that quote.
     */
    public static VolumeChartData createVolumeLineData(List<QuoteData> quotes) {
        if (CollectionUtils.isEmpty(quotes)) {
            return new VolumeChartData(null);
        }

        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;

        List<Line<VolumeDataEntry>> lines = new ArrayList<>();
        tempData = new QuoteData();

        List<VolumeDataEntry> entries = new ArrayList<>(quotes.size());

        for (QuoteData quoteData : quotes) {
            // With cumulative volumes 100, 150 and 140, the second and third bars are 50 and 0;
            // the negative 140 - 150 is clamped below.
            float volume = quoteData.getVolume() - tempData.getVolume();
            int color = kline.candle_immobile_color;
            // No price comparison is made while the previous price is 0, so such a bar keeps the
            // immobile color.
            if (tempData.getPrice() != 0) {
                float price = quoteData.getPrice() - tempData.getPrice();
                if (price > 0) {
                    color = kline.candle_increasing_color;
                } else if (price < 0) {
                    color = kline.candle_decreasing_color;
                }
            }

            // Must come after the volume and price differences above, since both read the previous
            // quote.
            tempData = quoteData;

            VolumeDataEntry nextEntry = new VolumeDataEntry(quoteData.getTime().getMillis(),
                    volume >= 0 ? volume : 0);

            nextEntry.lineColor = color;
            nextEntry.data = quoteData;

            entries.add(nextEntry);

        }

        Line<VolumeDataEntry> line = new Line<>(entries, Label.VOLUME);
        lines.add(line);
        VolumeChartData data = new VolumeChartData(lines);
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setLabelColor(kline.axis_label_color);
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        return data;
    }

    /**
     * Minimum gap that an 8-hour label step in createBottomAxisOfAvg must leave before the session
     * end.
     */
    private static int ninetyMinutes = 60 + 30;
    /**
     * Formats bottom-axis times as HH:mm, giving an empty label for null.
     */
    private static XAxisValueFormatter avgAxisValueFormatter = new XAxisValueFormatter() {
        @Override
        public String format(DateTime dateTime) {
            return dateTime == null ? "" : dateTime.toString("HH:mm");
        }
    };

    private static YAxisValueFormatter rightAxisFormatter = new YAxisValueFormatter() {
        @Override
        public String format(Double value) {
            return TextHelper.format("%.02f", value) + "%";
        }
    };

    /**
     * Previous quote within the current trading day for createVolumeLineData5. It is a static
     * field because the lambda cannot reassign a local variable.
     */
    private static QuoteData temp5Data = new QuoteData();

    /**
     * Uses the same per-quote volume difference and coloring as createVolumeLineData. Here the
     * baseline restarts whenever the trading day changes, so the first bar of each day is measured
     * against a fresh QuoteData. Negative differences are not clamped, and the line gets the
     * theme's volume color.
     */
    public static VolumeChartData createVolumeLineData5(List<QuoteData> quotes) {
        if (CollectionUtils.isEmpty(quotes))
            return new VolumeChartData(null);
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        List<Line<VolumeDataEntry>> lines = new ArrayList<>();
        temp5Data = new QuoteData();
        // toList drives the transform over the quotes in list order, which the running temp5Data
        // depends on.
        ImmutableList<VolumeDataEntry> entries = FluentIterable.from(quotes)
                .transform(quoteData -> {
                    // Days are compared as yyyyMMdd strings, and a null trading day on either side
                    // also restarts the baseline.
                    if (temp5Data.getTradingDay() == null || quoteData.getTradingDay() == null || !TextUtils.equals(quoteData.getTradingDay().toString("yyyyMMdd"), temp5Data.getTradingDay().toString("yyyyMMdd"))) {
                        temp5Data = new QuoteData();
                    }
                    long volume = quoteData.getVolume() - temp5Data.getVolume();
                    int color = kline.candle_immobile_color;
                    if (temp5Data.getPrice() != 0) {
                        float price = quoteData.getPrice() - temp5Data.getPrice();
                        if (price > 0) {
                            color = kline.candle_increasing_color;
                        } else if (price < 0) {
                            color = kline.candle_decreasing_color;
                        }
                    }
                    temp5Data = quoteData;
                    VolumeDataEntry volumeDataEntry = new VolumeDataEntry(quoteData.getTime().getMillis(), volume);
                    volumeDataEntry.lineColor = color;
                    volumeDataEntry.data = quoteData;
                    return volumeDataEntry;
                }).toList();

        Line<VolumeDataEntry> line = new Line<>(entries, Label.VOLUME);
        line.setColor(kline.volume_line_color);
        lines.add(line);
        VolumeChartData data = new VolumeChartData(lines);
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setLabelColor(kline.axis_label_color);
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        return data;
    }

    /**
     * Plain line with circles off and width 1, using the theme's highlight color.
     */
    public static LineDataSet newLineDataSet(List<Entry> entries, YAxis.AxisDependency dependency, String label, int color) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(dependency);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleSize(2f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircleHole(false);

        lineDataSet.setColor(color);
        lineDataSet.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
        return lineDataSet;
    }

    /**
     * With showSelect, the series draws only circles of size 1 with line width 0, giving a dot
     * series; otherwise it is a plain line of width 1. No highlight color is set here.
     */
    public static LineDataSet newLineDataSet(List<Entry> entries, YAxis.AxisDependency dependency, String label, int color, boolean showSelect) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(dependency);
        lineDataSet.setDrawCircles(showSelect);
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleSize(1f);
        if (showSelect) {
            lineDataSet.setLineWidth(0f);
        } else {
            lineDataSet.setLineWidth(1f);
        }
        lineDataSet.setDrawCircleHole(false);

        lineDataSet.setColor(color);
        return lineDataSet;
    }

    /**
     * Same as the previous overload, but with one color per point for both circles and line
     * segments.
     */
    public static LineDataSet newLineDataSet(List<Entry> entries, YAxis.AxisDependency dependency, String label, int[] color, boolean showSelect) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(dependency);
        lineDataSet.setDrawCircles(showSelect);
        lineDataSet.setCircleColors(color);
        lineDataSet.setCircleSize(1f);
        if (showSelect) {
            lineDataSet.setLineWidth(0f);
        } else {
            lineDataSet.setLineWidth(1f);
        }
        lineDataSet.setDrawCircleHole(false);

        lineDataSet.setColors(color);
        return lineDataSet;
    }
}
