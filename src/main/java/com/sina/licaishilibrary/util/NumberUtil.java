/*
 * Formats numbers for display as fixed two- or four-decimal text, thousands-grouped text, rounded
 * ints, counts in units of 万 (ten thousand), and percentage text colored by sign. Several methods
 * share three static DecimalFormat instances, so their output follows the same patterns and the
 * default locale's symbols. Sign-colored output comes in two forms. One is HTML text built with
 * HtmlUtil.getColorText and parsed by Html.fromHtml, optionally placed into a string resource. The
 * other is a SpannableString with color spans from color resources and absolute-size spans. The
 * string2* converters return 0 or an empty string instead of throwing, while
 * formatWithTwoDecimal(String) and getLegitNumber let parse errors propagate.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.HtmlUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * Pattern 0.00 always prints two fraction digits and at least one integer digit, so 3.14159
     * gives 3.14 and 0.5 gives 0.50; rounding is DecimalFormat's default HALF_EVEN.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static final DecimalFormat decimalFourFormat = new DecimalFormat("0.0000");
    /**
     * Groups integer digits in threes with two fixed decimals, so 1234567.891 gives 1,234,567.89.
     */
    private static final DecimalFormat decimalFormatDG = new DecimalFormat(",##0.00");
    /**
     * Added before flooring in formatFloatToInt so that values round half up.
     */
    public static final double INTERVAL_VALUE = 0.5;

    public static String formatWithTwoDecimal(double d) {
        return decimalFormat.format(d);
    }


    public static String formatWithTwoDecimal(float f) {
        return decimalFormat.format(f);
    }

    public static String formatWithFourDecimal(double d) {
        return decimalFourFormat.format(d);
    }

    public static String formatWithFourDecimal(float f) {
        return decimalFourFormat.format(f);
    }

    public static String formatDigitGroupingWithTwoDecimal(double d) {
        return decimalFormatDG.format(d);
    }

    public static String formatDigitGroupingWithTwoDecimal(float f) {
        return decimalFormatDG.format(f);
    }


    /**
     * Null or empty text gives an empty string. Other text is parsed with Float.valueOf, so
     * non-numeric input throws NumberFormatException and the value passes through float precision
     * before formatting.
     */
    public static String formatWithTwoDecimal(String d) {
        if (!TextUtils.isEmpty(d)) {
            return formatWithTwoDecimal(Float.valueOf(d));
        }
        return "";
    }

    /**
     * Unlike the two-decimal string overload, parsing goes through string2double, so unparsable
     * text formats as 0.00 instead of throwing.
     */
    public static String formatDigitGroupingWithTwoDecimal(String d) {
        if (!TextUtils.isEmpty(d)) {
            return formatDigitGroupingWithTwoDecimal(string2double(d));
        }
        return "";
    }

    public static int formatFloatToInt(float f) {
        // Adding 0.5 and then flooring rounds halves toward positive infinity: 2.5 gives 3, 2.4
        // gives 2, -2.5 gives -2 and -2.6 gives -3.
        return (int) Math.floor(f + INTERVAL_VALUE);
    }

    /**
     * Empty, null or unparsable text yields 0 because the exception is swallowed.
     */
    public static int formatFloatToInt(String str) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                result = formatFloatToInt(Float.valueOf(str));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Zero counts as non-negative and takes the first color; the text is the two-decimal value
     * plus a percent sign, so 1.234 gives 1.23%.
     */
    public static Spanned formatStockData(float value) {
        return value >= 0 ? Html.fromHtml(HtmlUtil
                        .getColorText(decimalFormat.format(value) + "%", "#ea5a3d"))
                : Html.fromHtml(HtmlUtil
                        .getColorText(decimalFormat.format(value) + "%", "#08c991"));
    }

    /**
     * Three-way variant where positive, exactly zero and negative values each get their own color.
     * The test uses the raw float, so 0.001 prints 0.00% in the positive color and -0.001 prints
     * -0.00% in the negative one.
     */
    public static Spanned newFormatStockData(float value) {
        return value > 0 ? Html.fromHtml(HtmlUtil
                        .getColorText(decimalFormat.format(value) + "%", "#ea5a3d"))
                : value == 0 ? Html.fromHtml(HtmlUtil
                        .getColorText(decimalFormat.format(value) + "%", "#333333"))
                : Html.fromHtml(HtmlUtil
                        .getColorText(decimalFormat.format(value) + "%", "#08c991"));
    }


    /**
     * Renders value followed by a percent sign, with the color taken from the separate valueFromat
     * argument rather than from parsing value. The number part gets bigSize and the percent sign
     * gets smallSize, both in dp because AbsoluteSizeSpan is created with dip true. For value 3.25
     * the text 3.25% has length 5: the color spans 0..5, bigSize spans 0..4 and smallSize spans
     * 4..5. An empty or null value returns an empty SpannableString without touching context.
     */
    public static SpannableString formatNumberToSign(String value, int bigSize,
                                                     int smallSize, Context context, float valueFromat) {
        if (!TextUtils.isEmpty(value)) {
            SpannableString spannableString;
            spannableString = new SpannableString(value + "%");
            if (valueFromat >= 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0,
                        (value + "%").length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0,
                        (value + "%").length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new AbsoluteSizeSpan(bigSize, true), 0,
                    value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(smallSize, true), value.length(),
                    (value + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString("");
    }

    /**
     * Same coloring as the one-argument version, but the colored HTML becomes the format argument
     * of string resource resId, so that resource needs a placeholder. The whole result is then
     * parsed as HTML.
     */
    public static Spanned formatStockData(Context context, float value, int resId) {
        return value >= 0 ? Html.fromHtml(context.getString(resId,
                HtmlUtil.getColorText(decimalFormat
                        .format(value) + "%", "#ea5a3d"))) : Html
                .fromHtml(context.getString(resId,
                        HtmlUtil.getColorText(decimalFormat
                                .format(value) + "%", "#08c991")));
    }

    /**
     * Builds spans directly instead of HTML, coloring the whole text by sign with zero counted as
     * non-negative. Only when percentSize is positive is the trailing percent sign (the last
     * character) resized in dp; zero or a negative size leaves it at the default size.
     */
    public static Spanned formatStockDataWithPercentSize(Context context, float value, int percentSize) {
        SpannableString data = new SpannableString(decimalFormat.format(value) + "%");
        if (value >= 0)
            data.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            data.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (percentSize > 0)
            data.setSpan(new AbsoluteSizeSpan(percentSize, true), data.length() - 1, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return data;
    }

    /**
     * Resource-wrapped form of the three-color variant, where exactly zero gets its own color.
     */
    public static Spanned newFormatStockData(Context context, float value, int resId) {
        return value > 0 ? Html.fromHtml(context.getString(resId,
                HtmlUtil.getColorText(decimalFormat
                        .format(value) + "%", "#ea5a3d"))) : value == 0 ? Html.fromHtml(context.getString(resId,
                HtmlUtil.getColorText(decimalFormat
                        .format(value) + "%", "#333333")))
                : Html.fromHtml(context.getString(resId,
                        HtmlUtil.getColorText(decimalFormat
                                .format(value) + "%", "#08c991")));
    }

    /**
     * Any failure, including null input, which makes Double.valueOf throw, returns 0.0, so a real
     * zero and bad input look the same to callers.
     */
    public static double string2double(String d) {
        double result = 0.0;
        try {
            result = Double.valueOf(d);
        } catch (Throwable e) {
        }
        return result;

    }

    /**
     * 给一个字符串中的字符算长度：
     * 汉字长度占1，字符、数字、其他符号长度占0.5；
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // Only code units 1 through 126 count as half. Code 0, 127 and everything above count
            // as one each, including each half of a surrogate pair, so one emoji counts 2.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so a lone a (0.5) gives 1, ab gives 1 and abc (1.5) gives
        // 2.
        return Math.round(len);
    }

    /**
     * double转string
     */
    public static String double2string(double v) {
        String result = "";
        try {
            // new BigDecimal(double) keeps the exact binary value, so 0.1 gives
            // 0.1000000000000000055511151231257827021181583404541015625. NaN or infinity throws
            // NumberFormatException, which leaves the empty string.
            result = new BigDecimal(v).toString();
        } catch (Throwable e) {
        }
        return result;
    }

    public static long string2long(String d) {
        long result = 0;
        try {
            // Only whole-number text parses; 12.5, empty or null text yields 0.
            result = Long.valueOf(d);
        } catch (Throwable e) {
        }
        return result;
    }

    public static float string2float(String f) {
        float result = 0;
        try {
            result = Float.valueOf(f);
        } catch (Throwable e) {
        }
        return result;
    }

    public static double float2double(float f) {
        double result = 0;
        try {
            // Going through Float.toString keeps the float's shortest decimal form, so 0.1f
            // becomes 0.1 rather than the widened 0.10000000149011612.
            result = Double.parseDouble(Float.toString(f));
        } catch (Throwable e) {
        }
        return result;
    }

    public static String float2string(float f) {
        String result = "";
        try {
            // Exact binary expansion as in double2string, so 0.1f prints
            // 0.100000001490116119384765625.
            result = new BigDecimal(f).toString();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 格式化数字为‘万’
     */
    public static String numberFormat(int number) {
        String str = "";
        if (number >= 10000) {
            // Pattern 0.0 keeps one decimal even when it is zero, so 10000 gives 1.0万 and 12345
            // gives 1.2万. Values below 10000, including negatives, print as plain integers.
            str = new DecimalFormat("0.0").format(number / 10000.0) + "万";
        } else {
            str = number + "";
        }
        return str;
    }

    /**
     * 格式化数字为‘万’或‘千万’
     */
    public static String numberFormatW(int number) {
        // Pattern #.# drops a zero fraction, so 10000 gives 1万, 15000 gives 1.5万 and 12000000
        // gives 1.2千万.
        DecimalFormat df = new DecimalFormat("#.#");
        String str = "";
        // The ten-million check must come before the ten-thousand one, because every value that
        // passes it would also pass the second.
        if (number >= 10000000) {
            str = df.format(number / 10000000.0) + "千万";
        } else if (number >= 10000) {
            str = df.format(number / 10000.0) + "万";
        } else {
            str = number + "";
        }
        return str;
    }

    public static String mergeStr(String str1, String str2) {
        // If str1 is empty, str2 is returned as is, even when it is null or empty; concatenation
        // only happens when both are non-empty.
        if (TextUtils.isEmpty(str1)) {
            return str2;
        } else {
            if (TextUtils.isEmpty(str2)) {
                return str1;
            }
            return str1 + str2;
        }
    }

    /**
     * 格式化数字为‘万’千分隔符
     */
    public static String numberFormatComma(int number) {
        String str = "";
        if (number >= 10000) {
            // Groups the count of ten-thousands with commas, so 123456789 gives 12,345.7万.
            str = new DecimalFormat("#,###.#").format(number / 10000.0) + "万";
        } else {
            str = number + "";
        }
        return str;
    }
    public static int getLegitNumber(String num) {
        int number = 0;
        // Empty or null text gives 0, but non-integer text throws NumberFormatException from
        // Integer.parseInt.
        if (!TextUtils.isEmpty(num)) {
            number = Integer.parseInt(num);
        }
        return number;
    }


    /**
     * @param number 需要格式化的值
     * @param cutNum 大于等于0显示红色，否则显示绿色
     */
    public static SpannableString formatRedORGreenNumber(String number, float cutNum, Context context) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(number)) {
            spannableString = new SpannableString(number);
            // The sign comes from cutNum; number is shown unchanged, so the caller decides its
            // formatting and any sign character.
            if (cutNum >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, number.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, number.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString = new SpannableString("");
        }

        return spannableString;
    }

    /**
     * Text:获取格式文字
     */
    public static Spanned formatIntSize(Context context, int value, int resId) {
        // Non-negative values get an explicit plus sign, so 5 gives +5 and 0 gives +0, while -3
        // keeps its own minus. The colored text fills the placeholder of string resource resId
        // before HTML parsing.
        return value >= 0 ? Html.fromHtml(context.getString(resId, HtmlUtil.getColorText("+" + value, "#ea5a3d"))) : Html.fromHtml(context.getString(resId, HtmlUtil.getColorText("" + value, "#08c991")));
    }
}
