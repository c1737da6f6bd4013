package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures KDJ with default parameters 9, 3 and 3, and with three lines (K, D, J) drawn in
 * ConfigBase's three-color palette.
 */
public class KDJConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{9, 3, 3};
    private static final int[] LINE_COLORS = colorThree;

    private static final String[] INDEX_NAME = new String[]{"K", "D", "J"};

    public KDJConfig() {
        super(Index.INDEX_KDJ, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
