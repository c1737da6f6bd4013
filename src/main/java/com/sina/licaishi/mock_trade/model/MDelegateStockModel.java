package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * One entrust (order) or one deal of a mock-trade account, as the order and deal lists answer
 * them. category: 1 buy, 2 sell. status of an entrust: 1 waiting (can be cancelled), 2 dealt,
 * 3 cancelled; STOCK_STATUS holds their texts from status 1 on. Times are "yyyy-MM-dd HH:mm:ss".
 */
public class MDelegateStockModel implements Serializable {
    public static final String[] STOCK_STATUS = {"未成交", "已成交", "已撤单"};

    public String id;
    public String symbol;
    /** The stock's name in entrusts. */
    public String stock_name;
    /** The stock's name in deals. */
    public String name;
    public int category;
    public int status;
    public String c_time;
    public double order_price;
    public int order_amount;
    /** Money an entrust holds frozen (a buy's price, amount and fees). */
    public double warrant_value;
    public double deal_price;
    public int deal_amount;
    /** Cash change of a deal: negative for a buy, positive for a sell. */
    public double change_fund;
    /** 1 when a sell emptied the holding. */
    public int is_soldout;
    /** Profit of a sell over the holding's average cost. */
    public String profit;
    public double hold_avg_cost;
}
