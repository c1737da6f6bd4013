/*
 * Mutable pair of label text and color, both public fields.
 */
package com.nortevio.chart.model;

public class LineLabel {
    public int color;
    public String text;

    public LineLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
