/*
 * Shows trade statistics for one contract: average price, tick count, total volume, an
 * inner-versus-outer-disk pie chart and a per-price list fed to QuoteTradeAdp. Views are bound in
 * stepAllViews, then parseArgument reads the market and contract code, wires the adapter and pie
 * chart and starts a QuoteTradePresenter, whose results arrive in showData. The updateStatic and
 * updateStatistics hooks keep the price decimal count and previous close in fields and in the
 * adapter, and showData reuses both when it formats prices. The quote subscription lasts only from
 * onResume to onPause.
 */
package com.nortevio.chart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.constant.LoadType;
import com.nortevio.base.constant.MessageType;
import com.nortevio.chart.R;
import com.nortevio.chart.adapter.QuoteTradeAdp;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.entity.TradeStatisticsData;
import com.nortevio.chart.presenter.QuoteTradePresenter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

import lib.base.common.mvp.BaseView;
import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class QuoteTradeStatisticsFrag extends AbsQuoteFrag implements BaseView<TradeStatisticsData> {
    /**
     * Stays null when either identifier argument is empty, because parseArgument returns before
     * creating it.
     */
    private QuoteTradeAdp quoteTradeStatisticsAdp = null;
    /**
     * Previous close from updateStatistics; it is zero until then, and showData treats zero as no
     * reference price.
     */
    private float prePrice;
    private String market;
    private String contractCode;

    private AppCompatTextView tvAvg;
    private AppCompatTextView tvTotalTickNum;
    private AppCompatTextView tvTotalVolume;
    private PieChart pieChart;
    private RecyclerView rvQuoteTradeStatistics;
    private AppCompatTextView tvInnerDiskValue;
    private AppCompatTextView tvOuterDiskValue;

    /**
     * Price decimal count from updateStatic, shared by the average-price text and the adapter
     * rows.
     */
    private int priceDecimalBitNum;

    @Override
    protected int getFragLayoutId() {
        return R.layout.frag_quote_trade_statistics;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeQuote();
    }

    @Override
    public void onPause() {
        super.onPause();
        unSubscribeQuote();
    }

    /**
     * Uses rvQuoteTradeStatistics and pieChart, so stepAllViews must already have bound the views.
     */
    @Override
    protected void parseArgument(Bundle bundle) {
        market = bundle.getString("CONTRACT_MARKET");
        contractCode = bundle.getString("CONTRACT_CODE");

        // Without both identifiers no adapter, chart setup or presenter is created, and the
        // subscribe helpers also do nothing.
        if(TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) return;
        quoteTradeStatisticsAdp = new QuoteTradeAdp(mContext, MessageType.TYPE_QUOTE_TRADE_STATISTICS_B);
        rvQuoteTradeStatistics.setAdapter(quoteTradeStatisticsAdp);
        initPieChart();
        presenter = new QuoteTradePresenter(this, MessageType.TYPE_QUOTE_TRADE_STATISTICS_B, market, contractCode);
        // The presenter gets this fragment as its view, so its results come back through showData
        // and the other BaseView callbacks.
        presenter.onCreated();
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        tvAvg = rootView.findViewById(R.id.tv_avg);
        tvTotalTickNum = rootView.findViewById(R.id.tv_total_tick_num);
        tvTotalVolume = rootView.findViewById(R.id.tv_total_volume);
        pieChart = rootView.findViewById(R.id.pieChart);
        rvQuoteTradeStatistics = rootView.findViewById(R.id.rv_quote_trade_statistics);
        tvInnerDiskValue = rootView.findViewById(R.id.tv_inner_disk_value);
        tvOuterDiskValue = rootView.findViewById(R.id.tv_outer_disk_value);
    }

    /**
     * Configures a plain pie: the hole is enabled but its radius and the transparent circle are
     * zero, and percent values are on so slices show shares rather than raw counts.
     */
    private void initPieChart() {
        pieChart.setUsePercentValues(true);
        //不可以旋转
        pieChart.setRotationEnabled(false);
        //点击扇形高亮
        pieChart.setHighlightPerTapEnabled(false);
        //描述文字
        pieChart.getDescription().setEnabled(false);
        //扇形内无文字
        pieChart.setDrawEntryLabels(false);
        //不显示图例
        pieChart.getLegend().setEnabled(false);
        //饼状图占据整个区域
        pieChart.setExtraOffsets(0, 0, 0, 0);
        //画中间圈
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        //中心圆半径设置为0，变成饼状图
        pieChart.setHoleRadius(0f);

        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(10f);
        //半透明圆的半径大小
        pieChart.setTransparentCircleRadius(0f);
        //设置初始旋转角度
        pieChart.setRotationAngle(-90);
        pieChart.highlightValues(null);
    }

    /**
     * Colors are matched to entries by position, so the first color fills the inner-disk slice and
     * the second fills the outer-disk slice added in showData.
     */
    private PieDataSet initDataSet(List<PieEntry> yVals) {
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#2FA931"));
        colors.add(Color.parseColor("#F0082C"));
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(0f); // 设置饼状Item之间的间隙
        pieDataSet.setSelectionShift(0f);
        //设置pieDataSet向外偏移的长度
        pieDataSet.setSelectionShift(0f);
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueLinePart1OffsetPercentage(0f);
        pieDataSet.setValueLinePart1Length(0);
        pieDataSet.setValueLinePart2Length(0);
        // 显示两条和数值项关联线的不同位置
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        // With zero-length value lines and both positions inside the slice, the percentages are
        // drawn on the slices themselves.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueTextSize(11f);
        pieDataSet.setValueTextColor(Color.parseColor("#FFFFFF"));
        pieDataSet.setValueFormatter(new PieValueFormatter());
        return pieDataSet;
    }

    @Override
    protected void updateStatic(StaticProto.Static s) {
        priceDecimalBitNum = s.getPriceDecimalBitNum();
        // Only a changed decimal count triggers notifyDataSetChanged, so repeated static pushes
        // with the same value do not redraw the list.
        if (quoteTradeStatisticsAdp.getPriceDecimalBitNum() != priceDecimalBitNum) {
            quoteTradeStatisticsAdp.setPriceDecimalBitNum(priceDecimalBitNum);
            quoteTradeStatisticsAdp.notifyDataSetChanged();
        }
    }

    /**
     * Always pushes the previous close to the adapter and redraws every row, even when the value
     * is unchanged.
     */
    @Override
    protected void updateStatistics(StatisticsProto.Statistics statistics) {
        prePrice = (float) statistics.getPreClosePrice();
        quoteTradeStatisticsAdp.setPrePrice(prePrice);
        quoteTradeStatisticsAdp.notifyDataSetChanged();
    }

    /**
     * This callback and showDatas, showError and showEmpty are empty, so those states leave the
     * current views as they are.
     */
    @Override
    public void showLoading(MessageType messageType, LoadType loadType) {

    }

    @Override
    public void showData(MessageType messageType, LoadType loadType, @NonNull TradeStatisticsData data) {
        // The last argument is false while prePrice is still zero, so the average is shown without
        // a reference price until updateStatistics has run.
        TextHelper.setPriceText(tvAvg, data.AvgPrice, priceDecimalBitNum, prePrice, prePrice != 0);
        // TotalVolume is divided by 100 and formatted with zero decimals before the 万手 unit is
        // appended.
        TextHelper.setText(tvTotalVolume, TextHelper.formatNumber(null, data.TotalVolume / 100, 0, false) + "万手");
        List<PieEntry> pieEntries = new ArrayList<>();
        TextHelper.setText(tvTotalTickNum, data.TotalTick);
        TextHelper.formatNumber(tvInnerDiskValue, data.InHands, 0, false);
        TextHelper.formatNumber(tvOuterDiskValue, data.OutHands, 0, false);
        // Inner hands come first and outer hands second, which matches the color order in
        // initDataSet. With usePercentValues on, InHands 300 and OutHands 100 are labelled as 75
        // and 25.
        pieEntries.add(new PieEntry((float) data.InHands, "内盘"));
        pieEntries.add(new PieEntry((float) data.OutHands, "外盘"));

        PieData pieData = new PieData();
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setDataSet(initDataSet(pieEntries));
        pieChart.setData(pieData);
        pieChart.invalidate();

        List<QuoteTradeData> datas = new ArrayList<>();
        List<TradeStatisticsData.PricePoint> pricePoints = data.PricePoints;
        // A null or empty PricePoints list leaves datas empty, and that empty list is still passed
        // to setItems.
        if (!CollectionUtils.isEmpty(pricePoints)) {
            for (TradeStatisticsData.PricePoint tickData : pricePoints) {
                QuoteTradeData quoteTradeData = new QuoteTradeData(tickData.Price, tickData.InDirection, tickData.OutDirection, tickData.Total, tickData.HoldRate, tickData.PupilRate);
                datas.add(quoteTradeData);
            }
        }

        // The lambda reads prePrice and priceDecimalBitNum when it runs, not when it is posted, so
        // it applies the latest values. It sets them before the items so the new rows are
        // formatted with them.
        post(() -> {
            quoteTradeStatisticsAdp.setPrePrice(prePrice);
            quoteTradeStatisticsAdp.setPriceDecimalBitNum(priceDecimalBitNum);
            quoteTradeStatisticsAdp.setItems(datas, true);
        });
    }

    public void showDatas(MessageType messageType, LoadType loadType, @NonNull List<TradeStatisticsData> resultList) {

    }

    @Override
    public void showError(MessageType messageType, LoadType loadType) {

    }

    @Override
    public void showEmpty(MessageType messageType, LoadType loadType) {

    }

    /**
     * Receives the percentage the chart computes because usePercentValues is on, and formats it
     * with zero decimals.
     */
    private static class PieValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String percentStr = TextHelper.formatPercent(null, value, 0, false);
            return percentStr;
        }
    }

    /**
     * The same quoteListener goes to subscribe and unSubscribe, so the pair refers to one
     * registration.
     */
    private void subscribeQuote() {
        if(TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) return;
        QuoteService.getInstance().subscribe(market, contractCode, quoteListener);
    }

    private void unSubscribeQuote() {
        if(TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) return;
        QuoteService.getInstance().unSubscribe(market, contractCode, quoteListener);
    }

}
