/*
 * Computes KDJ from the close, high and low of the bars. Each bar's RSV comes from the highest
 * high and lowest low of its last n bars, is smoothed into K and then into D, and J is derived
 * from both. The whole series is computed from bar 0 and only then sliced to start..end, so the
 * smoothing before start still shapes the returned values.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.KDJConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ with periods {n, m1, m2} (9, 3, 3): RSV is where the close stands in the range of the last
 * n bars (0 to 100); K is RSV smoothed over m1, D is K smoothed over m2 (both starting at 50),
 * and J = 3K − 2D.
 */
public class KDJ extends LineBase<QuoteData> {

    public KDJ() {
        super(new KDJConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int[] values = getIndexConfig().getIndexValues();
        int n = values[0];
        int m1 = values[1];
        int m2 = values[2];
        int size = quoteData.size();
        float[] k = new float[size];
        float[] d = new float[size];
        float[] j = new float[size];
        // K and D carry from bar to bar, both seeded at 50. Example with m1 = m2 = 3 and a first
        // RSV of 80: K = (2·50 + 80)/3 = 60, D = (2·50 + 60)/3 ≈ 53.33, J = 180 − 106.67 ≈ 73.33.
        float lastK = 50;
        float lastD = 50;
        for (int i = 0; i < size; i++) {
            // Starts at the most negative float, not Float.MIN_VALUE (which is positive), so any
            // price can raise it.
            float high = -Float.MAX_VALUE;
            float low = Float.MAX_VALUE;
            // The window is bars i − n + 1 to i, shortened to start at bar 0 for the first n − 1
            // bars.
            for (int p = Math.max(0, i - n + 1); p <= i; p++) {
                high = Math.max(high, quoteData.get(p).high);
                low = Math.min(low, quoteData.get(p).low);
            }
            // A flat window (high equal to low) would divide by zero, so RSV is set to the middle
            // value 50.
            float rsv = high == low ? 50 : (quoteData.get(i).close - low) / (high - low) * 100;
            lastK = ((m1 - 1) * lastK + rsv) / m1;
            lastD = ((m2 - 1) * lastD + lastK) / m2;
            k[i] = lastK;
            d[i] = lastD;
            j[i] = 3 * lastK - 2 * lastD;
        }
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        // Slicing happens after the full pass, so out[0] is bar start's value.
        lines.add(new IndexLineData(names[0], range(k, start, end), colors[0]));
        lines.add(new IndexLineData(names[1], range(d, start, end), colors[1]));
        lines.add(new IndexLineData(names[2], range(j, start, end), colors[2]));
        return lines;
    }

    @Override
    public String getName() {
        return "KDJ";
    }
}
