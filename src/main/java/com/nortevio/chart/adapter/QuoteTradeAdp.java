/*
 * Binds trade rows to a RecyclerView in one of four modes chosen by the MessageType: detail A,
 * detail B, statistics A or statistics B. The type selects the item layout and holder. setViewData
 * fills a detail row with time, price, an up, down or equal arrow against a neighbouring row and a
 * coloured volume, or fills a statistics row with price, inner and outer amounts, volume and a
 * percentage. Price text depends on priceDecimalBitNum and prePrice, which callers set before rows
 * are bound.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.adpater.AbsRecyclerAdp;
import com.nortevio.base.constant.MessageType;
import com.nortevio.chart.R;
import com.nortevio.chart.entity.QuoteTradeData;

import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

import org.joda.time.DateTime;

public class QuoteTradeAdp extends AbsRecyclerAdp<QuoteTradeData> {

    /**
     * This is the number of decimal places passed to every price text; it is 0 until it is set.
     */
    private int priceDecimalBitNum;
    /**
     * This is the reference price passed to setPriceText. A value of 0 also turns the last
     * argument off, so price text is then formatted without a reference.
     */
    private float prePrice;
    /**
     * When true, detail A uses its alternate layout, and the flag passed to setVolumeText is
     * inverted for both row kinds.
     */
    private boolean isTdTrad;

    public QuoteTradeAdp(Context context, MessageType type) {
        super(context, type);
    }

    public QuoteTradeAdp(Context context, MessageType type, boolean isTdTrad) {
        super(context, type);
        this.isTdTrad = isTdTrad;
    }

    @Override
    protected int getItemLayoutId() {
        switch (type) {
            case TYPE_QUOTE_TRADE_DETAIL_A:
                return isTdTrad ? R.layout.item_td_trade_detail_a : R.layout.item_trade_detail_a;
            case TYPE_QUOTE_TRADE_DETAIL_B:
                return R.layout.item_trade_detail_b;
            case TYPE_QUOTE_TRADE_STATISTICS_A:
                return R.layout.item_trade_statistics_a;
            case TYPE_QUOTE_TRADE_STATISTICS_B:
                return R.layout.item_trade_statistics_b;
        }
        // Other message types get no layout, and getViewHolder likewise returns null for them.
        return 0;
    }

    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The two detail types share one holder and the two statistics types share the other, so
        // the set of view ids differs only by row kind.
        switch (type) {
            case TYPE_QUOTE_TRADE_DETAIL_A:
            case TYPE_QUOTE_TRADE_DETAIL_B:
                return new TradeDetailViewHolder(getItemView(parent));
            case TYPE_QUOTE_TRADE_STATISTICS_A:
            case TYPE_QUOTE_TRADE_STATISTICS_B:
                return new TradeStatisticsViewHolder(getItemView(parent));
        }
        return null;
    }

    public void setPrePrice(float prePrice) {
        this.prePrice = prePrice;
    }

    static class TradeDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTime;
        private final TextView tvPrice;
        private final ImageView ivPriceDir;
        private final TextView tvVolume;

        TradeDetailViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivPriceDir = (ImageView) itemView.findViewById(R.id.iv_price_dir);
            tvVolume = (TextView) itemView.findViewById(R.id.tv_volume);
        }
    }

    static class TradeStatisticsViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPrice;
        private final TextView tvInnerDisk;
        private final TextView tvOuterDisk;
        private final TextView tvVolume;
        private final TextView tvPupilRate;

        TradeStatisticsViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvInnerDisk = (TextView) itemView.findViewById(R.id.tv_inner_disk);
            tvOuterDisk = (TextView) itemView.findViewById(R.id.tv_outer_disk);
            tvVolume = (TextView) itemView.findViewById(R.id.tv_volume);
            tvPupilRate = (TextView) itemView.findViewById(R.id.tv_pupilRate);
        }
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, QuoteTradeData data) {
        if (holder instanceof TradeDetailViewHolder) {
            final int position = holder.getAdapterPosition();
            float price;
            // Detail A compares each row with the row above it. The first row is compared with
            // itself, so it shows the equal arrow. For example, with prices [10.0, 10.2], row 1
            // compares 10.2 > 10.0 and gets the up arrow.
            if (type == MessageType.TYPE_QUOTE_TRADE_DETAIL_A) {
                if (position < 1) {
                    price = data.price;
                } else {
                    QuoteTradeData item = getItem(position - 1);
                    price = item == null ? data.price : item.price;
                }
            } else {
                // Detail B compares each row with the row below it. For the last row getOrNull
                // returns null, so the row's own price is used and the arrow is equal.
                QuoteTradeData item = CollectionUtils.getOrNull(mItems, position + 1);
                price = item == null ? data.price : item.price;
            }
            TradeDetailViewHolder viewHolder = (TradeDetailViewHolder) holder;
            // A time of 0 leaves the date empty; other values are seconds, scaled by 1000 to
            // milliseconds (1 becomes 1000 ms). Detail A shows minutes and detail B also shows
            // seconds.
            TextHelper.setDateText(viewHolder.tvTime, data.time == 0 ? null : new DateTime(data.time * 1000L),
                    type == MessageType.TYPE_QUOTE_TRADE_DETAIL_A ? "HH:mm" : "HH:mm:ss");
            TextHelper.setPriceText(viewHolder.tvPrice, data.price, priceDecimalBitNum, prePrice, prePrice != 0);
            // The arrow shows up when the price is above the compared price, down when it is
            // below, and equal when the two match.
            int resId = data.price > price ? R.drawable.ic_quote_up
                    : (data.price < price ? R.drawable.ic_quote_down
                    : R.drawable.ic_quote_equal);
            ViewHelper.setImageResource(viewHolder.ivPriceDir, resId);

            // A property of 1 colours the volume green and 2 colours it red; any other value uses
            // the default colour.
            int textColor = data.property == 1 ? R.color.common_quote_green
                    : (data.property == 2 ? R.color.common_quote_red : R.color.common_quote_default);
            TextHelper.setTextColorRes(viewHolder.tvVolume, textColor);
            TextHelper.setVolumeText(viewHolder.tvVolume, data.volume,!isTdTrad);
        } else if (holder instanceof TradeStatisticsViewHolder) {
            TradeStatisticsViewHolder viewHolder = (TradeStatisticsViewHolder) holder;
            TextHelper.setPriceText(viewHolder.tvPrice, data.price, priceDecimalBitNum, prePrice, prePrice != 0);
            TextHelper.setNumberText(viewHolder.tvInnerDisk, data.inDirection);
            TextHelper.setNumberText(viewHolder.tvOuterDisk, data.outDirection);
            TextHelper.setVolumeText(viewHolder.tvVolume, data.volume,!isTdTrad);
            // holdRate is a fraction that is scaled to a percentage, so 0.25 is shown from 25.
            TextHelper.setPercentText(viewHolder.tvPupilRate, data.holdRate * 100);
        }
    }
}
