/*
 * Sort orders for quote lists, each carrying the string getName returns.
 */
package com.sina.lcs.quotation.util;

public enum QuoteSortType {
    Normal("default"), HighDown("h2l"), DownHigh("l2h");

    private String name;

    QuoteSortType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
