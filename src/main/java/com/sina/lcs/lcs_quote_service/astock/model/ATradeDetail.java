package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;

/**
 * Snapshot of one instrument's trading (the A-share snapshot service's QuerySnapData answer).
 */
public class ATradeDetail implements Serializable {
    public String quoteId;
    public double LsPri;
    public double PreClPri;
    public double OpPri;
    public double HiPri;
    public double LoPri;
    public long TotalVol;
    public double TotalTuov;
}
