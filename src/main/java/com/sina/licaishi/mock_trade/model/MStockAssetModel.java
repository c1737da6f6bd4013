/*
 * Holds one stock position as listed in a plan's asset_list; equality and hash code depend only on
 * symbol, so entries with the same symbol but different amounts count as equal and a HashSet keeps
 * one.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MStockAssetModel implements Serializable{
    private static final long serialVersionUID = 1L;

    public String id;

    public String symbol;

    public String stock_name;

    public int amount;

    public String cur_price;

    public float avg_cost;

    public float hold_avg_cost;

    public float hold_weight;

    public int is_hold;

    public float available_sell_amount;

    //标记颜色
    public String tagColor;


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Exact class match, so a subclass instance never equals a plain one.
        if (obj == null || obj.getClass() != MStockAssetModel.class)
            return false;

        MStockAssetModel stock = (MStockAssetModel) obj;
        // symbol must be non-null on this object, or this call and hashCode throw
        // NullPointerException.
        return symbol.equals(stock.symbol);
    }

    @Override
    public int hashCode() {
        return symbol.hashCode();
    }
}
