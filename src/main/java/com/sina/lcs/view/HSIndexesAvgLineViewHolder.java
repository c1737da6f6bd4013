/*
 * Sets up the index line view for three mainland indexes. Each category is built from the name and
 * symbol at the same position, and its instrument and market are split out of the symbol before
 * the array goes, with NAMES, to the parent constructor.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

public class HSIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {

    public static final String[] NAMES = new String[]{"上证指数", "深证指数", "创业板指"};
    public static final String[] SYMBOLS = new String[]{"sh000001", "sz399001", "sz399006"};

    public HSIndexesAvgLineViewHolder(Context context, IndexesAvgLineViewHolder.OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    private static CategoryInfo[] getCategoryInfos() {
        // SYMBOLS must be at least as long as NAMES, since the loop runs over NAMES and reads
        // SYMBOLS at each index.
        CategoryInfo[] categoryInfos = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(Stock.buildStock(SYMBOLS[i], NAMES[i]));
            // Removing letters leaves the numeric code and removing digits leaves the prefix, so
            // "sh000001" gives instrument "000001" and market "sh".
            categoryInfo.setInstrument(SYMBOLS[i].replaceAll("[a-zA-Z]", ""));
            categoryInfo.setMarketOfInstrument(SYMBOLS[i].replaceAll("[0-9]", ""));
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }
}
