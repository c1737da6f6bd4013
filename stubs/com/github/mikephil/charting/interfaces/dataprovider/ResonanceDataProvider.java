// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's chart with
// resonance bands.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ResonanceData;

public interface ResonanceDataProvider extends BarLineScatterCandleBubbleDataProvider {

    ResonanceData getResonanceData();
}
