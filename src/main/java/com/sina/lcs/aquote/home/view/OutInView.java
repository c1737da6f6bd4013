/*
 * Draws a chart with three lines and fills three number fields: the Shanghai and Shenzhen
 * capital-flow series, plotted on the right axis, and a change-percent series, plotted on the left
 * axis. Each flow field shows the last point of its series, divided by 10^8 with the 亿 suffix, and
 * the third field shows the change percent. initView must run before updateData, because it finds
 * the views and sets up the chart and the axis formatters. updateData stores the latest
 * ChangePercentInfo in a field. The two axis formatters read that field each time labels are
 * drawn, so the axis bounds and the labels always come from the same object.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.model.ChangePercentInfo;
import com.sina.lcs.quotation.model.IndexStockPercentInfo;
import com.sina.lcs.quotation.model.StockMarketInOut;
import com.sina.lcs.quotation.model.StockMarketInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OutInView extends BasePublishQuotationView {

    public OutInView(Context context) {
        this(context, null);
    }

    public OutInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Divisor that turns raw flow amounts into the 亿 figures shown on screen, for example
     * 250000000 / UNIT = 2.5.
     */
    private final int UNIT = 100000000;
    private RelativeLayout timeBlockView;
    private LineChart chart;
    private NumberTextView dataView1;
    private NumberTextView dataView2;
    private NumberTextView dataView3;
    /**
     * Holds the last non-null data passed to updateData. A later call with null points its local
     * variable here instead.
     */
    private StockMarketInOut stockMarketInOut;
    /**
     * Shared between updateData and both axis formatters. Either formatter returns "" while it is
     * null, and updateData may replace it with a default object (see the axis fallback).
     */
    private ChangePercentInfo changePercentInfo;
    /**
     * Two fixed decimals with no grouping, so 1.23456789 prints as "1.23" and -0.5 prints as
     * "-0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_market_inout;
    }

    @Override
    protected void initView() {
        super.initView();

        timeBlockView = rootView.findViewById(R.id.rl_time_block);
        dataView1 = rootView.findViewById(R.id.nv_data_one);
        dataView2 = rootView.findViewById(R.id.nv_data_two);
        dataView3 = rootView.findViewById(R.id.nv_data_three);

        chart = rootView.findViewById(R.id.barchart);

        chart.getDescription().setEnabled(false);

        // disable touch gestures
        chart.setTouchEnabled(false);

        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(true);

        // white background
        chart.setBackgroundColor(Color.WHITE);

        // 隐藏曲线下方的数据标识
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The x range is pinned to 0..241, so every point sits at the index getTimeIndex gives its
        // time, however many points arrived.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(241);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        leftAxis.setTextColor(Color.parseColor("#FF2319"));
        leftAxis.setTextSize(11f);
        leftAxis.setDrawLabels(true);
        // Forces exactly three evenly spaced labels. The axis is later set to run from
        // -abs_percent to +abs_percent, so the labels fall on the minimum, zero and the maximum.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setGridLineWidth(1);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Ignores the exact tick value and uses only its sign: negatives show "-abs_percent%",
        // positives "+abs_percent%". Before returning, each branch recolors the shared label paint
        // for that sign.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (changePercentInfo != null) {
                    float percent = changePercentInfo.getAbs_percent();
                    Paint paint = chart.getRendererLeftYAxis().getPaintAxisLabels();
                    if (value < 0) {
                        paint.setColor(Color.parseColor("#19BD7A"));
                        return "-" + percent + "%";
                    } else if (0 < value) {
                        paint.setColor(Color.parseColor("#FF2319"));
                        return "+" + percent + "%";
                    } else {
                        paint.setColor(Color.parseColor("#B8B8B8"));
                        StringBuffer sb = new StringBuffer();
                        sb.append("0.00%");
                        // Pads the zero label so it lines up with the signed labels. For percent
                        // 12.25 the text "12.25" gives length 6, the loop runs for i = 5 and 6,
                        // and four spaces follow "0.00%". For 1.5 the length is 4, so no padding
                        // is added.
                        int length = (String.valueOf(percent).length() + 1);
                        for (int i = 5; i <= length; i++) {
                            sb.append("  ");
                        }
                        return sb.toString();
                    }
                } else {
                    return "";
                }
            }
        });
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
        rightAxis.setTextColor(Color.parseColor("#FF2319"));
        rightAxis.setTextSize(11f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setLabelCount(3, true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (changePercentInfo != null) {

                    // Converts the flow bound to whole 亿, rounding up. For example, abs_in_out
                    // 2.5e9 / 1e8 = 25, so the labels read "+25亿" and "-25亿".
                    String in_out = String.valueOf((int) (Math.ceil(changePercentInfo.getAbs_in_out() / 100000000f)));
                    Paint paint = chart.getRendererRightYAxis().getPaintAxisLabels();
                    if (value < 0) {
                        paint.setColor(Color.parseColor("#19BD7A"));
                        return String.format("-%s亿", in_out);
                    } else if (0 < value) {
                        paint.setColor(Color.parseColor("#FF2319"));
                        return String.format("+%s亿", in_out);
                    } else {
                        paint.setColor(Color.parseColor("#B8B8B8"));
                        // Adds two spaces before "0亿" for each digit of the bound, so "25" gives
                        // four spaces and then "0亿".
                        int length = in_out.length();
                        StringBuffer sb = new StringBuffer();
                        for (int i = 1; i <= length; i++) {
                            sb.append("  ");
                        }
                        return sb.append("0亿").toString();
                    }
                } else {
                    return "";
                }
            }
        });

    }

    public void updateData(StockMarketInOut stockMarketInOut, TradeInfo tradeInfo, QuotationCommentPublishVH.OnTabValueChangeListener tabValueChangeListener) {
        // The trading status above the chart follows the data's live-room link and the trade info.
        super.onBind(stockMarketInOut == null ? null : stockMarketInOut.getRelation_live_data(), tradeInfo);
        if (rootView == null) {
            return;
        }

        try {
            // values1, values2 and values3 hold the Shanghai, Shenzhen and percent points. When
            // the argument is null they stay empty, and the existing data sets are given empty
            // values below.
            List<Entry> values1 = new ArrayList<>();
            List<Entry> values2 = new ArrayList<>();
            List<Entry> values3 = new ArrayList<>();

            if (stockMarketInOut != null) {

                this.stockMarketInOut = stockMarketInOut;

                int rightColor = Color.parseColor("#FF2319");
                int leftColor = Color.parseColor("#19BD7A");
                int zeroColor = Color.parseColor("#B8B8B8");

                // Each Shanghai point becomes an entry at its time index, with the StockMarketInfo
                // as entry data. Only the last point's value feeds the headline field. For
                // example, a final value of 123456789 shows as "+1.23亿" in the positive color. An
                // empty or missing list shows "--亿" in the zero color.
                if (stockMarketInOut.getShcapitalflow() != null && !stockMarketInOut.getShcapitalflow().isEmpty()) {
                    int size = stockMarketInOut.getShcapitalflow().size();
                    float flow = 0;

                    for (int i = 0; i < size; i++) {
                        StockMarketInfo info = stockMarketInOut.getShcapitalflow().get(i);
                        float value = info.getFlowintotalcapital();
                        if (i == size - 1) {
                            flow = value;
                        }
                        Entry entry = new Entry(getTimeIndex(info.getMintimetext()), value, info);
                        values1.add(entry);
                    }

                    // A plus sign is added only for positive values. Negative numbers already
                    // carry a minus sign from the DecimalFormat, and zero prints as "0.00亿".
                    dataView1.setText(String.format("%s%s亿",(flow > 0?"+":""), decimalFormat.format(flow / UNIT)));
                    if (flow < 0) {
                        dataView1.setTextColor(leftColor);
                    } else if (flow == 0) {
                        dataView1.setTextColor(zeroColor);
                    } else {
                        dataView1.setTextColor(rightColor);
                    }
                } else {
                    dataView1.setText("--亿");
                    dataView1.setTextColor(zeroColor);
                }

                // Same handling as the Shanghai series, but for the Shenzhen list, values2 and the
                // second field.
                if (stockMarketInOut.getSzcapitalflow() != null && !stockMarketInOut.getSzcapitalflow().isEmpty()) {
                    int size = stockMarketInOut.getSzcapitalflow().size();
                    float flow = 0;

                    for (int i = 0; i < size; i++) {
                        StockMarketInfo info = stockMarketInOut.getSzcapitalflow().get(i);
                        float value = info.getFlowintotalcapital();
                        if (i == size - 1) {
                            flow = value;
                        }
                        Entry entry = new Entry(getTimeIndex(info.getMintimetext()), value, info);
                        values2.add(entry);
                    }

                    dataView2.setText(String.format("%s%s亿",(flow > 0?"+":""), decimalFormat.format(flow / UNIT)));
                    if (flow < 0) {
                        dataView2.setTextColor(leftColor);
                    } else if (flow == 0) {
                        dataView2.setTextColor(zeroColor);
                    } else {
                        dataView2.setTextColor(rightColor);
                    }
                } else {
                    dataView2.setText("--亿");
                    dataView2.setTextColor(zeroColor);
                }

                // Keeps only the first point of each run of consecutive points that share a time
                // index. For indices 5, 5, 6, the result is entries at 5 and 6, and the value at 5
                // is the first one. Repeats that are not next to each other are still added.
                if (stockMarketInOut.getChange_percent_flow_data() != null && !stockMarketInOut.getChange_percent_flow_data().isEmpty()) {
                    int size = stockMarketInOut.getChange_percent_flow_data().size();
                    int index = -1;
                    for (int i = 0; i < size; i++) {
                        IndexStockPercentInfo info = stockMarketInOut.getChange_percent_flow_data().get(i);
                        float value = parseFloat(info.getValue());
                        int pos = getTimeIndex(info.getTime());
                        if (pos != index) {
                            Entry entry = new Entry(pos, value, info);
                            values3.add(entry);
                            index = pos;
                        }
                    }
                }

                if (stockMarketInOut.getChange_percent_info() != null) {
                    this.changePercentInfo = stockMarketInOut.getChange_percent_info();
                    String percent = changePercentInfo.getChange_percent();
                    // The literal text "null" counts as missing, just like an empty value.
                    if (!TextUtils.isEmpty(percent) && !TextUtils.equals(percent, "null")) {
                        dataView3.setText(percent + "%");
                    } else {
                        dataView3.setText("--%");
                    }
                    // Parsing sets the color by sign. A null or non-numeric percent throws here,
                    // and the catch block overrides the text with "--%" in the zero color.
                    try {
                        float value = Float.parseFloat(percent);

                        if (value < 0) {
                            dataView3.setTextColor(leftColor);
                        } else if (value == 0) {
                            dataView3.setTextColor(zeroColor);
                        } else {
                            dataView3.setTextColor(rightColor);
                        }

                    } catch (Exception e) {
                        dataView3.setText("--%");
                        dataView3.setTextColor(zeroColor);
                    }

                    // Both axes are set symmetric about zero, so their zero levels line up and
                    // each formatter's sign test matches the side of the chart.
                    chart.getAxisRight().setAxisMaximum(changePercentInfo.getAbs_in_out());
                    chart.getAxisRight().setAxisMinimum(-changePercentInfo.getAbs_in_out());
                    chart.getAxisLeft().setAxisMaximum(changePercentInfo.getAbs_percent());
                    chart.getAxisLeft().setAxisMinimum(-changePercentInfo.getAbs_percent());
                    if (tabValueChangeListener != null) {
                        try {
                            // Reports the current value to the listener for index 2, divided by
                            // UNIT. For example, 150000000 is sent as "1.5". A value that
                            // Float.valueOf cannot parse sends "--" instead.
                            Float current = Float.valueOf(changePercentInfo.getCurrent_ch_in_out());
                            tabValueChangeListener.onTabValueChange(2, String.valueOf(current / UNIT), "0");
                        } catch (Exception e) {
                            tabValueChangeListener.onTabValueChange(2, "--", "0");
                        }
                    }
                } else {
                    dataView3.setText("--");
                    dataView3.setTextColor(zeroColor);
                    if (tabValueChangeListener != null) {
                        tabValueChangeListener.onTabValueChange(2, "--", "0");
                    }
                }

            } else {
                // Only the local variable changes here. The entry lists stay empty, so the chart
                // is cleared while the stored object is kept.
                stockMarketInOut = this.stockMarketInOut;
            }

            // Fallback for when either axis still has a maximum of 0, for example on a first bind
            // without change info. A default object is created with ±1e10 for the flow axis
            // (±100亿) and ±0.5% for the percent axis. It is stored in the field, so the formatters
            // then label with these bounds.
            if (chart.getAxisLeft().getAxisMaximum() == 0 || chart.getAxisRight().getAxisMaximum() == 0) {
                if (changePercentInfo == null) {
                    changePercentInfo = new ChangePercentInfo();
                    changePercentInfo.setAbs_in_out(1e10f);
                    changePercentInfo.setAbs_percent(0.5f);
                }
                chart.getAxisRight().setAxisMaximum(changePercentInfo.getAbs_in_out());
                chart.getAxisRight().setAxisMinimum(-changePercentInfo.getAbs_in_out());
                chart.getAxisLeft().setAxisMaximum(changePercentInfo.getAbs_percent());
                chart.getAxisLeft().setAxisMinimum(-changePercentInfo.getAbs_percent());
            }

            // Reuses the existing LineData, which depends on the three sets having been created in
            // the order Shanghai, Shenzhen, percent by the else branch. Both notify calls are
            // needed so the chart recomputes its ranges from the new values.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
                set1.setValues(values1);
                set2.setValues(values2);
                set3.setValues(values3);

                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // The two flow sets depend on the right axis and the percent set on the left axis.
                // Circles and value labels are turned off so only the lines are drawn.
                LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set1.setColor(Color.parseColor("#FF2319"));
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);

                LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set2.setColor(Color.parseColor("#FF7902"));
                set2.setLineWidth(1f);
                set2.setDrawCircles(false);
                set2.setDrawValues(false);

                LineDataSet set3 = new LineDataSet(values3, "DataSet 3");
                set3.setAxisDependency(YAxis.AxisDependency.LEFT);
                set3.setColor(Color.parseColor("#3076FF"));
                set3.setLineWidth(1f);
                set3.setDrawCircles(false);
                set3.setDrawValues(false);

                LineData lineData = new LineData(set1, set2, set3);
                chart.setData(lineData);
            }

            chart.invalidate();

            // Reads the chart's left and right content offsets and applies them as padding to the
            // time block, so the block spans the same width as the plotted area.
            int padding = (int) chart.getViewPortHandler().offsetLeft();
            int paddingRight = (int) chart.getViewPortHandler().offsetRight();
            timeBlockView.setPadding(padding, 0, paddingRight, 0);
        } catch (Exception e) {

        }
    }

}
