// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): four floats per bar
// (left, top, right, bottom) in values, from x, the bar width and y.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer extends AbstractBuffer<IBarDataSet> {

    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount) {
        super(size);
        this.mDataSetCount = dataSetCount;
    }

    public void setBarWidth(float barWidth) {
        this.mBarWidth = barWidth;
    }

    public void setDataSet(int index) {
        this.mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.mInverted = inverted;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float y = e.getY();
            float low;
            float high;
            if (mInverted) {
                low = y >= 0 ? y : 0;
                high = y <= 0 ? y : 0;
            } else {
                high = y >= 0 ? y : 0;
                low = y <= 0 ? y : 0;
            }
            if (high > 0) {
                high *= phaseY;
            } else {
                low *= phaseY;
            }
            addEntryBar(x - barWidthHalf, x + barWidthHalf, low, high);
        }
        reset();
    }

    /**
     * Adds the bar that spans xFrom to xTo across and low to high (the value end, scaled by the
     * animation's phase) along the value axis; here the value axis is y.
     */
    protected void addEntryBar(float xFrom, float xTo, float low, float high) {
        addBar(xFrom, high, xTo, low);
    }
}
