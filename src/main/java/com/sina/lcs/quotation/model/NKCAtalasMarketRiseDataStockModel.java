package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One stock of a STAR market ranking (risers, fallers, turnover, swing).
 */
public class NKCAtalasMarketRiseDataStockModel implements Serializable {
    private String symbol;
    private String name;
    private String code;

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
