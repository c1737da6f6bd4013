/*
 * Splits close-to-close changes into gains and losses. For each of the three periods in RsiConfig,
 * it seeds the average gain and loss at bar period with a plain mean of bars 1 to period, then
 * smooths them as ((period-1)*previous + current)/period and outputs up/(up+down)*100. The full
 * computeIndexData covers every bar, replaces indexData and stores each line's final averages in
 * the LastAvg holders. The range overload resumes from those holders, appends via addLatest and
 * updates them, so it needs the full call first. computeIndexDataOfQuotePrice runs the range path
 * without touching the holders.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/*
    Relative strength index for three configurable periods.
 */
public class RSI extends BaseIndexLine {

    /**
     * Mutable box so computeRSI can hand back the last smoothed average; it stays NaN until a
     * computation writes one.
     */
    static class LastAvg {
        public float value = Float.NaN;
    }

    //指标数据list的下标索引
    private static final int RSI_A_INDEX = 0;
    private static final int RSI_B_INDEX = 1;
    private static final int RSI_C_INDEX = 2;

    /**
     * All three names are equal; the full computation appends the period, giving for example RSI6.
     */
    private static final String[] LINE_NAMES = new String[]{"RSI", "RSI", "RSI"};

    /**
     * One gain/loss pair per line, with A to C matching the index constants. They carry over
     * between calls so a range update can resume the smoothing.
     */
    private final LastAvg lastUpAvgA = new LastAvg();
    private final LastAvg lastDownAvgA = new LastAvg();
    private final LastAvg lastUpAvgB = new LastAvg();
    private final LastAvg lastDownAvgB = new LastAvg();
    private final LastAvg lastUpAvgC = new LastAvg();
    private final LastAvg lastDownAvgC = new LastAvg();

    public RSI() {
        super(RsiConfig.getInstance());
    }

    /**
     * Sums data from beginIdx up to endIdx exclusive, treating NaN as 0, then divides by period
     * rather than by the count summed.
     */
    private float computeAvg(float[] data, int beginIdx, int endIdx, int period) {
        float avg = 0f;
        for (int i = beginIdx; i < endIdx; i++) {
            avg += Double.isNaN(data[i]) ? 0f : data[i];
        }
        return avg / period;
    }

    /**
     * Range form: output index a is the offset from start, while upData and downData use the
     * absolute bar index i. Bars before period are NaN, and bar period gets the seed mean.
     */
    private float[] computeRSI(
            final int period, final float[] upData, final float[] downData,
            final int start, final int end,
            final LastAvg lastUpAvg, final LastAvg lastDownAvg, boolean useLast) {

        final int outSize = end - start;
        final float[] upAvg = new float[outSize];
        final float[] downAvg = new float[outSize];

        float[] rsi = new float[outSize];

        int a = 0;
        for (int i = start; i < end; i++) {
            if (i < period) {
                upAvg[a] = Float.NaN;
                downAvg[a] = Float.NaN;
                rsi[a] = Float.NaN;
            } else {
                if (i == period) {
                    upAvg[a] = computeAvg(upData, 1, period + 1, period);
                    downAvg[a] = computeAvg(downData, 1, period + 1, period);
                }
                if (i >= period + 1) {
                    // 近期的上涨/下跌平均值=（前一日的平均值＊(period-1)＋今日上涨/下跌）/period
                    final float prevU = i == start && start > period ? lastUpAvg.value : upAvg[a - 1];
                    final float prevD = i == start && start > period ? lastDownAvg.value : downAvg[a - 1];
                    upAvg[a] = ((period - 1) * prevU + upData[i]) / period;
                    downAvg[a] = ((period - 1) * prevD + downData[i]) / period;
                }
                // When both averages are 0, as with unchanged closes, the division is 0 by 0 and
                // yields NaN.
                if (i >= period) {
                    // RSI=近期上涨总幅度/（近期上涨总幅度+近期下跌总幅度）*100
                    rsi[a] = upAvg[a] * 100 / (upAvg[a] + downAvg[a]);
                }
            }
            a++;
        }
        // With useLast false the holders stay as they were, so quote-price evaluations do not
        // shift the base for the next range update.
        if (useLast) {
            lastUpAvg.value = upAvg[outSize - 1];
            lastDownAvg.value = downAvg[outSize - 1];
        }
        return rsi;
    }

    /**
     * Fills one gain and one loss per bar, both non-negative. Bar 0 has no previous close and gets
     * NaN, and an unchanged close gives 0 for both.
     */
    private void computeUpDown(final float[] upData, final float[] downData, final List<QuoteData> dataList) {

        final int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                upData[i] = Float.NaN;
                downData[i] = Float.NaN;
            } else {
                final QuoteData curData = dataList.get(i);
                final float curClose = curData.getClose();
                final QuoteData preData = dataList.get(i - 1);
                final float preClose = preData.getClose();
                upData[i] = Math.max(curClose - preClose, 0f);
                downData[i] = Math.max(preClose - curClose, 0f);
            }
        }
    }

    private List<float[]> commonComputeIndexData(List<QuoteData> dataList, int start, int end, boolean useLast) {
        IndexSetting[] indexSettings = getIndexValues();
        final int periodA = indexSettings[RSI_A_INDEX].value;
        final int periodB = indexSettings[RSI_B_INDEX].value;
        final int periodC = indexSettings[RSI_C_INDEX].value;
        // Sized to the whole list because computeRSI reads these arrays by absolute bar index and
        // the seed needs bars 1 to period.
        final float[] upData = new float[dataList.size()];
        final float[] downData = new float[dataList.size()];
        computeUpDown(upData, downData, dataList);

        final float[] rsiA = computeRSI(periodA, upData, downData, start, end, lastUpAvgA, lastDownAvgA, useLast);

        final float[] rsiB = computeRSI(periodB, upData, downData, start, end, lastUpAvgB, lastDownAvgB, useLast);

        final float[] rsiC = computeRSI(periodC, upData, downData, start, end, lastUpAvgC, lastDownAvgC, useLast);

        List<float[]> lines = new ArrayList<>(LINE_NAMES.length);
        lines.add(RSI_A_INDEX, rsiA);
        lines.add(RSI_B_INDEX, rsiB);
        lines.add(RSI_C_INDEX, rsiC);
        return lines;
    }

    /**
     * Empty input changes nothing; otherwise each segment is appended to the line stored by the
     * full computation, and the holders advance to the range's last bar.
     */
    @Override
    protected void computeIndexData(final List<QuoteData> dataList, int start, int end) {

        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        List<float[]> lines = commonComputeIndexData(dataList, start, end, true);
        indexData.get(RSI_A_INDEX).addLatest(lines.get(RSI_A_INDEX));
        indexData.get(RSI_B_INDEX).addLatest(lines.get(RSI_B_INDEX));
        indexData.get(RSI_C_INDEX).addLatest(lines.get(RSI_C_INDEX));
    }

    /**
     * Keeps only each line's value for bar start and leaves indexData and the holders unchanged.
     */
    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> dataList, int start, int end) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        List<float[]> lines = commonComputeIndexData(dataList, start, end, false);
        latestQuotePrice = new float[LINE_NAMES.length];
        latestQuotePrice[RSI_A_INDEX] = lines.get(RSI_A_INDEX)[0];
        latestQuotePrice[RSI_B_INDEX] = lines.get(RSI_B_INDEX)[0];
        latestQuotePrice[RSI_C_INDEX] = lines.get(RSI_C_INDEX)[0];
    }

    @Override
    protected int[] getLineColors() {
        return new int[] {
                ThemeConfig.themeConfig.kline.index_a,
                ThemeConfig.themeConfig.kline.index_b,
                ThemeConfig.themeConfig.kline.index_c
        };
    }

    /**
     * Recomputes all three lines over every bar, overwrites the holders, and replaces indexData
     * and the stored chart context; empty input keeps the previous state.
     */
    @Override
    public void computeIndexData(List<QuoteData> dataList, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        IndexSetting[] indexSettings = getIndexValues();

        final int periodA = indexSettings[RSI_A_INDEX].value;
        final int periodB = indexSettings[RSI_B_INDEX].value;
        final int periodC = indexSettings[RSI_C_INDEX].value;
        final int len = dataList.size();
        final float[] upData = new float[len];
        final float[] downData = new float[len];
        computeUpDown(upData, downData, dataList);

        List<IndexLineData> indexLines = new ArrayList<>();

        // A period that is not below the bar count produces an all-NaN line, so indexData always
        // holds three entries.
        {
            final float[] rsiA = computeRSI(
                    periodA, upData, downData, lastUpAvgA, lastDownAvgA);
            indexLines.add(new IndexLineData(LINE_NAMES[RSI_A_INDEX] + periodA, rsiA, getLineColors()[RSI_A_INDEX]));
        }

        {
            final float[] rsiB = computeRSI(
                    periodB, upData, downData, lastUpAvgB, lastDownAvgB);
            indexLines.add(new IndexLineData(LINE_NAMES[RSI_B_INDEX] + periodB, rsiB, getLineColors()[RSI_B_INDEX]));
        }

        {
            final float[] rsiC = computeRSI(
                    periodC, upData, downData, lastUpAvgC, lastDownAvgC);
            indexLines.add(new IndexLineData(LINE_NAMES[RSI_C_INDEX] + periodC, rsiC, getLineColors()[RSI_C_INDEX]));
        }

        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = indexLines;
    }

    /**
     * Full form over every bar. With period 2 and closes 10, 12, 11, 14, gains are NaN, 2, 0, 3
     * and losses are NaN, 0, 1, 0. Bar 2 seeds averages of 1 and 0.5 for an RSI of 66.67, and bar
     * 3 gives 2 and 0.25 for an RSI of 88.89.
     */
    private float[] computeRSI(
            final int period, final float[] upData, final float[] downData,
            LastAvg lastUpAvg, LastAvg lastDownAvg) {

        final int outSize = upData.length;
        final float[] upAvg = new float[outSize];
        final float[] downAvg = new float[outSize];

        float[] rsi = new float[outSize];
        for (int i = 0; i < outSize; i++) {
            if (i < period) {
                upAvg[i] = Float.NaN;
                downAvg[i] = Float.NaN;
                rsi[i] = Float.NaN;
            } else {
                if (i == period) {
                    upAvg[i] = computeAvg(upData, 1, period + 1, period);
                    downAvg[i] = computeAvg(downData, 1, period + 1, period);
                }
                if (i >= period + 1) {
                    // 近期的上涨/下跌平均值=（前一日的平均值＊(period-1)＋今日上涨/下跌）/period
                    final float prevU = upAvg[i - 1];
                    final float prevD = downAvg[i - 1];
                    upAvg[i] = ((period - 1) * prevU + upData[i]) / period;
                    downAvg[i] = ((period - 1) * prevD + downData[i]) / period;
                }
                if (i >= period) {
                    // RSI=近期上涨总幅度/（近期上涨总幅度+近期下跌总幅度）*100
                    rsi[i] = upAvg[i] * 100 / (upAvg[i] + downAvg[i]);
                }
            }
        }
        // Always overwrites the holders with the last bar's averages, which are NaN when period is
        // not below the bar count.
        lastUpAvg.value = upAvg[outSize - 1];
        lastDownAvg.value = downAvg[outSize - 1];
        return rsi;
    }
}
