/*
 * Lazily creates a single shared MacdConfig on the first getInstance call, built from the default
 * integer values 12, 26 and 9.
 */
package com.nortevio.chart.index;

public class MacdConfig extends IntIndexConfig {

    private static MacdConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[] {12, 26, 9};

    private MacdConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static MacdConfig getInstance() {
        if(instance == null) {
            instance = new MacdConfig();
        }
        return instance;
    }

}
