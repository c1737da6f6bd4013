package com.nortevio.chart.entity;

import org.joda.time.DateTime;

/**
 * Chip distribution (筹码分布) worked out from K-lines: the volume held at each price level, the
 * average cost, the profit ratio at the latest close and the bands that hold a share of the chips.
 */
public class CYQData {
    /** Time of the latest K-line. */
    public DateTime lastTime;
    /** Close of the latest K-line. */
    public double closePrice;
    public Jetton[] jettonArr;
    public JettonRange[] jettonRangeArr;
    /** Average cost: total amount over total volume. */
    public double avgCost;
    /** Share of the volume in profit at the latest close, 0 to 1. */
    public double profitRatio;
    /** Average price of the chips in profit. */
    public double profitAvg;
    /** Average price of the trapped chips. */
    public double lossAvg;

    /**
     * The volume held at one price level.
     */
    public static class Jetton {
        public double price;
        public double volume;
    }

    /**
     * The price band holding the share range of the chips, and its concentration
     * (max - min) / (max + min).
     */
    public static class JettonRange {
        public double range;
        public double minPrice;
        public double maxPrice;
        public double centerRatio;
    }
}
