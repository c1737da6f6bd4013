package com.sina.lcs.quotation.util;

import java.math.BigDecimal;

/**
 * Rounding and formatting of quote numbers, half up.
 */
public class BigDecimalUtil {

    /**
     * The value with scale decimals, for example format(2.5, 2) gives "2.50".
     */
    public static String format(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double scale(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double sub(double par1, double par2) {
        return new BigDecimal(String.valueOf(par1)).subtract(new BigDecimal(String.valueOf(par2))).doubleValue();
    }

    /**
     * An order-book volume: as it is below ten thousand, else in 万 (ten thousands) or 亿 (hundred
     * millions) with two decimals, for example 123456 gives "12.35万".
     */
    public static String formatNumForBuySell(long volume) {
        long abs = Math.abs(volume);
        if (abs < 10000L) {
            return String.valueOf(volume);
        } else if (abs < 100000000L) {
            return format(volume / 10000d, 2) + "万";
        } else {
            return format(volume / 100000000d, 2) + "亿";
        }
    }
}
