/*
 * Computes MACD from the close prices read by MA.closes. Two exponential averages give DIFF, a
 * third smooths DIFF into DEA, and the bars are twice their gap. All three arrays span the whole
 * series and are sliced to start..end at the end.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.MACDConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD with the config's periods {short, signal, long} (12, 9, 26): DIFF is the short minus the
 * long exponential average of the close, DEA the signal-period average of DIFF, and the MACD bars
 * 2 × (DIFF − DEA).
 */
public class MACD extends LineBase<QuoteData> {

    public MACD() {
        super(new MACDConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int[] values = getIndexConfig().getIndexValues();
        float[] close = MA.closes(quoteData);
        // The config order is {short, signal, long}, so the long period sits at index 2 and the
        // signal period at index 1.
        float[] shortEma = ema(close, values[0]);
        float[] longEma = ema(close, values[2]);
        float[] diff = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            diff[i] = shortEma[i] - longEma[i];
        }
        // Each ema starts at its first value, so diff[0] and dea[0] are 0. Closes 10 then 11 give
        // shortEma ≈ 10.154, longEma ≈ 10.074 and DIFF ≈ 0.080; with signal 9 (weight 0.2), DEA ≈
        // 0.016 and MACD ≈ 0.128.
        float[] dea = ema(diff, values[1]);
        float[] macd = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            macd[i] = 2 * (diff[i] - dea[i]);
        }
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        lines.add(new IndexLineData(names[0], range(diff, start, end), colors[0]));
        lines.add(new IndexLineData(names[1], range(dea, start, end), colors[1]));
        // Only the MACD line gets the true flag, drawn as the bars the class comment names.
        lines.add(new IndexLineData(names[2], range(macd, start, end), colors[2], true));
        return lines;
    }

    @Override
    public String getName() {
        return "MACD";
    }
}
