package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;

/**
 * Money flows of one instrument for the day (the QueryStockSnapData answer): amounts bought and
 * sold, and the net inflow.
 */
public class ATradeFunds implements Serializable {
    public String quoteId;
    public double BuyTuov;
    public double SellTuov;
    public double NetTuov;
}
