/*
 * Fills a ten-level order book view, five sell rows above five buy rows, from a list of price and
 * amount entries. The constructor looks up twenty TextViews in the given item view and stores the
 * market flag and previous close. setData keeps the list, then walks it in order, sending each
 * entry's price and amount to setValue for the row pair its index selects. setValue formats the
 * price against the previous close and formats the amount as a large number, both through
 * DataHelper.
 */
package com.sina.lcs.view;

import android.view.View;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class GradePriceViewHolder {
    private TextView tvTradeSellPrice5;
    private TextView tvTradeSellAmount5;
    private TextView tvTradeSellPrice4;
    private TextView tvTradeSellAmount4;
    private TextView tvTradeSellPrice3;
    private TextView tvTradeSellAmount3;
    private TextView tvTradeSellPrice2;
    private TextView tvTradeSellAmount2;
    private TextView tvTradeSellPrice;
    private TextView tvTradeSellAmount;
    private TextView tvTradeBuyPrice;
    private TextView tvTradeBuyAmount;
    private TextView tvTradeBuyPrice2;
    private TextView tvTradeBuyAmount2;
    private TextView tvTradeBuyPrice3;
    private TextView tvTradeBuyAmount3;
    private TextView tvTradeBuyPrice4;
    private TextView tvTradeBuyAmount4;
    private TextView tvTradeBuyPrice5;
    private TextView tvTradeBuyAmount5;
    /**
     * Previous close given to DataHelper.setNum with every price; fixed at construction and never
     * updated.
     */
    private double preClPri;
    /**
     * When true, prices are shown with 3 decimal places instead of 2.
     */
    private boolean isHKUS;
    private View view;
    /**
     * Last list given to setData, returned unchanged by getData; null until setData runs.
     */
    private List<TradeGradeDetail> details;

    public GradePriceViewHolder(boolean isHKUS, double preClPri, View itemView) {
        this.isHKUS = isHKUS;
        this.preClPri = preClPri;
        this.view = itemView;
        this.tvTradeSellPrice5 = itemView.findViewById(R.id.tv_trade_sell_price5);
        this.tvTradeSellAmount5 = itemView.findViewById(R.id.tv_trade_sell_amount5);
        this.tvTradeSellPrice4 = itemView.findViewById(R.id.tv_trade_sell_price4);
        this.tvTradeSellAmount4 = itemView.findViewById(R.id.tv_trade_sell_amount4);
        this.tvTradeSellPrice3 = itemView.findViewById(R.id.tv_trade_sell_price3);
        this.tvTradeSellAmount3 = itemView.findViewById(R.id.tv_trade_sell_amount3);
        this.tvTradeSellPrice2 = itemView.findViewById(R.id.tv_trade_sell_price2);
        this.tvTradeSellAmount2 = itemView.findViewById(R.id.tv_trade_sell_amount2);
        this.tvTradeSellPrice = itemView.findViewById(R.id.tv_trade_sell_price);
        this.tvTradeSellAmount = itemView.findViewById(R.id.tv_trade_sell_amount);

        this.tvTradeBuyPrice = itemView.findViewById(R.id.tv_trade_buy_price1);
        this.tvTradeBuyAmount = itemView.findViewById(R.id.tv_trade_buy_amount1);
        this.tvTradeBuyPrice2 = itemView.findViewById(R.id.tv_trade_buy_price2);
        this.tvTradeBuyAmount2 = itemView.findViewById(R.id.tv_trade_buy_amount2);
        this.tvTradeBuyPrice3 = itemView.findViewById(R.id.tv_trade_price3);
        this.tvTradeBuyAmount3 = itemView.findViewById(R.id.tv_trade_buy_amount3);

        this.tvTradeBuyPrice4 = itemView.findViewById(R.id.tv_trade_buy_price4);
        this.tvTradeBuyAmount4 = itemView.findViewById(R.id.tv_trade_buy_amount4);
        this.tvTradeBuyPrice5 = itemView.findViewById(R.id.tv_trade_buy_price5);
        this.tvTradeBuyAmount5 = itemView.findViewById(R.id.tv_trade_buy_amount5);
    }

    /**
     * Writes one order book row: the price goes to tvPrice, passed twice to setNum, and the amount
     * goes to tvAmount.
     */
    private void setValue(TextView tvPrice, TextView tvAmount, String tradePrice, String tradeAmount) {
        try {
            // Prices at or below 0.001, such as "0" or "0.000", count as empty levels and show
            // "--" in the neutral colour instead of a number.
            if (Double.parseDouble(tradePrice) <= 0.001) {
                tvPrice.setText("--");
                tvPrice.setTextColor(ColorValue.COLOR_EQUAL);
            } else {
                DataHelper.setNum(tvPrice, tvPrice, tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            }
        } catch (NumberFormatException e) {
            DataHelper.setNum(tvPrice, tvPrice, tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
        }

        // The amount is formatted whether or not the price was empty or unparsable.
        DataHelper.setFormatBigNum(tvAmount, tradeAmount, 0);
    }

    public List<TradeGradeDetail> getData() {
        return details;
    }

    public View getView() {
        return view;
    }

    public void setData(List<TradeGradeDetail> details) {
        this.details = details;
        // Only indices 0 to 9 have a case, so entries past the tenth are ignored; a shorter list
        // updates only its leading rows.
        for (int i = 0; i < details.size(); i++) {
            TradeGradeDetail gradeDetail = details.get(i);
            // A null entry ends the pass, so that row and every later row keep their previous
            // text. With a null at index 3, only sell rows 5, 4 and 3 are filled.
            if (gradeDetail == null) {
                break;
            }
            // Indices 0 to 4 fill sell levels 5 down to 1 (top of the view downward), and 5 to 9
            // fill buy levels 1 up to 5.
            switch (i) {
                case 0:
                    setValue(tvTradeSellPrice5, tvTradeSellAmount5, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 1:
                    setValue(tvTradeSellPrice4, tvTradeSellAmount4, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 2:
                    setValue(tvTradeSellPrice3, tvTradeSellAmount3, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 3:
                    setValue(tvTradeSellPrice2, tvTradeSellAmount2, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 4:
                    setValue(tvTradeSellPrice, tvTradeSellAmount, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 5:
                    setValue(tvTradeBuyPrice, tvTradeBuyAmount, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 6:
                    setValue(tvTradeBuyPrice2, tvTradeBuyAmount2, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 7:
                    setValue(tvTradeBuyPrice3, tvTradeBuyAmount3, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 8:
                    setValue(tvTradeBuyPrice4, tvTradeBuyAmount4, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
                case 9:
                    setValue(tvTradeBuyPrice5, tvTradeBuyAmount5, gradeDetail.tradePrice, gradeDetail.tradeAmount);
                    break;
            }
        }
    }
}
