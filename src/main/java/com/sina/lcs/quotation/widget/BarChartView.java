/*
 * Wraps one BarChart in a FrameLayout and turns a list of BarChartData items into a single bar
 * data set. setData builds the bar entries and colors each bar red or green by the sign of its
 * yValue. It also pads the left-axis range, then either refills the existing data set or builds a
 * new one. The same dataList drives the x-axis labels and single-tap lookup, so its order must
 * match the bars. setChartMode is read on every setData call, while setWidth and
 * setDefaultFormater are read only when the data set is first built.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了一层柱形图
 */
public class BarChartView extends FrameLayout {
    private static final String TAG = "BarChartView";
    /**
     * MODE_BOTH keeps signed bar heights and lets the axis extend below zero. MODE_SINGLE draws
     * absolute heights with the axis starting at 0.
     */
    public static int MODE_BOTH = 1;
    public static int MODE_SINGLE = 0;
    private Typeface mTf;
    // 图表
    private BarChart barChart;
    private int chartMode = MODE_BOTH;
    @ColorInt private int backgroundColor = Color.WHITE;   // 背景色
    @ColorInt private int xAxisLineColor = Color.GRAY;     // x 轴线颜色
    @ColorInt private int yAxisLineColor = Color.GRAY;     // y 轴线颜色
    @ColorInt private int zeroAxisLineColor = Color.parseColor("#ffe6e6e6");     // 0 轴线颜色
    @ColorInt private int xAxisTextColor = Color.BLACK;    // x 轴字体颜色
    private float xTextSize = 10f;  // x 轴文字大小
    private float yTextSize = 10f;  // y 轴文字大小

    /**
     * Bar width in x-axis units; passed to BarData only when the data set is first created.
     */
    private float barChartWidth = 0.6f;    // 柱状图 width

    private ItemClickLister itemClickLister = null;
    /**
     * Shared by the x-axis label formatter and the tap handler; replaced by setData and
     * setDataList.
     */
    private List<BarChartData> dataList = new ArrayList<>();
    /**
     * Stays null until the first setData call, unless a caller supplies one; once created it is
     * reused.
     */
    private IValueFormatter defaultFormater = null;

    public BarChartView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the font must be loaded before initView applies it to the x axis, and
     * barChart must exist before initListener attaches to it.
     */
    private void init(Context context) {
        mTf = FontUtils.getInstance(context).getNumberTf();
        initView(context);
        initListener();
    }

    private void initListener() {
        barChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me, String xValue) {
                if (itemClickLister == null) return;
                String log = "onChartSingleTapped: labelCount = " + barChart.getXAxis().getLabelCount();
                // Shifts the touch point so that 0 is the left edge of the plotting area, past
                // padding and the extra offset.
                float x = me.getX()- barChart.getExtraLeftOffset() - barChart.getPaddingLeft();
                float width = barChart.getWidth() - barChart.getExtraLeftOffset() - barChart.getExtraRightOffset() - barChart.getPaddingLeft()
                        - barChart.getPaddingRight();
                if (x < 0 || x >= width) {
                    // 滑动出X轴区域
                    return;
                }
                // Maps the tap to a slot by splitting the width evenly by label count. For
                // example, width 300, 5 labels and x 130 give 130 / 300 * 5 = 2.17, so index 2.
                int index = (int) (x / width * barChart.getXAxis().getLabelCount());
                String log2 = "onChartSingleTapped: x = " + x + ", width = " + width + ", index = " + index;
                // x is never negative here, so index is at least 0. Slots past the end of the list
                // are ignored.
                if (dataList != null && dataList.size() > index) {
                    itemClickLister.onItemClick(dataList.get(index));
                }
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> ChartTouchListener) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> ChartTouchListener) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> ChartTouchListener) {

            }
        });
    }

    private void initView(Context context) {
        barChart = new BarChart(context);
        barChart.setBackgroundColor(backgroundColor);
        barChart.setExtraTopOffset(-30f);
        barChart.setExtraBottomOffset(10f);
        barChart.setExtraLeftOffset(20f);
        barChart.setExtraRightOffset(20f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        // Zoom and drag are off, so the chart stays at its unscaled layout, which the tap-to-index
        // mapping relies on.
        barChart.setDragEnabled(false);
        barChart.setDrawGridBackground(false);
        // x 轴在图表的底部
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(mTf);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setRenderNormal(true);

        xAxis.setTextColor(xAxisTextColor);
        xAxis.setAxisLineColor(xAxisLineColor);
        xAxis.setTextSize(xTextSize);
        // x 轴标签显示对应数据的 xAxisValue
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to a list index, so a value of 2.0 shows
                // dataList.get(2).xAxisValue. Labels line up with bars only when each item's
                // xValue equals its list position; out-of-range values get a blank label.
                if (value >= 0 && value < dataList.size()) {
                    return dataList.get((int) value).xAxisValue;
                }
                return "";
            }
        });


        // y 轴在图表的左侧
        YAxis axisLeft = barChart.getAxisLeft();
        // The left axis shows no labels or lines, only the zero line, so positive and negative
        // bars are split visually.
        axisLeft.setDrawLabels(false);
        axisLeft.setSpaceTop(25f);
        axisLeft.setSpaceBottom(15f);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setZeroLineColor(zeroAxisLineColor);
        axisLeft.setZeroLineWidth(0.7f);
        addView(barChart);
    }


    /**
     * Returns the stored list itself, so changes to it affect labels and taps without a redraw.
     */
    public List<BarChartData> getDataList() {
        return dataList;
    }

    /**
     * Takes effect on the next setData call.
     */
    public void setChartMode(int mode) {
        this.chartMode = mode;
    }

    /**
     * Expects a non-null list, since it is iterated directly; the reference is kept, not copied.
     */
    public synchronized void setData(List<BarChartData> dataList) {
        this.dataList = dataList;
        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float axisMin = 0;
        float maxY = 0;
        float minY = 0;
        for (BarChartData data : dataList) {
            float value = data.yValue;
            if (chartMode == MODE_SINGLE) {
                // 修改 y 值为绝对值
                value = Math.abs(data.yValue);
            }
            // maxY and minY start at 0, so maxY never drops below 0 and minY never rises above 0,
            // and the axis range always contains zero.
            if (!(maxY > value)) {
                maxY = value;
            }
            if (!(minY < value)) {
                minY = value;
            }
            // The BarChartData is attached to the entry so BarValueFormatter can read the original
            // signed yValue.
            BarEntry barEntry = new BarEntry(data.xValue, value, data);
            barEntries.add(barEntry);
            // Color follows the sign of the original yValue, so in MODE_SINGLE a negative item
            // draws an upward green bar.
            colors.add(getResources().getColor(data.yValue >= 0 ? R.color.lcs_quotation_color_stock_red : R.color.lcs_quotation_color_stock_green));
            barEntry.setColor(getResources().getColor(data.yValue >= 0 ? R.color.lcs_quotation_color_stock_red : R.color.lcs_quotation_color_stock_green));
        }

        // 上下留出空白
        float space;
        float axisMax;
        // For example, values 5 and -3 in MODE_SINGLE become 5 and 3, so maxY is 5, space is 1.0,
        // and the axis runs from 0 to 6.
        if (chartMode == MODE_SINGLE) {
            space = (float) (maxY * 0.2);
            axisMax = maxY + space;
        } else {
            // For example, values 5 and -3 in MODE_BOTH give space (5 - -3) * 0.2 = 1.6, so the
            // axis runs from -4.6 to 6.6. An empty list gives 0 to 0.
            space = (float) ((maxY - minY) * 0.2);
            axisMax = maxY + space;
            axisMin = minY - space;
        }

        barChart.getAxisLeft().setAxisMaximum(axisMax);
        barChart.getAxisLeft().setAxisMinimum(axisMin);
        // Reuse path: refills the first data set in place. Value text colors, the formatter and
        // the bar width set at creation stay as they were.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setColors(colors);
            set.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            set.setValues(barEntries);
            // Both the data and the chart are notified so ranges are recomputed before the redraw.
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set = new BarDataSet(barEntries, "Values");
            set.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            set.setColors(colors);
            // Value labels take the same red or green as their bars; this is set only when the set
            // is first built.
            set.setValueTextColors(colors);
            BarData data = new BarData(set);
            data.setValueTextSize(13f);
            data.setValueTypeface(mTf);
            if (defaultFormater == null) {
                defaultFormater = new BarValueFormatter();
            }
            data.setValueFormatter(defaultFormater);
            data.setBarWidth(barChartWidth);
            barChart.setData(data);
            // Highlighting is turned off, so taps do not mark bars.
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }

    /**
     * Swaps the list used for labels and taps without rebuilding entries or redrawing.
     */
    public void setDataList(List<BarChartData> dataList) {
        this.dataList = dataList;
    }

    public void setDefaultFormater(IValueFormatter defaultFormater) {
        this.defaultFormater = defaultFormater;
    }

    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    /**
     * Also sets the divisor the tap handler uses to turn a touch into a list index.
     */
    public void setLabelCount(int labelCount) {
        barChart.getXAxis().setLabelCount(labelCount);
    }

    /**
     * Ignored once a data set exists, because only the first setData applies it.
     */
    public void setWidth(float width) {
        this.barChartWidth = width;
    }

    private class BarValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Prefers the item's own yValue over the plotted value, so MODE_SINGLE labels still
            // show the sign.
            if (entry != null && entry.getData() instanceof BarChartData) {
                return DataHelper.setWanNum(null, ((BarChartData) entry.getData()).yValue, 0.00, false);
            }
            // Fallback for entries without a BarChartData payload.
            return DataHelper.setWanNum(null, value, 0.00, false);
        }
    }

    /**
     * Item 点击监听
     */
    public interface ItemClickLister {
        /**
         * Called with the list item at the tapped slot.
         */
        void onItemClick(BarChartData data);
    }
}
