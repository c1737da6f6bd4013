/*
 * Adapter that renders trade rows in one of three layouts, chosen by the MessageType passed to the
 * constructor: price levels with amounts, timed trade details, and a funds-distribution breakdown.
 * getItemLayoutId and getViewHolder both switch on that same type, and setViewData dispatches on
 * the holder's class, so the three must stay in step. Row height, previous close and the HK/US
 * flag are shared mutable state read at bind time, so set them before the list is bound or
 * refreshed.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class TradeGradeDetailAdp extends AbsRecyclerAdp<TradeGradeDetail> {

    // 资金面颜色
    private static final int[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),
            Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"),
            Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"),
            Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"),
            Color.parseColor("#FF078226"),
    };
    /**
     * Fixed pixel height forced on grade and funds rows; it stays 0 until setItemHeight is called,
     * giving those rows a zero height.
     */
    private int itemHeight;
    /**
     * Previous close price; bound prices are compared against it to pick rise, fall or equal
     * colouring.
     */
    private double preClPri;

    /**
     * Selects 3 price decimals instead of 2, and thousands-abbreviated volume in detail rows.
     */
    private boolean isHKUS;

    public TradeGradeDetailAdp(Context context, MessageType type) {
        super(context, type);
    }

    public TradeGradeDetailAdp(Context context, List<TradeGradeDetail> items, MessageType type) {
        super(context, items, type);
    }

    //港股和美股获取最后一个数据的长id
    public long getHKAndUSLastDetailId() {
        // Returns 0 when there are no items and -1 when the last slot holds null, so callers can
        // tell those two cases apart from a real id.
        if (mItems != null && !mItems.isEmpty()) {
            TradeGradeDetail tradeGradeDetail = mItems.get(mItems.size() - 1);
            if (tradeGradeDetail != null) {
                return tradeGradeDetail.id;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }


    @Override
    protected int getItemLayoutId() {
        // Any other type yields 0, so this adapter only handles the three trade types listed.
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                return R.layout.item_trade_grade;
            case AVG_EXT_INDEX_TRADE_DETAIL:
                return R.layout.item_trade_detail;
            case AVG_EXT_INDEX_TRADE_FUNDS:
                return R.layout.item_trade_funds;
            default:
                return 0;
        }
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Must cover the same types as getItemLayoutId, because each holder looks up view ids that
        // exist only in its own layout.
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                return new TradeGradeViewHolder(getItemView(parent));
            case AVG_EXT_INDEX_TRADE_DETAIL:
                return new TradeDetailViewHolder(getItemView(parent));
            case AVG_EXT_INDEX_TRADE_FUNDS:
                return new TradeFundsViewHolder(getItemView(parent));
            default:
                return null;
        }
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, TradeGradeDetail data) {
        if (holder instanceof TradeGradeViewHolder) {
            TradeGradeViewHolder holder_ = (TradeGradeViewHolder) holder;
            holder.getAdapterPosition();
            // A fresh LayoutParams on every bind makes all rows exactly itemHeight tall, whatever
            // the layout file declares.
            holder_.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            DataHelper.setText(holder_.tvTradeGrade, data.tradeGrade);
            try {
                // Prices of 0.001 or less are treated as absent and shown as "--" in the neutral
                // colour; unparseable text skips this test and goes straight to setNum.
                if (Double.parseDouble(data.tradePrice) <= 0.001) {
                    holder_.tvTradePrice.setText("--");
                    holder_.tvTradePrice.setTextColor(ColorValue.COLOR_EQUAL);
                } else {
                    // Formats with 3 decimals for HK/US and 2 otherwise, using preClPri as the
                    // reference value.
                    DataHelper.setNum(holder_.tvTradePrice, holder_.tvTradePrice, data.tradePrice, (isHKUS ? 3 : 2), preClPri,
                            true, 1, 0, 2);
                }
            } catch (NumberFormatException e) {
                DataHelper.setNum(holder_.tvTradePrice, holder_.tvTradePrice, data.tradePrice, (isHKUS ? 3 : 2), preClPri,
                        true, 1, 0, 2);
            }
            DataHelper.setFormatBigNum(holder_.tvTradeAmount, data.tradeAmount, 0);
        } else if (holder instanceof TradeDetailViewHolder) {
            TradeDetailViewHolder holder_ = (TradeDetailViewHolder) holder;
            DataHelper.setDate(holder_.tvTradeTime, data.tradeTime, "HH:mm");
            try {
                if (Double.parseDouble(data.tradePrice) <= 0.001) {
                    holder_.tvTradePrice.setText("--");
                    holder_.tvTradePrice.setTextColor(ColorValue.COLOR_EQUAL);
                } else {
                    DataHelper.setNum(holder_.tvTradePrice, holder_.tvTradePrice, data.tradePrice, (isHKUS ? 3 : 2), preClPri,
                            true, 1, 0, 2);
                }
            } catch (NumberFormatException e) {
                DataHelper.setNum(holder_.tvTradePrice, holder_.tvTradePrice, data.tradePrice, (isHKUS ? 3 : 2), preClPri,
                        true, 1, 0, 2);
            }
            // Runs after the price formatting above, so the resource colour chosen here is the one
            // the price text finally shows. For example, "10.5" against a previous close of 10.2
            // gives red_rise; if the text fails to parse, black_equal is kept.
            int color = R.color.black_equal;
            try {
                if (Float.valueOf(data.tradePrice) > preClPri) {
                    color = R.color.red_rise;
                } else if (Float.valueOf(data.tradePrice) < preClPri) {
                    color = R.color.green_fall;
                } else {
                    color = R.color.black_equal;
                }
            } catch (Exception e) {

            }

            holder_.tvTradePrice.setTextColor(holder_.tvTradePrice.getResources().getColor(color));
            // The per-row volume colour comes straight from the model, not from the price
            // comparison.
            holder_.tvTradeAmount.setTextColor(data.detailVolumeColor);//设置成交量颜色
            // For HK/US, volumes below 1000 are shown as-is and larger ones as whole thousands
            // truncated with a "k" suffix, e.g. 999 → "999" and 2500 → "2k".
            if (isHKUS) {
                long volume = Long.valueOf(data.tradeAmount);
                if (volume < 1000) {
                    holder_.tvTradeAmount.setText(volume + "");
                } else {
                    long abv = volume / 1000;
                    holder_.tvTradeAmount.setText(abv + "k");
                }
            } else {
                DataHelper.setFormatBigNum(holder_.tvTradeAmount, data.tradeAmount, 0);
            }
        } else if (holder instanceof TradeFundsViewHolder) {
            TradeFundsViewHolder holder_ = (TradeFundsViewHolder) holder;
            // The position drives both the swatch colour and the grade text colour, so reordering
            // items changes their colours.
            int position = holder.getAdapterPosition();
            holder_.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            holder_.vColorTag.setBackgroundColor(TRADE_FUNDS_COLORS[position % TRADE_FUNDS_COLORS.length]);
            // Positions 0–3 get one text colour and 4 onward the other, matching the split of the
            // swatch array into two halves.
            holder_.tvTradeFundsGrade.setTextColor(Color.parseColor(position > 3 ? "#00A13E" : "#FF484A"));
            DataHelper.setText(holder_.tvTradeFundsGrade, data.tradeGrade);
            DataHelper.setTradeHand(holder_.tvTradeFundsAmount, data.tradeHand);
            DataHelper.setRate(holder_.tvTradeFundsPercent, data.tradeFundsPercent, 0, 0.0, false);
        }
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPreClPri(double v) {
        this.preClPri = v;
    }

    public void setHKUS(boolean isHKUS) {
        this.isHKUS = isHKUS;
    }

    /**
     * Each holder caches its layout's views once, so binding does no repeated findViewById
     * lookups.
     */
    static class TradeGradeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTradeGrade;
        TextView tvTradePrice;
        TextView tvTradeAmount;

        TradeGradeViewHolder(View itemView) {
            super(itemView);
            tvTradeGrade = itemView.findViewById(R.id.tv_trade_grade);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    static class TradeDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvTradeTime;
        TextView tvTradePrice;
        TextView tvTradeAmount;

        TradeDetailViewHolder(View itemView) {
            super(itemView);
            tvTradeTime = itemView.findViewById(R.id.tv_trade_time);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    static class TradeFundsViewHolder extends RecyclerView.ViewHolder {
        View vColorTag;
        TextView tvTradeFundsGrade;
        TextView tvTradeFundsAmount;
        TextView tvTradeFundsPercent;

        TradeFundsViewHolder(View itemView) {
            super(itemView);
            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvTradeFundsGrade = itemView.findViewById(R.id.tv_trade_funds_grade);
            tvTradeFundsAmount = itemView.findViewById(R.id.tv_trade_funds_amount);
            tvTradeFundsPercent = itemView.findViewById(R.id.tv_trade_funds_percent);
            // Amount and percent colours never vary per row, so they are set once here instead of
            // on every bind.
            tvTradeFundsAmount.setTextColor(Color.parseColor("#333333"));
            tvTradeFundsPercent.setTextColor(Color.parseColor("#333333"));
        }
    }
}
