/*
 * Formats quote numbers for display: price change, percent change, amplitude, turnover rate, and
 * large counts scaled to 万 (10^4) or 亿 (10^8). Display colours are picked from the theme by the
 * sign of a value. It also classifies symbols as Shanghai/Shenzhen and market codes as index or
 * individual stock by prefix. Several overloads take a QuoteData and forward its close to the
 * float version, so the zero-handling rules live in the float methods, and rounding is handed to
 * BigDecimalUtil.format throughout.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * 行情数据格式化工具类
 */
public class QuoteUtil {

    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int ONE_HUNDRED = 100;

    /**
     * 获取股票/期货的行情颜色
     *
     * @param last     实时价格
     * @param preClose 昨收
     * @return 颜色值
     */
    public static int getQuoteColor(float last, float preClose) {
        // The colour follows the sign of last - preClose with no zero guard, so last 0 and
        // preClose 10 give -10 and the down colour.
        float val = last - preClose;
        return getValueColor(val);
    }

    public static String getUpdropPercent(float last, float preClose) {
        return getUpdropPercent(last, preClose, 2);
    }


    /**
     * 返回涨跌额, 返回值float
     *
     * @return
     * @prama quoteData 行情对象
     * @prama preClose 昨收
     */
    public static float getUpdrop(QuoteData quoteData, float preClose) {
        return getUpdrop(quoteData.close, preClose);
    }

    /**
     * Returns 0 when either price is 0, treating that as no data. Otherwise it subtracts through
     * BigDecimalUtil.sub.
     */
    public static float getUpdrop(float last, float preClose) {
        float f = 0;
        if (last != 0 && preClose != 0) {
            f = (float) BigDecimalUtil.sub(last, preClose);
        }
        return f;
    }

    public static String getUpdropPercent(QuoteData quoteData, float preClose, int precision) {
        return getUpdropPercent(quoteData.close, preClose, precision);
    }

    /**
     * 返回涨跌幅
     *
     * @return
     * @prama last 收盘价
     * @prama preClose 昨收价
     * @prama precision 小数点位数
     */
    public static String getUpdropPercent(float last, float preClose, int precision) {
        // Example: last 11 and preClose 10 give (1/10)*100 = 10, which is formatted and shown with
        // a leading plus. A fall needs no added sign because the negative number carries its own.
        // Equal prices take the else branch and get no plus. The fallback is "0.00%" whatever
        // precision is asked for.
        if (last != 0 && preClose != 0) {
            if (last > preClose) {
                return "+" + BigDecimalUtil.format((last - preClose) / preClose * 100, precision) + "%";
            } else {
                return BigDecimalUtil.format((last - preClose) / preClose * 100, precision) + "%";
            }
        } else {
            return "0.00%";
        }
    }

    /**
     * 返回涨跌幅, 上涨时不带正号
     *
     * @return
     * @prama last 收盘价
     * @prama preClose 昨收价
     * @prama precision 小数点位数
     */
    public static String getUpdropPercent4NoPositivePrefix(float last, float preClose, int precision) {
        // Both branches build the same string, so a rise gets no plus and a fall keeps the
        // number's minus sign.
        if (last != 0 && preClose != 0) {
            if (last > preClose) {
                return BigDecimalUtil.format((last - preClose) / preClose * 100, precision) + "%";
            } else {
                return BigDecimalUtil.format((last - preClose) / preClose * 100, precision) + "%";
            }
        } else {
            return "0.00%";
        }
    }

    /**
     * * 返回涨跌幅
     *
     * @return
     * @prama quoteData 行情对象
     * @prama preClose 昨收
     * @prama precision 小数点位数
     */
    public static String getUpdropPercentPrice(com.nortevio.chart.model.QuoteData quoteData, float preClose, int precision) {
        // Reads getPrice() from the other package's QuoteData type, instead of a close field, and
        // forwards it to the float version.
        return getUpdropPercent(quoteData.getPrice(), preClose, precision);
    }

    /**
     * 返回振幅
     *
     * @param quoteData 行情对象
     * @return 附带百分号的字符串
     */
    public static String getAmplitude(QuoteData quoteData, float preClose) {
        return getAmplitude(quoteData, preClose, 2);
    }

    /**
     * Computes (high - low) / preClose * 100, so high 10.5, low 9.8 and preClose 10 give 7.
     * preClose is not checked, and a zero makes the float division Infinity or NaN before
     * formatting.
     */
    public static String getAmplitude(QuoteData quoteData, float preClose, int precision) {
        return new StringBuffer(BigDecimalUtil.format((quoteData.high - quoteData.low) / preClose * 100, precision)).append("%").toString();
    }

    public static String getAmplitude(float high, float low, float preClose, int precision) {
        return new StringBuffer(BigDecimalUtil.format((high - low) / preClose * 100, precision)).append("%").toString();
    }

    /**
     * 获取指定值的颜色值
     *
     * @param value 指定的值
     * @return 颜色值
     */
    public static int getValueColor(float value) {
        // Colours are read from the static ThemeConfig instance on each call, so a theme change
        // shows up on the next call.
        if (value < 0) {
            return ThemeConfig.themeConfig.common.down_color;
        } else if (value > 0) {
            return ThemeConfig.themeConfig.common.up_color;
        } else {
            return ThemeConfig.themeConfig.common.eq_color;
        }
    }

    /**
     * 返回格式化后的数值，正数带正号
     *
     * @prama price 价格
     */
    public static String formatNumber(double price, boolean fill, int precision) {
        // With fill false, a zero shows as "--"; with fill true, it is formatted. Positive values
        // get a plus and negative values keep their own minus.
        if (!fill && price == 0) {
            return "--";
        } else if (price > 0) {
            return "+" + BigDecimalUtil.format(price, precision);
        }
        return BigDecimalUtil.format(price, precision);
    }

    public static String formatNumberNoPositiveChar(double price, boolean fill, int precision) {
        if (!fill && price == 0) {
            return "--";
        } else {
            return BigDecimalUtil.format(price, precision);
        }
    }

    /**
     * 返回成交量或持仓量，单位为万或者亿，在Stock中数量有此简称
     *
     * @prama commitNumber 成交量或者持仓量
     */
    public static String formatCommitNumber(double commitNumber, int precision, boolean hasUnit) {
        // hasUnit true appends 手 after any 万/亿 suffix, and false appends nothing.
        return formatCommitNumber(commitNumber, precision, hasUnit ? "手" : "");
    }

    public static String formatCommitNumber(double commitNumber, int precision) {
        return formatCommitNumber(commitNumber, precision, true);
    }

    /**
     * 金额转换
     *
     * @param money
     * @return
     */
    public static String formatMoney(double money, int precision) {
        // Below 10,000 the value goes through String.valueOf with no rounding, so 1234.5 stays
        // "1234.5" and precision is ignored; negative amounts also land here. 25,000,000 becomes
        // 2500 formatted plus 万, and 300,000,000 becomes 3 plus 亿.
        if (money < TEN_THOUSAND) {
            return String.valueOf(money);
        } else if (money < A_HUNDRED_MILLION) {
            return new StringBuffer(BigDecimalUtil.format(money / TEN_THOUSAND, precision)).append("万").toString();
        } else {
            return new StringBuffer(BigDecimalUtil.format(money / A_HUNDRED_MILLION, precision)).append("亿").toString();
        }
    }

    /**
     * 返回成交量或持仓量，单位为万或者亿可自定义，在Stock中数量有此简称
     *
     * @prama commitNumber 成交量或者持仓量
     */
    public static String formatCommitNumber(double commitNumber, int precision, String unit) {
        StringBuffer sb;
        // Counts below 10,000 are formatted with 0 decimals regardless of precision. 56,789
        // becomes 5.6789 formatted to precision, then 万. unit is appended in every branch.
        if (commitNumber < TEN_THOUSAND) {
            sb = new StringBuffer(BigDecimalUtil.format(commitNumber, 0));
        } else if (commitNumber < A_HUNDRED_MILLION) {
            sb = new StringBuffer(BigDecimalUtil.format(commitNumber / TEN_THOUSAND, precision));
            sb.append("万");
        } else {
            sb = new StringBuffer(BigDecimalUtil.format(commitNumber / A_HUNDRED_MILLION, precision));
            sb.append("亿");
        }
        return sb.append(unit).toString();
    }

    /**
     * 返回换手率
     * 换手率 = 累计成交股数 / 股本总数
     * 这里的两个参数需要都是同一单位的，或者都扩大相同的倍数
     *
     * @prama amountOfDeals 成交数量
     * @prama totalStocks 流通股数
     */
    public static String getTurnoverRate(double amountOfDeals, double totalStocks) {
        if (totalStocks == 0) {
            return "--";
        } else {
            // Divides by totalStocks * 100, so amount 5000 and total 100 give 0.5 before
            // formatting and the % sign.
            return BigDecimalUtil.format(amountOfDeals / (totalStocks * 100)
                    , 2) + "%";
        }
    }

    public static String getTurnoverRate(double amountOfDeals, double totalStocks, boolean fill) {
        // Also shows "--" for zero deals when fill is false; otherwise it matches the two-argument
        // version.
        if (totalStocks == 0 || (!fill && amountOfDeals == 0)) {
            return "--";
        } else {
            return BigDecimalUtil.format(amountOfDeals / (totalStocks * 100)
                    , 2) + "%";
        }
    }

    /**
     * 判断股票/期货的交易类型否是沪深
     */
    public static boolean isHsExchange(String symbol) {
        if (TextUtils.isEmpty(symbol)) return false;
        // The check is case-sensitive, so only lowercase "sh" or "sz" prefixes count and
        // "SH600000" gives false.
        return symbol.startsWith("sh") || symbol.startsWith("sz");
    }

    /**
     * 判断symbol所属行情表类型
     */
    public static QuotationType getQuotationType(String marketCode) {
        if (TextUtils.isEmpty(marketCode)) {
            return QuotationType.INDIVIDUAL;
        }
        //shash000, sh000, sz399, szasz399, hkindex, usindex, hkidx 等开头的 symbol 属于大盘
        marketCode = marketCode.toLowerCase();
        // Lower-casing the code first makes every check case-insensitive; the toUpperCase calls
        // re-uppercase this lowercase copy. AMEX and NASDAQ must match the whole code, while the
        // rest are prefixes. For example, "SZ399001" is INDEX and "sz000001" is INDIVIDUAL.
        if (marketCode.startsWith("shash000") || marketCode.startsWith("sh000") || marketCode.startsWith("sz399") || marketCode.startsWith("szasz399") ||
                marketCode.toLowerCase().startsWith("hkindex") || marketCode.toLowerCase().startsWith("usindex") ||
                marketCode.toUpperCase().startsWith("AMEXDIA") || marketCode.toUpperCase().startsWith("NASDAQQQQ") || marketCode.toUpperCase().startsWith("AMEXSPY") ||
                marketCode.equalsIgnoreCase("AMEX") || marketCode.equalsIgnoreCase("NASDAQ") ||
                marketCode.toLowerCase().startsWith("hkidx")) {
            return QuotationType.INDEX;
        }
        return QuotationType.INDIVIDUAL;
    }
}
