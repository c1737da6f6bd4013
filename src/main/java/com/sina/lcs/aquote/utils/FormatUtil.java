/*
 * Turns doubles into display strings with fixed decimals, percentages or whole numbers, and masks
 * phone numbers. Each number is first rounded with BigDecimal and then printed through a
 * DecimalFormat pattern.
 */
package com.sina.lcs.aquote.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtil {
    private static final int SCALE = 2;
    private static final int PERCENT_SCALE = 4;
    private static final String MINUS = "-";
    private static final String PERCENT = "%";

    public static String doubleFormatOnly(double num) {
        // new BigDecimal(double) keeps the exact binary value and throws NumberFormatException on
        // NaN or infinity.
        BigDecimal b = new BigDecimal(num);
        // HALF_DOWN rounds exact ties down: 0.125 gives 0.12 here but 0.13 from doubleFormat.
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.00");
        String result = decimalFormat.format(f1);
        return result;
    }

    public static String doubleFormat(double num) {
        return doubleFormat(num, SCALE);
    }


    public static String percentFormat(double num) {
        return percentFormat(num, PERCENT_SCALE);
    }

    public static String intFormat(double num) {
        return intFormat(num, SCALE);
    }

    private static String intFormat(double num, int scale) {
        BigDecimal b = new BigDecimal(num);
        double f1 = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat();
        // After rounding to two places, this pattern rounds again with DecimalFormat's default
        // HALF_EVEN, so 2.5 gives 2 and 3.5 gives 4.
        decimalFormat.applyPattern("#0");
        String result = decimalFormat.format(f1);
        return result;
    }

    private static String percentFormat(double num, int scale) {
        BigDecimal b = new BigDecimal(num);
        double f1 = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.00");
        // Rounds to four places and then scales: 0.123456 becomes 0.1235 and prints as 12.35%.
        String result = decimalFormat.format(f1 * 100) + PERCENT;
        return result;
    }

    private static String doubleFormat(double num, int scale) {
        BigDecimal b = new BigDecimal(num);
        // The binary value of 2.675 lies just below 2.675, so this gives 2.67.
        double f1 = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.00");
        String result = decimalFormat.format(f1);
        return result;
    }
    public static String formatPhoneNumber(String mobile) {
        if(!TextUtils.isEmpty(mobile) && mobile.length() == 11){
            StringBuffer sb = new StringBuffer(mobile);
            // Masks the four characters at indexes 3 to 6; null and other lengths are returned
            // unchanged.
            sb.replace(3, 7, "****");
            return sb.toString();
        }else{
            return mobile;
        }
    }
}
