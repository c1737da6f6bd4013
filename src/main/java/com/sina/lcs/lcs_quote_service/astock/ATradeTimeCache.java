/*
 * Process-wide holder for one trade-date interval string, created lazily when getInstance first
 * loads the nested holder class; the field is read and written without synchronization.
 */
package com.sina.lcs.lcs_quote_service.astock;

public class ATradeTimeCache {

    public static class Hold{
        public static ATradeTimeCache INSTANCE = new ATradeTimeCache();
    }

    public static ATradeTimeCache getInstance(){
        return Hold.INSTANCE;
    }

    private String tradeDateInterval;

    public String getTradeDateInterval() {
        return tradeDateInterval;
    }

    public void setTradeDateInterval(String tradeDateInterval) {
        this.tradeDateInterval = tradeDateInterval;
    }
}
