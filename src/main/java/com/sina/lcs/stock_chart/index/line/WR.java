/*
 * Williams %R: for each bar, how far the close sits below the highest high of the trailing period
 * bars, as a percentage of that window's high-low range. computeIndexData produces one line per
 * configured period value, pairing each with the name and color at the same index.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.WRConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WR extends LineBase<QuoteData> {

    public WR() {
        super(new WRConfig());
    }

    public static float[] computeWR(List<QuoteData> marketData, int period, int start, int end) {
        // Sized end - start but filled only up to the list size, so slots past the data stay 0.
        float[] up = new float[end - start];
        int resultCounter = 0;
        int last = Math.min(end, marketData.size());
        for (int i = start; i < last; i++, resultCounter++) {
            // Fewer than period bars up to i means no full window, so NaN.
            if (i < (period - 1)) {
                up[resultCounter] = Float.NaN;
            } else {
                float[] highLow = getCycleHighAndLow(marketData.subList(i - period + 1, i + 1));
                // Highest high 12, lowest low 8, close 11 gives (12 - 11) / 4 * 100 = 25; 0 means
                // closing at the high.
                up[resultCounter] = (highLow[0] - marketData.get(i).close) / (highLow[0] - highLow[1]) * 100;
            }
        }
        return up;
    }

    private static float[] getCycleHighAndLow(List<QuoteData> marketData) {
        if (marketData == null)
            return null;
        float[] high = new float[marketData.size()];
        float[] low = new float[marketData.size()];
        for (int i = 0; i < marketData.size(); i++) {
            high[i] = marketData.get(i).high;
            low[i] = marketData.get(i).low;
        }
        // Sorting copies of the highs and lows puts the largest high last and the smallest low
        // first; the returned pair is [high, low].
        Arrays.sort(high);
        Arrays.sort(low);

        float[] returnValue = new float[2];
        returnValue[0] = high[marketData.size() - 1];
        returnValue[1] = low[0];
        return returnValue;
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

        int[] values = getIndexConfig().getIndexValues();

        List<IndexLineData> indexDataList = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            indexDataList.add(new IndexLineData(getIndexConfig().getIndexName()[i], computeWR(quoteData, value, start, end), getIndexConfig().getIndexColor()[i]));
        }
        return indexDataList;
    }

    @Override
    public String getName() {
        return "WR";
    }

}
