package com.nortevio.chart.entity;

/**
 * What a chip-distribution bar carries: which price it marks (the view id of the average-cost or
 * common-price row), that price and the colour of its label.
 */
public class CyqEntryData {
    public int entryId;
    public double price;
    public int bgColor;

    public CyqEntryData(int entryId, double price, int bgColor) {
        this.entryId = entryId;
        this.price = price;
        this.bgColor = bgColor;
    }
}
