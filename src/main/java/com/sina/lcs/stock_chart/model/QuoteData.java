/*
 * Holds one quote point used for both minute lines and K-line bars: prices, volumes, average,
 * amount, five-level bid and ask lists, and bs fields. convert turns protobuf minute records into
 * these points, fixDataOfSum merges a later point into an existing one, and copy duplicates most
 * fields. amount and the double PreClose and PreSettlement are private behind getters and setters.
 * PreClose is a separate field from the public float preClose.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class QuoteData implements Serializable {


    public float open;
    public DateTime saveDataDate;
    /**
     * Gson reads this field from either a day or a date key.
     */
    @SerializedName(value = "day", alternate = {"date"})
    public DateTime tradeDate;
    public String bs;
    public float high;
    public float low;
    public float close;
    public float preClose;//上一个收盘价
    public float hfqClose;// 在后复权时的除权除息后收盘价，无除权除息时，同close
    public boolean status = true;
    public float avg;
    public double volume;
    public double totalVolume;
    public boolean quotePrice;
    /**
     * Starts at -1, and bsType starts at Normal. Neither is set by convert, fixDataOfSum or copy.
     */
    public int kpBs = -1; //bs点
    public BsType bsType = BsType.Normal;
    public int fqType;//复权类型
    public float[] xochl;//交易数据

    public List<Double> BP;//买价(五档)
    public List<Long> BV;//买量(五档)
    public List<Double> SP;//卖价(五档)
    public List<Long> SV;//卖量（五档）
    public long TradeVol;//实时成交量(每次的增量)
    public double NP;//内盘
    public double WP;//外盘

    public double flowMoney;//净流入资金

    /**
     * Returns an empty list for null or empty input, otherwise one point per record in the same
     * order. Each record's time is read as seconds and multiplied by 1000 for DateTime.
     */
    public static List<QuoteData> convert(String symbol, List<MinProto.Min> mins) {
        if (mins == null || mins.isEmpty()) {
            return new ArrayList<>();
        }
        boolean isTD = Stock.isTD(symbol);
        List<QuoteData> result = new ArrayList<>();
        long last = 0;
        double lastAmount = 0;
        for (MinProto.Min min : mins) {
            QuoteData data = new QuoteData();
            data.tradeDate = new DateTime(min.getTime() * 1000L);
            data.LsPri = min.getPrice();
            data.close = (float) min.getPrice();
            data.NP = min.getInner();
            data.WP = min.getOutter();
            // volume arrives cumulative; keep the per-minute increment
            long volume = min.getVolume() - last;
            last = min.getVolume();
            // For example, cumulative volumes 100, 250 and 300 give increments 100, 150 and 50,
            // while totalVolume keeps 100, 250 and 300.
            data.totalVolume = min.getVolume();
            data.volume = data.TradeVol = volume;
            // When Stock.isTD is false, the record's own amount is used and avg is amount over
            // cumulative volume. When it is true, the amount is rebuilt by summing price times
            // increment. For example, prices 10 and 11 with increments 100 and 150 give 1000 +
            // 1650 = 2650 over volume 250, an avg of 10.6.
            if (!isTD) {
                data.avg = (float) (min.getAmount() / min.getVolume());
                data.setAmount(min.getAmount());
            } else {
                lastAmount += min.getPrice() * volume;

                data.avg = (float) (lastAmount / min.getVolume());
                data.setAmount(lastAmount);
            }
            result.add(data);
        }
        return result;
    }

    /**
     * Folds a later point of the same bar into this one and keeps open as it was. high and low
     * widen to the extremes and volume adds up. close, hfqClose, avg, tradeDate, bs, bsPoint and
     * amount take the later point's values, so amount is replaced, not summed. For example, highs
     * 10 and 12 keep 12, and volumes 300 and 200 give 500.
     */
    public void fixDataOfSum(QuoteData quoteData) {
        if (quoteData.high > this.high) {
            high = quoteData.high;
        }
        if (quoteData.low < this.low) {
            low = quoteData.low;
        }
        volume += quoteData.volume;
        close = quoteData.close;
        hfqClose = quoteData.hfqClose;
        avg = quoteData.avg;
        tradeDate = quoteData.tradeDate;
        bs = quoteData.bs;
        bsPoint = quoteData.bsPoint;
        amount = quoteData.amount;
    }

    public enum BsType {
        Buy,
        Sell,
        Normal;
    }

    private double amount;

    private double PreClose, PreSettlement;



    public double LsPri;//成交价
    public BSPointModel bsPoint;

    /**
     * Builds a shallow copy: the bid and ask lists and bsPoint are shared with the source.
     * saveDataDate, kpBs, bsType, fqType, xochl and flowMoney are left at their defaults.
     */
    public QuoteData copy() {
        QuoteData result = new QuoteData();
        result.open = this.open;
        result.tradeDate = this.tradeDate;
        result.bs = this.bs;
        result.high = this.high;
        result.low = this.low;
        result.close = this.close;
        result.preClose = this.preClose;
        result.hfqClose = this.hfqClose;
        result.status = this.status;
        result.avg = this.avg;
        result.volume = this.volume;
        result.totalVolume = this.totalVolume;
        result.quotePrice = this.quotePrice;
        result.BP = this.BP;
        result.BV = this.BV;
        result.SP = this.SP;
        result.SV = this.SV;
        result.TradeVol = this.TradeVol;
        result.NP = this.NP;
        result.WP = this.WP;
        result.LsPri = this.LsPri;
        result.bsPoint = this.bsPoint;
        result.amount = this.amount;
        result.PreClose = this.PreClose;
        result.PreSettlement = this.PreSettlement;

        return result;

    }


    public double getAmount() {
        return amount;
    }

    public double getPreClose() {
        return PreClose;
    }

    public double getPreSettlement() {
        return PreSettlement;
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Sets the private double PreClose, not the public float preClose.
     */
    public void setPreClose(double preClose) {
        this.PreClose = preClose;
    }

    public void setPreSettlement(double settlement) {
        this.PreSettlement = settlement;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }
}
