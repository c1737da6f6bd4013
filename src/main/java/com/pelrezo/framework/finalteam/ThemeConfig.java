package com.pelrezo.framework.finalteam;

import android.graphics.Color;

/**
 * Colours of the photo picker's screens.
 */
public class ThemeConfig {
    /** Teal title bar. */
    public static final ThemeConfig TEAL = new ThemeConfig(Color.rgb(0x00, 0x96, 0x88));

    private final int titleBarBgColor;

    public ThemeConfig(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }
}
