/*
 * Volume indicator: copies each bar's volume into a float array and returns it, for bars [start,
 * end) only, as a single chart line.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.VOLUMEConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class VOLUME extends LineBase<QuoteData> {

    public VOLUME() {
        super(new VOLUMEConfig());
    }

    /**
     * Converts volumes to float in list order; an empty list gives an empty array.
     */
    public static float[] pickAttribute(List<QuoteData> marketData) {
        int len = marketData.size();
        float[] volume = new float[len];
        for (int i = 0; i < len; i++) {
            volume[i] = (float) marketData.get(i).volume;
        }
        return volume;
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


        // subList takes bars start to end - 1, so output index 0 is bar start; bounds outside the
        // list make subList throw.
        float[] maList = pickAttribute(quoteData.subList(start, end));
        List<IndexLineData> indexDataList = new ArrayList<>(1);

        indexDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0],
                maList,
                getIndexConfig().getIndexColor()[0], true));

        return indexDataList;
    }

    @Override
    public String getName() {
        return "VOLUME";
    }
}
