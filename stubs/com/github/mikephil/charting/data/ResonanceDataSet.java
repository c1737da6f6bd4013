// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's set of
// resonance points (one set for the day band, one for the week band).
package com.github.mikephil.charting.data;

import java.util.List;

public class ResonanceDataSet extends BarLineScatterCandleBubbleDataSet<ResonanceEntry> {

    public ResonanceDataSet(List<ResonanceEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The range spans both values of every point. */
    @Override
    protected void calcMinMaxY(ResonanceEntry e) {
        float low = (float) Math.min(e.getDataD(), e.getDataW());
        float high = (float) Math.max(e.getDataD(), e.getDataW());
        if (low < mYMin) {
            mYMin = low;
        }
        if (high > mYMax) {
            mYMax = high;
        }
    }
}
