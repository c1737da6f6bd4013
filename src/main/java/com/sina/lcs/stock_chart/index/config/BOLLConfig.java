package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures BOLL with default parameters 26 and 2, and with three lines (MID, UPPER, LOWER) drawn
 * in ConfigBase's three-color palette.
 */
public class BOLLConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{26, 2};
    private static final int[] LINE_COLORS = colorThree;

    private static final String[] INDEX_NAME = new String[]{"MID", "UPPER", "LOWER"};

    public BOLLConfig() {
        super(Index.INDEX_BOLL, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
