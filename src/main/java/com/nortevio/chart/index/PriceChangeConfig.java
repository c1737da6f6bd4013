package com.nortevio.chart.index;

/**
 * The period of the 蓝粉彩带 line: 13 bars, the span of its smoothing (weights 1/7 and 6/7). One
 * shared instance.
 */
public class PriceChangeConfig extends IntIndexConfig {

    private static PriceChangeConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {13};

    private PriceChangeConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static PriceChangeConfig getInstance() {
        if (instance == null) {
            instance = new PriceChangeConfig();
        }
        return instance;
    }
}
