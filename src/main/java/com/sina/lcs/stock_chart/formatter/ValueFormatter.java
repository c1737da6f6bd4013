package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * This is the bar-value signature without a dataSetIndex. TurnoverValueFormatter implements it
 * alongside YAxisValueFormatter.
 */
public interface ValueFormatter {

    /**
     * This function is called to format a value prior to it being drawn on screen.
     * It should return the formatted number as a String.
     * ViewPortHandler has methods for deciding which values are currently visible, so you can change the text based on that information.
     */
    String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler);
}
