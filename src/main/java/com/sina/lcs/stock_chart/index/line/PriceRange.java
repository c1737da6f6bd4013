/*
 * Index line named 多空 built on the price-change config; its computation returns a new empty list
 * for any input, so it contributes no lines to the chart.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.PriceChangeConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class PriceRange extends LineBase<QuoteData> {

    public PriceRange() {
        super(new PriceChangeConfig());
    }


    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        return new ArrayList<>();

    }

    @Override
    public String getName() {
        return "多空";
    }
}
