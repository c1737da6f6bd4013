package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures DMI with default parameters 14 and 6, and with four lines (PDI, MDI, ADX, ADXR) drawn
 * in ConfigBase's four-color palette.
 */
public class DMIConfig extends ConfigBase {

    private static final int[] DEFAULT_INDEX_VALUES = new int[]{14, 6};
    private static final int[] LINE_COLORS = colorFour;

    private static final String[] INDEX_NAME = new String[]{"PDI", "MDI", "ADX", "ADXR"};

    public DMIConfig() {
        super(Index.INDEX_DMI, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
