package com.sina.lcs.quotation.model;

/**
 * 行情 涨跌排行 请求返回
 */
public class HsRankModel {

    /**
     * Null when the response carried no rise_today data.
     */
    public NPageStockModel rise_today;
}
