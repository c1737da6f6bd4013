/*
 * Declares the four constants INITIAL, LAST, PREVIOUS and INSERT_OR_REPLACE, with no behavior of
 * their own.
 */
package com.sina.lcs.stock_chart.model;

public enum AddDataDirection {
    INITIAL, LAST, PREVIOUS, INSERT_OR_REPLACE
}
