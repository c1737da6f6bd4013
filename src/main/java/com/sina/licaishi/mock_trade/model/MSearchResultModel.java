/*
 * Holds one search hit: name, abbreviated name and symbol, all strings. The name_abbr field is
 * exposed as getNameAbbr and setNameAbbr, so field-based and property-based tools see different
 * names for it.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MSearchResultModel implements Serializable{
    private String name;
    private String name_abbr;
    private String symbol;

    public String getName() {
        return name;
    }

    public String getNameAbbr() {
        return name_abbr;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAbbr(String name_abbr) {
        this.name_abbr = name_abbr;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
