package com.nortevio.chart.base.formatter;

import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Values with a fixed number of decimals and thousands separators.
 */
public class DefaultValueFormatter implements ValueFormatter {

    protected DecimalFormat mFormat;
    protected int mDigits;

    public DefaultValueFormatter(int digits) {
        withDigits(digits);
    }

    /**
     * Sets the decimals this formatter prints and returns it.
     */
    public DefaultValueFormatter withDigits(int digits) {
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
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
