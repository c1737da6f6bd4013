// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a combined chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, CandleDataProvider,
        ResonanceDataProvider {

    CombinedData getCombinedData();
}
