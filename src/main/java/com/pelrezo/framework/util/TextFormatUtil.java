/*
 * Collects formatting helpers for display text. They cover a weighted length count, two-decimal
 * and thousands-grouped strings, rounding to int, a 万 abbreviation and lenient string-to-number
 * parsing. They also build percent strings coloured by sign, either as HTML through
 * HtmlColorUtil.colorize or as spans using colour resources. DecimalFormat is not synchronized, so
 * the two shared static formatters should be used from one thread.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.pelrezo.framework.R;

import java.text.DecimalFormat;

public class TextFormatUtil {

    /**
     * Weight of one ASCII character in calculateLength; every other character counts as 1.
     */
    public static final double INTERVAL_VALUE = 0.5;

    /**
     * DecimalFormat rounds HALF_EVEN by default, so 0.125 formats as "0.12", not "0.13".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private static final DecimalFormat decimalFormatDG = new DecimalFormat(",##0.00");

    //计算长度
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // "ab中" counts 0.5 + 0.5 + 1 = 2. Math.round takes halves up, so "abc" (1.5) gives 2.
            // Codes 0 and 127 count as 1.
            if (tmp > 0 && tmp < 127) {
                len += INTERVAL_VALUE;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 使用逗号分割千分位数字
     *
     * @param l 要处理的数字
     */
    public static String formatDigitGroupingWithTwoDecimal(float l) {
        // A float holds about seven significant digits, so 12345678.9f prints "12,345,679.00".
        return decimalFormatDG.format(l);
    }

    public static int formatFloatToInt(String f) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(f)) {
                // Any parse failure is swallowed here and gives 0.
                result = formatFloatToInt(Float.valueOf(f));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将浮点型数字四舍五入，并转换为整型
     *
     * @param f 要处理的浮点型数字
     */
    public static int formatFloatToInt(float f) {

        // Adding 0.5 and flooring sends ties upward: 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.floor(f + 0.5);
    }

    /**
     * 给浮点型数字加上百分号并进行四舍五入
     *
     * @param f 要处理的浮点型数字
     */
    public static Spanned formatStockData(float f) {
        // Zero takes the first colour here, while formatStockDataWithPercentSize gives zero its
        // own colour.
        if (f >= 0) {
            return Html.fromHtml(HtmlColorUtil.colorize
                    (decimalFormat.format(f) + "%", "#ea5a3d"));
        } else {
            return Html.fromHtml(HtmlColorUtil.colorize
                    (decimalFormat.format(f) + "%", "#08c991"));
        }
    }

    /**
     * 正数为红色，负数为绿色，零为黑色，后面的百分号字号小一点
     */
    public static Spanned formatStockDataWithPercentSize(Context context, float f, int color_blue) {
        SpannableString format = new SpannableString(decimalFormat.format(f) + "%");
        if (f > 0) {
            format.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (f < 0) {
            format.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            format.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lcs_black)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The last character is always '%', so only it gets the size span; color_blue is that size
        // in dip.
        format.setSpan(new AbsoluteSizeSpan(color_blue, true), format.length() - 1, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return format;
    }

    /**
     * 按照数字，加百分号，并设置为红色
     */
    public static SpannableString formatNumberToSign(String number, int sizeInt, int signTextSize, Context context) {

        if (!TextUtils.isEmpty(number)) {
            SpannableString string = new SpannableString(number + "%");
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, (number + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The number text is sized sizeInt and the '%' sign is sized signTextSize, both in
            // dip.
            string.setSpan(new AbsoluteSizeSpan(sizeInt, true), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(signTextSize, true), number.length(), (number + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return string;
        }

        // Null or empty input returns an empty string, not a bare "%".
        return new SpannableString("");

    }

    /**
     * 给浮点型数字加上百分号并进行四舍五入
     *
     * @param f 要处理的浮点型数字
     */
    public static Spanned formatStockData(Context context, float f, int resId) {

        if (f >= 0) {
            // context.getString puts the coloured HTML into the resource's format argument, and
            // the whole result is then parsed as HTML.
            return Html.fromHtml(context.getString(resId, HtmlColorUtil.colorize
                    (decimalFormat.format(f) + "%", "#ea5a3d")));
        } else {
            return Html.fromHtml(context.getString(resId, HtmlColorUtil.colorize
                    (decimalFormat.format(f) + "%", "#08c991")));
        }
    }

    /**
     * 将浮点型数字保留两位小数，并进行四舍五入
     *
     * @param f 要处理的浮点型数字
     */
    public static String formatWithTwoDecimal(String f) {
        if (!TextUtils.isEmpty(f)) {

            // Non-numeric text makes Float.valueOf throw NumberFormatException, which is not
            // caught here, unlike formatFloatToInt(String).
            return formatWithTwoDecimal(Float.valueOf(f));
        }
        return "";
    }

    /**
     * 将浮点型数字保留两位小数，并进行四舍五入
     *
     * @param f 要处理的浮点型数字
     */
    public static String formatWithTwoDecimal(float f) {
        if (f == 0) {
            // -0.0f equals 0, so it also returns "0.00" rather than DecimalFormat's "-0.00".
            return "0.00";
        }
        return decimalFormat.format(f);
    }

    /**
     * 使用逗号分割千分位数字并保留两位小数
     *
     * @param f 要处理的浮点型数字
     */
    public static String formatDigitGroupingWithTwoDecimal(String f) {
        if (!TextUtils.isEmpty(f)) {
            // Unparseable text becomes 0 through string2double and shows "0.00".
            return formatDigitGroupingWithTwoDecimal(string2double(f));
        } else {
            return "";
        }

    }

    /**
     * 使用逗号分割千分位数字并保留两位小数
     *
     * @param l 要处理的数字
     */
    public static String formatDigitGroupingWithTwoDecimal(double l) {
        return decimalFormatDG.format(l);
    }

    public static String numberFormat(int data) {
        if (data >= 10000) {
            // "#.#" keeps at most one decimal: 15000 gives "1.5万" and 20000 gives "2万".
            return new DecimalFormat("#.#").format(data / 10000.0) + "万";
        }

        return String.valueOf(data);
    }

    public static int getLegitNumber(String x) {
        if (!TextUtils.isEmpty(x)) {
            // Text such as "1.5" throws NumberFormatException; only null or empty gives 0.
            return Integer.parseInt(x);
        }
        return 0;
    }

    public static double string2double(String s) {
        double d = 0;
        try {
            // Throwable is caught, so null and malformed text both give 0.
            d = Double.valueOf(s);
        } catch (Throwable t) {
        }
        return d;
    }


    public static float string2float(String s) {
        float d = 0;
        try {
            d = Float.valueOf(s);
        } catch (Throwable t) {
        }
        return d;
    }

}
