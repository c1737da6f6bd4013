/*
 * Configures AVG with no numeric parameters and two lines, price and average. The two fixed colors
 * pair with the two names by array index.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class AVGConfig extends ConfigBase {

    private static final int[] LINE_COLOR = new int[]{Color.parseColor("#3076FF"), Color.parseColor("#F5A623")};

    private static final String[] INDEX_NAME = new String[]{"价格", "均价"};

    public AVGConfig() {
        super(Index.INDEX_AVG, new int[]{}, LINE_COLOR, INDEX_NAME);
    }
}
