/*
 * Turns a bar list into two lines: on-balance volume and its simple moving average, whose period
 * is the first value of the shared ObvConfig. The full computeIndexData runs computeVA, computeOBV
 * and computeMaobv over every bar and replaces indexData with both lines. The range overload
 * reruns the range versions for bars start to end-1 and appends the results to the lines already
 * held, so the full call must come first. computeIndexDataOfQuotePrice runs the same range steps
 * but keeps only the value for bar start.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OBV extends BaseIndexLine {

    //指标数据list的下标索引
    private static final int OBV_INDEX = 0;
    private static final int OBV_MA_INDEX = 1;

    /**
     * The array length sizes the result lists and latestQuotePrice, and its order must match
     * OBV_INDEX and OBV_MA_INDEX.
     */
    private static final String[] LINE_NAMES = new String[]{"OBV", "MAOBV"};

    public OBV() {
        super(ObvConfig.getInstance());
    }

    /**
     * Running total over VA: bar 0 is 0, and each later bar adds its VA entry unless its close
     * equals the previous close, which adds nothing. With closes 10, 11, 11, 9 and VA 2, 3, 1, -4
     * the result is 0, 3, 3, -1.
     */
    private static float[] computeOBV(final List<QuoteData> quoteList, final float[] VA) {
        final int length = quoteList.size();
        float[] obv = new float[length];
        float lastClose = 0f;
        for (int i = 0; i < length; i++) {
            final QuoteData quote = quoteList.get(i);
            final float close = quote.getClose();
            if (i < 1) {
                obv[i] = 0f;
            } else {
                final float nextValue = close == lastClose ? 0f : VA[i];
                obv[i] += nextValue + obv[i - 1];
            }
            lastClose = close;
        }
        return obv;
    }

    /**
     * Signed volume divided by 100, one entry per bar: positive when the close is at or above the
     * reference, negative otherwise. The reference is the bar's own open for bar 0 and the
     * previous close after that, so a first bar with volume 200, open 9 and close 10 yields 2.
     */
    private static float[] computeVA(final List<QuoteData> quoteList) {
        final int length = quoteList.size();
        final float[] data = new float[length];
        float lastClose = 0f;
        for (int i = 0; i < length; i++) {
            final QuoteData quote = quoteList.get(i);
            final float close = quote.getClose();
            if (i < 1) {
                data[i] = close >= quote.getOpen() ? quote.getVolume() / 100f : (0 - quote.getVolume()) / 100f;
            } else {
                data[i] = close >= lastClose ? quote.getVolume() / 100f : (0 - quote.getVolume()) / 100f;
            }
            lastClose = close;
        }
        return data;
    }

    /**
     * Simple moving average of obv over tParam entries, kept as a running sum. The first tParam-1
     * outputs are NaN, and each later output drops the value that left the window. With tParam 3
     * and obv 0, 3, 3, -1 the result is NaN, NaN, 2, 5/3. A tParam above the length leaves every
     * entry NaN.
     */
    private static float[] computeMaobv(final float[] obv, final int tParam) {
        final int length = obv.length;
        final float[] data = new float[length];
        float sum = 0f;
        for (int i = 0; i < length; i++) {
            sum += obv[i];
            if (i < tParam - 1) {
                data[i] = Float.NaN;
            } else {
                final int lastIdx = i - tParam;
                if (lastIdx >= 0) {
                    sum -= obv[lastIdx];
                }
                data[i] = sum / (float) tParam;
            }
        }
        return data;
    }

    /**
     * Range form of computeVA for bars start to end-1, written from output index 0. Seeding
     * lastClose from bar start-1 makes the first entry compare against the real previous close,
     * and only start 0 uses the open rule.
     */
    private static float[] computeVA(final List<QuoteData> quoteList, final int start, final int end) {
        final float[] data = new float[end - start];
        int k = 0;
        float lastClose = start > 0 ? quoteList.get(start - 1).getClose() : 0f;
        for (int i = start; i < end; i++) {
            final QuoteData quote = quoteList.get(i);
            final float close = quote.getClose();
            if (i < 1) {
                data[k] = close >= quote.getOpen() ? quote.getVolume() / 100f : (0 - quote.getVolume()) / 100f;
            } else {
                data[k] = close >= lastClose ? quote.getVolume() / 100f : (0 - quote.getVolume()) / 100f;
            }
            lastClose = close;
            k++;
        }
        return data;
    }

    /**
     * Range form of computeOBV, where VA is indexed by the same range offset k. The running total
     * covers only bars in the range, since the first entry adds to 0 rather than to an earlier
     * stored value.
     */
    private static float[] computeOBV(final List<QuoteData> quoteList, final float VA[], final int start, final int end) {
        final float[] obv = new float[end - start];
        int k = 0;
        float lastClose = start > 0 ? quoteList.get(start - 1).getClose() : 0f;
        for (int i = start; i < end; i++) {
            final QuoteData quote = quoteList.get(i);
            final float close = quote.getClose();
            if (i < 1) {
                obv[k] = 0f;
            } else {
                final float nextValue = close == lastClose ? 0f : VA[k];
                obv[k] += nextValue + (k > 0 ? obv[k - 1] : 0f);
            }
            lastClose = close;
            k++;
        }
        return obv;
    }

    /**
     * The NaN cut-off uses the absolute bar index i, while the window sum and its subtraction use
     * the range offset k, so the average spans range entries only.
     */
    private static float[] computeMaobv(final float[] obv, final int tParam, final int start, final int end) {
        final float[] data = new float[obv.length];
        float sum = 0f;
        int k = 0;
        for (int i = start; i < end; i++) {
            sum += obv[k];
            if (i < tParam - 1) {
                data[k] = Float.NaN;
            } else {
                final int lastIdx = k - tParam;
                if (lastIdx >= 0) {
                    sum -= obv[lastIdx];
                }
                data[k] = sum / (float) tParam;
            }
            k++;
        }
        return data;
    }

    /**
     * Shared by the incremental and quote-price paths; returns the range OBV and MAOBV lines in
     * index order.
     */
    private List<float[]> commonComputeIndexData(List<QuoteData> dataList, int start, int end) {
        final int T = getIndexValues()[0].value;
        final float[] VA = computeVA(dataList, start, end);
        final float[] obv = computeOBV(dataList, VA, start, end);
        final float[] maobv = computeMaobv(obv, T, start, end);
        List<float[]> lines = new ArrayList<>(LINE_NAMES.length);
        // ArrayList.add with an index must go in ascending order here, since inserting at 1 before
        // 0 exists throws.
        lines.add(OBV_INDEX, obv);
        lines.add(OBV_MA_INDEX, maobv);
        return lines;
    }

    /**
     * Empty input leaves state unchanged; otherwise both new segments are passed to addLatest on
     * the lines stored by the full computation.
     */
    @Override
    protected void computeIndexData(final List<QuoteData> dataList, int start, int end) {

        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        List<float[]> lines = commonComputeIndexData(dataList, start, end);
        indexData.get(OBV_INDEX).addLatest(lines.get(OBV_INDEX));
        indexData.get(OBV_MA_INDEX).addLatest(lines.get(OBV_MA_INDEX));
    }

    /**
     * Leaves indexData untouched and replaces latestQuotePrice with a fresh array holding each
     * line's value for bar start.
     */
    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> dataList, int start, int end) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        List<float[]> lines = commonComputeIndexData(dataList, start, end);
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[OBV_INDEX] = lines.get(OBV_INDEX)[0];
        latestQuotePrice[OBV_MA_INDEX] = lines.get(OBV_MA_INDEX)[0];
    }

    @Override
    protected int[] getLineColors() {
        return new int[] {
                ThemeConfig.themeConfig.kline.index_a,
                ThemeConfig.themeConfig.kline.index_b
        };
    }

    /**
     * Recomputes both lines over the whole list and replaces indexData along with the stored
     * market, contract, line type and service type; empty input keeps the previous state.
     */
    @Override
    public void computeIndexData(List<QuoteData> dataList, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        final int T = getIndexValues()[0].value;
        final float[] VA = computeVA(dataList);
        final float[] obv = computeOBV(dataList, VA);
        final float[] maobv = computeMaobv(obv, T);
        List<IndexLineData> indexLines = new ArrayList<>(LINE_NAMES.length);
        indexLines.add(new IndexLineData(LINE_NAMES[OBV_INDEX], obv, getLineColors()[OBV_INDEX]));
        indexLines.add(new IndexLineData(LINE_NAMES[OBV_MA_INDEX], maobv, getLineColors()[OBV_MA_INDEX]));
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = indexLines;
    }
}
