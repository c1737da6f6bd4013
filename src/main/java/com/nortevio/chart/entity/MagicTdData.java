package com.nortevio.chart.entity;

import org.joda.time.DateTime;

/**
 * One bar of a 神奇九转 run: its direction, its place in the run (the run's last bar carries the run
 * length, the others 0) and the bar's prices.
 */
public class MagicTdData {
    public boolean isUp;
    public DateTime dateTime;
    public int positionTag;
    public float close;
    public float high;
    public float low;
}
