package com.sina.licaishi.mock_trade.view;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.model.MAccountData;

/**
 * A row of the holdings to sell from: symbol, name and the amount available to sell.
 */
public class StockSellDelegate implements ItemViewDelegate<MAccountData.HoldInfoBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_item_stock_search;
    }

    @Override
    public void convert(BaseViewHolder holder, MAccountData.HoldInfoBean item, int position) {
        holder.setText(R.id.tv_stock_symbol, item.getSymbol())
                .setText(R.id.tv_stock_name, item.getName() + "  可卖" + item.getAvailable());
    }
}
