package com.nortevio.chart.base.data;

import android.graphics.Paint;

/**
 * A candle: high, low, open and close at an x index, with the bar's time, its quote, volume and
 * amount. Its value is the close. A candle may carry its own colour and paint style.
 */
public class CandleEntry extends Entry {

    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;
    private long mVolume;
    private float mAmount;
    private Integer mColor;
    private Paint.Style mPaintStyle;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super(close, xIndex);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, long dateTime,
                       Object data, long volume, float amount) {
        this(xIndex, shadowH, shadowL, open, close);
        setDateTime(dateTime);
        setData(data);
        this.mVolume = volume;
        this.mAmount = amount;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    public long getVolume() {
        return mVolume;
    }

    public float getAmount() {
        return mAmount;
    }

    /** null when the candle takes its data set's colours. */
    public Integer getColor() {
        return mColor;
    }

    /** null when the candle takes its data set's styles. */
    public Paint.Style getPaintStyle() {
        return mPaintStyle;
    }
}
