/*
 * Supplies one lazily created shared config whose default integer settings are 6, 12 and 24,
 * handed to IntIndexConfig.
 */
package com.nortevio.chart.index;

public class BiasConfig extends IntIndexConfig {

    private static BiasConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {6, 12, 24};

    private BiasConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static BiasConfig getInstance() {
        if (instance == null) {
            instance = new BiasConfig();
        }
        return instance;
    }
}
