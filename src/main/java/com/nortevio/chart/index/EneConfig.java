/*
 * Supplies the lazily created shared config used by ENE, with default settings 10, 11 and 9, read
 * as N, M1 and M2.
 */
package com.nortevio.chart.index;

public class EneConfig extends IntIndexConfig {

    private static EneConfig instance;

    private static final int[] DEFAULT_INDEX_VALUES = {10, 11, 9};

    private EneConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static EneConfig getInstance() {
        if (instance == null) {
            instance = new EneConfig();
        }
        return instance;
    }
}
