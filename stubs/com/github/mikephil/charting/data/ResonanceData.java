// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's resonance
// data (data set 0: day band, data set 1: week band).
package com.github.mikephil.charting.data;

public class ResonanceData extends BarLineScatterCandleBubbleData<ResonanceDataSet> {

    public ResonanceData() {
        super();
    }
}
