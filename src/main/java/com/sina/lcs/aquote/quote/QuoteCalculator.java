/*
 * Derives display values for a quote from its latest price, previous close, high and low:
 * amplitude, change amount and change percentage. The percentage methods build on computeUpdrop.
 * Each method checks for a zero price first and returns a placeholder, 0 or a sentinel instead of
 * dividing.
 */
package com.sina.lcs.aquote.quote;

import com.sina.lcs.aquote.bean.SimilarCustomeQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

/**
 * 此处负责行情的计算
 * 如振幅、涨跌额或涨跌幅计算等
 */
public class QuoteCalculator {

    private static final String QUOTE_DEFAULT = "--";

    /**
     * 计算振幅
     */
    public static String computeAmplitude(AQuote aQuote) {
        // A latest price of 0 means there is no trade yet, and a previous close of 0 leaves no base,
        // so a placeholder is shown instead of a value.
        if (aQuote.LsPri == 0 || aQuote.PreClPri == 0) {
            return "--";
        }
        // Amplitude is (high - low) * 100 / previous close, kept to 2 decimals; e.g. high 10.5,
        // low 9.5 and close 10 give 10 followed by "%".
        return BigDecimalUtil.div(BigDecimalUtil.mul(BigDecimalUtil.sub(aQuote.HiPri, aQuote.LoPri), 100.0), aQuote.PreClPri, 2) + "%";
    }

    /**
     * 计算涨跌额
     */
    public static double computeUpdrop(AQuote aQuote) {
        // With no latest price the change is 0, rather than a negative value equal to the previous
        // close.
        if (aQuote.LsPri == 0) {
            return 0;
        }
        return BigDecimalUtil.scale(BigDecimalUtil.sub(aQuote.decimalDigits, aQuote.LsPri, aQuote.PreClPri), aQuote.decimalDigits); // 涨跌额保留与最新价相同的小数位
    }

    /**
     * 计算涨跌幅(百分比)
     */
    public static String computeUpdropPercent(AQuote aQuote) {
        double PreClPri = aQuote.PreClPri;
        if (aQuote.LsPri == 0 || PreClPri == 0) {
            return QUOTE_DEFAULT;
        }
        // Example: latest 10.5 and previous close 10 give a change of 0.5, then 0.5 * 100 / 10 =
        // 5, formatted "+5.00%"; a negative change already carries its minus sign, and zero gives
        // "0.00%" with no "+".
        double updrop = BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(aQuote), 100.0), PreClPri, 2);
        DecimalFormat df = new DecimalFormat("0.00");
        String res = df.format(updrop);
        return (updrop > 0 ? ("+" + res + "%") : (res + "%"));
    }

    /**
     * 计算涨跌幅(百分比，无百分号)
     */
    public static double computeUpdropWithoutPercent(AQuote aQuote) {
        double PreClPri = aQuote.PreClPri;
        if (aQuote.LsPri == 0 || PreClPri == 0) {
            // Integer.MIN_VALUE marks missing data, so callers must test for it before showing or
            // comparing the result.
            return Integer.MIN_VALUE;
        }
        return BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(aQuote), 100.0), PreClPri, 2);
    }

    /**
     * Same calculation as the AQuote overload, reading now and preClose instead.
     */
    public static double computeUpdrop(SimilarCustomeQuote aQuote) {
        if (aQuote.now == 0) {
            return 0;
        }
        return BigDecimalUtil.scale(BigDecimalUtil.sub(aQuote.decimalDigits, aQuote.now, aQuote.preClose), aQuote.decimalDigits); // 涨跌额保留与最新价相同的小数位
    }

    public static String computeUpdropPercent(SimilarCustomeQuote aQuote) {
        double PreClPri = aQuote.preClose;
        if (aQuote.now == 0 || PreClPri == 0) {
            return QUOTE_DEFAULT;
        }
        double updrop = BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(aQuote), 100.0), PreClPri, 2);
        DecimalFormat df = new DecimalFormat("0.00");
        String res = df.format(updrop);
        return (updrop > 0 ? ("+" + res + "%") : (res + "%"));
    }
}
