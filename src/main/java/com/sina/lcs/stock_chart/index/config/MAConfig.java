package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures MA with default periods 5, 10 and 20 and the three-color palette. The line names stay
 * MA5, MA10 and MA20 even after setIndexValues changes the periods.
 */
public class MAConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{5, 10, 20};
    private static final int[] LINE_COLORS = colorThree;

    private static final String[] INDEX_NAME = new String[]{"MA5", "MA10", "MA20"};

    public MAConfig() {
        super(Index.INDEX_MA, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
