package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures WR with default parameters 10 and 6, and with lines WR1 and WR2 drawn in ConfigBase's
 * two-color palette.
 */
public class WRConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{10, 6};
    private static final int[] LINE_COLORS = colorTwo;

    private static final String[] INDEX_NAME = new String[]{"WR1", "WR2"};

    public WRConfig() {
        super(Index.INDEX_WR, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
