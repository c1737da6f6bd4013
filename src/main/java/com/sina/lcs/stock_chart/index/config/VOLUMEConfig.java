package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures VOLUME with no numeric parameters and a single volume line drawn in its own fixed
 * color.
 */
public class VOLUMEConfig extends ConfigBase {

    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#CF429E")};

    private static final String[] INDEX_NAME = new String[]{"成交量"};

    public VOLUMEConfig() {
        super(Index.INDEX_VOLUME, new int[]{}, LINE_COLORS, INDEX_NAME);
    }
}
