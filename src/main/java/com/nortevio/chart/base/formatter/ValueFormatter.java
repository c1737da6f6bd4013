package com.nortevio.chart.base.formatter;

import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Formats a value of a data set for drawing.
 */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler);
}
