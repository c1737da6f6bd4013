package com.nortevio.chart.index;

/**
 * The moving-average period of the 黄金通道-趋势版 trend line (20 bars by default), and the band ratios
 * (b, a, q, r) the index last computed with. One shared instance.
 */
public class HjtdQsConfig extends IntIndexConfig {

    private static HjtdQsConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {20};

    /** Written by the index on each computation. */
    public double[] ratio;

    private HjtdQsConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static HjtdQsConfig getInstance() {
        if (instance == null) {
            instance = new HjtdQsConfig();
        }
        return instance;
    }
}
