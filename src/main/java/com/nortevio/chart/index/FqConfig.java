package com.nortevio.chart.index;

/**
 * The rehabilitation (复权) setting of the K-lines: 0 前复权 (adjusted before, the default), 1 不复权,
 * 2 后复权. One shared instance.
 */
public class FqConfig extends IntIndexConfig {

    private static FqConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {0};

    private FqConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static FqConfig getInstance() {
        if (instance == null) {
            instance = new FqConfig();
        }
        return instance;
    }
}
