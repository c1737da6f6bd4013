/*
 * Wraps the JSON list object as a map from string keys to Stock values.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.io.Serializable;
import java.util.HashMap;

public class StockInfoResult implements Serializable {

    @SerializedName("list")
    public HashMap<String, Stock> stockMap;


}
