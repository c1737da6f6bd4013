package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * @desc 涨跌力道 类
 */

public class PriceChangeConfig extends ConfigBase {

    /**
     * Configures the price-range indicator, whose key is INDEX_PRICE_RANGE, with no parameters and
     * three lines. Its colors and names are public static arrays.
     */
    public static final int[] LINE_COLORS = colorThree;
    public static final String[] INDEX_NAME = new String[]{"压力", "现价", "支撑"};

    public PriceChangeConfig() {
        super(Index.INDEX_PRICE_RANGE, new int[]{}, LINE_COLORS, INDEX_NAME);
    }

}
