/*
 * Configures CBX as a lazily created shared instance. It has no numeric parameters and four lines,
 * whose names and colors pair by index. The private constructor forces every caller through
 * getInstance.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class GKPCBXConfig extends ConfigBase {

    private static GKPCBXConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#333333"), Color.parseColor("#D3427D"), Color.parseColor("#EFBF3D"), Color.parseColor("#ff00A000")};
    private static final String[] LINE_NAMES = new String[]{"中枢线", "天", "人", "地"};

    private GKPCBXConfig() {
        super(Index.INDEX_CBX, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }


    public static GKPCBXConfig getInstance() {
        // Creates the instance on the first call and returns that same object afterwards, so a
        // setter called by one caller changes the config for all of them.
        if (instance == null) instance = new GKPCBXConfig();
        return instance;
    }


}
