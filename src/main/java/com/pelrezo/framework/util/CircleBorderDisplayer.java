package com.pelrezo.framework.util;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a loaded bitmap cut to a circle with a thin border (light grey unless a colour is given).
 */
public class CircleBorderDisplayer extends CircleBitmapDisplayer {
    private static final float BORDER_WIDTH = 2f;

    public CircleBorderDisplayer() {
        this(Color.parseColor("#e6e6e6"));
    }

    public CircleBorderDisplayer(int borderColor) {
        super(borderColor, BORDER_WIDTH);
    }
}
