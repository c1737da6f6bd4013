/*
 * Computes a single CCI line whose period N is the first setting of CciConfig. For each bar the
 * typical price (high+low+close)/3 is compared with the N-bar average of closes and divided by
 * 0.015 times the mean absolute deviation of those closes from that average. The five-argument
 * computeIndexData builds the whole line and records the series key; the start/end overrides reuse
 * computeCCI to append new bars or to produce the live value used by BaseIndexLine.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.interfaces.QuoteDataMap;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CCI extends BaseIndexLine {

    /**
     * One name, so the line list and live array have length 1 and CCI_INDEX 0 addresses both.
     */
    private static final String[] LINE_NAMES = {"CCI"};
    private static final int CCI_INDEX = 0;


    public CCI() {
        super(CciConfig.getInstance());
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDatas, int start, int end) {
        // quoteDatas must be the full series, since computeCCI reads it by absolute position; the
        // values for start..end-1 are appended to the only line.
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        float[] datas = computeCCI(quoteDatas, start, end);
        IndexLineData indexLineData = indexData.get(CCI_INDEX);
        indexLineData.addLatest(datas);
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> quoteDatas, int start, int end) {
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        float[] quoteDataLatest = computeCCI(quoteDatas, start, end);
        // With start = size-1 the result has one value, copied into a fresh array sized to the
        // line count.
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[CCI_INDEX] = quoteDataLatest[CCI_INDEX];
    }

    @Override
    protected int[] getLineColors() {
        return new int[]{ThemeConfig.themeConfig.kline.index_a};
    }

    @Override
    public void computeIndexData(List<QuoteData> quoteDatas, String market, String
            contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(quoteDatas)){return;}
        int nPeriod = getIndexValues()[0].value;
        List<IndexLineData> indexLineDatas = new ArrayList<>(LINE_NAMES.length);
        float[] datas = computeCCI(quoteDatas, 0, quoteDatas.size());
        // The period also names the line, e.g. "CCI14" with the default setting.
        indexLineDatas.add(new IndexLineData(LINE_NAMES[0]+nPeriod, datas, getLineColors()[0]));
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        // Assigned last, so on a first compute isComputed turns true only once the line exists.
        indexData = indexLineDatas;
    }

    private float[] commonComputeIndexData(List<QuoteData> quotes, int start, int end) {
        int nPeriod = getIndexValues()[0].value;
        float[] MA = computeIndexData(quotes, nPeriod, start, end);
        float[] MD = computeMD(quotes, MA, nPeriod, start, end);
        float[] CCI = new float[end - start];
        for (int indexTarget = start, iTarget = 0; indexTarget < end; indexTarget++, iTarget++) {
            if (indexTarget < (nPeriod - 1)) {
                CCI[iTarget] = Float.NaN;
            } else {
                QuoteData data = quotes.get(iTarget);
                float TP = (data.getHigh()+data.getLow()+data.getClose())/3;
                CCI[iTarget] = (TP - MA[iTarget]) / MD[iTarget] / 0.015f;
            }
        }
        return CCI;
    }

    private float[] computeCCI(List<QuoteData> quotes, int start, int end) {
        int nPeriod = getIndexValues()[0].value;
        // A single mapping gives a one-row result; row 0 holds the typical prices for
        // start..end-1.
        float[] TP = convertQuotesToData(quotes, start, end, (s) ->(s.getHigh()+s.getLow()+s.getClose())/3)[0];
        float[] MA = computeIndexData(quotes, nPeriod, start, end);
        int size = end - start;
        // 平均绝对偏差，以收盘价相对均线计算
        float[] MD = new float[size];
        // Positions before N-1 lack a full window and stay NaN; otherwise closes from indexTarget
        // down to indexTarget-N+1 are compared with the one average for that bar, e.g. N=14 at
        // index 13 uses closes 0..13.
        for (int iTarget = 0, indexTarget = start; iTarget < MA.length; iTarget++, indexTarget++) {
            if (indexTarget < (nPeriod - 1)) {
                MD[iTarget] = Float.NaN;
            } else {
                float sum = 0;
                for (int j = indexTarget; j > indexTarget - nPeriod; j--) {
                    sum += Math.abs(MA[iTarget] - quotes.get(j).getClose());
                }
                MD[iTarget] = sum / nPeriod;
            }
        }
        float[] CCI = new float[size];
        for (int iTarget = 0; iTarget < size; iTarget++) {
            // A NaN average or deviation carries through to NaN; if every close in the window
            // equals the average, MD is 0 and float division gives infinity or NaN.
            CCI[iTarget] = (TP[iTarget] - MA[iTarget]) / MD[iTarget] / 0.015f;
        }
        return CCI;
    }

    /**
     * Sliding sum of closes over N bars, written relative to start. When start > 0 the sum is
     * seeded with the closes just before start so each step's add and drop stay balanced: N=14 and
     * start=100 seed closes 86..99, then step 100 adds 100 and drops 86, leaving 87..100.
     */
    public float[] computeIndexData(List<QuoteData> quotes,
                                    int nPeriod, int start, int end) {
        float[] MA = new float[end - start];
        float sum = 0;
        if (start>0){
            for (int k = Math.max(start - nPeriod, 0); k < start; k++) {
                sum += quotes.get(k).getClose();
            }
        }
        for (int indexTarget = start, iTarget = 0; indexTarget < end; ++indexTarget, ++iTarget) {
            sum += quotes.get(indexTarget).getClose();
            // Bars before N-1 have fewer than N closes, so they get NaN but still feed the running
            // sum.
            if (indexTarget < (nPeriod - 1)) {
                MA[iTarget] = Float.NaN;
            } else {
                int indexMinus = indexTarget - nPeriod;
                if (indexMinus >= 0) {
                    sum -= quotes.get(indexMinus).getClose();
                }
                MA[iTarget] = sum / nPeriod;
            }
        }
        return MA;
    }

    /**
     * Whole-list N-bar average of typical price, NaN before index N-1, using the same
     * add-then-drop sliding sum.
     */
    public static float[] computeIndexData(List<QuoteData> quotes,
                                           int nPeriod) {
        int N = quotes.size();
        float[] MA = new float[N];
        float sum = 0;
        for (int i = 0; i < N; i++) {
            QuoteData currentQuote = quotes.get(i);
            sum += (currentQuote.getClose() + currentQuote.getHigh()+ currentQuote.getLow())/3;
            if (i < (nPeriod - 1)) {
                MA[i] = Float.NaN;
            } else {
                int indexMinus = i - nPeriod;
                if (indexMinus >= 0) {
                    QuoteData minusQuote = quotes.get(indexMinus);
                    sum -= (minusQuote.getClose() + minusQuote.getHigh()+ minusQuote.getLow())/3;
                }
                MA[i] = sum / nPeriod;
            }
        }
        return MA;
    }

    /**
     * 计算平均绝对偏差 mean deviation
     */
    private float[] computeMD(List<QuoteData> quotes, float[] MA, int nPeriod) {
        float[] MD = new float[quotes.size()];
        for (int i = nPeriod - 1; i < quotes.size(); i++) {
            float sum = 0;
            for (int j = i - nPeriod + 1; j <= i; j++) {
                QuoteData data = quotes.get(j);
                float TP = (data.getHigh()+data.getLow()+data.getClose())/3;
                sum += Math.abs(MA[i] - TP );
            }
            MD[i] = sum / nPeriod;
        }
        return MD;
    }

    private float[] computeMD(List<QuoteData> quotes, float[] MA, int nPeriod,
                              int start, int end) {
        float[] MD = new float[end - start];
        int i_start = nPeriod - 1;
        for (int i = start, indexTarget = 0; i < end; i++, indexTarget++) {
            if (i < i_start) {
                MD[indexTarget] = Float.NaN;
            } else {
                float sum = 0;
                for (int j = i - i_start; j <= i; j++) {
                    QuoteData data = quotes.get(j);
                    float TP = (data.getHigh()+data.getLow()+data.getClose())/3;
                    sum += Math.abs(MA[indexTarget] - TP );
                }
                MD[indexTarget] = sum / nPeriod;
            }
        }
        return MD;
    }

    private float [][] convertQuotesToData(List<QuoteData> quoteDatas, int start, int end, QuoteDataMap... dataMaps){
        int size = dataMaps.length;
        // One row per mapping and one column per position in start..end; a null quote fills its
        // column with NaN, and with no mappings the zero-row result returns at once.
        float[][] result = new float[size][end-start];
        if (size == 0) return result;
        int quoteItemIndex = start;
        int i = 0;
        while (quoteItemIndex < end) {
            QuoteData quoteData = quoteDatas.get(quoteItemIndex);
            for(int j = 0; j < size; ++j) {
                if(quoteData != null) {
                    result[j][i] = dataMaps[j].map(quoteData);
                } else {
                    result[j][i] = Float.NaN;
                }
            }
            quoteItemIndex++;
            i++;
        }
        return result;
    }
}
