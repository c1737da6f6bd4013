/*
 * Computes one oscillator line: for each bar, (highest high - close) * 100 / (highest high -
 * lowest low) over the last n bars, n being the single period from the index settings, with NaN
 * for the first n - 1 bars. Highest highs and lowest lows come from rescanning each window. The
 * full overload builds the line over the whole list, labels it WR plus the period and records
 * market, contract, line type and service type. The range overloads compute [startIndex, endIndex)
 * and either append it to the existing line or keep its first value as latestQuotePrice.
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

public class WR extends BaseIndexLine {

    public WR() {
        super(WrConfig.getInstance());
    }

    private final static int WR_INDEX = 0;

    private final static String[] LINE_NAMES = {
            "WR"
    };

    /**
     * Uses the absolute bar index i for window bounds and NaN checks, but writes the slice index
     * j, so wrData[j], hhv[j] and llv[j] all start at startIndex.
     */
    private List<float[]> commonComputeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        IndexSetting[] indexValues = getIndexValues();
        int indexValue = indexValues[0].value;//wr的设置参数，里面定义了一种线，下面索引为0代表第一种线(wr线)的数据
        float[] wrData = new float[endIndex - startIndex];
        IndexUtil.setNaN(wrData, 0, Math.min(indexValue, wrData.length));

        float[] hhv = computeHHV(quoteDataList, indexValue, startIndex, endIndex);
        float[] llv = computeLLV(quoteDataList, indexValue, startIndex, endIndex);

        for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
            float hh = hhv[j];
            float ll = llv[j];
            // Example: window high 12, low 8, close 9 gives (12 - 9) * 100 / 4 = 75. A flat window
            // (hh equal to ll) divides by zero, which float arithmetic turns into NaN or an
            // infinity rather than an exception.
            wrData[j] = i < indexValue - 1 ? Float.NaN : (hh - quoteDataList.get(i).getClose()) * 100 / (hh - ll);
        }

        List<float[]> ret = new ArrayList<>(LINE_NAMES.length);
        ret.add(WR_INDEX, wrData);
        return ret;
    }

    /**
     * hhv[i] is the largest high among bars i - n + 1 to i, found by scanning the whole window for
     * each bar, so the cost grows with size times n.
     */
    private float[] computeHHV(List<QuoteData> quoteDataList, int n) {
        int size = quoteDataList.size();
        float[] hhv = new float[size];
        for (int i = 0; i < size; i++) {
            if (i < n - 1) {
                hhv[i] = Float.NaN;
            } else {
                float max = Float.MIN_VALUE;
                for (int j = i - n + 1; j < i + 1; j++) {
                    max = Math.max(quoteDataList.get(j).getHigh(), max);
                }
                hhv[i] = max;
            }
        }
        return hhv;
    }

    /**
     * Mirror of computeHHV using lows and Math.min, seeded with Float.MAX_VALUE so any real low
     * replaces the seed.
     */
    private float[] computeLLV(List<QuoteData> quoteDataList, int n) {
        int size = quoteDataList.size();
        float[] llv = new float[size];
        for (int i = 0; i < size; i++) {
            if (i < n - 1) {
                llv[i] = Float.NaN;
            } else {
                float min = Float.MAX_VALUE;
                for (int j = i - n + 1; j < i + 1; j++) {
                    min = Math.min(quoteDataList.get(j).getLow(), min);
                }
                llv[i] = min;
            }
        }
        return llv;
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(quoteDataList)) return;

        List<float[]> indexDatas = commonComputeIndexData(quoteDataList, startIndex, endIndex);
        // addLatest goes to the line the full overload created, so that overload must run before
        // any range update.
        indexData.get(WR_INDEX).addLatest(indexDatas.get(WR_INDEX));
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(quoteDataList)) return;

        List<float[]> indexDatas = commonComputeIndexData(quoteDataList, startIndex, endIndex);
        latestQuotePrice = new float[LINE_NAMES.length];
        // Keeps the value at startIndex; the range must be non-empty or reading element 0 throws.
        latestQuotePrice[WR_INDEX] = indexDatas.get(WR_INDEX)[0];
    }


    @Override
    protected int[] getLineColors() {
        return new int[]{ThemeConfig.themeConfig.kline.index_a};
    }

    @Override
    public void computeIndexData(List<QuoteData> quoteDataList, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        IndexSetting[] indexValues = getIndexValues();
        int indexValue = indexValues[0].value;//wr的设置参数，里面定义了一种线，下面索引为0代表第一种线(wr线)的数据
        int size = quoteDataList.size();
        float[] wrData = new float[size];
        IndexUtil.setNaN(wrData, 0, Math.min(indexValue, size));

        float[] hhv = computeHHV(quoteDataList, indexValue);
        float[] llv = computeLLV(quoteDataList, indexValue);

        // Starts at the first full window; earlier slots keep what setNaN wrote.
        for (int i = indexValue - 1; i < size; i++) {
            float hh = hhv[i];
            float ll = llv[i];
            wrData[i] = (hh - quoteDataList.get(i).getClose()) * 100 / (hh - ll);
        }

        List<IndexLineData> indexData = new ArrayList<>(LINE_NAMES.length);
        // The label is WR plus the period, so a period of 10 gives WR10.
        indexData.add(new IndexLineData(LINE_NAMES[WR_INDEX] + indexValue, wrData, getLineColors()[WR_INDEX]));

        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = indexData;
    }

    /**
     * Range form of the HHV scan: window bounds use the absolute index i and results go to the
     * slice index j, so hhv[0] belongs to startIndex.
     */
    private float[] computeHHV(List<QuoteData> quoteDataList, int n, int startIndex, int endIndex) {
        float[] hhv = new float[endIndex - startIndex];

        for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
            if (i < n - 1) {
                hhv[j] = Float.NaN;
            } else {
                float max = Float.MIN_VALUE;
                for (int k = i - n + 1; k < i + 1; k++) {
                    max = Math.max(quoteDataList.get(k).getHigh(), max);
                }
                hhv[j] = max;
            }
        }
        return hhv;
    }

    private float[] computeLLV(List<QuoteData> quoteDataList, int n, int startIndex, int endIndex) {
        float[] llv = new float[endIndex - startIndex];
        for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
            if (i < n - 1) {
                llv[j] = Float.NaN;
            } else {
                float min = Float.MAX_VALUE;
                for (int k = i - n + 1; k < i + 1; k++) {
                    min = Math.min(quoteDataList.get(k).getLow(), min);
                }
                llv[j] = min;
            }
        }
        return llv;
    }
}
