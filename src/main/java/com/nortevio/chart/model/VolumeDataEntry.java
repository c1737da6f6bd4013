package com.nortevio.chart.model;

/**
 * A volume bar of the minute chart, with the colour of its price move.
 */
public class VolumeDataEntry extends DataEntry {
    public int lineColor;

    public VolumeDataEntry(long xValue, float yValue) {
        super(xValue, yValue);
    }
}
