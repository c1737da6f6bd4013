/*
 * Supplies the lazily created shared config used by CCI, with one default integer setting, 14,
 * handed to IntIndexConfig.
 */
package com.nortevio.chart.index;

public class CciConfig extends IntIndexConfig {

    private static CciConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{14};

    private CciConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static CciConfig getInstance() {
        if (instance == null) {
            instance = new CciConfig();
        }
        return instance;
    }
}
