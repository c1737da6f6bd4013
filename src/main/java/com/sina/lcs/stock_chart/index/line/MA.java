/*
 * Computes simple moving averages of the close, one line per config period. closes extracts the
 * close prices, also used by MACD. Each average runs over the whole series and is then cut to
 * start..end.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.MAConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving averages of the close, one line per period of the config (5, 10, 20 days).
 */
public class MA extends LineBase<QuoteData> {

    public MA() {
        super(new MAConfig());
    }

    /**
     * Package-visible so MACD can read the same close prices.
     */
    static float[] closes(List<QuoteData> data) {
        float[] close = new float[data.size()];
        for (int i = 0; i < close.length; i++) {
            close[i] = data.get(i).close;
        }
        return close;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        float[] close = closes(quoteData);
        int[] values = getIndexConfig().getIndexValues();
        int[] colors = getIndexConfig().getIndexColor();
        // A period p gives p − 1 leading NaN points. For example, MA5 is NaN at bars 0 to 3, and
        // bar 4 holds the mean of closes 0 to 4. Colours repeat when there are more periods than
        // colours, since i % colors.length wraps.
        for (int i = 0; i < values.length; i++) {
            lines.add(new IndexLineData("MA" + values[i], range(movingAverage(close, values[i]), start, end), colors[i % colors.length]));
        }
        return lines;
    }

    @Override
    public String getName() {
        return "MA";
    }
}
