/*
 * Builds one coloured band line: the typical price (close+high+low)/3 is smoothed with a period
 * taken from the first value of PriceChangeConfig, and each bar gets one of two colours depending
 * on whether the smoothed value rose. Both computeIndexData overloads rebuild the line from bar 0
 * and replace indexData, but only the full one also records the chart context. The quote-price
 * hook does nothing.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceRange extends BaseIndexLine {

    private static final String[] LINE_NAMES = new String[]{"蓝粉彩带"};

    public PriceRange() {
        super(PriceChangeConfig.getInstance());
    }

    // 计算(收盘+最高+最低)/3的平滑均线，并按相对前一根的涨跌给每根着色
    private void computeColourBar(int[] colors, float[] values, List<QuoteData> dataList, int nBegin, int nEnd, int nCount, int nPeriod, int[] lineColor) {
        // Reads bars nBegin through nEnd inclusive, so nCount must equal nEnd-nBegin+1; values and
        // colors are filled from index 0.
        final float[] avePrice = new float[nCount];
        int iCount = 0;
        for (int i = nBegin; i <= nEnd; i++) {
            QuoteData quoteData = dataList.get(i);
            // (close+high+low)/3
            avePrice[iCount] = (quoteData.getClose() + quoteData.getHigh() + quoteData.getLow()) / 3f;
            iCount++;
        }

        for (int i = 0; i < nCount; i++) {
            // Before the period each value is the raw typical price. At index nPeriod-1 it is the
            // simple average of the first nPeriod prices, and after that it is 13/91 of the new
            // price plus 78/91 of the previous value. With nPeriod 3 and prices 9, 12, 15, 18 this
            // gives 9, 12, 12, then 90/7, about 12.86.
            if (i < nPeriod - 1) {
                values[i] = avePrice[i];
            } else if (i == nPeriod - 1) {
                values[i] = computeMoveAve(avePrice, i, nPeriod);
            } else {
                values[i] = (avePrice[i] * 13 + values[i - 1] * 78) / 91f;
            }

            // The first nPeriod bars get colour 0. Later bars take lineColor[0] only on a strict
            // rise, so a flat value gets lineColor[1].
            if (i < nPeriod) {
                colors[i] = 0;
            } else {
                if (values[i] > values[i - 1]) {
                    colors[i] = lineColor[0];
                } else {
                    colors[i] = lineColor[1];
                }
            }
        }
    }

    /**
     * Mean of up to nPeriod entries ending at idx, with the start clamped at 0 so the divisor is
     * the real count.
     */
    private float computeMoveAve(float[] avePrice, int idx, int nPeriod) {
        final int startIdx = Math.max(idx - nPeriod + 1, 0);
        float sum = 0f;
        for (int i = startIdx; i <= idx; i++) {
            sum += avePrice[i];
        }
        return sum / (idx - startIdx + 1);
    }

    /**
     * Empty input keeps the previous state; otherwise every bar is used and indexData plus the
     * chart context are replaced.
     */
    @Override
    public void computeIndexData(List<QuoteData> dataList, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        IndexSetting[] selectedIndexValues = getIndexValues();
        int len = dataList.size();
        int[] colors = new int[len];
        float[] values = new float[len];
        computeColourBar(colors, values, dataList, 0, len - 1, len, selectedIndexValues[0].value, getLineColors());
        List<IndexLineData> indexLines = new ArrayList<>();
        indexLines.add(new IndexLineData(LINE_NAMES[0], values, colors, true));
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = indexLines;
    }

    @Override
    protected int[] getLineColors() {
        // Index 0 is the rising colour and index 1 the falling colour used by computeColourBar.
        int[] colors = new int[2];
        colors[0] = Color.parseColor("#FF2CEB");
        colors[1] = Color.parseColor("#0B4AFF");
        return colors;
    }

    /**
     * start is not read. Only indexData is replaced, so market and the other context fields keep
     * the values from the last full computation.
     */
    @Override
    protected void computeIndexData(List<QuoteData> dataList, int start, int end) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        IndexSetting[] selectedIndexValues = getIndexValues();
        // end is inclusive here. The line is recomputed from the first bar through end, so values
        // match a full calculation over the same bars.
        int len = end + 1;
        int[] colors = new int[len];
        float[] values = new float[len];
        computeColourBar(colors, values, dataList, 0, end, len, selectedIndexValues[0].value, getLineColors());
        List<IndexLineData> indexLines = new ArrayList<>();
        indexLines.add(new IndexLineData(LINE_NAMES[0], values, colors, true));
        this.indexData = indexLines;
    }

    /**
     * Does nothing, so this indicator never sets latestQuotePrice.
     */
    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> dataList, int start, int end) {
    }
}
