// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a data set whose
// highlight is drawn as cross lines.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    float getHighlightLineWidth();

    DashPathEffect getDashPathEffectHighlight();

    /** Fork: whether the vertical highlight line follows the finger instead of the entry's x. */
    boolean isXHighlightFollowMotionEvent();
}
