/*
 * Binds a stock search result to a row, putting its symbol and name into the shared stock search
 * layout.
 */
package com.sina.licaishi.mock_trade.view;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;

/**
 * A row of the stock search results: symbol and name.
 */
public class StockDelegate implements ItemViewDelegate<MSearchResultModel> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_item_stock_search;
    }

    @Override
    public void convert(BaseViewHolder holder, MSearchResultModel item, int position) {
        // setText returns the holder, so the two calls chain. Both view ids belong to
        // mock_trade_item_stock_search.
        holder.setText(R.id.tv_stock_symbol, item.getSymbol())
                .setText(R.id.tv_stock_name, item.getName());
    }
}
