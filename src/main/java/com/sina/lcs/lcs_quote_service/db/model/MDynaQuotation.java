/*
 * Holds the dynamic quote fields of a DynaQuotation in a form Room can store, embedded in MStock
 * under the dyna_ column prefix. updateData refreshes an existing instance, fromDynaQuotation
 * builds a new one, and toDynaQuotation converts back. All three copy the same fourteen fields one
 * by one, so a field added here must be added to each method, and it also becomes a new dyna_
 * column in the stock table.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;

public class MDynaQuotation {

    public long tradingDay;
    public long time;
    public double highestPrice;
    public double lowestPrice;
    public double lastPrice;
    public long volume;
    public double amount;
    public long tickCount;
    public double avg;

    /**
     * The 52-week range, P/E and share counts are copied with the trading fields above in all
     * three methods.
     */
    public double wk52High;
    public double wk52Low;
    public double peRatio;
    public double sharesOut;
    public double sharesOutTotalFloat;

    /**
     * A null argument returns at once and keeps the previous values, so a missing update leaves
     * the last stored quote in place.
     */
    public void updateData(DynaQuotation quotation) {
        if (quotation == null) {
            return;
        }
        this.tradingDay = quotation.tradingDay;
        this.time = quotation.time;
        this.highestPrice = quotation.highestPrice;
        this.lowestPrice = quotation.lowestPrice;
        this.lastPrice = quotation.lastPrice;
        this.volume = quotation.volume;
        this.amount = quotation.amount;
        this.tickCount = quotation.tickCount;
        this.avg = quotation.avg;

        this.wk52High = quotation.wk52High;
        this.wk52Low = quotation.wk52Low;
        this.peRatio = quotation.peRatio;
        this.sharesOut = quotation.sharesOut;
        this.sharesOutTotalFloat = quotation.sharesOutTotalFloat;
    }

    /**
     * Unlike updateData there is no null check, so a null argument throws a NullPointerException.
     */
    public static MDynaQuotation fromDynaQuotation(DynaQuotation dynaQuotation) {
        MDynaQuotation mDynaQuotation = new MDynaQuotation();

        mDynaQuotation.tradingDay = dynaQuotation.tradingDay;
        mDynaQuotation.time = dynaQuotation.time;
        mDynaQuotation.highestPrice = dynaQuotation.highestPrice;
        mDynaQuotation.lowestPrice = dynaQuotation.lowestPrice;
        mDynaQuotation.lastPrice = dynaQuotation.lastPrice;
        mDynaQuotation.volume = dynaQuotation.volume;
        mDynaQuotation.amount = dynaQuotation.amount;
        mDynaQuotation.tickCount = dynaQuotation.tickCount;
        mDynaQuotation.avg = dynaQuotation.avg;

        mDynaQuotation.wk52High = dynaQuotation.wk52High;
        mDynaQuotation.wk52Low = dynaQuotation.wk52Low;
        mDynaQuotation.peRatio = dynaQuotation.peRatio;
        mDynaQuotation.sharesOut = dynaQuotation.sharesOut;
        mDynaQuotation.sharesOutTotalFloat = dynaQuotation.sharesOutTotalFloat;


        return mDynaQuotation;
    }

    /**
     * Only the fourteen fields stored here are set; any other DynaQuotation field stays as its
     * constructor leaves it.
     */
    public DynaQuotation toDynaQuotation() {
        DynaQuotation dynaQuotation = new DynaQuotation();

        dynaQuotation.tradingDay = this.tradingDay;
        dynaQuotation.time = this.time;
        dynaQuotation.highestPrice = this.highestPrice;
        dynaQuotation.lowestPrice = this.lowestPrice;
        dynaQuotation.lastPrice = this.lastPrice;
        dynaQuotation.volume = this.volume;
        dynaQuotation.amount = this.amount;
        dynaQuotation.tickCount = this.tickCount;
        dynaQuotation.avg = this.avg;

        dynaQuotation.wk52High = this.wk52High;
        dynaQuotation.wk52Low = this.wk52Low;
        dynaQuotation.peRatio = this.peRatio;
        dynaQuotation.sharesOut = this.sharesOut;
        dynaQuotation.sharesOutTotalFloat = this.sharesOutTotalFloat;

        return dynaQuotation;
    }

}
