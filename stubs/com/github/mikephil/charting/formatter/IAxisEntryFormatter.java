// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the fork's x-axis
// formatter that labels an entry (e.g. by the date its data carries) rather than an x value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public interface IAxisEntryFormatter {
    String getFormattedValue(Entry entry, AxisBase axis);
}
