/*
 * Draws an intraday price line on top of the shared ChartView base. init swaps in custom x, left,
 * right and line renderers. initChartView fixes the offsets, turns off zooming and styles every
 * axis from the theme. updateAxis centres the price range on the adapter's previous close, and the
 * right axis shows that same range as percentage change. notifyDataSetChanged hands the adapter's
 * x-axis label values to the x renderer. Setting an AvgChartGestureListener registers this view as
 * its observer, and any previous listener of that type is unregistered first.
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgRender;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;

/**
 * T is bounded by AvgChartAdapter, so getPreClose, getDecimalDigits, getCurrentLineType and
 * getXAxisValues can be called on adapter.
 */
public class AvgChartView<T extends AvgChartAdapter>
        extends ChartView<T> implements AvgChartGestureListener.GestureObserver {

    public AvgChartView(Context context) {
        super(context);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public T getAdapter() {
        // Narrows the base-class adapter to T so callers get the adapter type without casting.
        return (T) super.getAdapter();
    }

    @Override
    protected void init() {
        super.init();

        setDrawMarkers(true);

        // This runs after super.init(), so these assignments override anything it put in the same
        // renderer fields.
        mXAxisRenderer = new AvgXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererRight = new AVGRightYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);

        mAxisRendererLeft = new AVGLeftYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        // stopDraw and setCanDrawAnimCircle cast mRenderer to AvgRender, so it must remain an
        // AvgRender.
        mRenderer = new AvgRender(this, mAnimator, getViewPortHandler());
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {

        // Only line data sets are drawn by this chart.
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void initChartView() {

        DisplayMetrics appMetrics = getResources().getDisplayMetrics();
        float cutLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, appMetrics);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appMetrics);
        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, appMetrics);

        setMaxVisibleValueCount(0); // 不显示
        // The argument order is left, top, right, bottom, so the 6dp value becomes the left offset
        // and the bottom gets 2px; restrainViewPort receives the same four values.
        setViewPortOffsets(top, 1, 1, 2);
        mViewPortHandler.restrainViewPort(top, 1, 1, 2);

        setDescription(null);

        setScaleYEnabled(false);
        setScaleXEnabled(false);

        setPinchZoom(false); // 缩放
        setDoubleTapToZoomEnabled(false);  // 双击
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(false);

        XAxisRenderer rendererXAxis = getRendererXAxis();

        // The x transformer fits 240 entries across the screen width; the volume chart beneath
        // uses 66.
        rendererXAxis.getTransformer().setPerScreenNumber(240);

        ThemeConfig.AVG averageTheme = ThemeConfig.themeConfig.avg;


        setDrawGridBackground(false);

        XAxis xAxis = getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The axis spans from -0.5 to half a slot past the last index, so the points at x=0 and
        // x=n-1 sit half a slot in from the edges.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);

        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(averageTheme.grid_color);
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawAxisLine(false);
        // Time labels stay off here; setHomeAvg turns them on and widens the bottom offset to fit
        // them.
        xAxis.setDrawLabels(false);
        xAxis.setYOffset(0);
        xAxis.setTextSize(10f);

        // Dashes are 8px on and 10px off.
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));

        xAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);

        xAxis.setTextColor(averageTheme.bottom_axis_label_color);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setRenderNormal(true);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(averageTheme.left_axis_label_color);

        leftAxis.setGridColor(averageTheme.grid_color);
        leftAxis.setGridLineWidth(1);
        // The three forced labels are min, middle and max; because updateAxis makes the range
        // symmetric around the previous close, the middle label shows that close.
        leftAxis.setLabelCount(3, true);



        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));


        leftAxis.setTextSize(10f);

        leftAxis.setAxisLineColor(averageTheme.grid_color);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawFirstLastGridLine(false);
        // Falls back to 2 decimals when no adapter is set yet; updateAxis later installs a
        // formatter with the adapter's digit count.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(adapter == null ? 2 : adapter.getDecimalDigits()));
        leftAxis.setAvoidFirstLastClipping(true);
        leftAxis.setXOffset(4);

        YAxis rightAxis = getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(averageTheme.left_axis_label_color);

        rightAxis.setGridColor(averageTheme.grid_color);
        rightAxis.setGridLineWidth(1);
        // Two forced labels put percentages only at the bottom and top of the range.
        rightAxis.setLabelCount(2, true);
        rightAxis.setDrawTopYLabelEntry(true);


        rightAxis.setDrawGridLines(false);

        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisLineColor(averageTheme.bottom_axis_line_color);
        rightAxis.setAxisLineWidth(0.5f);
        rightAxis.setXOffset(4);
        rightAxis.setTextSize(10f);
        rightAxis.setAvoidFirstLastClipping(true);
        rightAxis.setDrawFirstLastGridLine(false);

        rightAxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns an empty label when there is no adapter, when the previous close is 0
                // (there is no base for a percentage), or when the value is NaN.
                if (getAdapter() != null && getAdapter().getPreClose() != 0 && !Float.isNaN(value)) {
                    // The price is rounded to two decimals before QuoteUtil formats its change
                    // against the previous close, also to two decimals.
                    float originalI = (float) BigDecimalUtil.scale(value, 2);
                    String percent = QuoteUtil.getUpdropPercent4NoPositivePrefix(originalI, getAdapter().getPreClose(), 2);
                    return percent;
                }
                return "";
            }
        });

        rightAxis.setEnabled(true);

        Legend l = getLegend();
        l.setEnabled(false);

        leftAxis.setTypeface(mTf);
        xAxis.setTypeface(mTf);
        rightAxis.setTypeface(mTf);

    }

    /**
     * Enlarges the bottom offset from 2px to 20dp and enables HH:mm time labels on the x axis; it
     * replaces the offsets chosen in initChartView.
     */
    public void setHomeAvg() {
        DisplayMetrics appMetrics = getResources().getDisplayMetrics();
        float cutLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, appMetrics);
        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, appMetrics);
        setViewPortOffsets(top, 1, 1, cutLength);
        mViewPortHandler.restrainViewPort(top, 1, 1, cutLength);
        XAxis xAxis = getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                // Entry data is expected to be a QuoteData; a null payload, a missing adapter or
                // no current line type gives an empty label.
                QuoteData quoteData = (QuoteData) entry.getData();
                if (quoteData != null && adapter != null && adapter.getCurrentLineType() != null) {
                    // Formats the trade time as hours and minutes, for example 09:30.
                    return quoteData.tradeDate.toString("HH:mm");
                }
                return "";
            }
        });
    }


    @Override
    protected void updateAxis(CombinedData combinedData) {
        // Null data leaves the axis ranges as they were.
        if (combinedData != null) {
            float preClose = adapter.getPreClose();

            YAxis leftAxis = getAxisLeft();

            YAxis rightAxis = getAxisRight();

            DefaultYAxisValueFormatter formatter = new DefaultYAxisValueFormatter(adapter.getDecimalDigits());
            leftAxis.setValueFormatter(formatter);
            // The half-range is the larger distance of the data from the previous close; e.g.
            // preClose 10, yMin 9.6 and yMax 10.3 give 0.3 and 0.4, so both axes span 9.6 to 10.4
            // and the right axis reads -4% to +4%.
            if (preClose > 0) {
                // Float.MAX_VALUE and -Float.MAX_VALUE are the chart data's initial min and max
                // when it has no entries; both become 0 here, so with preClose 10 the range comes
                // out as 0 to 20.
                float yMin = combinedData.getYMin() == Float.MAX_VALUE ? 0 : combinedData.getYMin();
                float yMax = combinedData.getYMax() == -Float.MAX_VALUE ? 0 : combinedData.getYMax();
                float top2max = yMax - preClose;
                float top2min = preClose - yMin;
                float max = Math.max(top2max, top2min);

                float minVerticalRange = (float) 0.01;
                // A flat line at the previous close would give a zero-height axis, so the
                // half-range is at least 0.01; e.g. preClose 10 yields 9.99 to 10.01.
                if (max < minVerticalRange) {
                    max = minVerticalRange;
                }
                float verticalRange = 1.0f * max;
                leftAxis.setAxisMinimum(preClose - verticalRange);
                leftAxis.setAxisMaximum(preClose + verticalRange);
                rightAxis.setAxisMinimum(preClose - verticalRange);
                rightAxis.setAxisMaximum(preClose + verticalRange);
            } else {
                // Without a positive previous close the axes just follow the data range, and -1 to
                // 1 is used when there are no entries.
                float yMin = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
                float yMax = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();

                leftAxis.setAxisMinimum(yMin);
                leftAxis.setAxisMaximum(yMax);
                rightAxis.setAxisMinimum(yMin);
                rightAxis.setAxisMaximum(yMax);
            }
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (adapter != null) {

            // The cast relies on init having installed an AvgXAxisRenderer; the adapter receives
            // the current content rectangle to build the label values.
            AvgXAxisRenderer averageXAxisRenderer = (AvgXAxisRenderer) mXAxisRenderer;

            averageXAxisRenderer.setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
        }
    }

    /**
     * Goes through the override below, so the view also stops observing the removed listener.
     */
    public void removeOnChartGestureListener() {
        setOnChartGestureListener(null);
    }

    /**
     * Delegates to AvgRender; it does nothing while no renderer has been created.
     */
    public void stopDraw() {
        if (mRenderer != null) {
            ((AvgRender) mRenderer).stopDraw();
        }
    }

    /**
     * 是否允许绘制旋转的线上的小圆点
     */
    public void setCanDrawAnimCircle(boolean canDrawAnimCircle) {
        if (mRenderer != null) {
            ((AvgRender) mRenderer).setCanDrawAnimCircle(canDrawAnimCircle);
        }
    }

    /**
     * The old AvgChartGestureListener is unregistered before the base replaces it, so it stops
     * calling back into this view; only a new listener of that type gets this view registered as
     * observer.
     */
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



}
