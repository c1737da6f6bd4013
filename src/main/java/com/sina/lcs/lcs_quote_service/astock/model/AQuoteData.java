package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One point of an A-share chart (a minute or a bar): prices, volumes and times.
 */
public class AQuoteData implements Serializable {
    public float open;
    public float high;
    public float low;
    public float close;
    public float avg;
    public float volume;
    public float totalVolume;
    /**
     * The day's volume up to this point, as the services send it.
     */
    public float DayVol;
    public DateTime updateTime;
    public DateTime tradeDate;
    public boolean status = true;
    /**
     * First point of a following day in a five-day chart.
     */
    public boolean crossTradeDate;
    /**
     * 1 for points of the current trading day.
     */
    public int IsCurrent;
    private boolean quotePrice;

    /**
     * True for a point made from a real-time quote rather than from the chart services.
     */
    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }

    /**
     * A copy of this point's prices at another time, for filling gaps of a chart; it carries no
     * volume.
     */
    public AQuoteData avgCopy(DateTime updateTime) {
        AQuoteData copy = new AQuoteData();
        copy.open = open;
        copy.high = high;
        copy.low = low;
        copy.close = close;
        copy.avg = avg;
        copy.DayVol = DayVol;
        copy.totalVolume = totalVolume;
        copy.tradeDate = tradeDate;
        copy.status = status;
        copy.quotePrice = quotePrice;
        copy.updateTime = updateTime;
        return copy;
    }
}
