/*
 * Turns numbers into display strings for chart labels and writes them into TextViews. setNum is
 * the central path: it converts the raw value to a BigDecimal, rounds it HALF_UP to f decimals,
 * picks a suffix style by type, and hands scaling to formatNum or formatMinWanNum, which both end
 * in formatF. Missing data is rendered according to the NODATA_* code instead. Resolved colors are
 * kept in one static cache shared by all callers.
 */
package com.nortevio.chart.base.utils;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class ChartDataHelper {
    public static final int NODATA_GONE = -1;
    public static final int NODATA_BLANK = 0;
    public static final int NODATA__ = 1;
    public static final int NODATA_NODATA = 2;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MONEY = 1;
    public static final int TYPE_NUM = 2;
    public static final int TYPE_PERCENET = 3;
    public static final int TYPE_WAN_NUM = 4;
    public static final int TYPE_NUM_WITH_STOCK = 5;
    public static final int TYPE_NUM_WITH_SYMBOL = 6;
    public static final int TYPE_PERCENET_WITH_SYMBOL = 7;
    public static final int TYPE_DEFAULT_WITH_SYMBOL = 8;
    public static final int TYPE_WAN_NUM_WITH_UNIT = 9;

    private static final String NODATA_TEXT__ = "--";
    private static final String NODATA_TEXT_NODATA = "暂无数据";
    private static final String NODATA_TEXT_BLANK = "";
    private static final int DECIMAL_NUM = 2;
    private static final RoundingMode ROUND_HU = RoundingMode.HALF_UP;

    public static String format(String format, Object... args) {
        String result = "";
        try {
            result = String.format(Locale.getDefault(), format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String formatF(double value, int f) {
        String valueStr = "";
        try {
            // Builds a positional format such as %1$.2f for f = 2; an invalid f makes
            // String.format throw, and the method then returns an empty string.
            String format = "%1$.#f".replace("#", f + "");
            valueStr = String.format(Locale.getDefault(), format, value);
        } catch (Exception e) {
        }
        return valueStr;
    }

    public static String formatMinWanNum(double value) {
        String ret = "";
        // Always shows at least the 万 (ten thousand) unit, even for small values: 500 becomes
        // 0.05万, while 250000000 gives temp 25000 and so 2.50亿.
        if (Math.abs(value) >= (1.0e8)) {
//            1.0e8是科学计数法，绝对值大于1.0e8直接除以亿
            double temp = value / 10000;
            if (Math.abs(temp) >= 10000) {
                ret = formatF(temp / 10000D, 2) + "亿";
            } else {
                ret = formatF(temp, 2) + "万";
            }
        } else {
            ret = formatF((double) value / 10000, 2) + "万";
        }
        return ret;
    }

    public static String formatNum(double value, int type, int f) {
        String ret = "";
        // Only TYPE_NUM also switches to 亿 from 1e8 upward; any other numType stops at 万. Scaled
        // results always use two decimals, so f applies only below 10000: 123456 gives 12.35万,
        // while 1234.5 with f = 1 gives 1234.5.
        if (type == TYPE_NUM) {
            if (Math.abs(value) >= (1.0e8)) {
                double temp = value / 10000;
                if (Math.abs(temp) >= 10000) {
                    ret = formatF(temp / 10000D, 2) + "亿";
                } else {
                    ret = formatF(temp, 2) + "万";
                }
            } else if (Math.abs(value) >= 10000) {
                ret = formatF((double) value / 10000, 2) + "万";
            } else {
                ret = formatF(value, f);
            }
        } else {
            if (Math.abs(value) >= 10000) {
                ret = formatF((double) value / 10000, 2) + "万";
            } else {
                ret = formatF(value, f);
            }
        }
        return ret;
    }

    /**
     * Caches resolved color ints by resource id for the whole process; because SparseIntArray
     * returns 0 for an absent key, a color that resolves to 0 is looked up again on every call.
     */
    private static final SparseIntArray colorMap = new SparseIntArray();

    @ColorInt
    public static int getColor(Context context, @ColorRes int rid) {
        int cId = colorMap.get(rid);
        if (cId == 0) {
            cId = ContextCompat.getColor(context, rid);
            colorMap.put(rid, cId);
        }
        return cId;
    }

    public static String setValueNum(TextView tv, double value, int f) {
        // Zero is passed as an empty string, so it is shown as -- like missing data, and any other
        // value is printed with f decimals.
        return setNum(tv, tv, value == 0 ? "" : value, f, 0, false, ChartDataHelper.NODATA__, TYPE_DEFAULT, TYPE_NUM);
    }

    /**
     * Returns the text it sets on tv, or null for NODATA_GONE or an unknown nodataType, so tv may
     * be null when only the string is wanted.
     */
    public static String setNum(TextView tv, View parentView, Object value, int f, double nodata, boolean ignoreZero, int nodataType, int type, int numType) {
        BigDecimal bd = null;
        String ret = "";
        try {
            // empty strings and NaN values count as missing data
            if (!("".equals(value))
                    && !(value instanceof Float && Float.isNaN((Float) value))
                    && !(value instanceof Double && Double.isNaN((Double) value))) {
                if (value instanceof BigDecimal) {
                    bd = (BigDecimal) value;
                } else if (value instanceof Number) {
                    // Goes through String.valueOf so a float such as 0.1f becomes exactly 0.1
                    // rather than its binary expansion.
                    bd = new BigDecimal(String.valueOf(value));
                } else if (value instanceof String) {
                    // A non-numeric string throws NumberFormatException, caught below, which
                    // leaves bd null; null or any other type also leaves bd null and falls into
                    // the no-data branch.
                    bd = new BigDecimal((String) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Made visible first so a view hidden by an earlier NODATA_GONE call reappears once data
        // arrives.
        if (parentView != null) {
            parentView.setVisibility(View.VISIBLE);
        }

        if (bd == null) {
            switch (nodataType) {
                case NODATA_GONE:
                    if (parentView != null) {
                        parentView.setVisibility(View.GONE);
                    }
                    ret = null;
                    break;
                case NODATA_BLANK:
                    ret = NODATA_TEXT_BLANK;
                    break;
                case NODATA__:
                    ret = NODATA_TEXT__;
                    break;
                case NODATA_NODATA:
                    ret = NODATA_TEXT_NODATA;
                    break;
                default:
                    ret = null;
                    break;
            }
        } else {
            // Rounding happens on the exact decimal before conversion back to double, e.g. 2.345
            // with f = 2 becomes 2.35.
            bd = bd.setScale(f, ROUND_HU);
            switch (type) {
                case TYPE_MONEY:
                    ret = formatNum(bd.floatValue(), numType, f) + "元";
                    break;
                case TYPE_NUM:
                    ret = formatNum(bd.doubleValue(), numType, f);
                    break;
                case TYPE_WAN_NUM:
                    // Divides after rounding, so 12345 with f = 2 gives 1.2345, which is then
                    // printed as 1.23.
                    double dvalue = (double) bd.doubleValue() / 10000;
                    ret = formatF(dvalue, f);
                    break;
                case TYPE_PERCENET:
                    ret = formatF(bd.doubleValue(), f) + "%";
                    break;
                case TYPE_NUM_WITH_STOCK:
                    ret = formatNum(bd.doubleValue(), numType, f) + "股";
                    break;
                case TYPE_NUM_WITH_SYMBOL:
                    ret = formatNum(bd.doubleValue(), numType, f);
                    // Only strictly positive values get a plus sign; zero stays unsigned and
                    // negatives keep the minus from formatting.
                    if (bd.compareTo(BigDecimal.ZERO) > 0) {
                        ret = "+" + ret;
                    }
                    break;
                case TYPE_PERCENET_WITH_SYMBOL:
                    ret = formatF(bd.doubleValue(), f) + "%";
                    if (bd.compareTo(BigDecimal.ZERO) > 0) {
                        ret = "+" + ret;
                    }
                    break;
                case TYPE_DEFAULT_WITH_SYMBOL:
                    ret = formatF(bd.doubleValue(), f);
                    if (bd.compareTo(BigDecimal.ZERO) > 0) {
                        ret = "+" + ret;
                    }
                    break;
                case TYPE_WAN_NUM_WITH_UNIT:
                    ret = formatMinWanNum(bd.doubleValue());
                    break;
                default:
                    ret = formatF(bd.doubleValue(), f);
                    break;
            }
        }
        if (tv != null) {
            tv.setText(ret);
        }
        return ret;
    }

    public static void setTextSize(TextView tv, float textSize) {
        if (tv == null) {
            return;
        }
        tv.setTextSize(textSize);
    }

}
