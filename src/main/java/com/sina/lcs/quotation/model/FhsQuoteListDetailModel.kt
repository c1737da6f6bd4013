/*
 * Loads one page of stocks for a board. The socket returns the stock codes for the industry from
 * start and position, each code is padded and keyed as symbol.exchange, and one HTTP request
 * fetches the names for all of them. The list is emitted with names filled in, in socket order.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.HttpApiFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class FhsQuoteListDetailModel: BaseModel(),Serializable{
    fun loadData(industry: Industry, start: Long, position: Long): Observable<List<Stock>> {
        // No scheduler is set on the socket call; only the name request runs on io and delivers on
        // the main thread.
        return  RxSocketApi.requestInstrumentList(industry, start, position)
            .flatMap {
                var symbols = ""
                val stockList = mutableListOf<Stock>()
                for (code in it) {
                    val stock = Stock()
                    stock.exchange = industry.exchange
                    stock.market = industry.market
                    stock.symbol = code
                    // Padding follows the exchange and symbol assignments because it reads both.
                    stock.symbol = stock.getDisPalycode()
                    stock.exchange = industry.exchange
                    symbols += stock.getExchangeSymbol() + ","
                    stockList.add(stock)
                }
                // Drops the trailing comma; an empty page gives an empty symbol string.
                if (symbols.endsWith(",")) {
                    symbols = symbols.substring(0, symbols.length - 1)
                }
                val flatMap = HttpApiFactory.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                        .getStockInfos("", symbols) //根据code获取列表数据
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {  t->
                            for (stock in stockList) {
                                // Each stock takes the name of the reply entry whose key equals
                                // its symbol.exchange; a stock with no matching entry keeps the
                                // name Stock() gave it.
                                val stockMap = t.data.stockMap
                                for (entry in stockMap.entries) {
                                    if (stock.getExchangeSymbol() == entry.key) {
                                        stock.name = entry.value.name
                                    }
                                }
                            }
                            Observable.just(stockList)
                        }
                return@flatMap flatMap
            }
    }
}
