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
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < mDigits; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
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
