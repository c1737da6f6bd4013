package com.sina.lcs.quotation.model;

/**
 * Answer of the trade-info query: the trading time intervals of the stock's market.
 */
public class StockTradeInfo {
    public Data data;

    public static class Data {
        public String tradeTimeTs;
    }
}
