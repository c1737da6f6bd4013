/*
 * Shared ranking row fields: code, name, price and market, Java-serializable.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class RankResult implements Serializable {
    public String code;
    public String name;
    public double price;
    public String market;
}
