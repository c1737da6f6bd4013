/*
 * Lists trade details in a RecyclerView and grows the backing list at either end: addData appends
 * at the tail and preData inserts at the head, each optionally dropping incoming items by
 * comparing timestamps with the current edge item. Both fall back to refreshData when the list is
 * empty, which adopts the given list and rebinds everything. Each row shows time, price and a
 * shortened volume with a side suffix, all colored by trade type.
 */
package com.sina.lcs.stock_chart.widget.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.base.AbstractPartial;

public class DetailAdapter extends RecyclerView.Adapter {

    private List<TradeDetail> data = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock_individual_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TradeDetail detail = data.get(position);
        DetailViewHolder viewHolder = (DetailViewHolder) holder;

        // Buy uses the theme's up color, sell the down color, and a null or other type a fixed
        // fallback color; the same color is applied to the price and to the whole amount text.
        int color = detail.type == TradeDetail.Type.BUY ? ThemeConfig.themeConfig.common.up_color :
                detail.type == TradeDetail.Type.SELL ? ThemeConfig.themeConfig.common.down_color : Color.parseColor("#999999");

        viewHolder.timeText.setText(detail.getTime());
        viewHolder.priceText.setText(BigDecimalUtil.format(detail.price, 3));
        viewHolder.priceText.setTextColor(color);

        // Volume is divided by 100 with integer division, so any remainder is dropped before
        // shortening; a null type shows - instead of the type's value.
        String volum = formatVolum(detail.volume / 100L);
        String suffix = detail.type != null ? detail.type.getValue() : "-";
        SpannableStringBuilder sb = new SpannableStringBuilder(volum).append(suffix);

        viewHolder.amountText.setText(sb);
        viewHolder.amountText.setTextColor(color);
    }

    /**
     * Values below 1000 are printed as they are; larger ones are divided by 1000 and formatted
     * with a k suffix, so 999 stays 999 while 2500 becomes 2.5 before formatting.
     */
    private String formatVolum(long volum) {
        if (volum < 1000) {
            return volum + "";
        } else {
            return BigDecimalUtil.format(volum / 1000D, 1) + "k";
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public TradeDetail getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    /**
     * The given list itself becomes the backing list, so later addData and preData calls add into
     * that same object and it must be mutable.
     */
    public void refreshData(List<TradeDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<TradeDetail> data) {
        addData(data, true);
    }

    /**
     * With the check, skips the leading run of incoming items whose time is not earlier than the
     * current last item's time, stopping at the first earlier one, and appends everything from
     * there on. The notified range starts at the old size: with 5 rows and 3 items kept, the list
     * grows to 8 and positions 5 to 7 are announced.
     */
    public void addData(List<TradeDetail> data, boolean check) {
        if (data != null && !data.isEmpty()) {
            if (getItemCount() > 0) {
                if (check) {
                    int filterSize = 0;
                    int index = 0;
                    AbstractPartial lastDate = this.data.get(this.data.size() - 1).getDateTime();
                    while (index < data.size() && !lastDate.isAfter(data.get(index).getDateTime())) {
                        filterSize++;
                        index++;
                    }
                    if (filterSize < data.size()) {
                        this.data.addAll(this.data.size(), data.subList(filterSize, data.size()));
                        notifyItemRangeInserted(this.data.size() - (data.size() - filterSize), data.size() - filterSize);
                    }
                } else {
                    // Without the check every incoming item is appended, and the notified start is
                    // again the size before insertion.
                    this.data.addAll(this.data.size(), data);
                    notifyItemRangeInserted(this.data.size() - data.size(), data.size());
                }
            } else {
                refreshData(data);
            }
        }
    }

    public void preData(List<TradeDetail> data) {
        preData(data, true);
    }

    /**
     * With the check, walks back from the last incoming item, dropping the trailing run whose time
     * is not later than the current first item's time, and inserts the items before that run at
     * index 0; if every item is dropped nothing changes and no notification is sent.
     */
    public void preData(List<TradeDetail> data, boolean check) {
        if (data != null && !data.isEmpty()) {
            if (getItemCount() > 0) {
                if (check) {
                    AbstractPartial firstDate = this.data.get(0).getDateTime();
                    int filterSize = data.size();
                    int index = data.size() - 1;
                    while (index >= 0 && !firstDate.isBefore(data.get(index).getDateTime())) {
                        String message = "filter data: " + data.get(index).getDateTime().toString("HH:mm:ss");
                        filterSize--;
                        index--;
                    }
                    if (filterSize > 0) {
                        this.data.addAll(0, data.subList(0, filterSize));
                        notifyItemRangeInserted(0, filterSize);
                    }
                } else {
                    this.data.addAll(0, data);
                    notifyItemRangeInserted(0, data.size());
                }
            } else {
                refreshData(data);
            }
        }
    }

    private void logData(List<TradeDetail> datas) {
        for (TradeDetail data : datas) {
            String message = "new data: " + data.getDateTime().toString("HH:mm:ss");
        }
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        private final TextView priceText;
        private final TextView amountText;

        public DetailViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time);
            priceText = itemView.findViewById(R.id.tv_price);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }

}
