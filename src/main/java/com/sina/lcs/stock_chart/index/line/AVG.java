/*
 * Copies each bar's close and avg fields for the range start to end into two lines, named and
 * colored by the first two config entries; no value is computed here.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.AVGConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute chart's lines: the price of each minute and the day's average price so far.
 */
public class AVG extends LineBase<QuoteData> {

    public AVG() {
        super(new AVGConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        // Unlike the other indexes it reads only the shown range, so the arrays start at 0 for the
        // bar at start; with start 10 and end 40 each holds 30 values.
        float[] price = new float[end - start];
        float[] avg = new float[end - start];
        for (int i = start; i < end; i++) {
            price[i - start] = quoteData.get(i).close;
            avg[i - start] = quoteData.get(i).avg;
        }
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        lines.add(new IndexLineData(names[0], price, colors[0]));
        lines.add(new IndexLineData(names[1], avg, colors[1]));
        return lines;
    }

    @Override
    public String getName() {
        return "AVG";
    }
}
