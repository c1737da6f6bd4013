/*
 * Lazily creates a single shared RsiConfig on the first getInstance call; its default values 6, 12
 * and 24 are the three RSI periods.
 */
package com.nortevio.chart.index;

public class RsiConfig extends IntIndexConfig {

    private static RsiConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[] {6, 12, 24};

    private RsiConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static RsiConfig getInstance() {
        if(instance == null) {
            instance = new RsiConfig();
        }
        return instance;
    }

}
