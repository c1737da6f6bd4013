package com.sina.lcs.stock_chart.model;

import java.util.List;

/**
 * The trades of a stock between two ids, as the detail service answers them.
 */
public class TradeDetailResult {
    public String symbol;
    public List<TradeDetail> data;
}
