/*
 * Configures GKPGZ as a lazily created shared instance with no numeric parameters and two lines,
 * Day and Week. The second color has zero alpha under Color.parseColor's #AARRGGBB form.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class GKPGZConfig extends ConfigBase {

    private static GKPGZConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#ffff484a"), Color.parseColor("#00ffffff")};
    private static final String[] LINE_NAMES = new String[]{"Day", "Week"};

    private GKPGZConfig() {
        super(Index.INDEX_GKPGZ, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }


    public static GKPGZConfig getInstance() {
        // Creates the instance on the first call and returns that same object afterwards, so
        // setter changes are shared.
        if (instance == null) instance = new GKPGZConfig();
        return instance;
    }


}
