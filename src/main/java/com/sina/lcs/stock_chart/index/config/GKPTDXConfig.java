/*
 * Configures TDX as a lazily created shared instance. It has no numeric parameters and five band
 * lines, whose names and colors pair by index in the order middle, upper, lower, outer upper,
 * outer lower.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class GKPTDXConfig extends ConfigBase {

    private static GKPTDXConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = new int[]{Color.parseColor("#333333"), Color.parseColor("#D3427D"), Color.parseColor("#EFBF3D"), Color.parseColor("#ff00A000"), Color.parseColor("#2100FF")};
    private static final String[] LINE_NAMES = new String[]{"中轨", "上轨", "下轨", "上上轨", "下下轨"};

    private GKPTDXConfig() {
        super(Index.INDEX_TDX, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }


    public static GKPTDXConfig getInstance() {
        // Creates the instance on the first call and returns that same object afterwards, so
        // changes made through a setter are seen by every caller.
        if (instance == null) instance = new GKPTDXConfig();
        return instance;
    }


}
