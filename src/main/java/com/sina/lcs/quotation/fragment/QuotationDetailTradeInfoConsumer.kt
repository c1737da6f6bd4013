/*
 * Takes a trade info result and, when its data is non-null, passes data.tradeTimeTs to
 * setTradeDateInterval on the singleton ATradeTimeCache; null data leaves the cache unchanged.
 */
package com.sina.lcs.quotation.fragment

import com.sina.lcs.lcs_quote_service.astock.ATradeTimeCache
import com.sina.lcs.quotation.model.StockTradeInfo

import io.reactivex.functions.Consumer

object QuotationDetailTradeInfoConsumer : Consumer<StockTradeInfo> {
    override fun accept(bean: StockTradeInfo) {
        bean.run {
            data?.run {
                ATradeTimeCache.getInstance().setTradeDateInterval(tradeTimeTs)
            }
        }
    }
}
