package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y-axis labelling contract. TurnoverValueFormatter follows the thresholds described in the
 * comment below.
 */
public interface YAxisValueFormatter {

    /**
     * This function is called to format a value prior to it being drawn on screen.
     * The entry param is the current YAxis value for which a label should be returned.
     * The axis is the YAxis object currently being drawn.
     * It should return the formatted number as a String.
     * <p/>
     * 小于10,000：元，保留两位小数；
     * > 10,000 && < 100,000,000 : 万，保留两位小数；
     * > 100,000,000 : 亿，保留两位小数；
     */
    String getFormattedValue(float value, YAxis axis);
}
