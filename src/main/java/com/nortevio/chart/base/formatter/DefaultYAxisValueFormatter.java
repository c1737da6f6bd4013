package com.nortevio.chart.base.formatter;

import com.nortevio.chart.base.components.YAxis;

import java.text.DecimalFormat;

/**
 * Axis labels with a fixed number of decimals and thousands separators.
 */
public class DefaultYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;
    private int mDigits;

    public DefaultYAxisValueFormatter(int digits) {
        withDigits(digits);
    }

    /**
     * Sets the decimals this formatter prints and returns it.
     */
    public DefaultYAxisValueFormatter withDigits(int digits) {
        mDigits = Math.max(digits, 0);
        mFormat = DefaultValueFormatter.decimalFormat(mDigits);
        return this;
    }

    public int getDigits() {
        return mDigits;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
