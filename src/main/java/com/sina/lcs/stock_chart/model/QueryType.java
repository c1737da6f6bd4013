/*
 * Names three query directions, each with a string value; NORMAL's value is null.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public enum QueryType implements Serializable {
    FUTURE("gt"), NORMAL(null), HISTORY("lt");

    public String value;
    QueryType(String value){
        this.value = value;
    }
}
