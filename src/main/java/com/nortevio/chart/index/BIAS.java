/*
 * Computes three BIAS lines, each the percent gap between a bar's close and its moving average
 * over a bar count configured in BiasConfig. The full computeIndexData builds one value per bar
 * and stores the three lines, with names and theme colors, in indexData. It also records the
 * market, contract, line type and service type. The range methods share commonComputeIndexData
 * over bars start to end-1. One appends its arrays to the stored lines, which needs the full
 * computation to have run first, and the other keeps only the value at start in latestQuotePrice.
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

public class BIAS extends BaseIndexLine {
    /**
     * All three names are the same; the day count appended in computeIndexData tells the lines
     * apart, e.g. BIAS6.
     */
    private static final String[] LINE_NAMES = new String[]{"BIAS", "BIAS", "BIAS"};

    private static final int BIAS_A_INDEX = 0;
    private static final int BIAS_B_INDEX = 1;
    private static final int BIAS_C_INDEX = 2;

    public BIAS() {
        super(BiasConfig.getInstance());
    }

    /**
     * Returns arrays of length end - start for bars start through end-1 in A, B, C order, and
     * reads the MA arrays at the same offset j.
     */
    private List<float[]> commonComputeIndexData(List<QuoteData> datas, int start, int end) {
        IndexSetting[] indexSettings = getIndexValues();
        int dayNum1 = indexSettings[BIAS_A_INDEX].value;
        int dayNum2 = indexSettings[BIAS_B_INDEX].value;
        int dayNum3 = indexSettings[BIAS_C_INDEX].value;

        float[] ma1 = MA.computeIndexData(datas, dayNum1, start, end);
        float[] ma2 = MA.computeIndexData(datas, dayNum2, start, end);
        float[] ma3 = MA.computeIndexData(datas, dayNum3, start, end);

        float[] bias1 = new float[end - start];
        float[] bias2 = new float[end - start];
        float[] bias3 = new float[end - start];
        for (int i = start, j = 0; i < end; i++, j++) {
            // A bar before the first full window is NaN: with dayNum1 set to 6, indices 0 to 4 are
            // NaN and index 5 holds the first value.
            if (i < dayNum1 - 1) {
                bias1[j] = Float.NaN;
            } else {
                // For example, a close of 10.5 against an average of 10 gives (10.5 - 10) / 10 *
                // 100 = 5.
                bias1[j] = (datas.get(i).getClose() - ma1[j]) / ma1[j] * 100;
            }
        }

        for (int i = start, j = 0; i < end; i++, j++) {
            if (i < dayNum2 - 1) {
                bias2[j] = Float.NaN;
            } else {
                bias2[j] = (datas.get(i).getClose() - ma2[j]) / ma2[j] * 100;
            }
        }

        for (int i = start, j = 0; i < end; i++, j++) {
            if (i < dayNum3 - 1) {
                bias3[j] = Float.NaN;
            } else {
                bias3[j] = (datas.get(i).getClose() - ma3[j]) / ma3[j] * 100;
            }
        }

        List<float[]> linesData = new ArrayList<>(LINE_NAMES.length);
        linesData.add(BIAS_A_INDEX, bias1);
        linesData.add(BIAS_B_INDEX, bias2);
        linesData.add(BIAS_C_INDEX, bias3);
        return linesData;
    }

    @Override
    public void computeIndexData(List<QuoteData> datas, String market, String code,
                                 LineType type, KlineServiceType serviceType) {
        if (CollectionUtils.isEmpty(datas)) return;

        IndexSetting[] indexSettings = getIndexValues();
        int dayNum1 = indexSettings[BIAS_A_INDEX].value;
        int dayNum2 = indexSettings[BIAS_B_INDEX].value;
        int dayNum3 = indexSettings[BIAS_C_INDEX].value;

        int dataSize = datas.size();
        float[] bias1 = new float[dataSize];
        float[] bias2 = new float[dataSize];
        float[] bias3 = new float[dataSize];

        // Clamping to dataSize keeps the NaN range inside the array when a day count exceeds the
        // number of bars.
        IndexUtil.setNaN(bias1, 0, Math.min(dayNum1, dataSize));
        IndexUtil.setNaN(bias2, 0, Math.min(dayNum2, dataSize));
        IndexUtil.setNaN(bias3, 0, Math.min(dayNum3, dataSize));

        float[] ma1 = MA.computeIndexData(datas, dayNum1);
        // The loop starts at dayNum1 - 1 and overwrites that slot from the NaN range, so the first
        // value sits at the bar that completes a full window. If dayNum1 exceeds the bar count,
        // the loop does not run.
        for (int i = dayNum1 - 1; i < dataSize; i++) {
            bias1[i] = (datas.get(i).getClose() - ma1[i]) / ma1[i] * 100f;
        }

        float[] ma2 = MA.computeIndexData(datas, dayNum2);
        for (int i = dayNum2 - 1; i < dataSize; i++) {
            bias2[i] = (datas.get(i).getClose() - ma2[i]) / ma2[i] * 100f;
        }

        float[] ma3 = MA.computeIndexData(datas, dayNum3);
        for (int i = dayNum3 - 1; i < dataSize; i++) {
            bias3[i] = (datas.get(i).getClose() - ma3[i]) / ma3[i] * 100f;
        }

        // The list order must match the BIAS_*_INDEX constants, because the range methods look
        // lines up by those positions.
        List<IndexLineData> linesData = new ArrayList<>(LINE_NAMES.length);
        linesData.add(new IndexLineData(LINE_NAMES[BIAS_A_INDEX] + dayNum1, bias1, getLineColors()[BIAS_A_INDEX]));
        linesData.add(new IndexLineData(LINE_NAMES[BIAS_B_INDEX] + dayNum2, bias2, getLineColors()[BIAS_B_INDEX]));
        linesData.add(new IndexLineData(LINE_NAMES[BIAS_C_INDEX] + dayNum3, bias3, getLineColors()[BIAS_C_INDEX]));

        this.market = market;
        this.contractCode = code;
        this.lineType = type;
        this.klineServiceType = serviceType;
        indexData = linesData;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> datas, int start, int end) {
        if (CollectionUtils.isEmpty(datas)) return;

        // Only the first element of each line, the bar at start, is kept.
        List<float[]> data = commonComputeIndexData(datas, start, end);
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[BIAS_A_INDEX] = data.get(BIAS_A_INDEX)[0];
        latestQuotePrice[BIAS_B_INDEX] = data.get(BIAS_B_INDEX)[0];
        latestQuotePrice[BIAS_C_INDEX] = data.get(BIAS_C_INDEX)[0];
    }

    @Override
    protected int[] getLineColors() {
        return new int[]{
                ThemeConfig.themeConfig.kline.index_a,
                ThemeConfig.themeConfig.kline.index_b,
                ThemeConfig.themeConfig.kline.index_c
        };
    }

    /**
     * Appends with addLatest to the lines built by the full computeIndexData, so indexData must
     * already hold all three.
     */
    @Override
    protected void computeIndexData(List<QuoteData> datas, int start, int end) {
        if (CollectionUtils.isEmpty(datas)) return;

        List<float[]> data = commonComputeIndexData(datas, start, end);
        indexData.get(BIAS_A_INDEX).addLatest(data.get(BIAS_A_INDEX));
        indexData.get(BIAS_B_INDEX).addLatest(data.get(BIAS_B_INDEX));
        indexData.get(BIAS_C_INDEX).addLatest(data.get(BIAS_C_INDEX));
    }
}
