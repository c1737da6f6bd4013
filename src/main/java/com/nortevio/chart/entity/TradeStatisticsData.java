package com.nortevio.chart.entity;

import java.util.List;

/**
 * The day's trade statistics of an instrument as the value-added quote API answers them: average
 * price, total volume and tick count, volumes traded at the bid (内盘) and at the ask (外盘), and
 * the volume at each price.
 */
public class TradeStatisticsData {
    public double AvgPrice;
    public long TotalVolume;
    public long TotalTick;
    public double InHands;
    public double OutHands;
    public List<PricePoint> PricePoints;

    public static class PricePoint {
        public float Price;
        public long InDirection;
        public long OutDirection;
        public long Total;
        public double HoldRate;
        public double PupilRate;
    }
}
