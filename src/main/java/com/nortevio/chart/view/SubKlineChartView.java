/*
 * Draws the secondary indicator panel under a K-line chart. For the selected index name it builds
 * bar and line series over a candle range, sizes and formats the left Y axis, and labels the X
 * axis. buildChartData supplies the series, and the Y range overrides widen or pin the left axis
 * per index. calcMinMax then re-tunes MACD label precision, and updateLeftAxis applies per-index
 * axis rules. When linked through setMainKlineChartView, the highlight label shows the time of the
 * main chart's highlighted candle instead of this panel's own entry.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.BarData;
import com.nortevio.chart.base.data.BarDataSet;
import com.nortevio.chart.base.data.BarEntry;
import com.nortevio.chart.base.data.CombinedData;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.data.LineData;
import com.nortevio.chart.base.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.base.formatter.VolumeValueFormatter;
import com.nortevio.chart.base.formatter.YAxisValueFormatter;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;
import common.base.ui.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class SubKlineChartView extends BaseKlineChartView {

    /**
     * Optional link to the main chart. When it is null, highlight labels use this panel's own
     * entry.
     */
    private MainKlineChartView mainKlineChartView;

    /**
     * Shared by the escaped-name volume index and by OBV.
     */
    private final YAxisValueFormatter volumeValueFormatter = new VolumeValueFormatter();
    /**
     * Starts at two digits. calcLeftAxisFormatterByMinMax raises it for MACD when the axis range
     * needs more.
     */
    private final DefaultYAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
    private final DefaultYAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

    public SubKlineChartView(Context context) {
        this(context, null);
    }

    @Override
    protected void init() {
        // Bars are drawn before lines so indicator lines stay on top of histogram bars. The order
        // is set before the base initialisation runs.
        setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        super.init();
    }

    @Override
    protected void calcMinMax() {
        // The digit count depends on the axis extremes, so it must run after the base has computed
        // them.
        super.calcMinMax();
        calcLeftAxisFormatterByMinMax();
    }

    @Override
    protected float getYMinOfLeftAxis() {
        float yLeftMin = super.getYMinOfLeftAxis();
        // When bar series are present, the range is widened to cover the bars too. Without bars,
        // RSI is pinned to a minimum of 0 and KDJ always reaches down to 10. For example, a KDJ
        // minimum of 25 becomes 10, while 5 stays 5.
        if (hasBarData()) {
            return Math.min(getBarData().getYMin(YAxis.AxisDependency.LEFT), yLeftMin);
        } else {
            if (TextUtils.equals("RSI", indexName)) {
                return 0;
            } else if (TextUtils.equals("KDJ", indexName)) {
                return Math.min(yLeftMin, 10);
            } else {
                return yLeftMin;
            }
        }
    }

    @Override
    protected float getYMaxOfLeftAxis() {
        float yLeftMax = super.getYMaxOfLeftAxis();
        // This mirrors the minimum: RSI's top is fixed at 100 and KDJ's top is at least 90. For
        // example, 70 becomes 90 and 96 stays 96.
        if (hasBarData()) {
            return Math.max(getBarData().getYMax(YAxis.AxisDependency.LEFT), yLeftMax);
        } else {
            if (TextUtils.equals("RSI", indexName)) {
                return 100;
            } else if (TextUtils.equals("KDJ", indexName)) {
                return Math.max(yLeftMax, 90);
            } else {
                return yLeftMax;
            }
        }
    }

    /**
     * 根据Y MIN MAX对Y轴左坐标轴的formatter的小数位数重新赋值
     */
    private void calcLeftAxisFormatterByMinMax() {
        // Only MACD adapts its precision, using digits = max(Utils.getDecimals(max - min), 2). A
        // result of 4 gives four digits, and a result of 1 still gives two. The same count goes to
        // the axis formatter and to the index label renderer so both agree. Other indices reset
        // the renderer to its default.
        String indexName = this.indexName;
        if (indexName.equals("MACD")) {
            YAxis yAxis = mAxisLeft;
            float diffY = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
            int diffDigits = Utils.getDecimals(diffY);
            int digits = Math.max(diffDigits, 2);
            getAxisLeft().setValueFormatter(macdValueFormatter.withDigits(digits));
            indexLabelRenderer.setFormatDigits(digits);
        } else {
            indexLabelRenderer.resetFormatDigits();
        }
    }

    @Override
    protected void updateLeftAxis() {
        // When no index is selected, the axis is left as it was configured.
        if (TextUtils.isEmpty(indexName)) {
            return;
        }
        YAxis axisLeft = getAxisLeft();
        axisLeft.setLabelCount(2);
        axisLeft.setDrawLabels(true);

        // Normalises indexName to one of seven known names. Anything else leaves name empty, which
        // falls through to the default case below.
        String name = "";
        switch (indexName) {
            case "\u6210\u4ea4\u91cf":
                name = "\u6210\u4ea4\u91cf";
                break;
            case "MACD":
                name = "MACD";
                break;
            case "KDJ":
                name = "KDJ";
                break;
            case "RSI":
                name = "RSI";
                break;
            case "CCI":
                name = "CCI";
                break;
            case "OBV":
                name = "OBV";
                break;
            case "WR":
                name = "WR";
                break;
        }
        switch (name) {
            case "MACD":
                // MACD values can be negative, so the axis does not start at zero and keeps 10 of
                // space at both top and bottom.
                axisLeft.setStartAtZero(false);
                axisLeft.setSpaceTop(10);
                axisLeft.setSpaceBottom(10);
                axisLeft.setValueFormatter(macdValueFormatter);
                axisLeft.resetCustomLabelMinMax();
                break;
            case "\u6210\u4ea4\u91cf":
                // Volume bars start at zero with no extra space.
                axisLeft.setStartAtZero(true);
                axisLeft.setSpaceTop(0);
                axisLeft.setSpaceBottom(0);
                axisLeft.setValueFormatter(volumeValueFormatter);
                axisLeft.resetCustomLabelMinMax();
                break;
            case "OBV":
                // OBV sets only the range and formatter. Start-at-zero and spacing keep whatever
                // the previously selected index left.
                axisLeft.resetCustomLabelMinMax();
                axisLeft.setValueFormatter(volumeValueFormatter);
                break;
            case "KDJ":
            case "CCI":
            case "RSI":
                axisLeft.setStartAtZero(false);
                axisLeft.setSpaceTop(0);
                axisLeft.setSpaceBottom(0);
                axisLeft.setValueFormatter(defaultAxisFormatter);
                axisLeft.resetCustomLabelMinMax();
                break;
            case "WR":
                // WR labels use a fixed 0..100 range instead of limits taken from the data.
                axisLeft.setCustomLabelMinMax(0f, 100);
                axisLeft.setValueFormatter(defaultAxisFormatter);
                break;
            default:
                // Unknown names get symmetric padding, with no zero anchor.
                axisLeft.setStartAtZero(false);
                axisLeft.setSpaceTop(10);
                axisLeft.setSpaceBottom(10);
                axisLeft.setValueFormatter(defaultAxisFormatter);
                axisLeft.resetCustomLabelMinMax();
                break;
        }
    }

    public SubKlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMainKlineChartView(MainKlineChartView view) {
        this.mainKlineChartView = view;
    }

    @Override
    protected CombinedData buildChartData(int start, int end) {
        String.format(Locale.getDefault(), "===buildChartData, start:%d, end:%d", start, end);
        List<QuoteData> quoteDataList = getDataProvider().getQuoteDataList();
        List<String> xvals = generateXVals(quoteDataList, start, end);
        CombinedData data = new CombinedData(xvals);
        IndexLine indexLine;
        // With userSimple and a callback set, the caller supplies the index line for this market
        // and contract. Otherwise the factory builds it from the name.
        if (userSimple) {
            if (indexLineCallback != null) {
                indexLine = indexLineCallback.onIndexLine(indexName, market, contractCode);
            } else {
                indexLine = IndexFactory.getIndexLine(indexName);
            }
        } else {
            indexLine = IndexFactory.getIndexLine(indexName);
        }
        BarData barData = buildBarData(start, end, indexLine, quoteDataList);
        LineData lineData = buildLineData(start, end, indexLine, quoteDataList);
        // Highlighting goes to the bars when any bar value exists, and to the lines otherwise, so
        // only one series responds.
        if (barData.getYValCount() > 0) {
            barData.setHighlightEnabled(true);
            lineData.setHighlightEnabled(false);
        } else {
            barData.setHighlightEnabled(false);
            lineData.setHighlightEnabled(true);
        }
        data.setData(barData);
        data.setData(lineData);
        return data;
    }

    private BarData buildBarData(int start, int end, IndexLine indexLine, List<QuoteData> quoteDataList) {
        BarData barData = new BarData();
        barData.setDrawValues(false);
        List<IndexLineData> indexLines = null;
        // A null index line or an empty result yields an empty BarData, which hands highlighting
        // over to the lines.
        if (indexLine != null) {
            indexLines = indexLine.getLine(market, contractCode, lineType, klineServiceType);
        }
        if (CollectionUtils.isEmpty(indexLines)) {
            return barData;
        }
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        for (IndexLineData indexLineData : indexLines) {
            if (indexLineData.barLine) {
                ArrayList<BarEntry> mLeftAxisBarEntries = new ArrayList<>();
                float[] floatData = indexLineData.data;
                // Clamps to the data length, and idx restarts at 0 for the window. For example,
                // with start 100, end 160 and 150 values, j runs 100..149 and idx runs 0..49.
                int realLength = Math.min(end, floatData.length);
                for (int j = start, idx = 0; j < realLength; j++, idx++) {
                    BarEntry tmpEntry = new BarEntry(floatData[j], idx);
                    // Only the escaped-name index gets per-bar colours, taken from the candle at
                    // the same j. So quoteDataList must be at least as long as the clamped range.
                    if (TextUtils.equals("\u6210\u4ea4\u91cf", indexName)) {
                        setColorOfBarData(quoteDataList, j, tmpEntry);
                    }
                    mLeftAxisBarEntries.add(tmpEntry);
                }
                BarDataSet dataSet = new BarDataSet(mLeftAxisBarEntries, indexLineData.name);
                dataSet.setBarSpacePercent(40f);
                dataSet.setColor(indexLineData.color);
                dataSet.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
                dataSet.setIncreaseColor(kline.candle_increasing_color);
                dataSet.setDecreaseColor(kline.candle_decreasing_color);
                dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barData.addDataSet(dataSet);
            }
        }
        return barData;
    }

    /**
     * 生成成交量的BAR颜色
     */
    private void setColorOfBarData(List<QuoteData> quoteDataList, int j, BarEntry tmpEntry) {
        QuoteData quoteData = quoteDataList.get(j);
        // A flat candle, where close equals open, counts as increasing.
        if (quoteData.getClose() >= quoteData.getOpen()) {
            tmpEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        } else {
            tmpEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
        }
    }

    /**
     * Produces one label per candle in [start, end). subList requires 0 <= start <= end <= size
     * and throws otherwise.
     */
    private List<String> generateXVals(List<QuoteData> quoteDataList, int start, int end) {
        List<String> timeList = new ArrayList<>();
        List<QuoteData> subList = quoteDataList.subList(start, end);
        int realSize = subList.size();
        AbstractDateTime time = null;
        String formatter = "yyyy/MM/dd";
        for (int i = 0; i < realSize; i++) {
            // Only the first and last positions get text; the middle ones are empty strings.
            if (i > 0 && i < realSize - 1) {
                timeList.add("");
            } else {
                QuoteData quoteData = subList.get(i);
                time = quoteData.getTime();
                // Daily-or-longer line types show a date only, and other types show date and time.
                switch (lineType) {
                    case k1y:
                    case k3M:
                    case k1M:
                    case k1w:
                    case dkk1d:
                    case k1d:
                        formatter = "yyyy/MM/dd";
                        timeList.add("" + quoteData.getTime().toString(formatter));
                        break;
                    default:
                        if (i == 0 || i == realSize - 1) {
                            formatter = "yyyy/MM/dd HH:mm";
                            timeList.add("" + quoteData.getTime().toString(formatter));
                        } else {
                            formatter = "HH:mm";
                            timeList.add("" + quoteData.getTime().toString(formatter));
                        }
                        break;
                }
            }
        }
        // Pads to at least two labels. A one-candle window repeats its own time. An empty window
        // uses the current time with the last pattern, which is yyyy/MM/dd when no candle was
        // seen.
        if (timeList.size() < 2) {
            int leftCount = 2 - timeList.size();
            for (int i = 0; i < leftCount; i++) {
                if (time == null) {
                    time = new DateTime(new Date());
                }
                timeList.add(time.toString(formatter));
            }
        }
        return timeList;
    }

    @Override
    protected boolean isValidLineData(IndexLineData indexLineData, int j) {
        // A point whose value is NaN is treated as invalid. j is not bounds-checked here, so
        // callers must keep it inside the data array.
        return !Float.isNaN(indexLineData.data[j]);
    }

    @Override
    public void drawHighlightLabel(Canvas canvas, Entry e, float x, float y) {
        if (drawBottomLabel) {
            // Prefers the main chart's current candle so both panels show the same time.
            Entry candleEntry = this.mainKlineChartView != null ? mainKlineChartView.getCandleEntry() : e;
            String valueString = "MM/dd HH:mm";
            if (LineType.isRZYJN(lineType)) {
                // 日周月年，k3m，一年
                valueString = "yyyy/MM/dd";
            }
            String xValue = DateFormatter.format(valueString, candleEntry.getDateTime());
            // Passes NaN for the y position together with this view's height.
            highlightLabelRenderer.drawBottomHighlightLabel(canvas, x, Float.NaN, xValue, getHeight());
        }
    }

    @Override
    protected void onDrawExtra(Canvas canvas) {
        // Nothing is labelled before data has been set.
        if (mDataNotSet) {
            return;
        }
        // Draws the index value label for the currently visible index range.
        drawIndexLabel(canvas, startIndex, endIndex);
    }
}
