package com.sina.licaishi.mock_trade.view;

import android.graphics.Color;
import android.widget.TextView;

import com.pelrezo.framework.model.MTradeBuySellModel;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.utils.NumberUtils;

/**
 * A level of the order book: its name, price and amount in lots. The price is red above the
 * previous close, green below it; a level with no price shows "--".
 */
public class BuySellDelegate implements ItemViewDelegate<MTradeBuySellModel> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_item_buy_sell;
    }

    @Override
    public void convert(BaseViewHolder holder, MTradeBuySellModel item, int position) {
        double price = number(item.trade_price);
        double preClose = number(item.yesterday_closing_price);
        long amount = (long) number(item.trade_amount);
        holder.setText(R.id.tv_buy_sell_name, item.trade_name)
                .setText(R.id.tv_buy_sell_price, price > 0 ? NumberUtils.formatWithTwoDecimal(price) : "--")
                .setText(R.id.tv_buy_sell_amount, amount > 0 ? String.valueOf(amount / 100) : "--");
        TextView priceView = holder.getView(R.id.tv_buy_sell_price);
        priceView.setTextColor(price <= 0 || preClose <= 0 || price == preClose ? Color.parseColor("#333333")
                : price > preClose ? Color.parseColor("#F22323") : Color.parseColor("#00A13E"));
    }

    /** The number a field holds; 0 for "--" or none. */
    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
