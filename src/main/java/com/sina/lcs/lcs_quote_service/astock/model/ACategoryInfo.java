package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * The instrument and day a list of A-share chart points belongs to: its id, previous close, the
 * trading day and the days around it.
 */
public class ACategoryInfo implements Serializable {
    public long id;
    public float preclose;
    public long updatetime;
    public DateTime tradeDate;
    /**
     * Next trading day, yyyyMMdd.
     */
    public String nxtrade;
    /**
     * The trading days of a five-day chart, yyyyMMdd, oldest first.
     */
    public String[] tradeDates;
    /**
     * How many leading days of a five-day chart have no data.
     */
    public int emptyIndex;

    /**
     * A copy with its own tradeDates array.
     */
    public ACategoryInfo copy() {
        ACategoryInfo copy = new ACategoryInfo();
        copy.id = id;
        copy.preclose = preclose;
        copy.updatetime = updatetime;
        copy.tradeDate = tradeDate;
        copy.nxtrade = nxtrade;
        copy.tradeDates = tradeDates == null ? null : tradeDates.clone();
        copy.emptyIndex = emptyIndex;
        return copy;
    }
}
