/*
 * Holds a text with the color to draw it in.
 */
package com.nortevio.chart.index;

public class IndexLabel {
    public String text;
    public int color;

    public IndexLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }

}
