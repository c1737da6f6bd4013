/*
 * Computes two relative strength index lines from the same closes, one for each configured period.
 * Gains and losses between closes are derived for the whole list, then each period's averages are
 * seeded with a simple mean and carried forward by smoothing. Per-rid LastAvg holders in the
 * instance cache keep the last averages, so a later call whose window starts past the seed bar can
 * continue from them.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.RSIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RSI extends LineBase<QuoteData> {

    public RSI() {
        super(new RSIConfig());
    }

    /**
     * Mutable holder so computeRSI can write back its last averages; NaN until a value is stored.
     */
    class LastAvg {
        public float value = Float.NaN;
    }

    private HashMap<String, LastAvg> cache = new HashMap<>();

    /**
     * NaN entries count as zero, and the sum is divided by n, not by the number of entries summed.
     */
    private float computeAvg(float[] src, int from, int to, int n) {
        float temp = 0;
        for (; from < to; ++from) {
            temp += Float.isNaN(src[from]) ? 0 : src[from];
        }
        return temp / n;
    }

    /**
     * Output index outIndex is bar start + outIndex; end must not exceed the list size.
     */
    private float[] computeRSI(List<QuoteData> chartData, int period, float[] ups, float[] downs, int start, int end, LastAvg lastUpAvg, LastAvg lastDownAvg, boolean isCache) {
        float[] up = new float[end - start];
        float[] down = new float[end - start];
        float[] rsi = new float[end - start];
        int inLastIndex = -1;
        for (int i = start, outIndex = 0; i < end; ++i, ++outIndex) {
            if (i < period) { //递推算法，至少需要period个数据

                up[outIndex] = Float.NaN;
                down[outIndex] = Float.NaN;
                rsi[outIndex] = Float.NaN;
                continue;
            }

            if (i == period) {
                // 初次计算
                up[outIndex] = computeAvg(ups, 1, period + 1, period);
                down[outIndex] = computeAvg(downs, 1, period + 1, period);
            }
            if (i >= period + 1) {
                float lastUp = 0, lastDown = 0;
                // When the window starts after the seed bar, the previous average lies outside
                // this call's arrays, so the cached value is used; it is NaN if nothing has been
                // stored yet.
                if (i == start && start > period) {
                    lastUp = lastUpAvg.value;
                    lastDown = lastDownAvg.value;
                } else {
                    lastUp = up[outIndex - 1];
                    lastDown = down[outIndex - 1];
                }
                // With period 6, previous average 2 and a gain of 5: (2 * 5 + 5) / 6 = 2.5.
                up[outIndex] = (lastUp * (period - 1) + ups[i]) / period;
                down[outIndex] = (lastDown * (period - 1) + downs[i]) / period;
            }
            if (i >= period) {
                // Average gain 2 and loss 1 gives 200 / 3 ≈ 66.7; when both are zero the float
                // division yields NaN.
                rsi[outIndex] = up[outIndex] * 100 / (up[outIndex] + down[outIndex]);
            }
            // Only bars whose quotePrice flag is false can have their averages cached.
            if (!chartData.get(i).quotePrice) {
                inLastIndex = outIndex;
            }
        }

        // Saves the averages of the last such bar for the next incremental call.
        if (isCache && inLastIndex >= 0) {
            lastUpAvg.value = up[inLastIndex];
            lastDownAvg.value = down[inLastIndex];
        }

        return rsi;
    }

    /**
     * Bar 0 has no previous close, so both entries are NaN; a close change of +0.3 gives up 0.3
     * and down 0.
     */
    private void computeUpDown(float[] ups, float[] downs, List<QuoteData> data) {
        int length = data.size();
        for (int i = 0; i < length; ++i) {
            if (i == 0) {
                ups[i] = Float.NaN;
                downs[i] = Float.NaN;
            } else {
                float dif = data.get(i).close - data.get(i - 1).close;
                ups[i] = Math.max(dif, 0);
                downs[i] = Math.max(-dif, 0);
            }
        }
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> chartData, int start, int end) {

        if (chartData == null || chartData.isEmpty()) {
            return new ArrayList<>();
        }
        QuoteData data = chartData.get(0);
        if (!(data instanceof QuoteData)) {
            return new ArrayList<>();
        }

        int[] values = getIndexConfig().getIndexValues();
        int nPeriod = values[0];
        int mPeriod = values[1];
        // Holders are created once per rid and period slot and reused afterwards, so the state
        // lasts as long as this instance.
        if (cache.get(rid + "_lastUpAvgN") == null) {
            cache.put(rid + "_lastUpAvgN", new LastAvg());
        }
        if (cache.get(rid + "_lastDownAvgN") == null) {
            cache.put(rid + "_lastDownAvgN", new LastAvg());
        }
        if (cache.get(rid + "_lastUpAvgM") == null) {
            cache.put(rid + "_lastUpAvgM", new LastAvg());
        }
        if (cache.get(rid + "_lastDownAvgM") == null) {
            cache.put(rid + "_lastDownAvgM", new LastAvg());
        }
        LastAvg lastUpAvgN = cache.get(rid + "_lastUpAvgN");
        LastAvg lastDownAvgN = cache.get(rid + "_lastDownAvgN");
        LastAvg lastUpAvgM = cache.get(rid + "_lastUpAvgM");
        LastAvg lastDownAvgM = cache.get(rid + "_lastDownAvgM");

        float[] ups = new float[chartData.size()];
        float[] downs = new float[chartData.size()];
        computeUpDown(ups, downs, chartData);

        float[] rsgnOne = computeRSI(chartData, nPeriod, ups, downs, start, end, lastUpAvgN, lastDownAvgN, true);
        float[] rsgnTwo = computeRSI(chartData, mPeriod, ups, downs, start, end, lastUpAvgM, lastDownAvgM, true);

        List<IndexLineData> indexDataList = new ArrayList<>();
        // The M-period series goes first under the first name and color, the N-period series
        // second.
        indexDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], rsgnTwo, getIndexConfig().getIndexColor()[0]));
        indexDataList.add(new IndexLineData(getIndexConfig().getIndexName()[1], rsgnOne, getIndexConfig().getIndexColor()[1]));

        return indexDataList;
    }

    @Override
    public String getName() {
        return "RSI";
    }
}
