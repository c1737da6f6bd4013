package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * The stock a circle is about (a circle's symbol_info): its symbol and name.
 */
public class CircleSymbolModel implements Serializable {
    private String symbol;
    private String name;

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }
}
