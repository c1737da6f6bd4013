/*
 * Supplies the parent view holder with three fixed US index ETF entries, built from parallel
 * arrays of display name, ticker and market.
 */
package com.sina.lcs.view;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

public class USIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {
    public static final String[] NAMES = new String[]{"道琼斯ETF","标普500ETF","纳斯达克ETF"};
    private static final String[] SYMBOLS = new String[]{"DIA","SPY","QQQ"};
    private static final String[] MARKET = new String[]{"AMEX","AMEX","NASDAQ"};

    public USIndexesAvgLineViewHolder(Context context, OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    /**
     * Static because it is evaluated inside the super call, before the instance exists. Entry i
     * combines NAMES[i], SYMBOLS[i] and MARKET[i], so the three arrays must keep the same length
     * and order; a shorter SYMBOLS or MARKET array would throw on the missing index. Each entry
     * gets type 2, with its instrument and market set explicitly.
     */
    private static CategoryInfo[] getCategoryInfos() {
        CategoryInfo categoryInfos[] = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            CategoryInfo categoryInfo;
            Stock stock = new Stock();
            stock.name = NAMES[i];
            stock.market = MARKET[i];
            stock.symbol = SYMBOLS[i];
            categoryInfo = CategoryInfo.buildCategoryByStock(stock);
            categoryInfo.type = 2;
            categoryInfo.setInstrument(SYMBOLS[i]);
            categoryInfo.setMarketOfInstrument(MARKET[i]);
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }
}
