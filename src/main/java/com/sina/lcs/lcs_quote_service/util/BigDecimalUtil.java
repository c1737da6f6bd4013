package com.sina.lcs.lcs_quote_service.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic and formatting of quote numbers (rounded half up).
 */
public class BigDecimalUtil {

    /**
     * The value with exactly scale decimals, e.g. (12.345, 2) gives "12.35"; NaN and infinities
     * give their plain string.
     */
    public static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v1 - v2 without binary rounding errors, e.g. (10.3, 10.1) gives 0.2.
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * -1, 0 or 1 as v1 is less than, equal to or greater than v2.
     */
    public static int compare(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).compareTo(new BigDecimal(Double.toString(v2)));
    }
}
