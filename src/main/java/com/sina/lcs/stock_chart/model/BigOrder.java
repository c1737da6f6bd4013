/*
 * Bundles a list of Bill trades with a BuySellData that holds float buy, sell and neutral totals.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BigOrder implements Serializable {
    public ArrayList<Bill> items;
    public BuySellData buySellData;

    public static class BuySellData {
        public float buyValue;
        public float sellValue;
        public float neutralValue;
    }
}
