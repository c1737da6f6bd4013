/*
 * Holds fixed ARGB color ints for price movement, names and highlights, and picks the movement
 * color by comparing two prices.
 */
package com.sina.lcs.stock_chart.constant;

import android.graphics.Color;

public class ColorValue {
    public static final int COLOR_PING = 0xFF517EAF;
    public static final int COLOR_RISE = Color.parseColor("#FD5151");
    public static final int COLOR_EQUAL = Color.parseColor("#B1B9C8");
    public static final int COLOR_FALL = Color.parseColor("#19BD7A");
    public static final int COLOR_RISE_UNSELECT = 0xFFF22121;
    public static final int COLOR_EQUAL_UNSELECT = 0xFF333333;
    public static final int COLOR_FALL_UNSELECT = 0xFF00A13E;
    public static final int COLOR_PRICE_EQUAL = 0xFF95ACC3;
    public static final int COLOR_EQUAL_STOCK = 0xFFA5A5A5;
    public static final int COLOR_NAME = 0xFF1A1A1A;
    public static final int COLOR_NAME_UNSELECT = 0xFF999999;


    public static final int COLOR_YELLOW = Color.parseColor("#FE9702");



    /**
     * Returns the rise color when openPrice exceeds lastClosePrice, the fall color when it is
     * lower, and otherwise the equal color, so 10.0 and 10.5 give COLOR_RISE. A NaN on either side
     * fails both tests and yields COLOR_EQUAL.
     */
    public static int countColor(double lastClosePrice, double openPrice) {//获取价格变化的字体颜色
        if (openPrice > lastClosePrice) { //涨
            return ColorValue.COLOR_RISE;
        } else if (openPrice < lastClosePrice) { //跌
            return ColorValue.COLOR_FALL;
        } else { //平
            return ColorValue.COLOR_EQUAL;
        }
    }


}
