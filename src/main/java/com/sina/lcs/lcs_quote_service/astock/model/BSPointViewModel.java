package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the buy/sell-point service for one instrument: its signals, newest first, and the
 * summary of its record.
 */
public class BSPointViewModel implements Serializable {
    public List<BSPointModel> buy_sell_ponits;
    public String record;
}
