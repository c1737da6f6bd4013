/*
 * Singleton index config with default periods 5, 10 and 20. getInstance creates it on first call
 * and then returns that same object.
 */
package com.nortevio.chart.index;

public class VolumeConfig extends IntIndexConfig {
    private static VolumeConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = {
        5, 10, 20 };

    private VolumeConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static VolumeConfig getInstance() {
        if (instance == null) {
            instance = new VolumeConfig();
        }

        return instance;
    }
}
