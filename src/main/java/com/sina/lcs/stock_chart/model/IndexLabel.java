/*
 * Pairs a text string with an int color, both set by the constructor and publicly mutable.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class IndexLabel implements Serializable {

    public String text;
    public int color;

    public IndexLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
