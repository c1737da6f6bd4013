/*
 * Turns quote volumes into four chart lines: the raw volume and three simple moving averages of
 * it, over three periods read from the index settings. The full overload computes all four over
 * the whole list, builds the named, colored line list and records market, contract, line type and
 * service type. The range overload computes the slice [startIndex, endIndex) and appends it to the
 * existing lines, while the quote-price variant keeps only the first value of each slice. Averages
 * use a running sum that adds the newest volume, drops the one n bars back, and gives NaN until n
 * bars exist.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class VOLUME extends BaseIndexLine {
    /**
     * Positions 0 to 3 index LINE_NAMES, the color array and indexData alike: raw volume first,
     * then the three averages.
     */
    private static final int VOLUME_INDEX = 0;//只是一个标记
    private static final int VOLUME_A_INDEX = 1;
    private static final int VOLUME_B_INDEX = 2;
    private static final int VOLUME_C_INDEX = 3;

    /**
     * The last two names are empty because the full overload appends each period, so periods 5, 10
     * and 20 give the labels MA5, 10 and 20.
     */
    private final static String[] LINE_NAMES = {
            "成交量", "MA", "", ""
    };

    public VOLUME() {
        super(VolumeConfig.getInstance());
    }

    /**
     * Passes the [startIndex, endIndex) view of the list to pickAttribute with a callback that
     * reads each quote's volume; element 0 is later read as the value at startIndex.
     */
    private float[] commonComputeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        return pickAttribute(quoteDataList.subList(startIndex, endIndex), new VolumeCallback() {
            @Override
            public float getVolume(QuoteData quoteData) {
                return quoteData.getVolume();
            }
        });
    }

    /**
     * Moving average of volume for positions start to end - 1 only, with the running sum seeded by
     * the volumes just before start. Example n = 5, start = 7: the seed sums bars 2 to 6, and i =
     * 7 adds bar 7 and subtracts bar 2, leaving bars 3 to 7 divided by 5.
     */
    public static float[] computeIndexData(List<QuoteData> quoteDataList, int n, int start, int end) {
        float[] ret = new float[end - start];
        float xuSum = computeSumToIndex(quoteDataList, start, n);
        for (int i = start, j = 0; i < end; i++, j++) {
            xuSum += quoteDataList.get(i).getVolume();
            // Before bar n - 1 the window is short, so NaN is written while the sum keeps growing;
            // from start 0, nothing is subtracted until i reaches n.
            if (i < n - 1) {
                ret[j] = Float.NaN;
            } else {
                int position = i - n;
                if (position >= 0) {
                    xuSum -= quoteDataList.get(position).getVolume();
                }
                ret[j] = xuSum / n;
            }
        }
        return ret;
    }

    /**
     * Sums the n volumes before index, or fewer near the list start (none at 0). The loop's
     * first add and subtract then give the window ending at index.
     */
    private static float computeSumToIndex(List<QuoteData> quoteDataList, int index, int n) {
        float sum = 0f;
        for (int i = Math.max(index - n, 0); i < index; i++) {
            sum += quoteDataList.get(i).getVolume();
        }
        return sum;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(quoteDataList)) return;

        IndexSetting[] indexValues = getIndexValues();
        float[] volumes = commonComputeIndexData(quoteDataList, startIndex, endIndex);
        float[] volumesA = computeIndexData(quoteDataList, indexValues[0].value, startIndex, endIndex);
        float[] volumesB = computeIndexData(quoteDataList, indexValues[1].value, startIndex, endIndex);
        float[] volumesC = computeIndexData(quoteDataList, indexValues[2].value, startIndex, endIndex);
        latestQuotePrice = new float[LINE_NAMES.length];
        // Only element 0, the value at startIndex, is kept; an empty range (startIndex equal to
        // endIndex) makes this read throw.
        latestQuotePrice[VOLUME_INDEX] = volumes[0];
        latestQuotePrice[VOLUME_A_INDEX] = volumesA[0];
        latestQuotePrice[VOLUME_B_INDEX] = volumesB[0];
        latestQuotePrice[VOLUME_C_INDEX] = volumesC[0];
    }

    @Override
    protected int[] getLineColors() {
        int[] colors = new int[4];
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        // Raw volume and the first average share the color index_a.
        colors[VOLUME_A_INDEX] = colors[VOLUME_INDEX] = kline.index_a;
        colors[VOLUME_B_INDEX] = kline.index_b;
        colors[VOLUME_C_INDEX] = kline.index_c;
        return colors;
    }

    /**
     * Full-list version: ret[i] is the mean volume of bars i - n + 1 to i. Example n = 3, volumes
     * 2, 4, 6, 8: i = 0 and 1 give NaN, i = 2 gives 12 / 3 = 4, and i = 3 adds 8 and drops 2 for
     * 18 / 3 = 6.
     */
    public static float[] computeIndexData(List<QuoteData> quoteDataList, int n) {
        int quoteCount = quoteDataList.size();
        float[] ret = new float[quoteCount];
        float xuSum = 0f;
        for (int i = 0; i < quoteCount; i++) {
            xuSum += quoteDataList.get(i).getVolume();
            if (i < n - 1) {
                ret[i] = Float.NaN;
            } else {
                int position = i - n;
                if (position >= 0) {
                    xuSum -= quoteDataList.get(position).getVolume();
                }
                ret[i] = xuSum / n;
            }
        }
        return ret;
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(quoteDataList)) return;

        IndexSetting[] indexValues = getIndexValues();
        int aIndex = indexValues[0].value;
        int bIndex = indexValues[1].value;
        int cIndex = indexValues[2].value;
        float[] volumes = commonComputeIndexData(quoteDataList, startIndex, endIndex);
        float[] volumesA = computeIndexData(quoteDataList, aIndex, startIndex, endIndex);
        float[] volumesB = computeIndexData(quoteDataList, bIndex, startIndex, endIndex);
        float[] volumesC = computeIndexData(quoteDataList, cIndex, startIndex, endIndex);

        // addLatest works on lines already in indexData, so the full overload must run first to
        // add the four lines in index order.
        indexData.get(VOLUME_INDEX).addLatest(volumes);
        indexData.get(VOLUME_A_INDEX).addLatest(volumesA);
        indexData.get(VOLUME_B_INDEX).addLatest(volumesB);
        indexData.get(VOLUME_C_INDEX).addLatest(volumesC);
    }

    @Override
    public void computeIndexData(List<QuoteData> quoteDataList, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(quoteDataList)) return;

        IndexSetting[] indexValues = getIndexValues();
        int aIndex = indexValues[0].value;
        int bIndex = indexValues[1].value;
        int cIndex = indexValues[2].value;
        float[] volumes = pickAttribute(quoteDataList, new VolumeCallback() {
            @Override
            public float getVolume(QuoteData quoteData) {
                return quoteData.getVolume();
            }
        });
        float[] volumesA = computeIndexData(quoteDataList, aIndex);
        float[] volumesB = computeIndexData(quoteDataList, bIndex);
        float[] volumesC = computeIndexData(quoteDataList, cIndex);

        List<IndexLineData> indexData = new ArrayList<>(LINE_NAMES.length);
        // Only the raw volume line gets the true flag; average labels carry their period, so MA
        // plus 5 gives MA5.
        indexData.add(new IndexLineData(LINE_NAMES[VOLUME_INDEX], volumes, getLineColors()[VOLUME_INDEX], true));
        indexData.add(new IndexLineData(LINE_NAMES[VOLUME_A_INDEX] + aIndex, volumesA, getLineColors()[VOLUME_A_INDEX]));
        indexData.add(new IndexLineData(LINE_NAMES[VOLUME_B_INDEX] + bIndex, volumesB, getLineColors()[VOLUME_B_INDEX]));
        indexData.add(new IndexLineData(LINE_NAMES[VOLUME_C_INDEX] + cIndex, volumesC, getLineColors()[VOLUME_C_INDEX]));

        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = indexData;
    }
}
