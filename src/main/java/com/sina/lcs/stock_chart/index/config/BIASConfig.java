package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures BIAS with one default parameter, 6, and a single line drawn in ConfigBase's one-color
 * palette.
 */
public class BIASConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{6};
    private static final int[] LINE_COLOR = colorOne;

    private static final String[] INDEX_NAME = new String[]{"BIAS"};

    public BIASConfig() {
        super(Index.INDEX_BIAS, DEFAULT_INDEX_VALUES, LINE_COLOR, INDEX_NAME);
    }
}
