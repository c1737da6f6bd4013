// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a bar set's style.
// The fork adds colours for rising and falling bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighLightAlpha();

    boolean isCustomHighLight();

    int getIncreaseColor();

    int getDecreaseColor();
}
