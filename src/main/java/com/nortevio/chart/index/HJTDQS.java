/*
 * Builds a five-line price channel from quote data. computeIndexData reads the period k from the
 * first index setting and takes the centre line from MA.computeIndexData. Each band is the centre
 * value times one plus or minus a fixed 0.1 and a ratio offset. The results are stored as
 * IndexLineData in indexData in the order U2, U1, trend line, L1, L2, tagged with the market,
 * code, line type and service type. The ratio array is also written onto the shared HjtdQsConfig.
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
 * 黄金通道趋势版
 */

public class HJTDQS extends BaseIndexLine {
    /**
     * Positions into both LINE_NAMES and LINE_COLORS, which must stay in the same order so each
     * line keeps its name and color.
     */
    private static final int Q2_INDEX = 0;
    private static final int Q1_INDEX = 1;
    private static final int QSX_INDEX = 2;
    private static final int K1_INDEX = 3;
    private static final int K2_INDEX = 4;

    public static final String QSX_NAME = "趋势线";
    public static final String K1_NAME = "L1";
    public static final String K2_NAME = "L2";
    public static final String Q1_NAME = "U1";
    public static final String Q2_NAME = "U2";

    private static final int[] LINE_COLORS = {0xff2fa931, 0xff97e298, 0xff1c2d3f, 0xffff9fa5, 0xffeb2d2d};
    private static final String[] LINE_NAMES = {Q2_NAME, Q1_NAME, QSX_NAME, K1_NAME, K2_NAME};

    //b, a, q, r
    private static final double[] STOCK_RATIO = {0.0618, 0.0382, 1.0, 1.0};

    public HJTDQS() {
        super(HjtdQsConfig.getInstance());
    }

    @Override
    protected int[] getLineColors() {
        return new int[]{ThemeConfig.themeConfig.kline.index_a};
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> quotes, int startIndex, int endIndex) {
    }

    @Override
    public void computeIndexData(List<QuoteData> quotes, String market, String code, LineType lineType,
                                 KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(quotes)) {
            return;
        }

        IndexSetting[] indexValues = getIndexValues();

        HjtdQsConfig indexConfig = (HjtdQsConfig) this.indexConfig;
        // Shares this class's ratio array with the config instance, so readers of the config see
        // this exact array.
        indexConfig.ratio = STOCK_RATIO;
        int k = indexValues[0].value;
        double b = STOCK_RATIO[0];
        double a = STOCK_RATIO[1];
        double q = STOCK_RATIO[2];
        double r = STOCK_RATIO[3];

        int count = quotes.size();
        float[] q2 = new float[count];
        float[] q1 = new float[count];
        float[] qsx = new float[count];
        float[] k1 = new float[count];
        float[] k2 = new float[count];

        // Fewer quotes than the period means no full window, so all five lines are filled with NaN
        // and the centre line is not requested.
        if (count < k) {
            IndexUtil.setNaN(q2, 0, count);
            IndexUtil.setNaN(q1, 0, count);
            IndexUtil.setNaN(qsx, 0, count);
            IndexUtil.setNaN(k1, 0, count);
            IndexUtil.setNaN(k2, 0, count);
        } else {
            IndexUtil.setNaN(q2, 0, k);
            IndexUtil.setNaN(q1, 0, k);
            // The returned array replaces the preallocated one; band values before index k-1 stay
            // NaN, and from k-1 the loop overwrites them.
            qsx = MA.computeIndexData(quotes, k);
            IndexUtil.setNaN(k1, 0, k);
            IndexUtil.setNaN(k2, 0, k);

            // The divisors are 1.0, so the offsets are simply 0.0618 and 0.0382.
            final float bq = (float) (b / q);
            final float ar = (float) (a / r);

            // Example with a centre value of 10: U2 = 10 × 1.1618 = 11.618, U1 = 11.382, L1 =
            // 8.618, L2 = 8.382; a NaN centre value gives NaN on every band.
            for (int i = k - 1; i < count; i++) {
                float v = qsx[i];
                q2[i] = v * (1 + 0.1f + bq);
                q1[i] = v * (1 + 0.1f + ar);
                k1[i] = v * (1 - 0.1f - ar);
                k2[i] = v * (1 - 0.1f - bq);
            }

        }

        // This order fixes the drawing and legend order, and each entry holds the array itself,
        // not a copy.
        List<IndexLineData> indexDatas = new ArrayList<>();
        indexDatas.add(new IndexLineData(LINE_NAMES[Q2_INDEX], q2, LINE_COLORS[Q2_INDEX]));
        indexDatas.add(new IndexLineData(LINE_NAMES[Q1_INDEX], q1, LINE_COLORS[Q1_INDEX]));
        indexDatas.add(new IndexLineData(LINE_NAMES[QSX_INDEX], qsx, LINE_COLORS[QSX_INDEX]));
        indexDatas.add(new IndexLineData(LINE_NAMES[K1_INDEX], k1, LINE_COLORS[K1_INDEX]));
        indexDatas.add(new IndexLineData(LINE_NAMES[K2_INDEX], k2, LINE_COLORS[K2_INDEX]));

        // Tags indexData with the series it belongs to.
        this.contractCode = code;
        this.market = market;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        indexData = indexDatas;
    }

    @Override
    protected void computeIndexData(List<QuoteData> indexDataList, int k, int position) {

    }

}
