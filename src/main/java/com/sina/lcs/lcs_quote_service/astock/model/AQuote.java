package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * Real-time quote of one A-share, Hong Kong or US instrument as the A-share quote socket pushes it
 * (JSON, keys as the field names) and as the charts rebuild it from the quote service.
 */
public class AQuote implements Serializable {
    /**
     * Market and code, e.g. "sh600000".
     */
    public String quoteId;
    public String quoteName;
    public int decimalDigits = 2;
    /**
     * Time of the quote.
     */
    public DateTime UpdTm;
    /**
     * Trading state code, "00" while trading.
     */
    public String Status;

    public double LsPri;        // last price
    public double PreClPri;     // previous close
    public double OpPri;
    public double HiPri;
    public double LoPri;
    public double AvPri;        // average price
    public double ULP;          // limit up
    public double LLP;          // limit down
    public long TotalVol;       // the day's volume
    public double TotalTuov;    // the day's turnover
    public long TradeVol;       // volume of the last trade
    public double TuovRate;     // turnover rate
    public double VolumeRatio;
    public double Committee;    // order imbalance
    public double TotStock;     // shares issued
    public double CirStock;     // shares floating
    public double TotVal;       // market value
    public double CirVal;       // floating market value
    public double PED;          // price/earnings, dynamic
    public double PES;          // price/earnings, static
    public double NAV;          // net asset value (funds)
    public double SA;           // swing
    public double NP;           // volume at the bid
    public double WP;           // volume at the ask
    public long Z;
    public long P;
    public long D;

    public List<Double> BP;     // bid prices, five levels
    public List<Long> BV;       // bid volumes
    public List<Double> SP;     // ask prices
    public List<Long> SV;       // ask volumes
}
