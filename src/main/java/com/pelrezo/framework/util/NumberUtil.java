package com.pelrezo.framework.util;

/**
 * Numbers from server text.
 */
public class NumberUtil {

    /** The integer of the text, or the default when it is not one. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A rate as a signed percentage with two decimals, "+1.50%"; "--" when not a number. */
    public static String formatNumber(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "--";
        }
        try {
            Double.parseDouble(text.replace(",", "").replace("%", ""));
        } catch (NumberFormatException e) {
            return "--";
        }
        return NumberFormatUtil.formatPercent(NumberFormatUtil.parseNumber(text), 2, true);
    }
}
