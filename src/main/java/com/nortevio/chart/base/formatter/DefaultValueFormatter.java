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
        mFormat = decimalFormat(mDigits);
        return this;
    }

    /** Thousands separators and the given number of decimals (none when 0). */
    static DecimalFormat decimalFormat(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        return new DecimalFormat("###,###,###,##0" + b);
    }

    public int getDigits() {
        return mDigits;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
