/*
 * Holds the static listing data of Stock.Static, such as name, exchange, trading unit limits,
 * decimal places and timezone, embedded in MStock under the static_ column prefix. The three
 * methods copy the same eight fields in both directions, so adding a field means changing each of
 * them.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class MStatic {

    public String name;
    public String exchange;
    public String exchangeName;
    public int tradingUnit;
    public double minTradingUnit;
    public double maxTradingUnit;
    public int decimalBitNum;
    public int timezone;

    /**
     * A null argument leaves every stored value unchanged, so a partial refresh cannot clear the
     * stored static data.
     */
    public void updateData(Stock.Static staticQuotation) {
        if (staticQuotation == null) {
            return;
        }
        this.name = staticQuotation.name;
        this.exchange = staticQuotation.exchange;
        this.exchangeName = staticQuotation.exchangeName;
        this.tradingUnit = staticQuotation.tradingUnit;
        this.minTradingUnit = staticQuotation.minTradingUnit;
        this.maxTradingUnit = staticQuotation.maxTradingUnit;
        this.decimalBitNum = staticQuotation.decimalBitNum;
        this.timezone = staticQuotation.timezone;
    }

    /**
     * Has no null check, so a null argument throws a NullPointerException instead of returning an
     * empty object.
     */
    public static MStatic fromStatic(Stock.Static staticQuotation) {
        MStatic mStatic = new MStatic();

        mStatic.name = staticQuotation.name;
        mStatic.exchange = staticQuotation.exchange;
        mStatic.exchangeName = staticQuotation.exchangeName;
        mStatic.tradingUnit = staticQuotation.tradingUnit;
        mStatic.minTradingUnit = staticQuotation.minTradingUnit;
        mStatic.maxTradingUnit = staticQuotation.maxTradingUnit;
        mStatic.decimalBitNum = staticQuotation.decimalBitNum;
        mStatic.timezone = staticQuotation.timezone;

        return mStatic;
    }

    /**
     * Creates a new Stock.Static on each call, so changes to the result do not reach this stored
     * copy.
     */
    public Stock.Static toStatic() {
        Stock.Static staticQuotation = new Stock.Static();

        staticQuotation.name = this.name;
        staticQuotation.exchange = this.exchange;
        staticQuotation.exchangeName = this.exchangeName;
        staticQuotation.tradingUnit = this.tradingUnit;
        staticQuotation.minTradingUnit = this.minTradingUnit;
        staticQuotation.maxTradingUnit = this.maxTradingUnit;
        staticQuotation.decimalBitNum = this.decimalBitNum;
        staticQuotation.timezone = this.timezone;
        return staticQuotation;
    }
}
