/*
 * Shows a buy/sell funds breakdown as a pie chart beside an eight-row list. setPieChartData is the
 * entry point: it builds eight slices from the MaxOrd, BigOrd, MidOrd and MinOrd figures of Buy
 * and then of Sell, and passes the same object to setItemData for the list. Slices take their
 * colours by position from TRADE_FUNDS_COLORS. The constructor inflates the layout, connects the
 * RecyclerView to its adapter and configures the chart, so the public setters rely on fields it
 * fills. List rows are sized to one eighth of the list height, read after layout through post.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.lcs.view.SpecialDivideItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradeStatisticLinearLayout extends LinearLayout {

    /**
     * Colours match entries by index: the first four go to the Buy entries and the last four to
     * Sell. Reordering either the entries or this array changes which figure gets which colour.
     */
    private static final Integer[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),Color.parseColor("#FFFF4B4B"),Color.parseColor("#FFEB3838"),Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"),Color.parseColor("#FF23C34B"),Color.parseColor("#FF0DA332"),Color.parseColor("#FF078226")
    };

    private PieChart pie;
    private RecyclerView rv;
    private TradeGradeDetailAdp adapter;


    public void setHKorUS(boolean hKorUS) {
        adapter.setHKUS(hKorUS);
    }

    public TradeStatisticLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Every row's percent is its figure's share of the total of all eight figures. For example,
     * Buy 10, 20, 30, 40 and Sell all 0 give a sum of 100 and shares of 10, 20, 30 and 40, each
     * computed with the same last argument 0.
     */
    private void setItemData(TradeFunds tradeFunds) {
        final List<TradeGradeDetail> dataList = new ArrayList<>();
        final long sum = tradeFunds.Buy.MaxOrd + tradeFunds.Buy.BigOrd + tradeFunds.Buy.MidOrd + tradeFunds.Buy.MinOrd + tradeFunds.Sell.MaxOrd + tradeFunds.Sell.BigOrd + tradeFunds.Sell.MidOrd + tradeFunds.Sell.MinOrd;
        dataList.add(new TradeGradeDetail("特大", tradeFunds.Buy.MaxOrd, DataHelper.calculatePercent(tradeFunds.Buy.MaxOrd, sum, 0), true));
        dataList.add(new TradeGradeDetail("大单", tradeFunds.Buy.BigOrd, DataHelper.calculatePercent(tradeFunds.Buy.BigOrd, sum, 0), true));
        dataList.add(new TradeGradeDetail("中单", tradeFunds.Buy.MidOrd, DataHelper.calculatePercent(tradeFunds.Buy.MidOrd, sum, 0), true));
        dataList.add(new TradeGradeDetail("小单", tradeFunds.Buy.MinOrd, DataHelper.calculatePercent(tradeFunds.Buy.MinOrd, sum, 0), true));

        dataList.add(new TradeGradeDetail("特大", tradeFunds.Sell.MaxOrd, DataHelper.calculatePercent(tradeFunds.Sell.MaxOrd, sum, 0), false));
        dataList.add(new TradeGradeDetail("大单", tradeFunds.Sell.BigOrd, DataHelper.calculatePercent(tradeFunds.Sell.BigOrd, sum, 0), false));
        dataList.add(new TradeGradeDetail("中单", tradeFunds.Sell.MidOrd, DataHelper.calculatePercent(tradeFunds.Sell.MidOrd, sum, 0), false));
        dataList.add(new TradeGradeDetail("小单", tradeFunds.Sell.MinOrd, DataHelper.calculatePercent(tradeFunds.Sell.MinOrd, sum, 0), false));
        // Posted so the list has been laid out and getHeight returns its real size, not zero.
        rv.post(() -> {
            if (!dataList.isEmpty()) {
                // The 80 is overwritten at once; the height that takes effect is one eighth of the
                // list, so a 400 px list gives 50 px rows and all eight rows fit without
                // scrolling.
                adapter.setItemHeight(80);
                adapter.setItemHeight(rv.getHeight() / 8);
                adapter.setItems(dataList, true);
            }
        });
    }

    /**
     * Fixed chart setup with no rotation, tap highlight, description, labels, legend, hole or
     * padding. A rotation angle of -90, the same as 270, starts the first slice, Buy MaxOrd, at
     * the top and runs clockwise.
     */
    private void setPieChart(PieChart chart) {
        chart.setUsePercentValues(true);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawEntryLabels(false);
        chart.setExtraOffsets(0f, 0f, 0f, 0f);
        chart.setDrawHoleEnabled(false);
        chart.setTransparentCircleRadius(0);
        chart.getLegend().setEnabled(false);

        chart.setRotationAngle(-90);
        chart.highlightValues(null);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Entry order must stay in line with TRADE_FUNDS_COLORS and with the row order in setItemData.
     */
    public void setPieChartData(TradeFunds tradeFunds) {
        final ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(tradeFunds.Buy.MaxOrd, "特大"));
        entries.add(new PieEntry(tradeFunds.Buy.BigOrd, "大单"));
        entries.add(new PieEntry(tradeFunds.Buy.MidOrd, "中单"));
        entries.add(new PieEntry(tradeFunds.Buy.MinOrd, "小单"));

        entries.add(new PieEntry(tradeFunds.Sell.MaxOrd, "特大"));
        entries.add(new PieEntry(tradeFunds.Sell.BigOrd, "大单"));
        entries.add(new PieEntry(tradeFunds.Sell.MidOrd, "中单"));
        entries.add(new PieEntry(tradeFunds.Sell.MinOrd, "小单"));

        setItemData(tradeFunds);

        final PieDataSet dataSet = new PieDataSet(entries,"今日资金");

        dataSet.setDrawIcons(false);
        dataSet.setColors(Arrays.asList(TRADE_FUNDS_COLORS));

        // A selection shift of zero keeps a highlighted slice from being drawn pushed outward.
        dataSet.setSelectionShift(0f);

        dataSet.setDrawValues(false);

        final PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pie.setData(data);
        // Clearing highlights and then calling invalidate makes the chart redraw with the new data
        // in an unhighlighted state.
        pie.highlightValues(null);

        pie.invalidate();
    }

    public TradeStatisticLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeStatisticLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // The layout must be inflated into this view before findViewById can find pie and rv.
        inflate(context, R.layout.linear_layout_trade_statistic, this);

        pie = findViewById(R.id.pie);
        rv = findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(context));
        //add adapter
        adapter = new TradeGradeDetailAdp(context, MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        rv.setAdapter(adapter);

        rv.addItemDecoration(new SpecialDivideItemDecoration(Integer.MAX_VALUE));
        // Sets the first row height from the measured list height once the first layout pass is
        // done; setItemData sets it again every time data arrives.
        rv.post(() -> {
            adapter.setItemHeight(rv.getMeasuredHeight() / 8);
        });

        setPieChart(pie);
        pie.getLegend().setEnabled(false);
    }
}
