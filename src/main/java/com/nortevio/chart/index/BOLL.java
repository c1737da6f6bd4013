/*
 * Computes Bollinger bands for the configured settings in BollConfig. The middle line is the
 * moving average over a set number of bars, and the upper and lower lines add and subtract a
 * multiplier times the standard deviation of closes. The full computeIndexData fills one value per
 * bar and stores MID, UP and LOW, with theme colors, in indexData, along with the market, contract
 * and type fields. The range versions go through commonComputeIndexData for bars start to end-1.
 * One appends to the stored lines, which needs the full computation first, and the other keeps
 * only the value at start in latestQuotePrice.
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

public class BOLL extends BaseIndexLine {

    private static final String[] LINE_NAMES = new String[]{"MID", "UP", "LOW"};

    private static final int BOLL_MID_INDEX = 0;
    private static final int BOLL_UP_INDEX = 1;
    private static final int BOLL_LOW_INDEX = 2;

    public BOLL() {
        super(BollConfig.getInstance());
    }

    private List<float[]> commonComputeIndexData(List<QuoteData> datas, int start, int end) {
        IndexSetting[] indexSettings = getIndexValues();
        // The first setting is the window length and the second is the integer band multiplier.
        int dayNum = indexSettings[0].value;
        int multiplier = indexSettings[1].value;
        // 中轨线 N日的移动平均线
        float[] ma = MA.computeIndexData(datas, dayNum, start, end);
        // 标准差MD
        float[] md = computeMD(datas, ma, dayNum, start, end);
        // 上轨线 = N日均线 + 倍数*MD
        // 下轨线 = N日均线 - 倍数*MD
        float[] up = new float[end - start];
        float[] mid = new float[end - start];
        float[] low = new float[end - start];
        for (int i = start, j = 0; i < end; i++, j++) {
            // The bands begin at index dayNum, one bar after the first full window; earlier bars
            // are NaN in all three lines.
            if (i < dayNum) {
                up[j] = Float.NaN;
                mid[j] = Float.NaN;
                low[j] = Float.NaN;
            } else {
                // For example, an average of 10, a deviation of 0.5 and a multiplier of 2 give
                // upper 11, middle 10 and lower 9.
                up[j] = ma[j] + multiplier * md[j];
                mid[j] = ma[j];
                low[j] = ma[j] - multiplier * md[j];
            }
        }
        // Stored in MID, UP, LOW order to match the BOLL_*_INDEX constants that the range methods
        // use.
        List<float[]> linesData = new ArrayList<>(LINE_NAMES.length);
        linesData.add(BOLL_MID_INDEX, mid);
        linesData.add(BOLL_UP_INDEX, up);
        linesData.add(BOLL_LOW_INDEX, low);
        return linesData;
    }

    @Override
    public void computeIndexData(List<QuoteData> datas, String market, String code, LineType type, KlineServiceType serviceType) {
        if (CollectionUtils.isEmpty(datas)) return;

        IndexSetting[] indexSettings = getIndexValues();
        int dayNum = indexSettings[0].value;
        int multiplier = indexSettings[1].value;
        int dataSize = datas.size();
        // 中轨线 N日的移动平均线
        float[] ma = MA.computeIndexData(datas, dayNum);
        // 标准差MD
        float[] md = computeMD(datas, ma, dayNum);

        float[] up = new float[dataSize];
        float[] mid = new float[dataSize];
        float[] low = new float[dataSize];

        // Clamping keeps the NaN range inside the arrays when dayNum exceeds the number of bars;
        // the loop below then does not run.
        IndexUtil.setNaN(up, 0, Math.min(dayNum, dataSize));
        IndexUtil.setNaN(mid, 0, Math.min(dayNum, dataSize));
        IndexUtil.setNaN(low, 0, Math.min(dayNum, dataSize));
        // 上轨线 = N日均线 + 倍数*MD
        // 下轨线 = N日均线 - 倍数*MD

        for (int i = dayNum; i < dataSize; i++) {
            up[i] = ma[i] + multiplier * md[i];
            mid[i] = ma[i];
            low[i] = ma[i] - multiplier * md[i];
        }
        List<IndexLineData> linesData = new ArrayList<>(LINE_NAMES.length);

        linesData.add(new IndexLineData(LINE_NAMES[BOLL_MID_INDEX], mid, getLineColors()[BOLL_MID_INDEX]));
        linesData.add(new IndexLineData(LINE_NAMES[BOLL_UP_INDEX], up, getLineColors()[BOLL_UP_INDEX]));
        linesData.add(new IndexLineData(LINE_NAMES[BOLL_LOW_INDEX], low, getLineColors()[BOLL_LOW_INDEX]));

        this.market = market;
        this.contractCode = code;
        this.lineType = type;
        this.klineServiceType = serviceType;
        indexData = linesData;

    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> datas, int start, int end) {
        if (CollectionUtils.isEmpty(datas)) return;

        // Only the first element of each band, the bar at start, is kept.
        List<float[]> data = commonComputeIndexData(datas, start, end);
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[BOLL_MID_INDEX] = data.get(BOLL_MID_INDEX)[0];
        latestQuotePrice[BOLL_UP_INDEX] = data.get(BOLL_UP_INDEX)[0];
        latestQuotePrice[BOLL_LOW_INDEX] = data.get(BOLL_LOW_INDEX)[0];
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
     * 标准差MD
     */
    private float[] computeMD(List<QuoteData> datas, float[] ma, int dayNum) {
        // Entries below dayNum stay zero; only the band loop, which starts at dayNum, reads this
        // array.
        int size = datas.size();
        float[] mds = new float[size];

        for (int i = dayNum; i < size; i++) {
            float total = 0;
            // The test increments j before the body runs, so the body covers the dayNum closes
            // ending at i: with dayNum 20 and i 20, j runs from 1 to 20.
            for (int j = i - dayNum; j++ < i; ) {
                total += Math.pow(datas.get(j).getClose() - ma[i], 2);
            }

            // Squared gaps from the average at i are summed and divided by dayNum before the
            // square root, giving a population standard deviation.
            mds[i] = (float) Math.sqrt(total / dayNum);
        }

        return mds;
    }

    /**
     * Indexes into ma and mds with j = i - start, so ma must come from the same start and end;
     * bars below dayNum give NaN.
     */
    private float[] computeMD(List<QuoteData> datas, float[] ma, int dayNum, int start, int end) {
        float[] mds = new float[end - start];

        for (int i = start, j = 0; i < end; i++, j++) {
            if (i < dayNum) {
                mds[j] = Float.NaN;
            } else {
                float total = 0;
                for (int k = i - dayNum; k++ < i; ) {
                    total += Math.pow(datas.get(k).getClose() - ma[j], 2);
                }

                mds[j] = (float) Math.sqrt(total / dayNum);
            }
        }

        return mds;
    }

    /**
     * Appends to the lines built by the full computeIndexData, so indexData must already hold MID,
     * UP and LOW.
     */
    @Override
    protected void computeIndexData(List<QuoteData> datas, int start, int end) {
        if (CollectionUtils.isEmpty(datas)) return;

        List<float[]> data = commonComputeIndexData(datas, start, end);
        indexData.get(BOLL_MID_INDEX).addLatest(data.get(BOLL_MID_INDEX));
        indexData.get(BOLL_UP_INDEX).addLatest(data.get(BOLL_UP_INDEX));
        indexData.get(BOLL_LOW_INDEX).addLatest(data.get(BOLL_LOW_INDEX));
    }
}
