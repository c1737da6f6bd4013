package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Unlike MStockAssetModel, equals and hashCode are not overridden. Instances are equal only when
 * they are the same object, even with the same id or symbol.
 */
public class MStockDelegateModel implements Serializable {
    private static final long serialVersionUID = 1l;

    /**
     * id
     * 委托篮子id
     */
    public String id;

    /**
     * type
     * 委托类型 1 买 2 卖
     */
    public int type;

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
     * status
     * 委托状态
     */
    public int status;

    /**
     * c_time
     * 委托时间
     */
    public String c_time;

    /**
     * order_price
     * 委托价格
     */
    public float order_price;

    /**
     * order_amount
     * 委托数量
     */
    public int order_amount;

    /**
     * warrant_value
     * 委托成交金额
     */
    public float warrant_value;

    /**
     * deal_time
     * 历史委托的交易时间
     */
    public String deal_time;

    /**
     * is_hold
     * 是否持仓 1 持仓 0 已清仓
     */
    public int is_hold;


}
