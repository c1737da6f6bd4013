/*
 * Static helpers that turn numbers and numeric strings into display text for prices and
 * percentages, and parse strings into numbers without throwing. Most string overloads first parse
 * through formatStringToFloat, which logs a failure and yields 0, and then reuse the numeric
 * formatter. As a result, malformed text usually shows as a formatted zero rather than an error.
 * Several TextView setters also color the text by the sign of the value. The two DecimalFormat
 * fields are static and shared by every call.
 */
package com.sina.licaishi.mock_trade.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelrezo.framework.network.core.util.ExceptionLogger;
import com.pelrezo.framework.util.BaseNumberUtils;

import java.text.DecimalFormat;

public class NumberUtils extends BaseNumberUtils {
    /**
     * Added before flooring so that floor(x + 0.5) rounds half up: 2.5 becomes floor(3.0) = 3, and
     * 2.4 becomes floor(2.9) = 2.
     */
    public static final double INTERVAL_VALUE = 0.5d;

    /**
     * Always gives two fraction digits and at least one integer digit, e.g. 3.14159 -> "3.14" and
     * 2 -> "2.00"; DecimalFormat rounds HALF_EVEN by default.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * No fraction digits, e.g. 12.6 -> "13".
     */
    private static final DecimalFormat decimalFormat_zero = new DecimalFormat("0");

    /**
     * 能被整除
     */
    public static boolean divisible(int param, int div) {
        // A zero div throws ArithmeticException. A negative param can still divide evenly, e.g. -6
        // % 3 == 0.
        if (param % div == 0) {
            return true;
        }
        return false;
    }

    /**
     * Formats to two decimals, then parses back to a double, so trailing zeros drop: 1.5 -> "1.50"
     * -> 1.5 -> "1.5", and 3.456 -> "3.46".
     */
    public static String format2Number(double rate) {
        if (rate == 0) {
            return "0.00";
        }
        return Double.parseDouble(new DecimalFormat("0.00").format(rate)) + "";
    }

    //保留两位小数，多出的变为0
    public static String formatNumber(double rate) {
        // Gives the same text as format2Number for every input, since both return "0.00" for zero.
        if (rate == 0) {
            return "0.00";
        }
        String temp = format2Number(rate) + "";
        return temp;
    }

    /**
     * Sets the text only, so the TextView keeps whatever color it already had.
     */
    public static void setQuoteOnlyText(TextView tv, double rate) {
        if (rate == 0) {
            tv.setText("0.00");
            return;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        tv.setText(format.format(rate) + "");
    }

    /**
     * Zero returns early with "0.00" and leaves the color unchanged. Otherwise positive values get
     * price_red_color and negative ones price_green_color, e.g. -1.234 shows "-1.23".
     */
    public static void setQuoteText(TextView tv, double rate) {
        if (rate == 0) {
            tv.setText("0.00");
            return;
        }
        DecimalFormat format = new DecimalFormat("0.00");

        tv.setText(format.format(rate) + "");
        int price_red_color = Color.parseColor("#F22323");
        int price_green_color = Color.parseColor("#00A13E");
        tv.setTextColor(rate > 0 ? price_red_color : price_green_color);
        if (rate == 0) {
            tv.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * Same coloring as setQuoteText, but the value is treated as already in percent: 2.5 shows
     * "2.50%", with no scaling by 100.
     */
    public static void setQuoteRateText(TextView tv, double rate) {
        if (rate == 0) {
            tv.setText("0.00%");
            return;
        }
        DecimalFormat format = new DecimalFormat("0.00");

        tv.setText(format.format(rate) + "%");
        int price_red_color = Color.parseColor("#F22323");
        int price_green_color = Color.parseColor("#00A13E");
        tv.setTextColor(rate > 0 ? price_red_color : price_green_color);
        if (rate == 0) {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Percent text without coloring; rate is not multiplied by 100.
     */
    public static void setQuoteOnlyRateText(TextView tv, double rate) {
        if (rate == 0) {
            tv.setText("0.00%");
            return;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        tv.setText(format.format(rate) + "%");
    }

    /**
     * Masks the middle four of eleven consecutive digits: "12345678901" -> "123****8901". Shorter
     * digit runs come back unchanged, and null or empty input is returned as is.
     */
    public static String formatPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    /**
     * String.format follows the default locale for the decimal separator, e.g. 1.5 -> "1.50".
     */
    public static String formatWithTwoDecimal1(double money) {
        return String.format("%.2f",money);
    }

    /**
     * Null or unparseable text is logged by formatStringToDouble and formatted as "0.00".
     */
    public static String formatWithTwoDecimal1(String money) {
        double temp = formatStringToDouble(money);
        return formatWithTwoDecimal1(temp);
    }

    /**
     * 带有一个小数点
     */
    public static String formatWithTwoDecimal(float number) {
        // The float widens to double before formatting, e.g. 12.5f -> "12.50".
        return decimalFormat.format(number);
    }

    public static String formatWithTwoDecimal(double number) {
        return decimalFormat.format(number);
    }

    /**
     * 不带小数点
     */
    public static String formatWithZeroDecimal(double number) {
        return decimalFormat_zero.format(number);
    }

    //安全的format(number为0或""或null安全, 返回 ”--“)
    //如果要显示 “--”的，不要 + % 之类的操作
    public static String formatWithTwoDecimalSafe(double number) {
        // Only an exact zero gives "--". A tiny nonzero value such as 0.001 still formats, as
        // "0.00".
        if (number == 0) {
            return "--";
        } else {
            return decimalFormat.format(number);
        }
    }

    //安全的format(number为0或""或null安全, 返回 ”--“)
    //如果要显示 “--”的，不要 + % 之类的操作
    public static String formatPercentWithTwoDecimalSafe(float number) {
        // Input is a fraction: 0.1234f scales to 12.34 and prints "12.34%". An input of zero
        // scales to zero and yields "--".
        float percent = number * 100f;
        if (percent == 0.0f) {
            return "--";
        } else {
            return formatWithTwoDecimal(percent) + "%";
        }
    }

    //安全的format(number为0或""或null安全, 返回 ”--“)
    //如果要显示 “--”的，不要 + % 之类的操作
    public static String formatPercentWithTwoDecimalSafe2(float percent) {
        // Unlike the method above, the value is already a percent and is not scaled: 12.34f ->
        // "12.34%".
        if (percent == 0.0f) {
            return "--";
        } else {
            return formatWithTwoDecimal(percent) + "%";
        }
    }

    /**
     * Always scales by 100 and never returns "--", so 0 gives "0.00%".
     */
    public static String formatPercentWithTwoDecimal(float percent) {
        return formatWithTwoDecimal(percent * 100f) + "%";
    }

    public static String formatPercentWithTwoDecimal(double percent) {
        return formatWithTwoDecimal(percent * 100f) + "%";
    }

    /**
     * 返回int值，size：大于0.5 1 小于0.5大于0 返回0
     */
    public static int formatFloatToInt(float size) {
        // Rounds half up: 2.5f -> 3 and 2.49f -> 2. A negative tie rounds toward positive
        // infinity, e.g. -2.5f -> -2. Values beyond the int range saturate when cast.
        return (int) Math.floor(size + INTERVAL_VALUE);
    }

    /**
     * 返回int值，size：大于0.5 1 小于0.5大于0 返回0
     */
    public static int formatFloatToInt(String param) {
        int size = 0;
        try {
            if (!TextUtils.isEmpty(param)) {
                // The empty check comes first, so "" never reaches the parser; other bad text
                // becomes 0 inside formatStringToFloat.
                size = formatFloatToInt(formatStringToFloat(param));
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return size;
    }

    //2 * vipPoint / surNum 四舍五入，最小为1
    public static int getViewpointDefaultPrice(float vipPoint, int surNum) {
        // Returning before the division keeps infinity out of the rounding step.
        if (surNum == 0) {
            return 1;
        }
        // Example: vipPoint 3 and surNum 4 give 2*3/4 = 1.5, which rounds to 2. vipPoint 1 and
        // surNum 4 give 0.5, which is below 1 and so returns 1.
        float divide_value = 2 * vipPoint / surNum;
        if (divide_value < 1) {
            return 1;
        }
        return (int) Math.floor(divide_value + INTERVAL_VALUE);
    }

    public static float getFloatValueSafe(String floatStr) {
        if (TextUtils.isEmpty(floatStr)) {
            return 0f;
        } else {
            try {
                // Float.valueOf ignores surrounding whitespace, so " 1.5 " parses. Any failure is
                // logged and reported as 0.
                return Float.valueOf(floatStr);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                return 0f;
            }
        }
    }

    public static int getIntValueSafe(String intStr) {
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        } else {
            try {
                // Parses as a float, then truncates toward zero: "3.9" -> 3 and "-3.9" -> -3.
                // Large integers lose float precision, e.g. "16777217" -> 16777216.
                return (int) Float.parseFloat(intStr);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                return 0;
            }
        }
    }

    public static double getDoubleValueSafe(String doubleStr) {
        if (TextUtils.isEmpty(doubleStr)) {
            return 0;
        } else {
            try {
                return Double.valueOf(doubleStr);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                return 0;
            }
        }
    }

    /**
     * There is no empty check, so "" or null reaches the parser, throws, is logged and gives 0.
     */
    public static float formatStringToFloat(String param) {
        float size = 0;
        try {
            size = Float.valueOf(param);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return size;
    }

    public static double formatStringToDouble(String param) {
        double size = 0;
        try {
            size = Double.parseDouble(param);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return size;
    }

    /**
     * Integer.valueOf rejects decimals and whitespace, so "3.5" or " 3" is logged and returns 0,
     * unlike getIntValueSafe.
     */
    public static int formatStringToInt(String param) {
        int size = 0;
        try {
            size = Integer.valueOf(param);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return size;
    }

    /**
     * Empty input returns 0 without logging. A parse failure is printed through printStackTrace
     * rather than ExceptionLogger, and also gives 0.
     */
    public static long formatLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        long val = 0L;
        try {
            val = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Empty input returns "" rather than "0". Other text is parsed as a float first, so "2.6" ->
     * "3".
     */
    public static String formatWithZeroDecimal(String number) {
        if (!TextUtils.isEmpty(number)) {
            return formatWithZeroDecimal(formatStringToFloat(number));
        } else {
            return "";
        }
    }

    /**
     * Empty gives ""; unparseable text becomes 0 and shows "0.00".
     */
    public static String formatWithTwoDecimal(String number) {
        if (!TextUtils.isEmpty(number)) {
            return formatWithTwoDecimal(formatStringToFloat(number));
        } else {
            return "";
        }
    }

    /**
     * Empty gives "--", but unparseable text becomes 0 and shows "0.00%".
     */
    public static String formatPercentWithTwoDecimal(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "--";
        }
        return formatPercentWithTwoDecimal(formatStringToFloat(percent));
    }

    /**
     * Empty text and a zero value both give "--"; "0.05" -> "5.00%".
     */
    public static String formatPercentWithTwoDecimalSafe(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "--";
        }
        return formatPercentWithTwoDecimalSafe(formatStringToFloat(percent));
    }

    /**
     * Empty or zero gives "--"; the value is shown unscaled, so "5" -> "5.00%".
     */
    public static String formatPercentWithTwoDecimalSafe2(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "--";
        }
        return formatPercentWithTwoDecimalSafe2(formatStringToFloat(percent));
    }

    public static String formatPercentWithZeroDecimal(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "--";
        }
        return formatPercentWithZeroDecimal(formatStringToFloat(percent));
    }

    /**
     * Scales by 100 and rounds to a whole percent: 0.1234f -> 12.34 -> "12%".
     */
    public static String formatPercentWithZeroDecimal(float percent) {
        return formatWithZeroDecimal(percent * 100f) + "%";
    }

}
