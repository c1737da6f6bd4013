/*
 * Shows the day's limit-up and limit-down distribution as rise and fall counts, a RiseFallBar, and
 * an 11-bar chart of how many stocks fall into each price-change bucket. onViewCreated calls
 * initView, which sets the chart up as a static, unlabelled display. updateData then fills the
 * counts and bar, reports the rise and fall values to a tab listener, and builds or updates the
 * chart data. The chart's data set is created on the first update and reused on later ones.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sina.lcs.aquote.home.view.RiseFallBar;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.LimitMoveDetail;
import com.sina.lcs.quotation.model.TradeInfo;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨停跌停分布
 *
 */
public class UpDownFragment extends BasePublishQuotationFragment {
    private BarChart barChart;
    private NumberTextView riseNumberView;
    private NumberTextView fallNumberView;
    private RiseFallBar riseFallBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limit_move_detail;
    }

    /**
     * Zoom, pinch and drag are off, and axes, labels, the grid, the right axis and the legend are
     * hidden. The 50-pixel top viewport offset leaves room for the values drawn above the bars.
     */
    @Override
    protected void initView() {
        super.initView();
        barChart = rootView.findViewById(R.id.barchart);
        riseNumberView = rootView.findViewById(R.id.tv_rise);
        fallNumberView = rootView.findViewById(R.id.tv_fall);
        riseFallBar = rootView.findViewById(R.id.bar);
        barChart.setBackgroundColor(0xFFFFFFFF);
        barChart.setViewPortOffsets(0, 50, 0, 0);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);

        barChart.setDrawGridBackground(false);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Eleven labels, one per bar, though labels are not drawn.
        xAxis.setLabelCount(11, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);


        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(25f);
        leftAxis.setSpaceBottom(15f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.getLegend().setEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so rootView is available for the lookups. updateData returns early
        // while rootView is still null.
        initView();
    }

    /**
     * With a null detail, only onBind(null, tradeInfo) runs and the counts, bar and chart keep
     * their old contents. The null check comes before the rootView check, so this bind happens
     * even before the view exists.
     */
    public void updateData(LimitMoveDetail limitMoveDetail, TradeInfo tradeInfo,
                           QuotationCommentPublishVH.OnTabValueChangeListener onTabValueChangeListener){
        if (limitMoveDetail==null){
            onBind(null,tradeInfo);
            return;
        }
        /*如果View没有初始化完成*/
        if (rootView == null){
            return;
        }
        onBind(limitMoveDetail.getRelation_live_data(), tradeInfo);
        riseNumberView.setText(String.valueOf(limitMoveDetail.getRise()));
        fallNumberView.setText(String.valueOf(limitMoveDetail.getFall()));

        riseFallBar.setData(new RiseFallBar.Data(limitMoveDetail.getRise(),limitMoveDetail.getFall(),limitMoveDetail.getFlat()));
        riseFallBar.invalidate();

        if (onTabValueChangeListener!=null) {
            // Reports to tab index 1, passing the rise and fall counts as strings.
            onTabValueChangeListener.onTabValueChange(1, String.valueOf(limitMoveDetail.getRise()), String.valueOf(limitMoveDetail.getFall()));

        }

        int riseColor = Color.parseColor("#FF2319");
        int fallColor = Color.parseColor("#19BD7A");
        int middleColor = Color.parseColor("#B8B8B8");

        List<BarEntry> yVals1 = new ArrayList<BarEntry>();
        List<Integer> colorsList = new ArrayList<>();

        // The x order runs from limit-up at index 0 through rise_4 to rise_1, rise_0 in the middle
        // at index 5, then fall_1 to fall_4, and limit-down at index 10.
        yVals1.add(new BarEntry(0,limitMoveDetail.getLimit_up()));
        yVals1.add(new BarEntry(1,limitMoveDetail.getRise_4()));
        yVals1.add(new BarEntry(2,limitMoveDetail.getRise_3()));
        yVals1.add(new BarEntry(3,limitMoveDetail.getRise_2()));
        yVals1.add(new BarEntry(4,limitMoveDetail.getRise_1()));
        yVals1.add(new BarEntry(5,limitMoveDetail.getRise_0()));
        yVals1.add(new BarEntry(6,limitMoveDetail.getFall_1()));
        yVals1.add(new BarEntry(7,limitMoveDetail.getFall_2()));
        yVals1.add(new BarEntry(8,limitMoveDetail.getFall_3()));
        yVals1.add(new BarEntry(9,limitMoveDetail.getFall_4()));
        yVals1.add(new BarEntry(10,limitMoveDetail.getLimit_down()));

        // Indices 0 to 4 get the rise color, index 5 the middle grey, and 6 to 10 the fall color.
        // colorsList below repeats the same 5-1-5 sequence for the data set.
        for (int i = 0;i<yVals1.size();i++){
            if (i<=4){
                yVals1.get(i).setColor(riseColor);
            }else if (i==5){
                yVals1.get(i).setColor(middleColor);
            }else {
                yVals1.get(i).setColor(fallColor);
            }
        }

        for (int i = 0; i < 5; i++) {
            colorsList.add(riseColor);
        }
        colorsList.add(middleColor);
        for (int i = 0; i < 5; i++) {
            colorsList.add(fallColor);
        }
        BarDataSet set1;

        // Both bounds start at 0, so the axis range always includes 0. Example: with counts
        // between 3 and 120, the minimum stays 0 and the maximum becomes 120, the tallest bar.
        float yMax = 0;
        float yMin = 0;

        for (BarEntry barEntry : yVals1) {
            float value = barEntry.getY();
            if (yMax <= value) {
                yMax = value;
            }
            if (yMin >= value) {
                yMin = value;
            }
        }
        barChart.getAxisLeft().setAxisMaximum(yMax);
        barChart.getAxisLeft().setAxisMinimum(yMin);
        // An existing data set gets new values and colors in place and then notifies. Value text
        // colors are set only at creation, which still matches because the color sequence never
        // changes.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set1.setColors(colorsList);
            set1.setValues(yVals1);
            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            set1 = new BarDataSet(yVals1, "Values");
            set1.setColors(colorsList);
            set1.setValueTextColors(colorsList);
            //设置数值字体
            Typeface tf = FontUtils.getInstance(getContext()).getNumberTf();
            BarData data = new BarData(set1);
            // Each bar fills 10/22, about 0.45, of its x-unit slot.
            data.setBarWidth(10f / 22f);
            data.setValueTextSize(11f);
            data.setValueTypeface(tf);

            barChart.setData(data);
            ((BarData) barChart.getData()).setHighlightEnabled(false);
            barChart.invalidate();
        }
    }
}
