package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * Mostly figures for one security; getMarketCode joins market and code.
 */
public class QuotationInfo implements Serializable {

    public String code;

    public String market;

    public String type;

    public String letter;

    public double in;

    public double out;

    public double totalMoney; // 总额

    public double perShareMoney; //平均份额

    public double todayYearProfit;   //每股而今年收益

    public double yearTotalProfit;  //总体年收益率

    public double nearIncome;  //近四季度的收益

    public double nearYearProfit;  //近一季度的盈利

    public double flowAMoney; //12个月流盈利率

    public double flowMoney;

    public double nearQuarterProfit; //近一年的盈利

    public double nearShareProfitPercent; // 近季度的利润率

    public double perDayVolume; //平均每日成交量

    /**
     * Coded per the note: 1 red, 2 green, 0 grey.
     */
    public int status; // 1 红色, 2 绿色,  0 灰色,

    public String moneyUnit; // 元 百万 千万 （这三个单位最后加一个元）

    public double q4ProfitSum; //最近四季度的毛利总额

    public double flowBMoney;

    public double nearProfit; // 最为近的利润

    public double firstSellMoney;//最近的预计当日的主动买入

    /**
     * Plain concatenation; a null market or code becomes the text "null".
     */
    public String getMarketCode() {
        return market + code;
    }
}
