/*
 * Computes the ENE envelope: UPPER and LOWER scale the N-bar moving average of closes up by M1
 * percent and down by M2 percent, and ENE is their midpoint. Settings come from EneConfig in the
 * order N, M1, M2. The full compute builds three lines and records the series key, while
 * commonComputeIndexData recomputes a start..end range, either to append new bars or to give the
 * live values BaseIndexLine attaches to each line.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.IndexUtil;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ENE: (UPPER+LOWER)/2
 * UPPER: (1+M1/100)*MA(CLOSE,N)
 * LOWER: (1-M2/100)*MA(CLOSE,N)
 */
public class ENE extends BaseIndexLine {

    /**
     * This order, the index constants, the colours and the per-line arrays all line up by
     * position.
     */
    private static final String[] LINE_NAMES = {"ENE", "UPPER", "LOWER"};

    private static final int ENE_ENE_INDEX = 0;
    private static final int ENE_UPPER_INDEX = 1;
    private static final int ENE_LOWER_INDEX = 2;

    public ENE() {
        super(EneConfig.getInstance());
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDatas, int start, int end) {
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        List<float[]> datas = commonComputeIndexData(quoteDatas, start, end);
        // quoteDatas is the full series; each of the three range arrays is appended to its line
        // through the shared index constants.
        IndexLineData indexLineData = indexData.get(ENE_ENE_INDEX);
        indexLineData.addLatest(datas.get(ENE_ENE_INDEX));
        indexLineData = indexData.get(ENE_UPPER_INDEX);
        indexLineData.addLatest(datas.get(ENE_UPPER_INDEX));
        indexLineData = indexData.get(ENE_LOWER_INDEX);
        indexLineData.addLatest(datas.get(ENE_LOWER_INDEX));
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> quoteDatas, int start, int end) {
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        List<float[]> datas = commonComputeIndexData(quoteDatas, start, end);
        // With start = size-1 each range array holds one value, taken at [0] for each line.
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[ENE_ENE_INDEX] = datas.get(ENE_ENE_INDEX)[0];
        latestQuotePrice[ENE_UPPER_INDEX] = datas.get(ENE_UPPER_INDEX)[0];
        latestQuotePrice[ENE_LOWER_INDEX] = datas.get(ENE_LOWER_INDEX)[0];
    }

    @Override
    protected int[] getLineColors() {
        return new int[]{
        ThemeConfig.themeConfig.kline.index_a,
        ThemeConfig.themeConfig.kline.index_b,
        ThemeConfig.themeConfig.kline.index_c,
        };
    }

    @Override
    public void computeIndexData(List<QuoteData> quoteDatas, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        IndexSetting[] indexSetting = this.getIndexValues();

        int n = indexSetting[0].value;          //N
        int m1 = indexSetting[1].value;       //M1
        int m2 = indexSetting[2].value;       //M2

        int quoteSize = quoteDatas.size();
        float[] ene = new float[quoteSize];
        float[] upper = new float[quoteSize];
        float[] lower = new float[quoteSize];

        // The first min(N, size) positions go to IndexUtil.setNaN, so a series shorter than N gets
        // no computed values; the loops below start at N-1 and overwrite that position.
        int indexWhenMAValid = Math.min(n, quoteSize);
        IndexUtil.setNaN(ene, 0, indexWhenMAValid);
        IndexUtil.setNaN(upper, 0, indexWhenMAValid);
        IndexUtil.setNaN(lower, 0, indexWhenMAValid);

        float[] maList = MA.computeIndexData(quoteDatas,n);
        float multiplier;
        // With the defaults N=10, M1=11, M2=9 and an average of 100, upper is 111, lower 91 and
        // ENE 101.
        for (int i = n - 1; i < quoteSize; i++) {
            float ma = maList[i];

            multiplier = 1 + m1 / 100f;
            upper[i] = ma * multiplier;
        }
        for (int i = n - 1; i < quoteSize; i++) {
            float ma = maList[i];

            multiplier = 1 - m2 / 100f;
            lower[i] = ma * multiplier;
        }

        for (int i = n - 1; i < quoteSize; i++) {
            ene[i] = (upper[i] + lower[i]) / 2f;
        }
        List<IndexLineData> datas = new ArrayList<>(LINE_NAMES.length);
        datas.add(new IndexLineData(LINE_NAMES[0], ene, getLineColors()[0]));
        datas.add(new IndexLineData(LINE_NAMES[1], upper, getLineColors()[1]));
        datas.add(new IndexLineData(LINE_NAMES[2], lower, getLineColors()[2]));

        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        // Assigned last, so a first compute makes isComputed true only after all three lines
        // exist.
        indexData = datas;
    }

    private List<float[]> commonComputeIndexData(List<QuoteData> quoteDatas, int start, int end){
        IndexSetting[] indexSetting = this.getIndexValues();
        int n = indexSetting[0].value;          //N
        int m1 = indexSetting[1].value;       //M1
        int m2 = indexSetting[2].value;       //M2

        float[] ene = new float[end - start];
        float[] upper = new float[end - start];
        float[] lower = new float[end - start];

        // maList is read at j, the offset of bar i from start; bars before N-1 get NaN in every
        // line rather than a partial average.
        float[] maList = MA.computeIndexData(quoteDatas, n, start, end);
        float multiplier = 0;
        for(int i = start, j = 0; i < end; i++, j++) {
            multiplier = 1 + m1 / 100f;
            upper[j] = i < (n - 1) ? Float.NaN : maList[j] * multiplier;
        }

        for(int i = start, j = 0; i < end; i++, j++) {
            multiplier = 1 - m2 / 100f;
            lower[j] = i < (n - 1) ? Float.NaN : maList[j] * multiplier;
        }

        for(int i = start, j = 0; i < end; i++, j++) {
            ene[j] = i < (n - 1) ? Float.NaN : (upper[j] + lower[j]) / 2f;
        }

        List<float[]> indexData = new ArrayList<>(LINE_NAMES.length);
        // Added by index constant, so callers fetch each line's values with the same constants
        // used for indexData.
        indexData.add(ENE_ENE_INDEX, ene);
        indexData.add(ENE_UPPER_INDEX, upper);
        indexData.add(ENE_LOWER_INDEX, lower);

        return indexData;
    }
}
