/*
 * Singleton index config with one default period, 10. getInstance creates it on first call and
 * then returns that same object.
 */
package com.nortevio.chart.index;

public class WrConfig extends IntIndexConfig {
    private static WrConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = {
        10 };

    private WrConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static WrConfig getInstance() {
        if (instance == null) {
            instance = new WrConfig();
        }

        return instance;
    }
}
