package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.KPConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy and sell points on the K-line: the candle renderer marks them from each bar's bs field
 * (the chart adapter switches that on for this index), so this index adds no line of its own.
 */
public class KP extends LineBase<QuoteData> {

    public KP() {
        super(new KPConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        return new ArrayList<>();
    }

    @Override
    public String getName() {
        return "KP";
    }
}
