package com.nortevio.chart.formatter;

import java.util.Locale;

/**
 * Prices with a fixed number of decimals (the instrument's price scale).
 */
public class DefaultYAxisValueFormatter implements YAxisValueFormatter {
    public static final DefaultYAxisValueFormatter DEFAULT_FORMATTER = new DefaultYAxisValueFormatter(2);

    private final int scale;

    public DefaultYAxisValueFormatter(int scale) {
        this.scale = Math.max(scale, 0);
    }

    /**
     * A formatter with the given decimals; this one is returned when they are the same.
     */
    public DefaultYAxisValueFormatter withScale(int scale) {
        return scale == this.scale ? this : new DefaultYAxisValueFormatter(scale);
    }

    @Override
    public String format(Double value) {
        if (value == null || value.isNaN()) {
            return "--";
        }
        return String.format(Locale.getDefault(), "%." + scale + "f", value);
    }
}
