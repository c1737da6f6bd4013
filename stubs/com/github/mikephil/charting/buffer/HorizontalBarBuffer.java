// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): bars lying along the
// x axis of the screen: value coordinates are (y, x), so the y range maps across the width.
package com.github.mikephil.charting.buffer;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount) {
        super(size, dataSetCount);
    }

    /** Here the value axis runs across the screen: the value range is left to right. */
    @Override
    protected void addEntryBar(float xFrom, float xTo, float low, float high) {
        addBar(low, xTo, high, xFrom);
    }
}
