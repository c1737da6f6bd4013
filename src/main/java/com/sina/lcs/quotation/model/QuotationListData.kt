/*
 * Holds index data, an Industry-to-Stock map and an optional market index item, set through one of
 * three constructors, and flattens the map into one stock list on demand.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import java.io.Serializable

/**
 * 功能：行情列表的数据模型
 */
class QuotationListData : Serializable {
    /**
     * 指数数据
     */
    var indexList: List<FhsIndexData> = arrayListOf()

    /**
     * 行业板块及股票列表数据
     */
    var stockListMap: Map<Industry, List<Stock>> = hashMapOf()

    /**
     * 市场指数项
     */
    var marketIndexItem: MarketIndexItem? = null

    /**
     * Keeps the empty list and map defaults and a null marketIndexItem.
     */
    constructor()

    constructor(
        indexList: List<FhsIndexData>,
        stockListMap: Map<Industry, List<Stock>>
    ) {
        this.indexList = indexList
        this.stockListMap = stockListMap
    }

    constructor(
        indexList: List<FhsIndexData>,
        stockListMap: Map<Industry, List<Stock>>,
        marketIndexItem: MarketIndexItem
    ) {

        this.indexList = indexList
        this.stockListMap = stockListMap
        this.marketIndexItem = marketIndexItem
    }


    /**
     * Walks every key and appends that section's stocks, skipping null sections; order follows the
     * map's key iteration, which for the default hashMapOf is unspecified.
     */
    fun getStockList(): List<Stock> {
        val stockList = mutableListOf<Stock>()
        for (key in stockListMap.keys) {
            val section = stockListMap[key]
            section?.run {
                section.forEach { stockList.add(it) }
            }
        }
        return stockList
    }
}
