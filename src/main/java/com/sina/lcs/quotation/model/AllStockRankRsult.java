/*
 * Gson target for a stock query result: a total count plus one page of StockRankBean rows, read
 * from the keys StockTotal and Datas.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 全部A股 股票查询列表返回结果
 */

public class AllStockRankRsult implements Serializable {

    @SerializedName("StockTotal")
    public int StockTotal;
    @SerializedName("Datas")
    public List<StockRankBean> Datas;
}
