/*
 * Holds one stock position: ids, names, cost and price figures, hold and sell amounts, a weight
 * and a tag colour, all as public fields. Equality and hashing rest on symbol alone, so hash-based
 * collections treat instances as one entry per stock.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MStockAssetModel implements Serializable {
    private static final long serialVersionUID = 1l;

    /**
     * id
     * 委托篮子id
     */
    public String id;

    /**
     * symbol
     * 股票symbol
     */
    public String symbol;

    /**
     * stock_name
     * 股票名称
     */
    public String stock_name;

    /**
     * avg_cost
     * 持仓成本
     */
    public float avg_cost;

    /**
     * cur_price
     * 现价
     */
    public String cur_price;

    /**
     * is_hold
     * 是否持仓 1 持仓 0 已清仓
     */
    public int is_hold;

    /**
     * amount
     * 交易的股票数量
     */
    public int amount;

    /**
     * hold_avg_cost
     * 持仓成本
     */
    public float hold_avg_cost;

    /**
     * hold_weight
     * 持仓比重
     */
    public float hold_weight;

    /**
     * available_sell_amount
     * 可卖数量
     */
    public float available_sell_amount;

    /**
     * tagColor
     * 仓位标签颜色值
     */
    public String tagColor;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check needs the exact same class rather than instanceof, so an instance of a
        // subclass never equals an MStockAssetModel.
        if (o == null || MStockAssetModel.class != o.getClass()) return false;
        MStockAssetModel that = (MStockAssetModel) o;
        // Only symbol is compared. Two positions with symbol "X" but amounts 100 and 200 are
        // equal, so a HashSet keeps just one of them. symbol must be set on both objects before
        // comparing or hashing.
        return symbol.equals(that.symbol);
    }

    @Override
    public int hashCode() {
        return symbol.hashCode();
    }
}
