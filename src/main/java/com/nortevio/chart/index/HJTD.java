/*
 * Computes five channel lines around an N-bar moving average of closes: the average itself as the
 * trend line, plus two bands above and two below scaled by fixed ratios. N is the first setting of
 * HjtdConfig, and the ratios written into that config are the constant STOCK_RATIO. Lines are
 * stored in the order U2, U1, trend, L1, L2 with fixed colours from LINE_COLORS, and the series
 * key is recorded after the lines are built.
 */
package com.nortevio.chart.index;

import android.graphics.Color;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.IndexUtil;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄金通道
 */
public class HJTD extends BaseIndexLine {
    public static final String Q1_NAME = "U1";
    public static final String Q2_NAME = "U2";
    public static final String QSX_NAME = "趋势线";
    public static final String K1_NAME = "L1";
    public static final String K2_NAME = "L2";
    /**
     * These positions match LINE_NAMES and LINE_COLORS: U2 comes first and U1 second.
     */
    private static final int Q1_INDEX = 1;
    private static final int Q2_INDEX = 0;
    private static final int QSX_INDEX = 2;
    private static final int K1_INDEX = 3;
    private static final int K2_INDEX = 4;


    private static final int[] LINE_COLORS = {
            Color.parseColor("#2FA931"),
            Color.parseColor("#97E298"),
            Color.parseColor("#1C2D3F"),
            Color.parseColor("#FF9FA5"),
            Color.parseColor("#EB2D2D")
    };
    private static final String[] LINE_NAMES = {Q2_NAME, Q1_NAME, QSX_NAME, K1_NAME, K2_NAME};
    /**
     * Read as the U2 and U1 offsets and the K2 and K1 divisors; with both divisors 1.0 the band
     * offsets are 0.0618 and 0.0382.
     */
    private static final double[] STOCK_RATIO = {0.0618, 0.0382, 1.0, 1.0};

    public HJTD() {
        super(HjtdConfig.getInstance());
    }

    @Override
    public void computeIndexData(List<QuoteData> quoteDatas, String market, String contractCode, LineType lineType, KlineServiceType klineServiceType) {
        if (CollectionUtils.isEmpty(quoteDatas)) {
            return;
        }
        // The config must be an HjtdConfig, since the next statement casts it to store STOCK_RATIO
        // in its ratio field.
        IndexSetting[] indexSetting = this.getIndexValues();
        ((HjtdConfig) this.indexConfig).ratio = STOCK_RATIO;
        int n = indexSetting[0].value;//N
        double ratioQ2 = STOCK_RATIO[0];
        double ratioQ1 = STOCK_RATIO[1];
        double ratioK2 = STOCK_RATIO[2];
        double ratioK1 = STOCK_RATIO[3];
        int quoteSize = quoteDatas.size();
        float[] q2ValueList = new float[quoteSize];
        float[] q1ValueList = new float[quoteSize];
        float[] qsxValueList = new float[quoteSize];
        float[] k1ValueList = new float[quoteSize];
        float[] k2ValueList = new float[quoteSize];
        // 先用Nan填充，再计算MA
        if (quoteSize < n) {
            // When the series is shorter than N, every position of all five lines is passed to
            // IndexUtil.setNaN and no average is computed.
            IndexUtil.setNaN(q2ValueList, 0, quoteSize);
            IndexUtil.setNaN(q1ValueList, 0, quoteSize);
            IndexUtil.setNaN(qsxValueList, 0, quoteSize);
            IndexUtil.setNaN(k1ValueList, 0, quoteSize);
            IndexUtil.setNaN(k2ValueList, 0, quoteSize);
        } else {
            IndexUtil.setNaN(q2ValueList, 0, n);
            IndexUtil.setNaN(q1ValueList, 0, n);
            float[] maList = MA.computeIndexData(quoteDatas, n);
            // The trend line is the average array itself, so it holds whatever MA.computeIndexData
            // returns before N-1.
            qsxValueList = maList;
            IndexUtil.setNaN(k1ValueList, 0, n);
            IndexUtil.setNaN(k2ValueList, 0, n);
            float diffK2 = (float) (ratioQ2 / ratioK2);
            float diffK1 = (float) (ratioQ1 / ratioK1);
            // With an average of 100 the lines are U2 116.18, U1 113.82, L1 86.18 and L2 83.82.
            for (int i = n - 1; i < quoteSize; i++) {
                float ma = maList[i];
                q2ValueList[i] = ma * (1.1f + diffK2);
                q1ValueList[i] = ma * (1.1f + diffK1);
                k1ValueList[i] = ma * (0.9f - diffK1);
                k2ValueList[i] = ma * (0.9f - diffK2);
            }
        }
        // Each line takes its name and colour from the same position in LINE_NAMES and
        // LINE_COLORS.
        List<IndexLineData> datas = new ArrayList<>();
        datas.add(new IndexLineData(LINE_NAMES[0], q2ValueList, LINE_COLORS[0]));
        datas.add(new IndexLineData(LINE_NAMES[1], q1ValueList, LINE_COLORS[1]));
        datas.add(new IndexLineData(LINE_NAMES[2], qsxValueList, LINE_COLORS[2]));
        datas.add(new IndexLineData(LINE_NAMES[3], k1ValueList, LINE_COLORS[3]));
        datas.add(new IndexLineData(LINE_NAMES[4], k2ValueList, LINE_COLORS[4]));
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        indexData = datas;
    }

    @Override
    protected int[] getLineColors() {
        return new int[]{ThemeConfig.themeConfig.kline.index_a};
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDatas, int start, int end) {

    }

    @Override
    public void computeIndexDataOfQuotePrice(List<QuoteData> quoteDatas, int start, int end) {

    }
}
