/*
 * Builds one bias line for each period in the config from the full close series, then cuts each
 * line to the shown range.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.BIASConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bias: how far (in percent) the close stands from its n-day average (n = 6).
 */
public class BIAS extends LineBase<QuoteData> {

    public BIAS() {
        super(new BIASConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int[] values = getIndexConfig().getIndexValues();
        int[] colors = getIndexConfig().getIndexColor();
        String[] names = getIndexConfig().getIndexName();
        float[] close = MA.closes(quoteData);
        for (int v = 0; v < values.length; v++) {
            float[] ma = movingAverage(close, values[v]);
            float[] bias = new float[close.length];
            for (int i = 0; i < close.length; i++) {
                // Points with no average yet or a zero average become NaN instead of dividing by
                // zero; close 10.5 over an average of 10 gives (10.5 − 10) / 10 × 100 = 5.
                bias[i] = Float.isNaN(ma[i]) || ma[i] == 0 ? Float.NaN : (close[i] - ma[i]) / ma[i] * 100;
            }
            // Names and colors wrap with the modulo, so more periods than entries reuse them from
            // the start.
            lines.add(new IndexLineData(names[v % names.length], range(bias, start, end), colors[v % colors.length]));
        }
        return lines;
    }

    @Override
    public String getName() {
        return "BIAS";
    }
}
