/*
 * Formats stock quote figures for display and derives amplitude, turnover, P/E ratio and market
 * value from Quotation and QuotationInfo fields. Most measures come in pairs. A String version
 * scales by 万 (10,000) or 亿 (100,000,000), adds +, %, 手 or 亿, and usually returns "--" on missing
 * or non-positive input. An OfNum version returns the bare double and 0 on bad input.
 * Quotation-based overloads read fields and delegate to primitive overloads, which end in
 * formatNum or BigDecimalUtil.format for the digits. All methods are static and share no mutable
 * state.
 */
package com.sina.lcs.lcs_quote_service.util;

import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.QuotationInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;

import java.text.DecimalFormat;

/**
 * 行情数字/字符穿格式化
 */

public class QuotationUtils {

    /**
     * These are scale divisors: 10,000 is one 万 and 100,000,000 is one 亿, and the smaller powers
     * choose decimal counts in formatNumWithUnitSpecial.
     */
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int TEN_MILLION = 10000000;
    private static final int ONE_MILLION = 1000000;
    private static final int TEN_THOUSAND = 10000;
    private static final int THOUSAND = 1000;
    private static final int ONE_HUNDRED = 100;
    /**
     * This placeholder is returned when inputs are missing, zero or out of range; formatMoney
     * writes the same "--" literally.
     */
    private static final String DEFAULT_VALUE = "--";

    /**
     * Counts of 10,000 or more become a 万 figure with at most one decimal, e.g. 12345 gives
     * 1.2345, which "#.#" prints as 1.2 for "1.2万", and 10000 gives "1万"; smaller and negative
     * counts are printed in full.
     */
    public static String NumberFormat(int num){
        if(num >= TEN_THOUSAND){
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format((double)num / TEN_THOUSAND) + "万";
        }else{
            return String.valueOf(num);
        }
    }

    /**
     * Passes the quote's volume and market to the four-argument overload; quotation must be
     * non-null.
     */
    public static String formatCommitNumber(Quotation quotation, QuotationType quotationType) {
        return formatCommitNumber(quotation.volumn, 2, quotation.market, quotationType);
    }

    public static String formatMoney(Quotation quotation) {
        return formatMoney(quotation.money, 2);
    }

    /**
     * 四舍五入格式化数字
     *
     * @param number   要格式化的数字
     * @param showZero 为0时是否显示,即 --
     * @param scale    保留小数位数
     */
    public static String formatNum(double number, boolean showZero, int scale) {
        // With showZero false, an exact zero becomes "--"; any other value, negatives included,
        // goes to BigDecimalUtil.format at the given scale.
        if (!showZero && number == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(number, scale);
    }

    /**
     * 数字大于10000会转换为 万/亿 为单位的数字
     *
     * @param number 要格式化的数字
     * @return 返回的格式化字符串
     */
    public static String formatNumWithUnit(double number) {
        // The unit is chosen by magnitude, e.g. 123456 becomes 12.3456 at two decimals plus 万.
        // Negative values always land in the first branch, so they never get a unit, and zero
        // returns "0" rather than the placeholder.
        if (number == 0) {
            return "0";
        } else if (number < TEN_THOUSAND) {
            return formatNum(number, false, 2);
        } else if (number < A_HUNDRED_MILLION) {
            return formatNum(number / TEN_THOUSAND, false, 2) + "万";
        } else {
            return formatNum(number / A_HUNDRED_MILLION, false, 2) + "亿";
        }
    }

    /**
     * 数字大于10000会转换为 万/亿 为单位的数字
     */
    private static String formatNumWithUnitSpecial(double number) {
        // Unlike formatNumWithUnit, the decimal count shrinks as the integer part grows, so output
        // stays near four significant digits: 1234.5 uses scale 0, 123.4 uses scale 1 and 12.3
        // uses scale 2.
        String result = "0";
        if (number == 0) {
            result = "0";
        } else if (number < TEN_THOUSAND) {
            // (int)(number / 1000) is nonzero from 1000 upward and from -1000 downward, which
            // drops decimals for four-digit values.
            if ((int) (number / THOUSAND) != 0) {
                result = formatNum(number, false, 0);
            } else {
                if ((int) (number / (double) ONE_HUNDRED) != 0) {
                    result = formatNum(number, false, 1);
                } else {
                    result = formatNum(number, false, 2);
                }
            }
        } else if (number < A_HUNDRED_MILLION) {
            // The cast to int cannot overflow, because this branch only sees values below
            // 100,000,000.
            int a = (int) (number);
            // Worked cases: 12,345,678 gives 1234.5678 at scale 0 plus 万, 1,234,567 gives 123.4567
            // at scale 1, and 123,456 gives 12.3456 at scale 2.
            if (a / TEN_MILLION != 0) {
                result = formatNum(number / TEN_THOUSAND, false, 0) + "万";
            } else {
                if (a / ONE_MILLION != 0) {
                    result = formatNum(number / TEN_THOUSAND, false, 1) + "万";
                } else {
                    result = formatNum(number / TEN_THOUSAND, false, 2) + "万";
                }
            }
        } else {
            result = formatNum(number / A_HUNDRED_MILLION, false, 2) + "亿";
        }
        return result;
    }


    /**
     * 当数字大于0 且showPlus为true时加上"+",为避免int,long型的转换,使用double
     *
     * @param value    要格式化的数字
     * @param showZero 为0时是否显示,即 --
     * @param scale    保留小数位数
     * @param showPlus 数字大于0是否显示加号
     */
    public static String formatNumber(double value, boolean showZero, int scale, boolean showPlus) {
        // Zero follows the same rule as formatNum. The + is added only for strictly positive
        // values with showPlus set, so a zero shown with showZero true carries no sign.
        if (!showZero && value == 0) {
            return DEFAULT_VALUE;
        }
        if (value > 0 && showPlus) {
            return "+" + BigDecimalUtil.format(value, scale);
        } else {
            return BigDecimalUtil.format(value, scale);
        }
    }

    /**
     * 当数字大于0时加上"+",为避免int,long型的转换,使用double
     *
     * @param value    要格式化的数字
     * @param showZero 为0时是否显示 --
     * @param scale    保留小数位数
     */
    public static String formatPercent(double value, boolean showZero, int scale) {
        // Delegates with showPlus true, so positive percentages always get a leading +.
        return formatPercent(value, showZero, scale, true);
    }

    /**
     * 获得振幅,不满足条件时返回 --
     * 需要 high,low,close大于0,默认两位小数点
     *
     * @param high  # 最高
     * @param low   # 最低
     * @param close # 昨收
     */
    public static String getAmplitude(float high, float low, float close) {
        return getAmplitude(high, low, close, 2);
    }

    /**
     * 获取振幅
     */
    public static double getAmplitudeOfNum(Quotation quotation) {
        // Returns the raw ratio (high - low) / close, not a percentage; quotation must be
        // non-null.
        return getAmplitudeOfNum(quotation.high, quotation.low, quotation.close);
    }

    /**
     * 获取流通市值
     */
    public static String getFlowMarketMoney(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        // flowMoney is passed as the flowShares count that getFlowMarketMoney(double, double)
        // multiplies by the price.
        return getFlowMarketMoney(quotationInfo.flowMoney, quotation.now);
    }

    /**
     * Both arguments must be non-null, because their fields are read directly; the result is the
     * unscaled product, not the 亿 figure of the String version.
     */
    public static double getFlowMarketMoneyOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        return getFlowMarketMoneyOfNum(quotationInfo.flowMoney, quotation.now);
    }

    /**
     * 获取动态市盈率
     */
    public static String getPeRatio(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        return getPeRatio(quotationInfo.totalMoney, quotationInfo.yearTotalProfit, quotation.now);
    }

    /**
     * Missing objects give 0 here instead of "--".
     */
    public static double getPeRatioOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return 0;
        }
        return getPeRatioOfNum(quotationInfo.totalMoney, quotationInfo.yearTotalProfit, quotation.now);
    }

    /**
     * 获取行情类型
     */
    public static QuotationType getQuotationType(Quotation quotation) {
        // Both quotation and its market code must be non-null.
        return getQuotationType(quotation.getMarketCode());
    }

    /**
     * 获取总市值
     */
    public static String getTotalMarketMoney(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        return getTotalMarketMoney(quotationInfo.totalMoney, quotation.now);
    }

    public static double getTotalMarketMoneyOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        return getTotalMarketMoneyOfNum(quotationInfo.totalMoney, quotation.now);
    }

    /**
     * 获得换手率
     */
    public static String getTurnoverRate(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        // Uses the quote's volume against flowMoney as the float share count.
        return getTurnoverRate(quotation.volumn, quotationInfo.flowMoney);
    }

    public static double getTurnoverRateOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return 0d;
        }
        return getTurnoverRateOfNum(quotation.volumn, quotationInfo.flowMoney);
    }

    /**
     * 获取涨跌额
     */
    public static float getUpDrop(float now, float close) {
        // A zero price on either side means no data, so the change is 0. The subtraction goes
        // through BigDecimalUtil.sub and is narrowed back to float.
        if (now == 0 || close == 0) {
            return 0;
        }
        return (float) BigDecimalUtil.sub(now, close);
    }

    /**
     * 计算涨跌幅百分比
     *
     * @param now      当前价格
     * @param close    昨收
     * @param decimals 小数位
     */
    public static String getUpDropPercent(float now, float close, int decimals) {
        // The change is computed in float as (now - close) / close * 100, e.g. now 11 and close 10
        // give 10 with + and %. The + is chosen by comparing the prices, not by the rounded
        // result.
        if (now <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        } else {
            if (now > close) {
                return "+" + BigDecimalUtil.format(((now - close) / close) * 100, decimals) + "%";
            } else {
                return BigDecimalUtil.format(((now - close) / close) * 100, decimals) + "%";
            }
        }
    }

    /**
     * Returns the stored upDownPercent without recomputing it from prices; a null quote gives 0.
     */
    public static double getUpDropPercentOfNum(Quotation quotation) {
        return quotation == null ? 0 : quotation.upDownPercent;
    }

    /**
     * 获取涨跌额
     */
    public static String getUpDropStr(float now, float close) {
        return getUpDropStr(now, close, 2);
    }

    /**
     * 根据成交量返回格式化后的字符串
     *
     * @param volume     成交量
     * @param decimals   小数位数
     * @param marketCode 股票marketCode,用于判断是否为指数
     */
    public static String formatCommitNumber(double volume, int decimals, String marketCode, QuotationType quotationType) {
        //开头为sh 且代码为指数,不需要/100
        if ("sh".equals(marketCode) && quotationType == QuotationType.INDEX) {
            return formatNumWithUnitSpecial(volume) + "手";
        }
        // Other quotes divide volume by 100, so 手 counts lots of 100. For example, 1,234,567
        // becomes 12345.67, which formatNumWithUnitSpecial renders as 1.234567 at scale 2 plus 万,
        // then 手.
        return formatNumWithUnitSpecial(volume / 100) + "手";
    }

    public static String formatMoney(double money, int decimals) {
        // Zero and negative amounts give the placeholder. Otherwise the 万/亿 thresholds of
        // formatNumWithUnit apply, with the caller's decimal count.
        if (money <= 0) {
            return "--";
        }

        if (money < TEN_THOUSAND) {
            return BigDecimalUtil.format(money, decimals);
        } else if (money < A_HUNDRED_MILLION) {
            String ret = BigDecimalUtil.format(money / TEN_THOUSAND, decimals);
            return new StringBuffer(ret).append("万").toString();
        } else {
            String ret = BigDecimalUtil.format(money / A_HUNDRED_MILLION, decimals);
            return new StringBuffer(ret).append("亿").toString();
        }
    }

    /**
     * 当数字大于0 且showPlus为true时加上"+",为避免int,long型的转换,使用double 当showZero为false时返回--
     *
     * @param showZero #
     * @param showPlus #
     */
    public static String formatPercent(double value, boolean showZero, int scale, boolean showPlus) {
        // Mirrors formatNumber and appends % after the digits, including after a leading +.
        if (!showZero && value == 0) {
            return DEFAULT_VALUE;
        }
        if (value > 0 && showPlus) {
            return "+" + BigDecimalUtil.format(value, scale) + "%";
        } else {
            return BigDecimalUtil.format(value, scale) + "%";
        }
    }

    /**
     * 获得振幅,不满足条件时返回 --
     * 需要 high,low,close大于0
     *
     * @param high    # 最高
     * @param low     # 最低
     * @param close   # 昨收
     * @param decimal 小数点保留位数
     */
    public static String getAmplitude(float high, float low, float close, int decimal) {
        // All three prices must be positive, which also keeps the close divisor nonzero. Example:
        // high 11, low 9 and close 10 give (2 / 10) * 100 = 20, computed in float, then formatted
        // and suffixed with %.
        if (high <= 0 || low <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        }
        return new StringBuffer().append(BigDecimalUtil.format(((high - low) / close) * 100, decimal))
                .append("%").toString();
    }

    /**
     * 获取流通市值
     */
    public static String getFlowMarketMoney(double flowShares, double now) {
        // The product is divided by 10,000 and labelled 亿, so the label fits when flowShares times
        // price is expressed in 万.
        return formatNum(flowShares * now / TEN_THOUSAND, false, 2) + "亿";
    }

    /**
     * 获取动态市盈率
     */
    public static String getPeRatio(double totalShares, double yearTotalProfit, double now) {
        // Zero profit would divide by zero and a zero price gives no ratio, so both return "--".
        // Example: totalShares 100,000, price 10 and profit 50 give 1,000,000 / 500,000 = 2,
        // formatted to two decimals.
        if (yearTotalProfit == 0 || now == 0) {
            return DEFAULT_VALUE;
        }
        return formatNum(totalShares * now / (yearTotalProfit * TEN_THOUSAND), false, 2);
    }

    /**
     * 根据行情的marketCode返回该行情的类型
     *
     * @param marketCode 行情marketCode
     * @return 返回行情类型
     */
    public static QuotationType getQuotationType(String marketCode) {
        // Codes starting with sh000 or sz399, such as sh000001, count as indexes; anything else,
        // such as sh600000, is an individual stock. A null code throws NullPointerException.
        if (marketCode.startsWith("sh000") || marketCode.startsWith("sz399")) {
            return QuotationType.INDEX;
        }
        return QuotationType.INDIVIDUAL;
    }

    /**
     * 获取总市值
     */
    public static String getTotalMarketMoney(double totalShares, double now) {
        // Uses the same scaling as getFlowMarketMoney: divided by 10,000 and labelled 亿.
        return formatNum(totalShares * now / TEN_THOUSAND, false, 2) + "亿";
    }

    /**
     * 获得换手率
     */
    public static String getTurnoverRate(double volume, double flowShares) {
        // Zero float shares give "--" instead of a division by zero. Example: volume 5,000,000
        // against flowShares 100,000 gives 5,000,000 / 10,000,000 = 0.5, formatted with %.
        if (flowShares == 0) {
            return DEFAULT_VALUE;
        }
        return formatNum(volume / (flowShares * ONE_HUNDRED), false, 2) + "%";
    }

    /**
     * 获取涨跌额
     *
     * @param quotation 行情实体bean
     */
    public static float getUpDrop(Quotation quotation) {
        // Reads the stored upDown cast to float; quotation must be non-null.
        return (float) quotation.upDown;
    }

    /**
     * 获取涨跌额
     *
     * @param now      当前价格
     * @param close    昨收
     * @param decimals 小数位数
     */
    public static String getUpDropStr(float now, float close, int decimals) {
        // The difference from getUpDrop gets a + when positive, e.g. now 10.5 and close 10 give
        // +0.5 at the requested decimals.
        if (now <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        } else {
            final float upDrop = getUpDrop(now, close);
            if (upDrop > 0) {
                return "+" + BigDecimalUtil.format(upDrop, decimals);
            }
            return BigDecimalUtil.format(upDrop, decimals);
        }
    }

    /**
     * 获得振幅,不满足条件时返回 --
     * 需要 high,low,close大于0
     *
     */
    public static String getAmplitude(Quotation quotation) {
        return getAmplitude(quotation, 2);
    }

    /**
     * 计算涨跌幅百分比
     */
    public static String getUpDropPercent(Quotation quotation) {
        // Only the current price is checked, and the stored percent is used. The + is added only
        // when BigDecimalUtil.compare returns 1 against 0.0.
        if (quotation == null || quotation.now <= 0) {
            return DEFAULT_VALUE;
        } else {
            if (BigDecimalUtil.compare(quotation.upDownPercent, 0.0) == 1) {
                return "+" + BigDecimalUtil.format(quotation.upDownPercent, 2) + "%";
            } else {
                return BigDecimalUtil.format(quotation.upDownPercent, 2) + "%";
            }
        }
    }

    /**
     * 数字大于10000会转换为 万/亿 为单位的数字
     */
    public static String formatNumWithUnit(long number) {
        // Below 10,000 the exact integer is printed, negatives included. The double casts below
        // avoid integer division, which would turn 123456 / 10000 into 12 instead of 12.3456.
        if (number == 0) {
            return "0";
        } else if (number < TEN_THOUSAND) {
            return String.valueOf(number);
        } else if (number < A_HUNDRED_MILLION) {
            return formatNum(number / (double) TEN_THOUSAND, false, 2) + "万";
        } else {
            return formatNum(number / (double) A_HUNDRED_MILLION, false, 2) + "亿";
        }
    }

    /**
     * 获得振幅,不满足条件时返回 --
     *
     * @param decimal #
     */
    public static String getAmplitude(Quotation quotation, int decimal) {
        // A null quote or any non-positive price yields "--" before delegating.
        if (quotation != null) {
            if (quotation.high > 0 && quotation.low > 0 && quotation.close > 0) {
                return getAmplitude(quotation.high, quotation.low, quotation.close, decimal);
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 获得涨跌额 最大小数位数 2位
     */
    public static String getUpDropStr(Quotation quotation) {
        return getUpDropStr(quotation, 2);
    }

    /**
     * 获取涨跌额
     * @param decimal 小数点保留位数
     */
    public static String getUpDropStr(Quotation quotation, int decimal) {
        // Otherwise the stored upDown is formatted with no + sign, unlike getUpDropStr(float,
        // float, int).
        if (quotation == null || quotation.now <= 0) {
            return DEFAULT_VALUE;
        } else {
            return BigDecimalUtil.format( getUpDrop(quotation),decimal);
        }
    }

    /**
     * 获取振幅
     */
    public static double getAmplitudeOfNum(float high, float low, float close) {
        // Uses the same positivity rule as getAmplitude but returns the bare fraction, e.g. 0.2
        // for high 11, low 9 and close 10, and 0 when the rule fails.
        if (high <= 0 || low <= 0 || close <= 0) {
            return 0;
        }
        return ((high - low) / close);
    }

    /**
     * 获取流通市值
     */
    public static double getFlowMarketMoneyOfNum(double flowShares, double now) {
        // Has no 10,000 divisor, so the result is on a different scale from the 亿 string of
        // getFlowMarketMoney.
        return (flowShares * now);
    }

    /**
     * 获取动态市盈率
     */
    public static double getPeRatioOfNum(double totalShares, double yearTotalProfit, double now) {
        // Only profit is checked; a zero price already gives 0.
        if (yearTotalProfit == 0) {
            return 0;
        }
        return (totalShares * now / (yearTotalProfit * TEN_THOUSAND));
    }

    /**
     * 获取总市值
     */
    public static double getTotalMarketMoneyOfNum(double totalShares, double now) {
        return (totalShares * now);
    }

    /**
     * 获得换手率
     */
    public static double getTurnoverRateOfNum(double volume, double flowShares) {
        // Gives the same ratio as getTurnoverRate without the % label; zero float shares give 0.
        if (flowShares == 0) {
            return 0d;
        }
        return (volume / (flowShares * ONE_HUNDRED));
    }

    /**
     * 计算涨跌幅百分比
     */
    public static double getUpDropPercentOfNum(float now, float close) {
        // Returns the fraction, e.g. 0.1 for now 11 and close 10, not the percentage that
        // getUpDropPercent shows.
        if (now <= 0 || close <= 0) {
            return 0;
        } else {
            return (((now - close) / close));
        }
    }
}
