/*
 * Shows the rise/fall spread of individual stocks as an eleven-bar chart, with rise and fall
 * counts and a proportion bar, inside the layout returned by getLayoutId. initView looks up the
 * child views from rootView and fixes the chart styling. It must have run before any updateData
 * call, because updateData writes to those fields. The updateData overloads fill the same views
 * from either a LimitMoveDetail, whose fields map straight to bars, or a DistributionComData,
 * whose lettered sections are sorted into slots. Both data paths report the rise and fall counts
 * to an optional tab listener, and both reuse the chart's existing data set when there is one.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.nortevio.data.quote.DistributionComData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.LimitMoveDetail;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨跌分布个股
 */
public class UpDownView extends BasePublishQuotationView {
    /**
     * Eleven-bar distribution chart; its first data set is created on the first update and reused
     * on later ones.
     */
    private BarChart barChart;
    private NumberTextView riseNumberView;
    private NumberTextView fallNumberView;
    /**
     * Proportion bar that receives the rise, fall and flat counts through RiseFallBar.Data on
     * every data update.
     */
    private RiseFallBar riseFallBar;

    public UpDownView(Context context) {
        this(context, null);
    }

    public UpDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limit_move_detail;
    }

    @Override
    protected void initView() {
        // The base setup runs before the lookups below, which all read rootView.
        super.initView();
        barChart = rootView.findViewById(R.id.barchart);
        riseNumberView = rootView.findViewById(R.id.tv_rise);
        fallNumberView = rootView.findViewById(R.id.tv_fall);
        riseFallBar = rootView.findViewById(R.id.bar);

        barChart.setBackgroundColor(Color.WHITE);
        // Zero side and bottom offsets let the bars fill the width; the 50-pixel top offset leaves
        // room for the values, which setDrawValueAboveBar draws over each bar.
        barChart.setViewPortOffsets(0, 50, 0, 0);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        // Zoom, scaling and drag are off so the eleven bars stay fixed in view; touch stays on,
        // but highlighting is disabled when the data is first set.
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Eleven matches the bar count, even though the labels are hidden a few lines below.
        xAxis.setLabelCount(11, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawLabels(false);
        axisLeft.setSpaceTop(25f);
        axisLeft.setSpaceBottom(15f);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawZeroLine(false);

        YAxis axisRight = barChart.getAxisRight();
        // Only the left axis is used; its minimum and maximum are set explicitly on every update.
        axisRight.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * 刷新数据
     */
    public void updateData(LimitMoveDetail quoteInfo, TradeInfo infoFromHandleResponse, QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener) {
        // A null detail still hands the trade info to the base view, with null live data, and
        // leaves the chart and counts as they were.
        if (quoteInfo == null) {
            super.onBind(null, infoFromHandleResponse);
            return;
        }
        // Without a root view the child views were never looked up, so nothing is done here, not
        // even the base binding.
        if (rootView == null) {
            return;
        }
        super.onBind(quoteInfo.getRelation_live_data(), infoFromHandleResponse);
        riseNumberView.setText(String.valueOf(quoteInfo.getRise()));
        fallNumberView.setText(String.valueOf(quoteInfo.getFall()));
        riseFallBar.setData(new RiseFallBar.Data(quoteInfo.getRise(), quoteInfo.getFall(), quoteInfo.getFlat()));
        riseFallBar.invalidate();

        if (onTabValueChangeListener != null) {
            // Tab index 1 receives the rise and fall counts as strings.
            onTabValueChangeListener.onTabValueChange(1, String.valueOf(quoteInfo.getRise()), String.valueOf(quoteInfo.getFall()));
        }

        int riseColor = Color.parseColor("#FF2319");
        int fallColor = Color.parseColor("#19BD7A");
        int flatColor = Color.parseColor("#B8B8B8");

        List<BarEntry> yVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        float maxValue = 0;
        float minValue = 0;

        // Bars run from limit-up at x=0 through rise_4 to rise_1 and rise_0 at x=5, then fall_1 to
        // fall_4 and limit-down at x=10, so rising buckets sit on the left and falling ones on the
        // right.
        yVals.add(new BarEntry(0, quoteInfo.getLimit_up()));
        yVals.add(new BarEntry(1, quoteInfo.getRise_4()));
        yVals.add(new BarEntry(2, quoteInfo.getRise_3()));
        yVals.add(new BarEntry(3, quoteInfo.getRise_2()));
        yVals.add(new BarEntry(4, quoteInfo.getRise_1()));
        yVals.add(new BarEntry(5, quoteInfo.getRise_0()));
        yVals.add(new BarEntry(6, quoteInfo.getFall_1()));
        yVals.add(new BarEntry(7, quoteInfo.getFall_2()));
        yVals.add(new BarEntry(8, quoteInfo.getFall_3()));
        yVals.add(new BarEntry(9, quoteInfo.getFall_4()));
        yVals.add(new BarEntry(10, quoteInfo.getLimit_down()));

        // Entries 0 to 4 get the rise color, entry 5 the flat color and entries 6 to 10 the fall
        // color. The colors list built next follows the same 5+1+5 order, so the data-set colors
        // line up with each entry.
        for (int i = 0; i < yVals.size(); i++) {
            if (i <= 4) {
                yVals.get(i).setColor(riseColor);
            } else if (i == 5) {
                yVals.get(i).setColor(flatColor);
            } else {
                yVals.get(i).setColor(fallColor);
            }
        }

        for (int i = 0; i < 5; i++) {
            colors.add(riseColor);
        }
        colors.add(flatColor);
        for (int i = 0; i < 5; i++) {
            colors.add(fallColor);
        }

        // Both bounds start at 0, so the axis range always includes zero. For example, counts of
        // 0, 12, 40, 7 and 3 for the rest give a maximum of 40, and the minimum stays 0.
        for (BarEntry barEntry : yVals) {
            if (maxValue > barEntry.getY()) {
            } else {
                maxValue = barEntry.getY();
            }
            if (minValue < barEntry.getY()) {
            } else {
                minValue = barEntry.getY();
            }
        }
        barChart.getAxisLeft().setAxisMaximum(maxValue);
        barChart.getAxisLeft().setAxisMinimum(minValue);

        // Reusing the existing data set swaps the values and colors in place. notifyDataChanged
        // recomputes the data's bounds, and notifyDataSetChanged makes the chart recalculate from
        // them before invalidate redraws.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(colors);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            // On the first update, the value text colors follow the bar colors. A bar width of
            // 5/11 of each one-unit x slot, about 0.45, leaves roughly 0.55 of gap between bars.
            BarDataSet set1 = new BarDataSet(yVals, "Values");
            set1.setColors(colors);
            set1.setValueTextColors(colors);
            BarData data = new BarData(set1);
            data.setBarWidth(5f / 11f);
            data.setValueTextSize(11f);
            data.setValueTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            barChart.setData(data);
            // 禁用点选高亮
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }

    /**
     * Refreshes only the base view's trade info, passing no live data, and leaves the chart and
     * counts untouched.
     */
    public void updateData(TradeInfo infoFromHandleResponse) {
        super.onBind(null, infoFromHandleResponse);
    }

    /**
     * Unlike the LimitMoveDetail overload, this one never calls onBind, so the base view's live
     * data and trade info stay as they were.
     */
    public void updateData(DistributionComData distributionComData, QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener) {
        // Null data or a missing root view leaves every view unchanged.
        if (distributionComData == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        riseNumberView.setText(String.valueOf(distributionComData.getUpNum()));
        fallNumberView.setText(String.valueOf(distributionComData.getDownNum()));
        riseFallBar.setData(new RiseFallBar.Data(distributionComData.getUpNum(), distributionComData.getDownNum(), distributionComData.getFlatNum()));
        riseFallBar.invalidate();

        if (onTabValueChangeListener != null) {
            onTabValueChangeListener.onTabValueChange(1, String.valueOf(distributionComData.getUpNum()), String.valueOf(distributionComData.getDownNum()));
        }

        int riseColor = Color.parseColor("#FF2319");
        int fallColor = Color.parseColor("#19BD7A");
        int flatColor = Color.parseColor("#B8B8B8");
        List<BarEntry> yVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        float maxValue = 0;
        float minValue = 0;

        // Sections A to K fill slots 0 to 10 in order. A section absent from the detail list keeps
        // a count of 0, an unrecognised letter is skipped, and a repeated letter keeps its last
        // value. For example, A=5 and K=2 alone give bars of 5, nine zeros, then 2.
        int[] distributionArray = new int[11];
        for (DistributionComData.DetailBean bean : distributionComData.getDetail()) {
            switch (bean.getSection()) {
                case "A":
                    distributionArray[0] = bean.getSectionNum();
                    break;
                case "B":
                    distributionArray[1] = bean.getSectionNum();
                    break;
                case "C":
                    distributionArray[2] = bean.getSectionNum();
                    break;
                case "D":
                    distributionArray[3] = bean.getSectionNum();
                    break;
                case "E":
                    distributionArray[4] = bean.getSectionNum();
                    break;
                case "F":
                    distributionArray[5] = bean.getSectionNum();
                    break;
                case "G":
                    distributionArray[6] = bean.getSectionNum();
                    break;
                case "H":
                    distributionArray[7] = bean.getSectionNum();
                    break;
                case "I":
                    distributionArray[8] = bean.getSectionNum();
                    break;
                case "J":
                    distributionArray[9] = bean.getSectionNum();
                    break;
                case "K":
                    distributionArray[10] = bean.getSectionNum();
                    break;
            }
        }
        yVals.add(new BarEntry(0, distributionArray[0]));
        yVals.add(new BarEntry(1, distributionArray[1]));
        yVals.add(new BarEntry(2, distributionArray[2]));
        yVals.add(new BarEntry(3, distributionArray[3]));
        yVals.add(new BarEntry(4, distributionArray[4]));
        yVals.add(new BarEntry(5, distributionArray[5]));
        yVals.add(new BarEntry(6, distributionArray[6]));
        yVals.add(new BarEntry(7, distributionArray[7]));
        yVals.add(new BarEntry(8, distributionArray[8]));
        yVals.add(new BarEntry(9, distributionArray[9]));
        yVals.add(new BarEntry(10, distributionArray[10]));

        // Uses the same rise/flat/fall color split as the LimitMoveDetail path, so slot 5, filled
        // from section F, is drawn in the flat color.
        for (int i = 0; i < yVals.size(); i++) {
            if (i <= 4) {
                yVals.get(i).setColor(riseColor);
            } else if (i == 5) {
                yVals.get(i).setColor(flatColor);
            } else {
                yVals.get(i).setColor(fallColor);
            }
        }

        for (int i = 0; i < 5; i++) {
            colors.add(riseColor);
        }
        colors.add(flatColor);
        for (int i = 0; i < 5; i++) {
            colors.add(fallColor);
        }

        // The range is again anchored at zero; if every section is 0, both bounds end up 0.
        for (BarEntry barEntry : yVals) {
            if (maxValue > barEntry.getY()) {
            } else {
                maxValue = barEntry.getY();
            }
            if (minValue < barEntry.getY()) {
            } else {
                minValue = barEntry.getY();
            }
        }
        barChart.getAxisLeft().setAxisMaximum(maxValue);
        barChart.getAxisLeft().setAxisMinimum(minValue);

        // Same reuse-or-create choice as the other overload; highlighting is turned off only when
        // the data set is first created.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(colors);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(yVals, "Values");
            set1.setColors(colors);
            set1.setValueTextColors(colors);
            BarData data = new BarData(set1);
            data.setBarWidth(5f / 11f);
            data.setValueTextSize(11f);
            data.setValueTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            barChart.setData(data);
            // 禁用点选高亮
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }

}
