/*
 * Shows a big-order summary in a RecyclerView: position 0 is a header with a pie chart of buy,
 * sell and neutral values plus their totals in 手, and every later position is one Bill row. The
 * adapter reads everything from the single BigOrder set through setBigOrder, using its buySellData
 * for the header and its items list for the rows. Row count and view type both derive from
 * position, so row p maps to items.get(p - 1).
 */
package com.sina.lcs.stock_chart.widget.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.BigOrder;
import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;

public class BigOrderAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    private BigOrder bigOrder;

    /**
     * Only stores the reference and sends no change notification, so the list shows the new data
     * only after the owner triggers a rebind such as notifyDataSetChanged.
     */
    public void setBigOrder(BigOrder bigOrder) {
        this.bigOrder = bigOrder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderHolder(parent) : oncreateNormalHolder(parent);
    }

    private RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.widget_stock_big_order_header, parent, false));
    }

    private RecyclerView.ViewHolder oncreateNormalHolder(ViewGroup parent) {
        return new NormalViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_normal_big_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always the header; every other position is shifted by one to skip it, so
        // position 1 binds the first Bill.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderHolder((HeaderViewHolder) holder, bigOrder.buySellData);
        } else {
            bindNormalHolder((NormalViewHolder) holder, bigOrder.items.get(position - 1));
        }
    }

    private void bindHeaderHolder(HeaderViewHolder holder, BigOrder.BuySellData buySellData) {
        // A null buySellData skips all header binding. Raw values are divided by 100 before
        // formatting and labelled in 手.
        if (buySellData != null) {
            bindPieChartData(holder.pieChart, buySellData);
            holder.buyVolumText.setText(BigDecimalUtil.format(buySellData.buyValue / 100.0, 0) + "手");
            holder.sellVolumText.setText(BigDecimalUtil.format(buySellData.sellValue / 100.0, 0) + "手");
            holder.neutralVolumText.setText(BigDecimalUtil.format(buySellData.neutralValue / 100.0, 0) + "手");
        }
    }

    private void bindPieChartData(PieChart pieChart, BigOrder.BuySellData buySellData) {
        // Entries and colors are added in the same order, so the i-th color always paints the i-th
        // slice; a share too small to draw is left out of both lists together.
        pieChart.setUsePercentValues(true);
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (shouldDrawValue(buySellData, buySellData.buyValue)) {
            pieEntries.add(new PieEntry(buySellData.buyValue, "", 0));
            colors.add(ThemeConfig.themeConfig.common.up_color);
        }
        if (shouldDrawValue(buySellData, buySellData.sellValue)) {
            pieEntries.add(new PieEntry(buySellData.sellValue, "", 0));
            colors.add(ThemeConfig.themeConfig.common.down_color);
        }
        if (shouldDrawValue(buySellData, buySellData.neutralValue)) {
            pieEntries.add(new PieEntry(buySellData.neutralValue, "", 0));
            colors.add(ThemeConfig.themeConfig.individualDetailConfig.neutralColor);
        }

        // With percent values enabled, PercentFormatter labels each slice with its share of the
        // slices that were kept, not of all three values.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueFormatter(new PercentFormatter());

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
    }

    /**
     * Sums all three values and keeps a slice only if its value is non-zero, the total is positive
     * and its share is at least 0.0005. For example buy 1, sell 3000, neutral 0 gives a total of
     * 3001 and a buy share of about 0.00033, so the buy slice is dropped; if all three are zero
     * the chart gets an empty data set.
     */
    private boolean shouldDrawValue(BigOrder.BuySellData buySellData, float value) {
        float total = buySellData.sellValue + buySellData.buyValue + buySellData.neutralValue;
        //控制精度，避免显示 0%
        return value != 0 && total > 0 && value / total >= 0.0005;
    }

    private void bindNormalHolder(NormalViewHolder holder, Bill bill) {
        holder.timeText.setText(bill.getTime());
        holder.dealPriceText.setText(BigDecimalUtil.format(bill.price, 2));

        // The volume is divided by 100 before formatting, and a one-letter side marker follows it:
        // B for buy, S for sell, - for any other type.
        String volume = BigDecimalUtil.format(bill.volume / 100.0, 0);
        String suffix = bill.type == Bill.Type.BUY ? "B" : bill.type == Bill.Type.SELL ? "S" : "-";
        String value = volume + suffix;

        SpannableStringBuilder sb = new SpannableStringBuilder(value);
        int color = bill.type == Bill.Type.BUY ? ThemeConfig.themeConfig.common.up_color :
                bill.type == Bill.Type.SELL ? ThemeConfig.themeConfig.common.down_color : Color.parseColor("#666666");
        // Only the single marker character is colored: for volume text 25 and a buy the text is
        // 25B and the span covers index 2 to 3, leaving the number in the default color.
        sb.setSpan(new ForegroundColorSpan(color), volume.length(), volume.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.dealAmountText.setText(sb);
    }

    @Override
    public int getItemCount() {
        // With an order set there is one header row plus one row per Bill, so an order with no
        // items still shows the header; items must be non-null whenever bigOrder is.
        return bigOrder == null ? 0 : 1 + bigOrder.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final PieChart pieChart;
        private final TextView buyVolumText;
        private final TextView sellVolumText;
        private final TextView neutralVolumText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            pieChart = itemView.findViewById(R.id.pie_chart);
            buyVolumText = itemView.findViewById(R.id.tv_buy_value);
            sellVolumText = itemView.findViewById(R.id.tv_sell_value);
            neutralVolumText = itemView.findViewById(R.id.tv_neutral_value);

            initChart();
        }

        /**
         * Runs once per holder from its constructor, so these fixed chart settings carry over when
         * the holder is reused; only the data changes in bindPieChartData.
         */
        private void initChart() {
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawCenterText(false);
            pieChart.setDrawHoleEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setRotationEnabled(false);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        private final TextView dealPriceText;
        private final TextView dealAmountText;

        public NormalViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time);
            dealPriceText = itemView.findViewById(R.id.tv_deal_price);
            dealAmountText = itemView.findViewById(R.id.tv_deal_amount);
        }
    }

}
