/*
 * Adds per-indicator settings to Index: default and current parameter arrays, per-line display
 * names and per-line colors, each with its own getter and setter.
 */
package com.sina.lcs.stock_chart.index;

public interface IndexConfig extends Index {

    void setDefaultIndexValues(int[] defaultIndexValues);

    int[] getDefaultIndexValues();

    void setIndexName(String[] indexName);

    String[] getIndexName();

    void setIndexValues(int[] indexValues);

    int[] getIndexValues();

    void setIndexColor(int[] lineColor);

    int[] getIndexColor();
}
