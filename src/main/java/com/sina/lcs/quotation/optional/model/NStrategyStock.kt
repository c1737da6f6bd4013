/*
 * Holds one stock entry of a strategy's stock pool as a serializable data class, with an optional
 * nested relation carrying text and image lists.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

/**
 * Every field has a default, so an instance can be built without arguments and filled in
 * afterwards.
 */
data class NStrategyStock(
        var name: String? = null,
        var symbol: String? = null,
        var price: String? = null,
        var changepercent: String? = null,
        var market: String? = null,
        var buy_price: String? = null,
        var buy_time: String? = null,
        var sell_time: String? = null,
        var expect_sell_time: String? = null,
        var is_today_buy: Int = 0,  // 1:买 0:不买
        var is_user_stock: Int = 0, // 1:是用户自选	0:不是用户自选
        var stockType: Int = 1,      //1: 代表正常行情（含股票停牌） 4:可转债 20:基金(含ETF)股票状态
        var state_code: String = "00", //00：正常；01：长期停牌 空：正常 停牌时间组合标识
        var reason: String? = null,
        var stock_relation: NStrategyStockInnerModel? = null
) : Serializable {
    /**
     * Nested rather than inner, so it holds no outer reference; being Serializable lets a stock
     * with a stock_relation serialize too.
     */
    class NStrategyStockInnerModel(
            var text: String? = null,
            var image: MutableList<String>? = null
    ) : Serializable
}
