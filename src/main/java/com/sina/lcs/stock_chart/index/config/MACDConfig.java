package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures MACD with default parameters 12, 9 and 26, and with three lines (DIFF, DEA, MACD)
 * drawn in ConfigBase's three-color palette.
 */
public class MACDConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{12, 9, 26};
    private static final int[] LINE_COLORS = colorThree;

    private static final String[] INDEX_NAME = new String[]{"DIFF", "DEA", "MACD"};

    public MACDConfig() {
        super(Index.INDEX_MACD, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
