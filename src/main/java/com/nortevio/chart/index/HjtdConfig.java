package com.nortevio.chart.index;

/**
 * The moving-average period of the 黄金通道 trend line (20 bars by default), and the band ratios
 * (b, a, q, r) the index last computed with. One shared instance.
 */
public class HjtdConfig extends IntIndexConfig {

    private static HjtdConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {20};

    /** Written by the index on each computation. */
    public double[] ratio;

    private HjtdConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static HjtdConfig getInstance() {
        if (instance == null) {
            instance = new HjtdConfig();
        }
        return instance;
    }
}
