package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Configures KP with no numeric parameters and a single line drawn in its own fixed color.
 */
public class KPConfig extends ConfigBase {

    private static final int[] LINE_COLOR = new int[]{Color.parseColor("#8180ff")};

    private static final String[] INDEX_NAME = new String[]{"KP"};

    public KPConfig() {
        super(Index.INDEX_KP, new int[]{}, LINE_COLOR, INDEX_NAME);
    }
}
