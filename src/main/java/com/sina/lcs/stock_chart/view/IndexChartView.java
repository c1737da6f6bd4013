/*
 * Draws an indicator chart for quote bars, with a Y-axis range and label formatter chosen by the
 * name of the adapter's current indicator. init swaps in K-line specific renderers and
 * initChartView fixes layout, gestures and styling once. After that, updateAxis runs on each data
 * update. The view also registers as an observer of a KlineChartGestureListener. Gesture callbacks
 * arrive through updateChartOfGesture, which pushes the per-screen count and visible index range
 * into the adapter and renders the data it rebuilds. The formatter fields are shared state: the
 * setters replace them and updateAxis reads them, so a replacement shows on the next axis update.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.IndexKlineRender;
import com.sina.lcs.stock_chart.renderer.KLineRightRenderer;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;

import org.joda.time.base.AbstractDateTime;

public class IndexChartView<T extends IndexChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver {

    /**
     * updateAxis picks one of these per indicator. MACD and the fallback start with a
     * DefaultYAxisValueFormatter built with 2; RSI and KDJ start with one built with 0.
     */
    private IAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
    private IAxisValueFormatter percentValueFormatter = new PercentFormatter();
    private IAxisValueFormatter rsiValueFormatter = new DefaultYAxisValueFormatter(0);
    private IAxisValueFormatter kdjValueFormatter = new DefaultYAxisValueFormatter(0);
    private VolumeValueFormatter volumeValueFormatter = new VolumeValueFormatter();
    private IAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

    public IndexChartView(Context context) {
        super(context);
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init so these K-line renderers replace whatever the base created; the X
        // axis renderer shares the left axis transformer.
        mXAxisRenderer = new KlineXAxisRenderer(getResources(), mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererRight = new KLineRightRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mRenderer = new IndexKlineRender(this, mAnimator, getViewPortHandler());
    }

    @Override
    protected void initChartView() {
        // Side insets of 6dp and a bottom inset of 20dp, converted to pixels. restrainViewPort
        // gets the same values so the content area keeps these offsets.
        float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6f,getResources().getDisplayMetrics());
        float bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // A max visible count of 0 means value labels are never drawn on the entries.
        setMaxVisibleValueCount(0);
        setViewPortOffsets(left, 0, left, bottom);
        mViewPortHandler.restrainViewPort(left, 0, left, bottom);
        setDrawGridBackground(false);
        setDescription(null);
        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setLogEnabled(false);
        // Touches do not highlight entries on their own.
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        // Starting number of bars per screen; updateChartOfGesture replaces it when a gesture
        // reports a positive count.
        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        ThemeConfig.Kline klineTheme = ThemeConfig.themeConfig.kline;
        XAxis xAxis = getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A minimum of -0.5 and half a slot of space after the last entry centre every bar in its
        // slot, e.g. the entry at x=0 spans -0.5 to 0.5.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(3, true);
        xAxis.setGridLineWidth(1.0f);
        xAxis.setRenderNormal(true);
        xAxis.setGridColor(klineTheme.grid_color);
        xAxis.setAxisLineColor(klineTheme.bottom_axis_line_color);
        xAxis.setTextColor(klineTheme.bottom_axis_label_color);
        // Builds a date text from the entry's payload. A QuoteData gives its tradeDate; any other
        // payload is read as a GkpResponse.DataBean trading day. Minute line types add hours and
        // minutes.
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {

            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                AbstractDateTime dateTime = entry.getData() instanceof QuoteData ? ((QuoteData)entry.getData()).tradeDate : ((GkpResponse.DataBean) entry.getData()).getTradingDay();
                if (dateTime != null && adapter != null && adapter.getCurrentLineType() != null){
                    if (ChartUtil.isMinuteLineType(adapter.getCurrentLineType())) {
                        return dateTime.toString("yyyy/MM/dd HH:mm");
                    }else {
                        return dateTime.toString("yyyy/MM/dd");
                    }
                }
                // Returned when the date, the adapter or its line type is missing.
                return "";
            }
        });

        YAxis axisLeft = getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        axisLeft.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        axisLeft.setGridLineWidth(1.0f);
        axisLeft.setLabelCount(3, true);
        axisLeft.setDrawLabels(true);
        // Dashed horizontal grid: 8px dashes with 10px gaps.
        axisLeft.setGridDashedLine(new DashPathEffect(new float[]{8f,10f},0f));
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(10f);
        axisLeft.setSpaceBottom(0.0f);
        axisLeft.setAvoidFirstLastClipping(true);
        axisLeft.setDrawFirstLastGridLine(false);
        axisLeft.setXOffset(4f);

        YAxis axisRight = getAxisRight();
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        axisRight.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        axisRight.setGridLineWidth(1.0f);
        axisRight.setLabelCount(3, true);
        // The right axis draws no labels or grid lines. It is set up like the left axis and is
        // given the same ranges in updateAxis.
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setXOffset(4f);
        axisRight.setTextSize(10f);
        axisRight.setSpaceBottom(0.0f);
        axisRight.setAvoidFirstLastClipping(true);
        axisRight.setDrawFirstLastGridLine(false);

        axisLeft.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        axisRight.setTypeface(mTf);

        Legend legend = getLegend();
        legend.setEnabled(false);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Candles are painted first and lines last, so lines sit on top of bars and candles.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setDefaultAxisFormatter(IAxisValueFormatter defaultAxisFormatter) {
        this.defaultAxisFormatter = defaultAxisFormatter;
    }

    public void setMacdValueFormatter(IAxisValueFormatter macdValueFormatter) {
        this.macdValueFormatter = macdValueFormatter;
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Unregistering from the old listener stops it from calling updateChartOfGesture on this
        // view. Passing null only unregisters.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof KlineChartGestureListener){
            ((KlineChartGestureListener)getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof KlineChartGestureListener){
            ((KlineChartGestureListener)l).registerObserver(this);
        }
    }

    public void setPercentValueFormatter(IAxisValueFormatter percentValueFormatter) {
        this.percentValueFormatter = percentValueFormatter;
    }

    public void setVolumeValueFormatter(VolumeValueFormatter volumeValueFormatter) {
        this.volumeValueFormatter = volumeValueFormatter;
    }

    @Override
    protected void updateAxis(CombinedData data) {
        // Nothing changes until the adapter is set and reports valid data.
        if (adapter != null && adapter.isValid()) {
            YAxis axisLeft = getAxisLeft();
            YAxis axisRight = getAxisRight();
            if (adapter.getCurrentIndex().equals("MACD")) {
                axisLeft.setLabelCount(3, true);
            }else {
                axisLeft.setLabelCount(3, true);
            }
            // 20 percent padding above and below. Resetting the limits clears fixed ranges left by
            // a previous indicator, so both axes auto-scale unless a branch below fixes them.
            axisLeft.setSpaceTop(20);
            axisLeft.setSpaceBottom(20);
            axisLeft.resetAxisMaximum();
            axisLeft.resetAxisMinimum();
            axisRight.setLabelCount(3, true);
            axisRight.setSpaceTop(20);
            axisRight.setSpaceBottom(20);
            axisRight.resetAxisMaximum();
            axisRight.resetAxisMinimum();
            if (adapter.getCurrentIndex().equals("VOLUME")) {
                // Volume bars rise from zero with no bottom padding. The formatter's unit comes
                // from the adapter's category info.
                axisLeft.setStartAtZero(true);
                axisLeft.setSpaceBottom(0);
                axisLeft.setValueFormatter(volumeValueFormatter);
                axisRight.setStartAtZero(true);
                axisRight.setSpaceBottom(0);
                axisRight.setValueFormatter(volumeValueFormatter);
                volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
            }
            else if (adapter.getCurrentIndex().equals("KDJ")) {
                axisLeft.setValueFormatter(kdjValueFormatter);
                axisRight.setValueFormatter(kdjValueFormatter);
            }
            else if (adapter.getCurrentIndex().equals("MACD")) {
                axisLeft.setValueFormatter(macdValueFormatter);
                axisRight.setValueFormatter(macdValueFormatter);
            }
            else if (adapter.getCurrentIndex().equals("RSI")) {
                // RSI is always shown on a fixed 0 to 100 scale.
                axisLeft.setAxisMinimum(0);
                axisLeft.setAxisMaximum(100);
                axisLeft.setValueFormatter(rsiValueFormatter);
                axisRight.setAxisMinimum(0);
                axisRight.setAxisMaximum(100);
                axisRight.setValueFormatter(rsiValueFormatter);
            }
            else if (adapter.getCurrentIndex().equals("OBV")) {
                // Same formatter and unit as volume, but the axis is not forced to start at zero.
                axisLeft.setSpaceBottom(0);
                axisLeft.setValueFormatter(volumeValueFormatter);
                axisRight.setSpaceBottom(0);
                axisRight.setValueFormatter(volumeValueFormatter);
                volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
            }
            else if (adapter.getCurrentIndex().equals("GKPGZ")){
                // The adapter supplies the range as {min, max}. This branch sets no formatter, so
                // whichever formatter the axes already hold stays.
                float[] axis = adapter.getGKPGZAxis();
                axisRight.setAxisMinimum(axis[0]);
                axisRight.setAxisMaximum(axis[1]);
                axisLeft.setAxisMinimum(axis[0]);
                axisLeft.setAxisMaximum(axis[1]);
            }
            else {
                // Any indicator name not matched above uses the default formatter.
                axisLeft.setValueFormatter(defaultAxisFormatter);
                axisRight.setValueFormatter(defaultAxisFormatter);
            }
            //如果在固定坐标轴范围时，不做处理。
            if (!axisLeft.isAxisMinCustom() && !axisLeft.isAxisMaxCustom()) {
                if (data != null) {
                    // Float.MAX_VALUE and -Float.MAX_VALUE are the bounds of data with no entries;
                    // they become -1 and 1.
                    float min = data.getYMin() == Float.MAX_VALUE ? -1 : data.getYMin();
                    float max = data.getYMax() == -Float.MAX_VALUE ? 1 : data.getYMax();
                    // A flat series is widened by 1 on each side, e.g. all values 5 give an axis
                    // of 4 to 6.
                    if (Math.abs(min - max) < 0.01) {
                        axisLeft.setAxisMinimum(min - 1);
                        axisLeft.setAxisMaximum(max + 1);
                        axisRight.setAxisMinimum(min - 1);
                        axisRight.setAxisMaximum(max + 1);
                    }else {
                        // Reached for empty data, where min and max were replaced by -1 and 1, or
                        // for data spanning exactly -1 to 1; both cases get a fixed -1 to 1 range.
                        if (min == -1 && max == 1){
                            axisLeft.setAxisMinimum(min);
                            axisLeft.setAxisMaximum(max);
                            axisRight.setAxisMinimum(min);
                            axisRight.setAxisMaximum(max);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateChartOfGesture(int perScreenNumber, int showStartIndex, int showEndIndex,String reason) {
        // A count of zero or less keeps the current per-screen number and only moves the visible
        // range. adapter is used here without a null check.
        if (perScreenNumber > 0) {
            adapter.setPerScreenNumber(perScreenNumber);
            getRendererXAxis().getTransformer().setPerScreenNumber(perScreenNumber);
        }
        // The adapter builds data for the showStartIndex to showEndIndex range, and that data is
        // rendered.
        rendererUI(adapter.buildChartData(showStartIndex,showEndIndex));
    }
}
