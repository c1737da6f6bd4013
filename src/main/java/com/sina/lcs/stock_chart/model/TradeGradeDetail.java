package com.sina.lcs.stock_chart.model;

import com.sina.lcs.stock_chart.constant.ColorValue;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One row of the trade lists beside the minute chart: a trade of the tick list (time, price,
 * volume in hands, coloured by its side) or a grade of the fund flow (grade, amount, share of
 * the total, buy or sell side).
 */
public class TradeGradeDetail implements Serializable {

    public long id;
    public DateTime tradeTime;
    public String tradePrice;
    public String tradeAmount;
    /** Colour of the volume: rise for a buy, fall for a sell, neutral otherwise. */
    public int detailVolumeColor = ColorValue.COLOR_EQUAL;

    public String tradeGrade;
    public long tradeHand;
    public String tradeFundsPercent;
    public boolean isBuy;

    public TradeGradeDetail() {
    }

    /** A grade of the fund flow. */
    public TradeGradeDetail(String tradeGrade, long tradeHand, String tradeFundsPercent, boolean isBuy) {
        this.tradeGrade = tradeGrade;
        this.tradeHand = tradeHand;
        this.tradeFundsPercent = tradeFundsPercent;
        this.isBuy = isBuy;
    }

    /** A level of the order book: its name (卖1, 买1, ...), price and volume. */
    public TradeGradeDetail(String tradeGrade, String tradePrice, String tradeAmount) {
        this.tradeGrade = tradeGrade;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
    }

    /** A trade whose side the server marks: sellType or buyType is 1. */
    public TradeGradeDetail(DateTime tradeTime, String tradePrice, String tradeAmount, int sellType, int buyType, long id) {
        this.tradeTime = tradeTime;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
        this.id = id;
        if (buyType == 1) {
            detailVolumeColor = ColorValue.COLOR_RISE;
        } else if (sellType == 1) {
            detailVolumeColor = ColorValue.COLOR_FALL;
        }
    }

    /**
     * A trade whose side follows from the growth of the buy (inner) and sell (outer) volume since
     * the trade before it: the side that grew more made the trade.
     */
    public TradeGradeDetail(DateTime tradeTime, String tradePrice, String tradeAmount, double buyPower, double sellPower) {
        this.tradeTime = tradeTime;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
        if (buyPower > sellPower) {
            detailVolumeColor = ColorValue.COLOR_RISE;
        } else if (buyPower < sellPower) {
            detailVolumeColor = ColorValue.COLOR_FALL;
        }
    }
}
