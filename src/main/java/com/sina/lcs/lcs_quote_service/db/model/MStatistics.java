/*
 * Holds the per-day statistics of Stock.Statistics, namely previous and current trading day
 * prices, limit prices, settlement data, and split and ex-dividend details, embedded in MStock
 * under the statis_ column prefix. updateData refreshes an existing instance, fromStatistics
 * builds one, and toStatistics converts back. All three copy the same eighteen fields in one fixed
 * order, so a field must be added to each method, and every new field also adds a statis_ column
 * to the stock table.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class MStatistics {

    /**
     * The pre-prefixed fields describe the trading day before tradingDay and are copied alongside
     * the current-day values, never derived from them.
     */
    public long preTradingDay;
    public long tradingDay;
    public double preSettlementPrice;
    public double preClosePrice;
    public double preOpenInterest;
    public double preDelta;
    public double openPrice;
    public double closePrice;
    public double upperLimitPrice;
    public double lowerLimitPrice;
    public double settlementPrice;
    public double prePrice;


    /**
     * Split and ex-dividend dates are kept as strings exactly as received; nothing here parses or
     * checks them.
     */
    public String splitDate;
    public double splitFrom;
    public double splitTo;
    public int splitDirection;
    public String exDividendsDate;
    public double exDividendsValue;

    /**
     * A null argument returns without touching any field, so the statistics from the last
     * successful update stay in place.
     */
    public void updateData(Stock.Statistics statistics) {
        if (statistics == null) {
            return;
        }

        this.preTradingDay = statistics.preTradingDay;
        this.tradingDay = statistics.tradingDay;
        this.preSettlementPrice = statistics.preSettlementPrice;
        this.preClosePrice = statistics.preClosePrice;
        this.preOpenInterest = statistics.preOpenInterest;
        this.preDelta = statistics.preDelta;
        this.openPrice = statistics.openPrice;
        this.closePrice = statistics.closePrice;
        this.upperLimitPrice = statistics.upperLimitPrice;
        this.lowerLimitPrice = statistics.lowerLimitPrice;
        this.settlementPrice = statistics.settlementPrice;
        this.prePrice = statistics.prePrice;

        this.splitDate = statistics.splitDate;
        this.splitFrom = statistics.splitFrom;
        this.splitTo = statistics.splitTo;
        this.splitDirection = statistics.splitDirection;
        this.exDividendsDate = statistics.exDividendsDate;
        this.exDividendsValue = statistics.exDividendsValue;
    }

    /**
     * No null check is made, so passing null throws a NullPointerException.
     */
    public static MStatistics fromStatistics(Stock.Statistics staticsStatistics) {
        MStatistics mStatistics = new MStatistics();

        mStatistics.preTradingDay = staticsStatistics.preTradingDay;
        mStatistics.tradingDay = staticsStatistics.tradingDay;
        mStatistics.preSettlementPrice = staticsStatistics.preSettlementPrice;
        mStatistics.preClosePrice = staticsStatistics.preClosePrice;
        mStatistics.preOpenInterest = staticsStatistics.preOpenInterest;
        mStatistics.preDelta = staticsStatistics.preDelta;
        mStatistics.openPrice = staticsStatistics.openPrice;
        mStatistics.closePrice = staticsStatistics.closePrice;
        mStatistics.upperLimitPrice = staticsStatistics.upperLimitPrice;
        mStatistics.lowerLimitPrice = staticsStatistics.lowerLimitPrice;
        mStatistics.settlementPrice = staticsStatistics.settlementPrice;
        mStatistics.prePrice = staticsStatistics.prePrice;

        mStatistics.splitDate = staticsStatistics.splitDate;
        mStatistics.splitFrom = staticsStatistics.splitFrom;
        mStatistics.splitTo = staticsStatistics.splitTo;
        mStatistics.splitDirection = staticsStatistics.splitDirection;
        mStatistics.exDividendsDate = staticsStatistics.exDividendsDate;
        mStatistics.exDividendsValue = staticsStatistics.exDividendsValue;
        return mStatistics;
    }

    /**
     * Each call returns a new Stock.Statistics filled from these eighteen fields.
     */
    public Stock.Statistics toStatistics() {
        Stock.Statistics statistics = new Stock.Statistics();

        statistics.preTradingDay = this.preTradingDay;
        statistics.tradingDay = this.tradingDay;
        statistics.preSettlementPrice = this.preSettlementPrice;
        statistics.preClosePrice = this.preClosePrice;
        statistics.preOpenInterest = this.preOpenInterest;
        statistics.preDelta = this.preDelta;
        statistics.openPrice = this.openPrice;
        statistics.closePrice = this.closePrice;
        statistics.upperLimitPrice = this.upperLimitPrice;
        statistics.lowerLimitPrice = this.lowerLimitPrice;
        statistics.settlementPrice = this.settlementPrice;
        statistics.prePrice = this.prePrice;

        statistics.splitDate = this.splitDate;
        statistics.splitFrom = this.splitFrom;
        statistics.splitTo = this.splitTo;
        statistics.splitDirection = this.splitDirection;
        statistics.exDividendsDate = this.exDividendsDate;
        statistics.exDividendsValue = this.exDividendsValue;

        return statistics;
    }

}
