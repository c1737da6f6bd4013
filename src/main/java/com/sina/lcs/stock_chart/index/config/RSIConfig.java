package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures RSI with default parameters 12 and 6, and with lines RSI1 and RSI2 drawn in
 * ConfigBase's two-color palette.
 */
public class RSIConfig extends ConfigBase {

    private static final int[] LINE_COLORS = colorTwo;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{12, 6};
    private static final String[] INDEX_NAME = new String[]{"RSI1", "RSI2"};

    public RSIConfig() {
        super(Index.INDEX_RSI, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
