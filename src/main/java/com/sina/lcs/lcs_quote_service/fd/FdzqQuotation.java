/*
 * Holds one quote bar as Gson reads it, with @SerializedName mapping short JSON keys such as OpPri
 * and PreClPri onto the fields.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.gson.annotations.SerializedName;

public class FdzqQuotation {
    @SerializedName(value = "OpPri")
    public double open;
    @SerializedName(value = "ClPri")
    public double close;
    @SerializedName(value = "HiPri")
    public double high;
    @SerializedName(value = "AvPri")
    public double avg;
    @SerializedName(value = "LoPri")
    public double low;
    @SerializedName(value = "PreClPri")
    public double preClose;
    /**
     * Per-bar volume and amount sit beside the whole-day totals read from DayVol and DayTuov.
     */
    @SerializedName(value = "Vol")
    public long volumn;//成交量（手）
    @SerializedName(value = "Tuov")
    public double amount;//成交额（元）

    @SerializedName(value = "DayVol")
    public long totalVolumn;//当日总成交量(手)
    @SerializedName(value = "DayTuov")
    public double totalAmount;//当日总成交额（元）

    /**
     * Time comes both as a numeric timestamp here and as the strings dataTime and tradeDate, which
     * are kept unparsed.
     */
    @SerializedName(value = "KlTm")
    public long time;//线条的时间戳
    @SerializedName(value = "DataTime")
    public String dataTime;//数据的时间
    @SerializedName(value = "TrdDy")
    public String tradeDate;//数据的交易时间
}
