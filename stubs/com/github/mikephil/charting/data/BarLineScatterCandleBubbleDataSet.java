// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a data set of a chart
// with axes; adds the highlight's colour and line width, and (fork) its value labels and whether
// its lines follow the finger.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T>
        implements IBarLineScatterCandleBubbleDataSet<T> {

    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mHighlightLineWidth;
    protected int mHighlightLabelBgColor = Color.DKGRAY;
    protected int mHighlightLabelColor = Color.WHITE;
    protected boolean mYHighlightFollowMotionEvent = false;

    public BarLineScatterCandleBubbleDataSet(List<T> yVals, String label) {
        super(yVals, label);
        mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    }

    /** Width in dp. */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLabelBgColor(int color) {
        mHighlightLabelBgColor = color;
    }

    @Override
    public int getHighlightLabelBgColor() {
        return mHighlightLabelBgColor;
    }

    public void setHighlightLabelColor(int color) {
        mHighlightLabelColor = color;
    }

    @Override
    public int getHighlightLabelColor() {
        return mHighlightLabelColor;
    }

    /** No caller makes the vertical line follow the finger. */
    @Override
    public boolean isXHighlightFollowMotionEvent() {
        return false;
    }

    public void setYHighlightFollowMotionEvent(boolean follow) {
        mYHighlightFollowMotionEvent = follow;
    }

    @Override
    public boolean isYHighlightFollowMotionEvent() {
        return mYHighlightFollowMotionEvent;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }
}
