/*
 * Formats a volume for MPAndroidChart value labels and axis labels, appending a unit chosen by the
 * caller. With the default unit the raw value is first divided by 100. The magnitude then picks no
 * prefix, a ten-thousand prefix or a hundred-million prefix. Both interface methods route through
 * the private format method.
 */
package com.sina.lcs.stock_chart.formatter;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class VolumeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int TEN_THOUSAND = 10000;

    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String UNIT_HUNDRED_MILLION = "亿";

    private static final String DEFAULT_UNIT = "手";
    /**
     * Starts as the default unit; the constructor or setUnit replace it, and the new unit affects
     * every later format call.
     */
    private String unit = DEFAULT_UNIT;

    public VolumeValueFormatter() {
    }

    public VolumeValueFormatter(String unit) {
        this.unit = unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @NonNull
    private String format(float value) {
        String retValue;
        // The /100 step runs only when the unit equals the default string. Because the check uses
        // equals, passing that same string explicitly also divides, while any other unit leaves
        // the value unscaled.
        if (DEFAULT_UNIT.equals(unit)) {
            value = value / 100;
        }
        if (value < TEN_THOUSAND) {
            // The int cast truncates toward zero. For example, a raw 12,345 with the default unit
            // becomes 123.45 and prints as "123" plus the unit.
            retValue = ((int) value) + unit;
        } else if (value < A_HUNDRED_MILLION) {
            // For example, a scaled 123,456 becomes 12.3456, which %.02f rounds to "12.35", then
            // the ten-thousand prefix and the unit are appended.
            retValue = formatDigit(value / TEN_THOUSAND) + UNIT_TEN_THOUSAND + unit;
        } else {
            retValue = formatDigit(value / A_HUNDRED_MILLION) + UNIT_HUNDRED_MILLION + unit;
        }
        return retValue;
    }

    private String formatDigit(float value) {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format("%.02f", value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

}
