/*
 * Lazily creates a single shared ObvConfig on the first getInstance call; its one default value,
 * 30, is the period OBV reads for MAOBV.
 */
package com.nortevio.chart.index;

public class ObvConfig extends IntIndexConfig {

    private static ObvConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[] {30};

    private ObvConfig() {
        super(DEFAULT_INDEX_VALUES);
    }

    public static ObvConfig getInstance() {
        if(instance == null) {
            instance = new ObvConfig();
        }
        return instance;
    }

}
