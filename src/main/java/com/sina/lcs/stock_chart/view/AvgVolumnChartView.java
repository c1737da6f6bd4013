/*
 * Draws a bar-only chart of volume on the shared ChartView base. init installs an x renderer put
 * into volume mode and a right-axis renderer. initChartView enables HH:mm x labels and horizontal
 * scaling, and gives both y axes a single VolumeValueFormatter. notifyDataSetChanged pushes x
 * label values to the renderer and refreshes the formatter's unit from the adapter's category
 * info. updateAxis anchors the right axis at zero. Gesture listener registration works as in
 * AvgChartView.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;

/**
 * 分时下方的量柱View
 */
public class AvgVolumnChartView<T extends AvgVolumnChartAdapter> extends ChartView<T> implements AvgChartGestureListener.GestureObserver {

    /**
     * Set only in initChartView; hideRightAxisValue dereferences it, so that method must not run
     * before initChartView.
     */
    private YAxis yRightAxis;
    /**
     * One instance is shared by both y axes, so a single setUnit call changes the labels on both.
     */
    private VolumeValueFormatter volumeValueFormatter;


    /**
     * Hides the right-axis labels and tells the right renderer not to draw its top line; the cast
     * depends on init having installed an AVGRightYAxisRenderer.
     */
    public void hideRightAxisValue() {
        ((AVGRightYAxisRenderer)mAxisRendererRight).setDrawXAxisTopLine(false);
        yRightAxis.setDrawLabels(false);
    }

    public AvgVolumnChartView(Context context) {
        super(context);
    }

    public AvgVolumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgVolumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        // setVolumn is applied right after construction, before the renderer is used for drawing.
        mXAxisRenderer = new AvgXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        ((AvgXAxisRenderer)mXAxisRenderer).setVolumn();
        // The right renderer gets an extra true argument that the price chart's right renderer
        // does not receive.
        mAxisRendererRight = new AVGRightYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer, true);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Only bar data sets are drawn.
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR};
    }

    @Override
    protected void initChartView() {

        DisplayMetrics appMetrics = getResources().getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appMetrics);

        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, appMetrics);

        float bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, appMetrics);

        setMaxVisibleValueCount(0); // 不显示
        // The argument order is left, top, right, bottom: 6dp left, no top gap, 1px right, and
        // 20dp at the bottom for the time labels.
        setViewPortOffsets(top, 0, 1, bottom);

        mViewPortHandler.restrainViewPort(top, 0, 1, bottom);

        setDescription(null);

        setScaleYEnabled(false); // 放大
        // Unlike the price chart, horizontal scaling and the custom scale handling are enabled
        // here.
        setScaleXEnabled(true); // 放大

        setPinchZoom(false); // 缩放
        setDoubleTapToZoomEnabled(false);  // 双击
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);

        XAxisRenderer rendererXAxis = getRendererXAxis();

        // 66 entries fit across the screen width, against 240 on the price chart.
        rendererXAxis.getTransformer().setPerScreenNumber(66);

        ThemeConfig.AVG averageTheme = ThemeConfig.themeConfig.avg;

        setDrawGridBackground(false);

        XAxis xAxis = getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);


        xAxis.setDrawLabels(true);
        xAxis.setGridColor(averageTheme.grid_color);
        xAxis.setTextColor(averageTheme.bottom_axis_label_color);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawAxisLine(false);

        xAxis.setGridLineWidth(1);

        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));

        xAxis.setYOffset(0);

        xAxis.setTextSize(10f);

        xAxis.setAvoidFirstLastClipping(true);

        // Labels each x entry with its QuoteData trade time as HH:mm; a null payload, a missing
        // adapter or no current line type yields an empty label.
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                QuoteData quoteData = (QuoteData) entry.getData();
                if (quoteData != null && adapter != null && adapter.getCurrentLineType() != null) {
                    adapter.getCurrentLineType();
                    return quoteData.tradeDate.toString("HH:mm");
                }
                return "";
            }
        });

        YAxis leftAxis = getAxisLeft();

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(averageTheme.left_axis_label_color);
        leftAxis.setGridColor(averageTheme.grid_color);
        leftAxis.setGridLineWidth(1);
        // The left axis shows no labels; it contributes only its grid and axis line.
        leftAxis.setLabelCount(0, true);

        leftAxis.setDrawLabels(false);

        // Volume is non-negative, so the left axis starts at zero.
        leftAxis.setAxisMinimum(0);

        leftAxis.setTextSize(10f);

        leftAxis.setSpaceBottom(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);

        leftAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);

        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setAvoidFirstLastClipping(true);

        // Created on first use; the second check further down finds it already set, so both axes
        // get the same instance.
        if (volumeValueFormatter == null) {
            volumeValueFormatter = new VolumeValueFormatter();
        }
        leftAxis.setValueFormatter(volumeValueFormatter);

        leftAxis.setDrawFirstLastGridLine(false);

        leftAxis.setXOffset(4);

        yRightAxis = getAxisRight();

        yRightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yRightAxis.setTextColor(averageTheme.left_axis_label_color);
        yRightAxis.setGridColor(averageTheme.grid_color);
        yRightAxis.setGridLineWidth(1);
        yRightAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
        // Three forced labels show zero, the midpoint and the top volume.
        yRightAxis.setLabelCount(3, true);
        yRightAxis.setDrawGridLines(true);
        yRightAxis.setXOffset(4);
        yRightAxis.setTextSize(10f);
        leftAxis.setSpaceBottom(0);

        yRightAxis.setAxisMinimum(0);
        yRightAxis.setDrawAxisLine(true);
        yRightAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);
        yRightAxis.setAxisLineWidth(0.5f);
        yRightAxis.setAvoidFirstLastClipping(true);
        yRightAxis.setDrawFirstLastGridLine(false);
        if (volumeValueFormatter == null) {
            volumeValueFormatter = new VolumeValueFormatter();
        }
        yRightAxis.setValueFormatter(volumeValueFormatter);

        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        yRightAxis.setTypeface(mTf);

        Legend l = getLegend();
        l.setEnabled(false);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (adapter != null) {
            AvgXAxisRenderer averageXAxisRenderer = (AvgXAxisRenderer) mXAxisRenderer;
            averageXAxisRenderer.setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
            if (volumeValueFormatter != null) {
                // The unit comes from the adapter's category info, which must be non-null whenever
                // an adapter is set.
                volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
            }
        }
    }

    public void removeOnChartGestureListener() {
        setOnChartGestureListener(null);
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // 原来存在的处理
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        // 替换
        super.setOnChartGestureListener(l);

        // 新的处理
        if (l != null && l instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) l).registerObserver(this);
        }
    }

    /**
     * Only the right axis range is set here; the left axis keeps the zero minimum set in
     * initChartView.
     */
    @Override
    protected void updateAxis(CombinedData combinedData) {
        AxisBase rightAxis = getAxisRight();

        rightAxis.setAxisMinimum(0);

        // When bar data sets exist, the maximum is reset to auto so it fits the tallest bar; with
        // none, a fixed 0 to 1 range keeps the axis valid.
        if (combinedData.getBarData() != null && combinedData.getBarData() != null &&
                combinedData.getBarData().getDataSets() != null && !combinedData.getBarData().getDataSets().isEmpty()) {
            rightAxis.setAxisMinimum(0);
            rightAxis.resetAxisMaximum();
        }else{
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum(1);
        }
    }
}
