/*
 * Draws a NorthCapitalFlow's rows as three lines on a chart that initView sets up once and each
 * updateData call refills. updateData binds the trading status through the base class and turns
 * each comma-separated row (a time and three values) into chart entries. It then sends a figure to
 * the tab listener and picks a y range of six equal steps that always includes zero. It also
 * widens the left offset to fit the widest label. The three data sets are built on the first call
 * and only have their values replaced after that, so their order (left axis first, then two on the
 * right) must stay fixed.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.model.NorthCapitalFlow;
import com.sina.licaishi.commonuilib.utils.FontUtils;

import java.util.ArrayList;

/**
 * Relies on the base class for rootView, onBind and the layout inflated from getLayoutId. initView
 * must run before updateData, because the chart, axes and paint are null until then.
 */
public class BeiXiangView extends BasePublishQuotationView {

    public BeiXiangView(Context context) {
        this(context, null);
    }

    public BeiXiangView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Given the same left padding as the chart's left offset in updateData, so it lines up with
     * the plot area.
     */
    private View timeBlock;

    private LineChart chart;

    private XAxis xAxis;

    private YAxis leftAxis;

    private YAxis rightAxis;

    private LimitLine llXAxis;

    /**
     * Holds the last non-null flow passed to updateData; a null argument leaves it unchanged.
     */
    private NorthCapitalFlow northCapitalFlow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_north_capital_flow;
    }

    /**
     * Measures the y-axis labels' text at 11 dp, the size set on leftAxis, to work out the chart's
     * left offset.
     */
    private Paint mPaint;

    @Override
    protected void initView() {
        super.initView();
        mPaint = new Paint();
        mPaint.setTextSize(DensityUtil.convertDpToPx(rootView, 11));
        timeBlock = rootView.findViewById(R.id.rl_time_block);
        chart = rootView.findViewById(R.id.line_chart);
        chart.getDescription().setEnabled(false);
        // Touch, drag and scaling are off, so the chart only displays data.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);

        chart.getLegend().setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // X runs from 0 to 241; each entry's x comes from getTimeIndex of its row's time.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(241f);
        leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        leftAxis.setTextColor(Color.parseColor("#A5A5A5"));
        leftAxis.setTextSize(11f);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        leftAxis.setAxisLineWidth(1f);
        // Seven labels are forced to equal spacing, which is why updateData rounds the range to
        // six equal steps.
        leftAxis.setLabelCount(7, true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);


        rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        rightAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        rightAxis.setAxisLineWidth(1f);
        // The right axis has no labels or grid. updateData gives it the same range as the left, so
        // all three lines share one scale.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);

    }

    public void updateData(NorthCapitalFlow northCapitalFlow, TradeInfo tradeInfo, QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener) {
        // The trading status above the chart follows the data's live-room link and the trade info.
        super.onBind(northCapitalFlow == null ? null : northCapitalFlow.getRelation_live_data(), tradeInfo);
        // Any exception is printed and swallowed. Steps already done before it stay applied.
        try {
            if (rootView == null) {
                return;
            }
            // Both start at zero, so the range always includes 0 even when every value has the
            // same sign.
            float maxValue = 0f;
            float minValue = 0f;
            ArrayList<Entry> values1 = new ArrayList<>();
            ArrayList<Entry> values2 = new ArrayList<>();
            ArrayList<Entry> values3 = new ArrayList<>();
            boolean hasData = false;
            if (northCapitalFlow != null) {
                this.northCapitalFlow = northCapitalFlow;
                // An empty list sends "--" to the tab and draws no lines. A null flow sends
                // nothing but also clears the lines.
                if (northCapitalFlow.getList() == null || northCapitalFlow.getList().isEmpty()) {
                    if (onTabValueChangeListener != null) {
                        onTabValueChangeListener.onTabValueChange(0, "--", "0");
                    }
                } else {
                    hasData = true;
                }
            }
            if (hasData) {
                float maxValue1 = 0f;
                float minValue1 = 0f;
                float maxValue2 = 0f;
                float minValue2 = 0f;
                float maxValue3 = 0f;
                float minValue3 = 0f;
                for (int i = 0; i < northCapitalFlow.getList().size(); i++) {
                    try {
                        // A limit of -1 keeps trailing empty fields, so "t,1.5,," still has four
                        // fields and the empty ones are skipped. A row with fewer fields throws at
                        // the missing index, and the values added before that stay in.
                        String[] values = northCapitalFlow.getList().get(i).split(",", -1);
                        int timeIndex = getTimeIndex(values[0]);
                        if (!TextUtils.isEmpty(values[1])) {
                            float f1 = parseFloat(values[1]);
                            values1.add(new Entry(timeIndex,f1));
                            // Each series keeps only its latest value, not its own maximum. The
                            // max and min across rows are carried in maxValue and minValue below.
                            maxValue1 = f1;
                            minValue1 = f1;
                        }
                        if (!TextUtils.isEmpty(values[2])) {
                            float f2 = parseFloat(values[2]);
                            values2.add(new Entry(timeIndex,f2));
                            maxValue2 = f2;
                            minValue2 = f2;
                        }
                        if (!TextUtils.isEmpty(values[3])) {
                            float f3 = parseFloat(values[3]);
                            values3.add(new Entry(timeIndex,f3));
                            maxValue3 = f3;
                            minValue3 = f3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    float mMaxValue = Math.max(maxValue1, Math.max(maxValue2, maxValue3));
                    float mMinValue = Math.min(minValue1, Math.min(minValue2, minValue3));
                    maxValue = Math.max(maxValue, mMaxValue);
                    minValue = Math.min(minValue, mMinValue);
                }
                if (onTabValueChangeListener != null) {
                    // After the loop, maxValue1 holds the last non-empty first value, not the
                    // largest one.
                    onTabValueChangeListener.onTabValueChange(0, String.valueOf(maxValue1), "0");
                }
            }

            // axis range is split into six intervals (seven labels), default 0..6
            int resultMax = 6;
            int resultMin = 0;
            if (maxValue != 0 || minValue != 0) {
                float top = (float) Math.ceil(maxValue);
                float bottom = (float) Math.floor(minValue);
                // Here bottom is 0, so no value is negative. top is rounded up to a multiple of 6,
                // e.g. 13.2 → 14 → (2+1)*6 = 18, giving steps of 3.
                if (0 <= bottom) {//>=0
                    resultMax = top % 6f == 0f ? (int) top : (((int) top / 6) + 1) * 6;
                    resultMin = 0;
                } else {
                    if (top <= 0) {//<= 0
                        // All values are at most 0, so bottom is rounded down to a multiple of 6,
                        // e.g. -13 → (-2-1)*6 = -18.
                        resultMin = bottom % 6f == 0f ? (int) bottom : (((int) bottom / 6) -1) * 6;
                        resultMax = 0;
                    } else {
                        // Finds the smallest step i and split j (j steps below zero, 6-j above)
                        // that covers both ends, so zero falls on a grid line. For example, top 5
                        // and bottom -3 fail for i=1, then at i=2, j=2 give -4..8. At i=tmp, j=1
                        // always fits, so the search always ends.
                        int tmp = (int) Math.max(Math.abs(top), Math.abs(bottom));
                        base:
                        for (int i = 1; i <= tmp; i++) {
                            for (int j = 1; j <= 6; j++) {
                                if (Math.abs(bottom) <= j * i && (6 - j) * i >= top) {
                                    top = (6 - j) * i;
                                    bottom = -j * i;
                                    break base;
                                }
                            }
                        }
                        if (top == 0 && bottom == 0) {
                            resultMin = 0;
                        } else {
                            resultMax = (int) top;
                            resultMin = (int) bottom;
                        }
                    }
                }
            }

            // The wider of the top and bottom label texts, plus a 5 dp gap, sets the left offset.
            float rightWidth = mPaint.measureText(String.valueOf(resultMax));
            float leftWidth = mPaint.measureText(String.valueOf(resultMin));
            float offsetLeft = DensityUtil.convertDpToPx(getContext(), 5);
            offsetLeft = Math.max(rightWidth, leftWidth) + offsetLeft;
            float offsetTop = DensityUtil.convertDpToPx(getContext(), 5);
            chart.setViewPortOffsets(offsetLeft, offsetTop, 0, offsetTop);
            timeBlock.setPadding((int) offsetLeft, 0, 0, 0);
            leftAxis.setAxisMaximum(resultMax);
            rightAxis.setAxisMaximum(resultMax);
            leftAxis.setAxisMinimum(resultMin);
            rightAxis.setAxisMinimum(resultMin);
            // Existing sets are reused by index, keeping their styling. The data's notify
            // recomputes its bounds and the chart's notify recomputes the axes from them.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                set1.setValues(values1);
                set2.setValues(values2);
                set3.setValues(values3);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                LineDataSet set1;
                LineDataSet set2;
                LineDataSet set3;
                // create a dataset and give it a type
                set1 = new LineDataSet(values1, "DataSet 1");
                // Only the first series follows the left axis. The other two use the right axis,
                // which has the same range.
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.parseColor("#3076FF"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);

                // create a dataset and give it a type
                set2 = new LineDataSet(values2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF2319"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);

                // create a dataset and give it a type
                set3 = new LineDataSet(values3, "DataSet 3");
                set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set3.setColor(Color.parseColor("#FF7902"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                // create a data object with the datasets
                LineData data = new LineData(set1, set2, set3);

                chart.setData(data);
            }
            // postInvalidate requests a redraw and works from any thread.
            chart.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
