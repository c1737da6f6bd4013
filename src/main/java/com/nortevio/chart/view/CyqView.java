/*
 * Shows a horizontal bar chart of chip volume per price beside a K-line chart, with text rows for
 * average cost, profit ratio, two price ranges with their concentration, and a date.
 * updateChartView stores the quote list and, unless the index is in error, passes it to setData.
 * setData runs CYQCaculator, builds one colored bar per jetton, copies the main chart's left-axis
 * range onto this chart's price axis, and posts the chart and text updates to the UI queue.
 * resetCyqData redraws from the stored list. Taps go to the shared IIndexListener, and the two
 * range tabs swap which pair of range rows is visible.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.entity.CYQData;
import com.nortevio.chart.entity.CyqEntryData;
import com.nortevio.chart.interfaces.IIndexListener;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.nortevio.chart.renderer.CyqRenderer;
import com.nortevio.chart.util.CYQCaculator;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ytx.library.provider.pageConfig.PageDomainType;

import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CyqView extends LinearLayout {

    private final Context mContext;
    private RelativeLayout rlHorizontalBarChart;
    private HorizontalBarChart horizontalBarChart;
    private AppCompatTextView tvLeftRange;
    private AppCompatTextView tvRightRange;
    private AppCompatTextView tvCyqAvgPrice;
    private AppCompatTextView tvCyqHlbl;
    private TextView tvCyqLeftPrice;
    private AppCompatTextView tvCyqLeftJzd;
    private TextView tvCyqRightPrice;
    private AppCompatTextView tvCyqRightJzd;
    private AppCompatTextView tvCyqDatetime;
    private AppCompatImageView ivCyqBanner;
    private AppCompatTextView tvMinPrice;
    private AppCompatTextView tvMaxPrice;
    private AppCompatImageView ivCyqDes;
    private LinearLayout llCyqLeftPrice;
    private LinearLayout llCyqRightPrice;
    private LinearLayout llCyqLeftJzd;
    private LinearLayout llCyqRightJzd;

    /**
     * Starts as IIndexListener.DEFAULT and setIndexListener ignores null, so the click handlers
     * can call it without a null check.
     */
    private IIndexListener indexListener = IIndexListener.DEFAULT;
    /**
     * Last non-empty quote list passed to updateChartView. It is kept even when the index is in
     * error so resetCyqData can redraw it later, and it is null until then.
     */
    private List<QuoteData> lists;

    public CyqView(Context context) {
        this(context, null);
    }

    public CyqView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. init must run before initBarChart and the click
     * wiring, because it fills the view fields they use.
     */
    public CyqView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        initBarChart();

        // Tapping the chart area asks the listener to open the detail page; in each handler the
        // analytics call comes after the handler's own action.
        ViewHelper.setOnClickListener(rlHorizontalBarChart, v -> {
            indexListener.onJumpVipIndexDetail(R.id.index_cmfb, "筹码分布", "HZFW.cmfb");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivCyqDes, v -> {
            indexListener.onJumpVipIndexDescriptionPage(PageDomainType.CMFB_INFO);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivCyqBanner, v -> {
            indexListener.onApplyPermission(R.id.index_cmfb, null, "筹码分布");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The left range tab starts selected. The two tab handlers below keep exactly one tab
        // selected and show only that tab's price and concentration rows.
        ViewHelper.setSelected(tvLeftRange, true);
        ViewHelper.setOnClickListener(tvLeftRange, v -> {
            ViewHelper.setSelected(tvLeftRange, true);
            ViewHelper.setSelected(tvRightRange, false);
            ViewHelper.setVisibility(llCyqLeftPrice, VISIBLE);
            ViewHelper.setVisibility(llCyqLeftJzd, VISIBLE);
            ViewHelper.setVisibility(llCyqRightPrice, GONE);
            ViewHelper.setVisibility(llCyqRightJzd, GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(tvRightRange, v -> {
            ViewHelper.setSelected(tvLeftRange, false);
            ViewHelper.setSelected(tvRightRange, true);
            ViewHelper.setVisibility(llCyqLeftPrice, GONE);
            ViewHelper.setVisibility(llCyqLeftJzd, GONE);
            ViewHelper.setVisibility(llCyqRightPrice, VISIBLE);
            ViewHelper.setVisibility(llCyqRightJzd, VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void init() {
        // Passing this as the parent attaches the layout directly into this LinearLayout, so
        // findViewById on the result searches the inflated children.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.lay_quote_cyq, this);
        rlHorizontalBarChart = inflate.findViewById(R.id.rl_horizontalBarChart);
        horizontalBarChart = inflate.findViewById(R.id.horizontalBarChart);
        tvLeftRange = inflate.findViewById(R.id.tv_left_range);
        tvRightRange = inflate.findViewById(R.id.tv_right_range);
        tvCyqAvgPrice = inflate.findViewById(R.id.tv_cyq_avg_price);
        tvCyqHlbl = inflate.findViewById(R.id.tv_cyq_hlbl);
        tvCyqLeftPrice = inflate.findViewById(R.id.tv_cyq_left_price);
        tvCyqLeftJzd = inflate.findViewById(R.id.tv_cyq_left_jzd);
        tvCyqRightPrice = inflate.findViewById(R.id.tv_cyq_right_price);
        tvCyqRightJzd = inflate.findViewById(R.id.tv_cyq_right_jzd);
        tvCyqDatetime = inflate.findViewById(R.id.tv_cyq_datetime);
        ivCyqBanner = inflate.findViewById(R.id.iv_cyq_banner);
        tvMinPrice = inflate.findViewById(R.id.tv_min_price);
        tvMaxPrice = inflate.findViewById(R.id.tv_max_price);
        ivCyqDes = inflate.findViewById(R.id.iv_cyq_des);
        llCyqLeftPrice = inflate.findViewById(R.id.ll_cyq_left_price);
        llCyqRightPrice = inflate.findViewById(R.id.ll_cyq_right_price);
        llCyqLeftJzd = inflate.findViewById(R.id.ll_cyq_left_jzd);
        llCyqRightJzd = inflate.findViewById(R.id.ll_cyq_right_jzd);
    }

    private void initBarChart() {
        // A custom renderer replaces the default bar drawing; it is given the chart's own animator
        // and viewport handler so it works on the same state.
        horizontalBarChart.setRenderer(new CyqRenderer(getContext(), horizontalBarChart, horizontalBarChart.getAnimator(), horizontalBarChart.getViewPortHandler()));
        //隐藏X轴
        XAxis xAxis = horizontalBarChart.getXAxis();
        xAxis.setEnabled(false);
        //隐藏Y轴
        horizontalBarChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        // The value axis starts at zero so every bar grows from the same edge; with both value
        // axes disabled, no axis line is drawn.
        horizontalBarChart.getAxis(YAxis.AxisDependency.LEFT).setAxisMinimum(0);
        horizontalBarChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        // 禁止滑动
        horizontalBarChart.setTouchEnabled(false);
        horizontalBarChart.setDragEnabled(false);
        horizontalBarChart.setScaleEnabled(false);
        horizontalBarChart.getDescription().setEnabled(false);
        horizontalBarChart.setDrawBorders(true);
        horizontalBarChart.setBorderWidth(0.5f);
        horizontalBarChart.setBorderColor(getResources().getColor(R.color.item_frame));
        horizontalBarChart.setMinOffset(0);
        // Zero offsets make the plot fill the whole view, so the price axis spans the full height.
        horizontalBarChart.setViewPortOffsets(0,0,0,0);
        Legend l = horizontalBarChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Redraws from the list last stored by updateChartView; if none was stored, updateChartView
     * returns at once.
     */
    public void resetCyqData(MainKlineChartView mQuoteView, boolean isIndexErrorState) {
        updateChartView(this.lists, mQuoteView, isIndexErrorState);
    }

    /**
     * Empty or null input leaves the chart and texts as they were. mQuoteView may be null, in
     * which case both price-axis bounds are 0.
     */
    public void setData(List<QuoteData> datas, MainKlineChartView mQuoteView) {
        // 判空
        if (CollectionUtils.isEmpty(datas)) return;
        CYQData data = new CYQCaculator().caculate(datas);

        // 筹码分布图表
        BarData barData = new BarData();
        List<BarEntry> entryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // In a horizontal bar chart the X axis runs vertically and holds price, so the main
        // chart's left-axis range becomes this chart's price range.
        final float ySeverMax = mQuoteView == null ? 0 : mQuoteView.getAxisLeft().mAxisMaximum;
        final float ySeverMin = mQuoteView == null ? 0 : mQuoteView.getAxisLeft().mAxisMinimum;
        ThemeConfig.CyqSetting cyqSetting = ThemeConfig.themeConfig.cyqSetting;
        if (data != null && !CollectionUtils.isArrayEmpty(data.jettonArr)) {
            // Only index 0 of the returned array is used; the price of that jetton marks the
            // average-cost bar.
            int[] closestJettonIndex = CYQCaculator.searchClosestJettonIndex(data, data.avgCost);
            CYQData.Jetton[] jettonArr = data.jettonArr;
            double searchClosestJetton = jettonArr[closestJettonIndex[0]].price;
            for (CYQData.Jetton jetton : jettonArr) {
                float jettonVolume;
                // A NaN volume becomes an empty bar instead of passing NaN to the chart.
                if (Double.isNaN(jetton.volume)) {
                    jettonVolume = 0.0f;
                } else {
                    jettonVolume = (float) jetton.volume;
                }
                // This is an exact double match, so every jetton with that same price takes the
                // average color. Otherwise a price above closePrice uses the decreasing color and
                // a price at or below it the increasing color: with closePrice 10.0, a jetton at
                // 10.5 gets bar_decreasing_color and one at 10.0 gets bar_increasing_color.
                if (jetton.price == searchClosestJetton) {
                    // The entry data carries avgCost rather than the jetton price, so the label
                    // formatter shows the average cost for this bar.
                    entryList.add(new BarEntry((float) jetton.price, jettonVolume, new CyqEntryData(R.id.cyq_avg_price, data.avgCost, cyqSetting.bg_avg_color)));
                    colors.add(cyqSetting.avg_color);
                } else if (jetton.price > data.closePrice) {
                    entryList.add(new BarEntry((float) jetton.price, jettonVolume, new CyqEntryData(R.id.cyq_common_price, jetton.price, cyqSetting.bg_common_price_color)));
                    colors.add(cyqSetting.bar_decreasing_color);
                } else {
                    entryList.add(new BarEntry((float) jetton.price, jettonVolume, new CyqEntryData(R.id.cyq_common_price, jetton.price, cyqSetting.bg_common_price_color)));
                    colors.add(cyqSetting.bar_increasing_color);
                }
            }
        }

        // colors is filled in step with entryList, so color i belongs to bar i; when data is null
        // or has no jettons, both lists are empty.
        BarDataSet barDataSet = new BarDataSet(entryList, "筹码分布");
        barDataSet.setColors(colors);
        barDataSet.setDrawIcons(true);
        barDataSet.setDrawValues(false);
        barDataSet.setValueTextSize(10f);
        // Values are not drawn, but any label would show the entry's CyqEntryData price to two
        // decimals.
        barDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                TextHelper.format("%.02f", ((CyqEntryData) entry.getData()).price));
        barData.addDataSet(barDataSet);
        // Bar thickness is 1/200 of the price span: an axis from 90 to 110 gives bars 0.1 price
        // units thick. With no mQuoteView, the span and the width are 0.
        barData.setBarWidth((ySeverMax - ySeverMin) / 200);

        horizontalBarChart.getXAxis().setAxisMinimum(ySeverMin);
        horizontalBarChart.getXAxis().setAxisMaximum(ySeverMax);
        final CYQData finalData = data;
        // Chart and text updates are posted to run on the UI thread after the current message.
        // Everything is computed before this point, so the lambda only reads final locals.
        this.post(() -> {
            // A failure while setting chart data is printed and ignored, so the text rows below
            // still update.
            try {
                horizontalBarChart.setData(barData);
                horizontalBarChart.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextHelper.setPrice(tvMaxPrice, ySeverMax);
            TextHelper.setPrice(tvMinPrice, ySeverMin);

            TextHelper.setPrice(tvCyqAvgPrice, finalData == null ? 0 : finalData.avgCost);
            // profitRatio is multiplied by 100 before display, so 0.35 becomes 35; when there is
            // no result, null is passed instead.
            TextHelper.setPercent(tvCyqHlbl, finalData == null ? null : finalData.profitRatio * 100);

            // jettonRangeArr index 0 feeds the left tab's rows and index 1 the right tab's rows. A
            // missing range shows the placeholder text and a null percent.
            CYQData.JettonRange left = finalData == null ? null : finalData.jettonRangeArr[0];
            String nullText = "-- ~ --";
            // setPrice with a null view is used here only for its returned text, joined as
            // min~max.
            TextHelper.setText(tvCyqLeftPrice, left == null ? nullText : TextHelper.setPrice(null, left.minPrice) + "~" + TextHelper.setPrice(null, left.maxPrice));
            TextHelper.setPercent(tvCyqLeftJzd, left == null ? null : left.centerRatio * 100);

            CYQData.JettonRange right = finalData == null ? null : finalData.jettonRangeArr[1];
            TextHelper.setText(tvCyqRightPrice, right == null ? nullText : TextHelper.setPrice(null, right.minPrice) + "~" + TextHelper.setPrice(null, right.maxPrice));
            TextHelper.setPercent(tvCyqRightJzd, right == null ? null : right.centerRatio * 100);

            TextHelper.setDate(tvCyqDatetime, finalData == null ? null : finalData.lastTime, "yyyy-MM-dd");
        });
    }


    public void setIndexListener(IIndexListener indexListener) {
        // Null is ignored so the field keeps its previous listener.
        if (indexListener != null) this.indexListener = indexListener;
    }

    public void setOnIndexChanged() {
        // The upgrade banner shows only while the user lacks the HZFW.cmfb permission.
        ViewHelper.setVisibility(ivCyqBanner, UserPermissionHelper.hasPermission(mContext, "HZFW.cmfb") ? View.GONE : View.VISIBLE);
    }

    /**
     * The list is stored before the error check, so a later resetCyqData can draw it once the
     * error clears; an empty list changes nothing.
     */
    public void updateChartView(List<QuoteData> datas, MainKlineChartView mQuoteView, boolean isIndexErrorState) {
        if (CollectionUtils.isEmpty(datas)) return;
        this.lists = datas;
        //筹码分布
        if (isIndexErrorState) return;
        setData(datas, mQuoteView);
    }
}
