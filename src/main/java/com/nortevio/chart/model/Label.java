package com.nortevio.chart.model;

/**
 * Names of the minute chart's lines, by which they are looked up.
 */
public enum Label {
    CLOSE,
    AVG,
    VOLUME
}
