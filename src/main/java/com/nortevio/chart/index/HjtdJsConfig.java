package com.nortevio.chart.index;

/**
 * The moving-average period of the 黄金通道-加速版 trend line (10 bars by default), and the band ratios
 * (b, a, q, r) the index last computed with. One shared instance.
 */
public class HjtdJsConfig extends IntIndexConfig {

    private static HjtdJsConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {10};

    /** Written by the index on each computation. */
    public double[] ratio;

    private HjtdJsConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static HjtdJsConfig getInstance() {
        if (instance == null) {
            instance = new HjtdJsConfig();
        }
        return instance;
    }
}
