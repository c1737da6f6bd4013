package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures OBV with no numeric parameters and a single line drawn in ConfigBase's one-color
 * palette.
 */
public class OBVConfig extends ConfigBase {

    private static final int[] LINE_COLORS = colorOne;

    private static final String[] INDEX_NAME = new String[]{"OBV"};

    public OBVConfig() {
        super(Index.INDEX_OBV, new int[]{}, LINE_COLORS, INDEX_NAME);
    }
}
