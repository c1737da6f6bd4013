package com.nortevio.chart.entity;

/**
 * One row of the trade tables: a tick of the trade detail (id, time in seconds, price, volume,
 * direction property, trade condition) or a price level of the trade statistics (price,
 * volumes traded at the bid and at the ask, total, share of the total).
 */
public class QuoteTradeData {
    public long id;
    public long time;
    public float price;
    public long volume;
    public long property;
    public String tradeType;
    public long inDirection;
    public long outDirection;
    public double holdRate;
    public double pupilRate;

    public QuoteTradeData() {
    }

    public QuoteTradeData(long id, long time, float price, long volume, long property, String tradeType) {
        this.id = id;
        this.time = time;
        this.price = price;
        this.volume = volume;
        this.property = property;
        this.tradeType = tradeType;
    }

    public QuoteTradeData(float price, long inDirection, long outDirection, long total, double holdRate, double pupilRate) {
        this.price = price;
        this.inDirection = inDirection;
        this.outDirection = outDirection;
        this.volume = total;
        this.holdRate = holdRate;
        this.pupilRate = pupilRate;
    }
}
