// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): bars lying along the
// x axis of the screen: value coordinates are (y, x), so the y range maps across the width.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount) {
        super(size, dataSetCount);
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
            float bottom = x - barWidthHalf;
            float top = x + barWidthHalf;
            float left;
            float right;
            if (mInverted) {
                left = y >= 0 ? y : 0;
                right = y <= 0 ? y : 0;
            } else {
                right = y >= 0 ? y : 0;
                left = y <= 0 ? y : 0;
            }
            if (right > 0) {
                right *= phaseY;
            } else {
                left *= phaseY;
            }
            addBar(left, top, right, bottom);
        }
        reset();
    }
}
