/*
 * Supplies one lazily created shared config whose default integer settings are 26 and 2, handed to
 * IntIndexConfig.
 */
package com.nortevio.chart.index;

public class BollConfig extends IntIndexConfig{

    private static BollConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {26, 2};

    private BollConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static BollConfig getInstance() {
        if (instance == null) {
            instance = new BollConfig();
        }
        return instance;
    }
}
