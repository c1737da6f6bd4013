/*
 * Formats numbers, money, percentages, share counts and dates into display strings and writes them
 * into TextViews, with placeholders for missing values and rise/fall colors from ColorValue. The
 * central nine-argument setNum parses content into a BigDecimal, rounds it half up to the
 * requested decimals, picks a format* helper by the TYPE_ constant, and colors the view by
 * comparing against a base value. Most setRate, setMoney, setFormat* and short setNum overloads
 * only fill in its arguments. The ten-argument setNum follows the same path but also sets an
 * up/down/flat icon. Empty input maps through the DATA_ constants to "", "--", "暂无数据" or a hidden
 * view.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 数据格式化工具类
 */

public class DataHelper {

    /**
     * 存放"--"的id
     */
    public static final int DATA__ = 1;
    /**
     * 存放"暂无数据"的id
     */
    public static final int DATA_NO = 2;
    /**
     * 存放""的id
     */
    public static final int DATA_NULL = 0;

    /**
     * 隐藏view的id
     */
    public static final int DATA_GONE = -1;

    /**
     * 类型：默认
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 类型：金额
     */
    public static final int TYPE_MONEY = 1;
    /**
     * 类型：数量
     */
    public static final int TYPE_NUM = 2;
    /**
     * 类型：百分比
     */
    public static final int TYPE_PERCENET = 3;
    /**
     * 类型：股
     */
    public static final int TYPE_STOCK = 4;

    /**
     * 万股数量
     */
    public static final int TYPE_WAN_NUM = 5;

    /**
     * 小数点后保留几位有效数字
     */
    public static final int DECIMAL_NUM = 2;

    /**
     * 设置保留小数位数的规则：四舍五入:Half up
     */
    public static final RoundingMode ROUND_HU = RoundingMode.HALF_UP;

    /**
     * 按四舍五入保留指定的小数位数
     */
    public static String formatData(double value, int scale) {
        // Builds the BigDecimal from the double's decimal string rather than its binary value, so
        // 1.235 rounds half up to 1.24; the result goes back through a double, so trailing zeros
        // drop and 2.5 at scale 2 gives "2.5".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return String.valueOf(bigDecimal.setScale(scale, ROUND_HU).doubleValue());
    }

    /**
     * With unit 2, values of at least 100,000,000 show in 亿元 and values from 10,000 in 万元, each
     * with two decimals; any other unit stops at 万元, so 250,000,000 gives "2.50亿元" with unit 2 and
     * "25000.00万元" otherwise. Thresholds use the absolute value, so negatives scale the same way.
     */
    public static String formatMoney(float value, int unit) {
        if (unit == 2) {
            if (Math.abs(value) >= 100000000) {
                float v = value / 10000;
                if (Math.abs(v) >= 10000) {
                    return formatF(v / 10000, 2) + "亿元";
                }
                return formatF(v, 2) + "万元";
            } else if (Math.abs(value) >= 10000) {
                return formatF(value / 10000, 2) + "万元";
            } else {
                return formatF(value, 2) + "元";
            }
        } else {
            if (Math.abs(value) >= 10000) {
                return formatF(value / 10000, 2) + "万元";
            } else {
                return formatF(value, 2) + "元";
            }
        }
    }

    /**
     * Same thresholds as formatMoney without 元; only values below 10,000 use the caller's decimal
     * count, larger ones use two, so 123,456,789 gives "1.23亿" with unit 2 and "12345.68万"
     * otherwise.
     */
    public static String formatNum(double num, int unit, int decimal) {
        if (unit == 2) {
            if (Math.abs(num) >= 100000000) {
                double v = num / 10000;
                if (Math.abs(v) >= 10000) {
                    return formatF(v / 10000, 2) + "亿";
                } else {
                    return formatF(v, 2) + "万";
                }
            } else if (Math.abs(num) >= 10000) {
                return formatF(num / 10000, 2) + "万";
            } else {
                return formatF(num, decimal);
            }
        } else {
            if (Math.abs(num) >= 10000) {
                return formatF(num / 10000, 2) + "万";
            } else {
                return formatF(num, decimal);
            }
        }
    }

    /**
     * Always prints an explicit sign and two decimals, so 1.5 becomes "+1.50" and -2 becomes
     * "-2.00".
     */
    public static String formatNum(double num) {
        return String.format(Locale.CHINA, "%+.2f", num);
    }

    /**
     * Takes a fraction, not a percentage: 0.0123 becomes "+1.23%"; the doubled %% emits a literal
     * percent sign.
     */
    public static String formatPercent(double fraction) {
        return String.format(Locale.CHINA, "%+.2f%%", fraction * 100);
    }

    /**
     * Absolute values under 50 return "0"; otherwise 50 is added, the sum divided by 100 and
     * floored, so 12,345 becomes 123 and 150 becomes 2, then scaled like formatNum. Values under
     * 10,000 still print with the decimal count, so 123 with decimal 2 is "123.00".
     */
    public static String formatStock(double value, int unit, int decimal) {

        if (Math.abs(value) < 50) {
            return "0";
        }

        value = Math.floor((value + 50) / 100);

        if (unit == 2) {
            if (Math.abs(value) >= 100000000) {
                double v = value / 10000;
                if (Math.abs(v) >= 10000) {
                    return formatF(v / 10000, 2) + "亿";
                }
                return formatF(v, 2) + "万";
            } else if (Math.abs(value) >= 10000) {
                return formatF(value / 10000, 2) + "万";
            } else {
                return formatF(value, decimal);
            }
        } else {
            if (Math.abs(value) >= 10000) {
                return formatF(value / 10000, 2) + "万";
            } else {
                return formatF(value, decimal);
            }
        }
    }

    /**
     * 将给定的值转为字符串，并传入小数位保留位数
     *
     * @param n    小数点后保留有效数字
     */
    public static String formatF(double fSrc, int n) {
        // A negative n skips formatting and falls back to Double.toString.
        if (n >= 0) {
            try {
                String scale = "." + n + "f";
                // Turns ".2f" into "%1$.2f", which formats the first argument with n decimals; it
                // uses the default locale, unlike formatNum(double) and formatPercent, which fix
                // Locale.CHINA.
                String fmt = scale.replace(".", "%1$.");
                return String.format(fmt, fSrc);
            } catch (Exception e) {
                //ignore
            }
        }
        // Reached when n is negative or when String.format throws.
        return fSrc + "";
    }


    /**
     * Divides by 10,000 but adds no 万 suffix; 123,456 with two decimals gives "12.35".
     */
    public static String formatWanNum(double value, int decimalNum) {
        double v = value / 10000;
        return formatF(v, decimalNum);
    }

    /**
     * 设置文字内容，对空字符串做不同处理
     *
     * @param textView 显示view
     * @param content  原始字符串
     * @param whatWant 空字符串的处理，DATA__：设置默认值"--"，DATA_NO：设置默认值"暂无数据"，其余不做处理
     */
    public static String setText(TextView textView, Object content, int whatWant) {
        // The TextView itself is the view hidden when whatWant is DATA_GONE.
        return setText(textView, textView, content, whatWant);
    }

    /**
     * 设置文本
     *
     * @param textView 显示view
     * @param content  内容
     */
    public static String setText(TextView textView, Object content) {
        return setText(textView, textView, content, DATA__);
    }

    /**
     * 设置文本
     *
     * @param textView          显示view
     * @param parentVisibleView 需要设置visible的view，不传就和textView同一个
     * @param content           内容
     * @param whatWant          空字符串的处理，DATA__：设置默认值"--"，DATA_NO：设置默认值"暂无数据"，其余不做处理
     */
    public static String setText(TextView textView, View parentVisibleView, Object content, int whatWant) {
        // Only Number and String content is converted; null or any other type counts as empty and
        // gets the placeholder. A whitespace-only string is not empty here, since
        // TextUtils.isEmpty checks only null and zero length.
        String str = null;
        if (content instanceof Number) {
            str = String.valueOf(content);
        } else if (content instanceof String) {
            str = String.valueOf(content);
        }
        if (TextUtils.isEmpty(str)) {
            switch (whatWant) {
                case DATA_NULL:
                    str = "";
                    break;
                case DATA__:
                    str = "--";
                    break;
                case DATA_NO:
                    str = "暂无数据";
                    break;
                // Hides parentVisibleView and leaves str null, so the TextView gets null text and
                // null is returned; nothing here makes the view visible again when later content
                // is non-empty.
                case DATA_GONE:
                    ViewUtils.setVisibility(parentVisibleView, View.GONE);
                    break;
                default:
                    break;
            }
        }
        // A null textView still yields the resolved string, so the method can serve purely for
        // formatting.
        if (textView != null) {
            textView.setText(str);
        }
        return str;
    }

    /**
     * 系统默认显示规则
     *
     * @param textView       显示view
     * @param dateTime       日期时间
     * @param format_pattern 时间显示格式
     */
    public static String setDate(TextView textView, DateTime dateTime, String format_pattern) {
        // A null dateTime becomes "" and so shows "--" through setText.
        String content = "";
        if (dateTime != null) {
            content = dateTime.toString(format_pattern);
        }
        return setText(textView, content);
    }

    /**
     * 没有千分位、不判断涨跌、默认格式
     */
    public static String setNum(TextView textView, Object content, int bit) {
        // Keeps bit decimals and skips rise/fall coloring; empty content shows "--".
        return setNum(textView, content, bit, 0, false);
    }

    /**
     * 红涨绿跌、默认格式
     *
     * @param textView     显示view
     * @param content      内容
     * @param bit          保留小数位数
     * @param baseNum      判断基础值
     * @param isCompareNum 是否判断涨跌
     */
    public static String setNum(TextView textView, Object content, int bit, double baseNum, boolean isCompareNum) {
        // Delegates to the nine-argument setNum with TYPE_DEFAULT, "--" for empty content and unit
        // 2.
        return setNum(textView, textView, content, bit, baseNum, isCompareNum, DATA__, TYPE_DEFAULT, 2);
    }

    /**
     * 红涨绿跌、默认格式，2位小数
     */
    public static String setNum(TextView textView, Object content, double baseNum, boolean isCompareNum) {
        return setNum(textView, textView, content, DECIMAL_NUM, baseNum, isCompareNum, DATA__, TYPE_DEFAULT, 2);
    }

    /**
     * 红涨绿跌，并设置涨跌图标
     */
    public static String setNum(TextView tvPrice, ImageView upDownImageView, View tvSymbol, Object value, int bit, double compareData, boolean needSetColor, int whatEmpty, int type, int unit) {
        // Numbers are parsed via their decimal string and Strings directly; an empty string, null
        // or another type leaves bd null. Nothing is caught here, so a non-numeric string throws
        // NumberFormatException to the caller, whereas the nine-argument overload returns null.
        BigDecimal bd = null;
        if (!"".equals(value)) {
            if (value instanceof BigDecimal) {
                bd = (BigDecimal) value;
            } else if (value instanceof Number) {
                bd = new BigDecimal(String.valueOf(value));
            } else if (value instanceof String) {
                bd = new BigDecimal((String) value);
            }
        }
        String content = "";
        if (bd == null) {
            switch (whatEmpty) {
                case DATA_NULL:
                    content = "";
                    break;
                case DATA__:
                    content = "--";
                    break;
                case DATA_NO:
                    content = "暂无数据";
                    break;
                case DATA_GONE:
                    // Hides tvSymbol and returns null content; the default branch also returns
                    // null.
                    ViewUtils.setVisibility(tvSymbol, View.GONE);
                    content = null;
                    break;
                default:
                    content = null;
                    break;
            }
        } else {
            // Rounds half up to bit decimals before the type formatter runs, so 3.456 with bit 2
            // becomes 3.46 and, as TYPE_PERCENET, "3.46%".
            bd = bd.setScale(bit, ROUND_HU);
            switch (type) {
                case TYPE_DEFAULT:
                    content = formatF(bd.doubleValue(), bit);
                    break;
                case TYPE_MONEY:
                    content = formatMoney(bd.floatValue(), unit);
                    break;
                case TYPE_NUM:
                    content = formatNum(bd.doubleValue(), unit, bit);
                    break;
                case TYPE_PERCENET:
                    content = formatF(bd.doubleValue(), bit) + "%";
                    break;
                case TYPE_STOCK:
                    content = formatStock(bd.doubleValue(), unit, bit);
                    break;
                case TYPE_WAN_NUM:
                    content = formatWanNum(bd.doubleValue(), bit);
                    break;
                default:
                    content = formatF(bd.doubleValue(), bit);
                    break;
            }
        }
        // tvPrice is written only when needSetColor is true; otherwise the formatted string is
        // just returned. upDownImageView is dereferenced in every branch here, so it must be
        // non-null whenever coloring runs.
        if (tvPrice != null && needSetColor) {
            // The base is built from the exact binary double and rounded to the same scale, so a
            // value equal to the base after rounding counts as flat.
            BigDecimal compData = new BigDecimal(compareData).setScale(bit, ROUND_HU);
            if (bd != null && bd.compareTo(compData) > 0) {
                upDownImageView.setImageResource(R.drawable.lcs_hot_stocks_red_icon);
                // The "+" goes only into the displayed text, not the returned content; falling
                // values already carry their own minus sign.
                tvPrice.setText("+" + content);
                tvPrice.setTextColor(ColorValue.COLOR_RISE);
            } else if (bd != null && bd.compareTo(compData) < 0) {
                upDownImageView.setImageResource(R.drawable.lcs_hot_stocks_green_icon);
                tvPrice.setText(content);
                tvPrice.setTextColor(ColorValue.COLOR_FALL);
            } else {
                // Reached for equal values and also for empty input, which gets the flat icon with
                // the placeholder text.
                upDownImageView.setImageResource(R.drawable.lcs_hot_stocks_ping);
                tvPrice.setText(content);
                tvPrice.setTextColor(0xFF517EAF);
            }
        }
        return content;
    }

    /**
     * 带有颜色的数值开关
     *
     * @param content     内容
     * @param whatWantBit 数值格式化后保留几位
     * @param baseNum     涨跌基准数值
     * @param needColorSet 数值是否需要涨跌颜色
     * @param whatEmpty   空字符串的处理，DATA__：设置默认值"--"，DATA_NO：设置默认值"暂无数据"，其余不做处理
     * @param whatType    整理类型，默认/金额/数量/百分比，还有其他的没用
     * @param format      单位格式，为2时超过一亿显示"亿"
     */
    public static String setNum(TextView textView, View parentVisibleView, Object content, int whatWantBit,
                                double baseNum, boolean needColorSet, int whatEmpty,
                                int whatType, int format) {

        // Any exception while parsing or formatting, such as a non-numeric string, returns null
        // without touching textView.
        BigDecimal bd = null;
        String str = null;
        try {
            if (!"".equals(content)) {
                if (content instanceof BigDecimal) {
                    bd = (BigDecimal) content;
                } else if (content instanceof Number) {
                    bd = new BigDecimal(String.valueOf(content));
                } else if (content instanceof String) {
                    bd = new BigDecimal((String) content);
                }
            }
            if (bd == null) {
                switch (whatEmpty) {
                    case DATA_NULL:
                        str = "";
                        break;
                    case DATA__:
                        str = "--";
                        break;
                    case DATA_NO:
                        str = "暂无数据";
                        break;
                    case DATA_GONE:
                        // Hides parentVisibleView and leaves str null, which is then set as the
                        // text and returned.
                        ViewUtils.setVisibility(parentVisibleView, View.GONE);
                        break;
                    default:
                        break;
                }
            } else {
                // For content 1234567.891, whatWantBit 2, TYPE_NUM and format 2 this gives
                // 1234567.89 and then "123.46万".
                bd = bd.setScale(whatWantBit, ROUND_HU);
                switch (whatType) {
                    case TYPE_DEFAULT:
                        str = formatF(bd.doubleValue(), whatWantBit);
                        break;
                    case TYPE_MONEY:
                        str = formatMoney(bd.floatValue(), format);
                        break;
                    case TYPE_NUM:
                        str = formatNum(bd.doubleValue(), format, whatWantBit);
                        break;
                    case TYPE_PERCENET:
                        str = formatF(bd.doubleValue(), whatWantBit) + "%";
                        break;
                    case TYPE_STOCK:
                        str = formatStock(bd.doubleValue(), format, whatWantBit);
                        break;
                    case TYPE_WAN_NUM:
                        str = formatWanNum(bd.doubleValue(), whatWantBit);
                        break;
                    default:
                        str = formatF(bd.doubleValue(), whatWantBit);
                        break;
                }
            }
        } catch (Exception e) {
            return null;
        }
        // Errors while updating the view are swallowed, so the formatted string is still returned.
        try {
            if (textView != null) {
                // Compares the rounded value with baseNum rounded to the same scale; empty content
                // and equal values both get COLOR_EQUAL. Text is set whether or not coloring is
                // requested.
                if (needColorSet) {
                    BigDecimal compData = new BigDecimal(baseNum).setScale(whatWantBit, ROUND_HU);
                    if (bd != null && bd.compareTo(compData) > 0) {
                        textView.setTextColor(ColorValue.COLOR_RISE);
                    } else if (bd != null && bd.compareTo(compData) < 0) {
                        textView.setTextColor(ColorValue.COLOR_FALL);
                    } else {
                        textView.setTextColor(ColorValue.COLOR_EQUAL);
                    }
                }
                textView.setText(str);
            }
        } catch (Exception e) {
            //ignore
        }
        return str;
    }

    /**
     * 百分比小数处理
     */
    public static String setRate(TextView tv, ImageView rise, Object content, double baseNum, boolean needColorSet) {
        // tv is also the view hidden on DATA_GONE; content is taken as a percentage already, so
        // 1.5 shows "1.50%" rather than being multiplied by 100 as formatPercent does.
        return setNum(tv, rise, tv, content, 2, baseNum, needColorSet, DATA__, TYPE_PERCENET, 2);
    }

    /**
     * 百分比小数处理
     */
    public static String setRate(TextView textView, Object content, double baseNum, boolean needColorSet) {
        return setNum(textView, textView, content, 2, baseNum, needColorSet, DATA__, TYPE_PERCENET, 2);
    }

    /**
     * 百分比小数处理
     */
    public static String setRate(TextView textView, Object content, int bit, double baseNum, boolean needColorSet) {
        return setNum(textView, textView, content, bit, baseNum, needColorSet, DATA__, TYPE_PERCENET, 2);
    }
    //END------------处理百分占比------------END


    //BEGIN------------处理金额------------BEGIN

    /**
     * 默认样式
     */
    public static String setMoney(TextView textView, Object content) {
        // Money format with two decimals and no coloring.
        return setMoney(textView, content, 0, false);
    }


    /**
     * 金额格式，红涨绿跌
     */
    public static String setMoney(TextView textView, Object content, double baseNum, boolean needColorSet) {
        return setNum(textView, textView, content, DECIMAL_NUM, baseNum, needColorSet, DATA__, TYPE_MONEY, 2);
    }

    /**
     * 单位：万
     */
    public static String setWanNum(TextView textView, Object content, double baseNum, boolean needColorSet) {
        // Shows content in units of 10,000 without a suffix, so 123456 becomes "12.35".
        return setNum(textView, textView, content, DECIMAL_NUM, baseNum, needColorSet, DATA__, TYPE_WAN_NUM, 2);
    }

    /**
     * 默认格式，2位小数
     */
    public static String setNum(TextView textView, Object content) {
        return setNum(textView, content, 0, false);
    }

    /**
     * 数量格式，2位小数
     */
    public static String setFormatNum(TextView textView, Object content) {
        return setNum(textView, textView, content, DECIMAL_NUM, 0, false, DATA__, TYPE_NUM, 2);
    }

    /**
     * 数量格式，2位小数，并设置指定的文字颜色
     */
    public static String setNumColor(TextView textView, Object content, @ColorInt int color) {
        // The color is set first and the delegate runs with coloring off, so the chosen color
        // stays.
        if (textView != null) {
            textView.setTextColor(color);
        }
        return setNum(textView, textView, content, DECIMAL_NUM, 0, false, DATA__, TYPE_NUM, 2);
    }


    /**
     * 包含小数,提供4种不同的内容格式换形式
     */
    public static String setFormatBigNum(TextView textView, Object content, int bit, boolean needColorSet) {
        return setNum(textView, textView, content, bit, 0, needColorSet, DATA__, TYPE_NUM, 2);
    }

    /**
     * 包含小数,提供4种不同的内容格式换形式
     */
    public static String setFormatBigNum(TextView textView, Object content, int bit) {
        return setNum(textView, textView, content, bit, 0, false, DATA__, TYPE_NUM, 2);
    }

    /**
     * 包含小数,提供4种不同的内容格式换形式
     */
    public static String setFormatBigNum(TextView textView, Object content, boolean needColorSet, int type) {
        // type may be any TYPE_ constant; unknown values fall back to plain two-decimal
        // formatting.
        return setNum(textView, textView, content, DECIMAL_NUM, 0, needColorSet, DATA__, type, 2);
    }


    /**
     * 包含小数,提供4种不同的内容格式换形式
     */
    public static String setFormatBigNum(TextView textView, Object content) {
        return setNum(textView, textView, content, DECIMAL_NUM, 0, false, DATA__, TYPE_NUM, 2);
    }

    /**
     * 包含小数,提供5种不同的内容格式换形式
     */
    public static String setFormatBigStockNum(TextView textView, Object content, int bit) {
        // TYPE_STOCK rounds to bit decimals first, then divides by 100 as in formatStock.
        return setNum(textView, textView, content, bit, 0, false, DATA__, TYPE_STOCK, 2);
    }

    /**
     * 计算百分比
     */
    public static String calculatePercent(double currentVolume, double maxVolume, int scale) {
        // A zero maxVolume returns "" instead of dividing. The BigDecimals take each double's
        // exact binary value and the quotient keeps trailing zeros, so (1, 4, 2) gives "25.00" and
        // (1, 3, 1) gives "33.3"; NaN or infinite input makes the BigDecimal constructor throw
        // NumberFormatException.
        if (maxVolume != 0) {
            BigDecimal bdCurrentVolume = new BigDecimal(currentVolume);
            BigDecimal bdMaxVolume = new BigDecimal(maxVolume);
            BigDecimal bdHundred = new BigDecimal("100");
            return bdCurrentVolume.multiply(bdHundred).divide(bdMaxVolume, scale, ROUND_HU).toString();
        }
        return "";
    }

    public static String calculatePercent(double currentVolume, double maxVolume) {
        // Same as the three-argument version with DECIMAL_NUM decimals.
        if (maxVolume != 0) {
            BigDecimal bdCurrentVolume = new BigDecimal(currentVolume);
            BigDecimal bdMaxVolume = new BigDecimal(maxVolume);
            BigDecimal bdHundred = new BigDecimal("100");
            return bdCurrentVolume.multiply(bdHundred).divide(bdMaxVolume, DECIMAL_NUM, ROUND_HU).toString();
        }
        return "";
    }

    /**
     * 红涨绿跌
     */
    public static int getTextColor(double value) {
        // Judges the sign at two decimals: 0.004 gives round(0.4) = 0 and is flat, 0.006 gives 1
        // and rises, -0.006 gives -1 and falls.
        double v = Math.round(value * 100);
        return v > 0 ? ColorValue.COLOR_RISE : (v < 0 ? ColorValue.COLOR_FALL : ColorValue.COLOR_EQUAL);
    }


    public static boolean isEmpty(String str) {
        // Trims first, so a whitespace-only string counts as empty, unlike TextUtils.isEmpty.
        if (str == null || str.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Below 10,000 the volume is truncated toward zero, so 9999.9 shows "9999"; from 10,000 it
     * shows 万 with two decimals, so 12,345 gives "1.23万". textView must be non-null, as it is used
     * without a check.
     */
    public static String formatGradeVolume(TextView textView, double volume) {
        String content;
        if (volume < 10000) {
            content = Long.toString((long) volume);
        } else {
            content = formatF(volume / 10000, 2) + "万";
        }
        textView.setText(content);
        return content;
    }

    public static void setTextNum(TextView textView, double volume, int bit) {
        if (textView != null) {
            // Rounds to bit decimals and compares with zero at the same scale; text uses
            // Double.toString, so 1.50 shows "+1.5%" and -2.345 with bit 2 shows "-2.35%". Zero
            // after rounding clears the text and uses COLOR_EQUAL.
            BigDecimal compData = new BigDecimal(String.valueOf(volume));
            BigDecimal bdDefaultValue = new BigDecimal(0).setScale(bit, ROUND_HU);
            compData = compData.setScale(bit, ROUND_HU);
            String str = "";
            if (compData != null && compData.compareTo(bdDefaultValue) > 0) {
                str += "+" + compData.doubleValue() + "%";
                textView.setTextColor(ColorValue.COLOR_RISE);
            } else if (compData != null && compData.compareTo(bdDefaultValue) < 0) {
                textView.setTextColor(ColorValue.COLOR_FALL);
                str += "-" + Math.abs(compData.doubleValue()) + "%";
            } else {
                textView.setTextColor(ColorValue.COLOR_EQUAL);
            }
            textView.setText(str);
        }
    }

    public static String setTradeHand(TextView textView, long volume) {
        String showVolume = "";
        // Below 100,000 the raw count shows; up to 999,999 it shows 万 with one decimal (123,456
        // gives "12.3万"); from 1,000,000 with none (1,234,567 gives "123万"). Negative counts take
        // the first branch.
        if (volume < 100000) {
            showVolume = String.valueOf(volume);
        } else if (volume >= 100000 && volume < 1000000) {
            showVolume = formatF(volume / 10000.0, 1) + "万";
        } else {
            showVolume = formatF(volume / 10000.0, 0) + "万";
        }
        if (textView != null) {
            textView.setText(showVolume);
        }
        return showVolume;
    }


}
