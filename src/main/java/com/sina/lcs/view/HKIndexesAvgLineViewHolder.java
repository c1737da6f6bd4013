/*
 * Sets up the index line view for three Hong Kong indexes. It builds one category per index from
 * the entries at the same position in NAMES, SYMBOLS and CODES, and passes them with NAMES to the
 * IndexesAvgLineViewHolder constructor.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

public class HKIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {
    private static final String[] CODES = new String[]{".HSI", ".HSCE", ".HSCC"};
    private static final String MARKET = "HKIDX";
    public static final String[] NAMES = new String[]{"恒生指数", "国企指数", "红筹指数"};
    private static final String[] SYMBOLS = new String[]{"HSI", "HSCEI", "HSCCI"};

    public HKIndexesAvgLineViewHolder(Context context, IndexesAvgLineViewHolder.OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    /**
     * Index i reads NAMES, SYMBOLS and CODES together, so all three arrays must keep the same
     * length and order.
     */
    private static CategoryInfo[] getCategoryInfos() {
        CategoryInfo[] categoryInfos = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(Stock.buildStock(SYMBOLS[i], NAMES[i]));
            // The instrument is the dotted code, for example ".HSI", not the symbol used to build
            // the stock; every entry gets the same market string.
            categoryInfo.setInstrument(CODES[i]);
            categoryInfo.setMarketOfInstrument(MARKET);
            // Only these categories set type to 1; the A-share version leaves it unchanged.
            categoryInfo.type = 1;
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }
}
