/*
 * Lists four markets, each with an exchange string, a name string and an int type. The type
 * numbers 2, 3, 0 and 1 do not follow declaration order, so getType() differs from ordinal(); for
 * example, HK has ordinal 0 but type 2.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public enum MarketType implements Serializable {
    HK("HKEX", "港股", 2),
    US("US", "美股", 3),
    CN("CN", "沪深港通", 0),
    ZGG("", "中概股", 1);

    private String exchange;
    private String name;
    private int type;

    MarketType(String exchange, String name, int type) {
        this.exchange = exchange;
        this.name = name;
        this.type = type;
    }

    public String getExchange() {
        return exchange;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
