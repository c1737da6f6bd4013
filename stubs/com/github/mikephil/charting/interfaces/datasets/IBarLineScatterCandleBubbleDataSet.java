// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a data set of a chart
// with x and y axes, and (fork) how its highlight follows the finger and labels the values.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();

    float getHighlightLineWidth();

    /** Fork: colours of the boxed value labels of a highlight. */
    int getHighlightLabelBgColor();

    int getHighlightLabelColor();

    /** Fork: whether the vertical highlight line follows the finger instead of the entry's x. */
    boolean isXHighlightFollowMotionEvent();

    /** Fork: whether the horizontal highlight line follows the finger instead of the entry's y. */
    boolean isYHighlightFollowMotionEvent();
}
