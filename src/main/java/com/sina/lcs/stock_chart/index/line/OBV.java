/*
 * Computes an On Balance Volume line: each bar adds its volume to a running total, weighted by
 * where the close sits in the bar's high-low range and signed by whether the close rose from the
 * previous bar. computeDmi builds the total from bar 0 and returns only the slice [start, end),
 * which computeIndexData wraps as one chart line.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.OBVConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 能量潮(On Balance Volume, OBV)
 */
public class OBV extends LineBase<QuoteData> {

    public OBV() {
        super(new OBVConfig());
    }

    public static float[] computeDmi(List<QuoteData> candleData, int start, int end) {
        // The total must start at bar 0, so the working array covers [0, end) though only [start,
        // end) is returned; end must not exceed the list size.
        float[] tempOBV = new float[end];
        float[] returnOBV = new float[end - start];
        if (candleData == null || candleData.size() == 0)
            return returnOBV;
        //formula step
        int resultCounter = 0;
        for (int outIndex = 0; outIndex < end; outIndex++, resultCounter++) {
            QuoteData currentMarketData = candleData.get(outIndex);
            // The first bar has no predecessor, so its full volume seeds the total.
            if (resultCounter == 0) {
                tempOBV[resultCounter] = (float) currentMarketData.volume;
            } else {
                QuoteData lastMarketData = candleData.get(outIndex - 1);
                tempOBV[resultCounter] = tempOBV[resultCounter - 1] + modifyVolume((float) currentMarketData.volume,
                        currentMarketData.high, currentMarketData.low, currentMarketData.close,
                        caculate(currentMarketData.close, lastMarketData.close));
            }
            if (outIndex >= start)
                returnOBV[outIndex - start] = tempOBV[resultCounter];
        }
        return returnOBV;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {

        if (quoteData == null || quoteData.isEmpty()) {
            return new ArrayList<>();
        }
        QuoteData data = quoteData.get(0);
        if (!(data instanceof QuoteData)) {
            return new ArrayList<>();
        }

        float[] obvList = computeDmi(quoteData, start, end);
        List<IndexLineData> indexDataList = new ArrayList<>();
        indexDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], obvList, getIndexConfig().getIndexColor()[0]));

        return indexDataList;
    }

    @Override
    public String getName() {
        return "OBV";
    }

    /**
     * A flat close counts as up and returns 1; a lower close returns -1.
     */
    private static int caculate(float atime, float btime) {
        if (atime >= btime) {
            return 1;
        } else {
            return -1;
        }
    }

    private static float modifyVolume(float volume, float high, float low,
                                      float close, int d) {
        // A bar with no range would divide by zero, so its whole signed volume is used.
        if (high == low)
            return volume * d;
        // High 10, low 8, close 9.5, volume 100, rising: (1.5 - 0.5) / 2 * 100 = 50; the weight
        // runs from -1 at the low to 1 at the high.
        return (close - low - (high - close)) / (high - low) * volume * d;
    }
}
