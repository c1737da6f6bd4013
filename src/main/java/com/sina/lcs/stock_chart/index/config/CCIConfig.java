package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures CCI with a single default parameter, 14, and a single line drawn in ConfigBase's
 * one-color palette.
 */
public class CCIConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{14};
    private static final int[] LINE_COLORS = colorOne;
    private static final String[] INDEX_NAME = new String[]{"CCI"};

    public CCIConfig() {
        super(Index.INDEX_CCI, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
