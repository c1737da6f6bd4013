package com.nortevio.chart.model;

/**
 * How fetched quotes meet the cache: NORMAL replaces it, HISTORY prepends older bars, FUTURE merges
 * newer bars onto its tail. value names the kind in logs.
 */
public enum QueryType {
    NORMAL("normal"),
    HISTORY("history"),
    FUTURE("future");

    public final String value;

    QueryType(String value) {
        this.value = value;
    }
}
