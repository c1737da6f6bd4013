/*
 * Formats quote numbers as text and colours TextViews by whether a change is a rise, a fall or
 * flat. The numeric formatters round through BigDecimal and add sign or percent marks. The
 * colouring methods classify a percentage string with getScope and map the result to the rise,
 * fall or equal colour constants. formatUDR instead classifies by the sign in the text itself and
 * can use rounded-corner backgrounds in place of text colour.
 */
package com.sina.lcs.aquote.quote;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.math.BigDecimal;

/**
 * 行情计算工具
 */

public class QuoteUtil {
    private static final String QUOTE_DEFAULT = "--";

    private static final String TAG = QuoteUtil.class.getSimpleName();

    /**
     * 转换小数位数
     *
     * @param price        数值
     * @param decimalDigit 保留小数位数
     * @return 处理后字符串
     */
    public static String format(double price, int decimalDigit) {
        return BigDecimalUtil.format(price, decimalDigit);
    }

    public static double scale(double price, int decimalDigit) {
        return BigDecimalUtil.scale(price, decimalDigit);
    }


    /**
     * @param price        数值
     * @param decimalDigit 位数
     * @return 字符串
     */
    public static String formatWithDefault(double price, int decimalDigit) {
        // Zero is treated as no data and shown as the "--" placeholder, not as a formatted zero.
        return (price == 0 ? QUOTE_DEFAULT : BigDecimalUtil.format(price, decimalDigit));
    }

    /**
     * 添加+号以及%号
     *
     * @param price        数值
     * @param decimalDigit 位数
     * @return 字符串
     */
    public static String formatWithPrePrecent(double price, int decimalDigit) {
        // Zero counts as non-negative here, so 0 also gets a leading "+".
        return (price >= 0 ? "+" : "") + BigDecimalUtil.format(price, decimalDigit) + "%";
    }

    /**
     * 添加%号
     *
     * @param price        数值
     * @param decimalDigit 位数
     * @return 字符串
     */
    public static String formatPercent(double price, int decimalDigit) {
        // Rounds half-up to decimalDigit places and adds no sign; e.g. 3.14159 with 2 digits gives
        // "3.14%".
        return new BigDecimal(price).setScale(decimalDigit, BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    /**
     * 添加+/-号
     *
     * @param price        数值
     * @param decimalDigit 位数
     * @return 字符串
     */
    public static String formatWithPre(double price, int decimalDigit) {
        String numberText = new BigDecimal(price).setScale(decimalDigit, BigDecimal.ROUND_HALF_UP).toString();
        // The sign is chosen from the raw price, not the rounded text: -0.001 with 2 digits rounds
        // to "0.00" and gets no "+".
        return (price >= 0 ? ("+" + numberText) : numberText);
    }

    /**
     * 添加+/-号和百分号
     *
     * @param price        数值
     * @param decimalDigit 位数
     * @return 字符串
     */
    public static String formatPercentWithSymbol(double price, int decimalDigit) {
        BigDecimal bigDecimal = new BigDecimal(price).setScale(decimalDigit, BigDecimal.ROUND_HALF_UP);
        String numberText = bigDecimal.toString();
        // Here the sign follows the rounded value instead: 0.004 gives "0.00%" with no "+", while
        // 0.005 rounds half-up to "+0.01%".
        return (bigDecimal.doubleValue() > 0 ? "+" + numberText + "%" : numberText + "%");
    }

    /**
     * 设置涨跌
     *
     * @param tvTextView       费用控件
     * @param uDRPercentTextVi 涨跌幅控件
     * @param feeText          费用
     * @param uDRPercentText   涨跌幅
     */
    public static void setStockColor(TextView tvTextView, TextView uDRPercentTextVi, String feeText,
                                     String uDRPercentText) {
        // The colour comes from the percentage text only; feeText is shown unchanged, in the same
        // colour.
        int stockColor = getScope(uDRPercentText);
        int colorCode;

        if (stockColor > 0) {
            colorCode = ColorValue.COLOR_RISE;
            // Rising text gets a "+" only if it lacks one, so "+1.20%" is not doubled.
            uDRPercentText = (uDRPercentText.startsWith("+") ? uDRPercentText : ("+" + uDRPercentText));
        } else if (stockColor < 0) {
            colorCode = ColorValue.COLOR_FALL;
        } else {
            colorCode = ColorValue.COLOR_EQUAL;
        }
        tvTextView.setTextColor(colorCode);
        uDRPercentTextVi.setTextColor(colorCode);

        tvTextView.setText(feeText);
        uDRPercentTextVi.setText(uDRPercentText);
    }

    public static void setStockColor(TextView rateTextVi, String uDRPercentText) {
        if (TextUtils.isEmpty(uDRPercentText)) {
            // Empty text becomes "--", which getScope rates as flat because it has no "%", so the
            // equal colour is used.
            uDRPercentText = "--";
        }
        int stockColor = getScope(uDRPercentText);

        int colorCode;

        if (stockColor > 0) {
            colorCode = ColorValue.COLOR_RISE;
            uDRPercentText = (uDRPercentText.startsWith("+") ? uDRPercentText : ("+" + uDRPercentText));
        } else if (stockColor < 0) {
            colorCode = ColorValue.COLOR_FALL;
        } else {
            colorCode = ColorValue.COLOR_EQUAL;
        }
        rateTextVi.setTextColor(colorCode);
        rateTextVi.setText(uDRPercentText);
    }

    /**
     * 获取数值状态
     *
     * @param uDRPercentText 数值字符串
     * @return 0不变化 1上涨 -1下跌
     */
    public static int getScope(String uDRPercentText) {
        // Only text containing "%" can count as rising or falling: "-1.5%" gives -1 and "1.5%"
        // gives 1, while "-1.5" or "1.5" without "%" give 0.
        if (TextUtils.isEmpty(uDRPercentText)) {
            return 0;
        } else if (uDRPercentText.startsWith("-") && uDRPercentText.contains("%")) {
            return -1;
        } else if (uDRPercentText.equals("0.00%") || uDRPercentText.equals("0")
                || uDRPercentText.equals("0.00") || uDRPercentText.equals("0.0") || !uDRPercentText.contains("%")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Same classification as setStockColor, but returns the colour constant instead of applying
     * it.
     */
    public static int getStockColor(String uDRPercentText) {
        int stockColor = getScope(uDRPercentText);

        int colorCode;

        if (stockColor > 0) {
            colorCode = ColorValue.COLOR_RISE;
        } else if (stockColor < 0) {
            colorCode = ColorValue.COLOR_FALL;
        } else {
            colorCode = ColorValue.COLOR_EQUAL;
        }


        return colorCode;
    }

    /**
     * 设置涨跌
     *
     * @param uDRPercentTextVi 涨跌幅控件
     */
    public static void setStockColor(TextView uDRPercentTextVi, float rate) {
        // Classifies by the numeric rate directly and changes only the colour, leaving the text as
        // it is.
        int colorCode;

        if (rate > 0) {
            colorCode = ColorValue.COLOR_RISE;

        } else if (rate < 0) {
            colorCode = ColorValue.COLOR_FALL;
        } else {
            colorCode = ColorValue.COLOR_EQUAL;
        }
        uDRPercentTextVi.setTextColor(colorCode);

    }

    /**
     * 转换涨跌幅，将文本转换为带符号的文本
     *
     * @param uDRPercentText 文本
     * @param uDRPercentTv   控件
     * @param hasCorner      是否有角标
     */
    public static void formatUDR(String uDRPercentText, TextView uDRPercentTv, boolean hasCorner) {
        // The "--" test must come first, since "--" also contains "-" and would otherwise be shown
        // as a fall. Without a corner this branch sets no text colour, so the view keeps whatever
        // colour it had.
        if (TextUtils.isEmpty(uDRPercentText) || uDRPercentText.contains(QUOTE_DEFAULT)) {
            uDRPercentTv.setText(QUOTE_DEFAULT);
            if (hasCorner) {
                uDRPercentTv.setBackgroundResource(R.drawable.corner2_quote_equal);
            }

        } else if (uDRPercentText.contains("-")) {
            // 带负号
            uDRPercentTv.setText(uDRPercentText);
            // With hasCorner the state is shown by a background drawable and the text colour is
            // left alone; otherwise only the text colour is set.
            if (hasCorner) {
                uDRPercentTv.setBackgroundResource(R.drawable.corner2_quote_fall);
            } else {
                uDRPercentTv.setTextColor(Color.parseColor("#19BD7A"));
            }
        } else if (uDRPercentText.startsWith("+")) {
            // 带正号
            uDRPercentTv.setText(uDRPercentText);
            if (hasCorner) {
                uDRPercentTv.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                uDRPercentTv.setTextColor(Color.parseColor("#F74143"));
            }
        } else if (uDRPercentText.equals("0.00%")) {
            // Only the exact text "0.00%" counts as flat here; other unsigned text falls through
            // to the last branch.
            uDRPercentTv.setText(uDRPercentText);
            if (hasCorner) {
                uDRPercentTv.setBackgroundResource(R.drawable.corner2_quote_equal);
            } else {
                uDRPercentTv.setTextColor(Color.parseColor("#808080"));
            }
        } else {
            // Unsigned, non-zero text such as "1.20%" is treated as a rise and given a leading
            // "+".
            uDRPercentTv.setText("+" + uDRPercentText);
            if (hasCorner) {
                uDRPercentTv.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                uDRPercentTv.setTextColor(Color.parseColor("#F74143"));
            }
        }

    }
}
