/*
 * Builds the typical price of every bar, averages it over n, and for each bar divides its distance
 * from that average by 0.015 times the mean absolute deviation of the n values in the window; the
 * result is cut to the shown range.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.CCIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Commodity channel index over n bars (14): (TP − MA(TP)) / (0.015 × mean deviation), where TP is
 * (high + low + close) / 3.
 */
public class CCI extends LineBase<QuoteData> {

    public CCI() {
        super(new CCIConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int n = getIndexConfig().getIndexValues()[0];
        int size = quoteData.size();
        float[] tp = new float[size];
        for (int i = 0; i < size; i++) {
            QuoteData q = quoteData.get(i);
            tp[i] = (q.high + q.low + q.close) / 3;
        }
        float[] ma = movingAverage(tp, n);
        float[] cci = new float[size];
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(ma[i])) {
                cci[i] = Float.NaN;
                continue;
            }
            double md = 0;
            for (int j = i - n + 1; j <= i; j++) {
                md += Math.abs(tp[j] - ma[i]);
            }
            md /= n;
            // A flat window (deviation 0) gives 0 instead of a division by zero; typical prices 9,
            // 10, 11 with n = 3 give average 10, deviation 2/3 and at the last bar 1 / (0.015 ×
            // 2/3) = 100.
            cci[i] = md == 0 ? 0 : (float) ((tp[i] - ma[i]) / (0.015 * md));
        }
        lines.add(new IndexLineData(getIndexConfig().getIndexName()[0], range(cci, start, end), getIndexConfig().getIndexColor()[0]));
        return lines;
    }

    @Override
    public String getName() {
        return "CCI";
    }
}
