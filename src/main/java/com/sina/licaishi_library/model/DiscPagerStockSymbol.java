/*
 * Holds a stock's name, code, symbol and prevtrade, all as public strings.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class DiscPagerStockSymbol implements Serializable{
    public String name;
    public String code;
    public String symbol;
    public String prevtrade;
}
