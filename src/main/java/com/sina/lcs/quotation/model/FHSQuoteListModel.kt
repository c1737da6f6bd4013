/*
 * Builds the data behind a Hong Kong or US quote list screen as RxJava streams of
 * QuotationListData. That data has three parts: a fixed set of index entries, a market index
 * result, and industry boards with their stock codes, which are named through a second HTTP
 * lookup. getIndexList, getMarketList and getStockList each fill and emit the one
 * quotationListData field, so their results add up in that shared object.
 * requestIndexInstrumentList instead builds a new object on each run. Network work runs on the io
 * scheduler, and results arrive on the Android main thread, where the shared object is changed.
 */
package com.sina.lcs.quotation.model

import android.util.Log

import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.HttpApiFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class FHSQuoteListModel:BaseModel(),Serializable{
    /**
     * Shared result object that getIndexList, getMarketList and getStockList change in place and
     * emit; replacing it drops the cached index list, so getIndexList rebuilds it on the next
     * call.
     */
    var quotationListData = QuotationListData()

    /**
     * Builds the index list only while the cached one is null or empty, so a later call with a
     * different exchange still returns the first exchange's indexes; the result is emitted at once
     * with Observable.just, with no scheduler switch.
     */
    fun getIndexList(exchange: String):Observable<QuotationListData>?{
        if (quotationListData.indexList.isNullOrEmpty()) {
            val indexList = mutableListOf<FhsIndexData>()
            val marketHome = getMarketHome(exchange)
            marketHome.iterator().forEach {
                val data = FhsIndexData()
                // A leading dot is stripped for the code, e.g. ".HSI" becomes "HSI", while "DIA"
                // is kept as is.
                data.code = if (it.symbol.startsWith(".", true)) {
                    it.symbol.substring(1)
                } else {
                    it.symbol
                }
                data.name = it.name
                data.market = it.market
                indexList.add(data)
            }
            quotationListData.indexList = indexList
        }
        return Observable.just(quotationListData)
    }

    /**
     * Only "US" selects the three US ETFs; any other value, including an empty string, selects the
     * three Hong Kong indexes. A new mutable list is made on each call, so callers may change it.
     */
    fun getMarketHome(exchange: String): List<Industry>{
        val listDatas: MutableList<Industry>
        if (exchange == "US") {//美股
            listDatas = mutableListOf<Industry>(
                    Industry("道琼斯ETF", "DIA", "US", "USINDEX", ""),
                    Industry("纳斯达克ETF", "QQQ", "US", "USINDEX", ""),
                    Industry("标普500ETF", "SPY", "US", "USINDEX", ""))
        } else {//港股
            listDatas = mutableListOf<Industry>(
                    Industry("恒生指数", ".HSI", "HKEX", "HKINDEX", ""),
                    Industry("国企指数", ".HSCEI", "HKEX", "HKINDEX", ""),
                    Industry("红筹指数", ".HSCCI", "HKEX", "HKINDEX", ""))
        }
        return listDatas
    }

    /**
     * 流水指数接口
     */
    fun getMarketList(market: String):Observable<QuotationListData>?{
        // Fetches the market index for the given market, then on the main thread stores its data
        // in the shared object and emits that object.
        return HttpApiFactory.getApiServer(CommonApi::class.java, Domain.APIC1)
                .getMarketIndex(market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    quotationListData.marketIndexItem = it.data
                    return@flatMap Observable.just(quotationListData)
                }
    }

    /**
     * Runs four steps in order: board list, stock codes per board over the socket, one name lookup
     * for all codes, then names written into the shared object's stockListMap. Each step starts
     * only after the one before emits, and an error in any step ends the stream.
     */
    fun getStockList(exchange: String):Observable<QuotationListData>?{
        return HttpApiFactory.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                .getMarketHome("", exchange) //获取板块列表
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {// 流水指数
                    // The boards from the HTTP reply are sent over the socket, which answers with
                    // a map from each board to its list of stock codes.
                    return@flatMap RxSocketApi.requestIndexInstrumentList(it.data.marketList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .flatMap {
                    // LinkedHashMap keeps the boards in the order the socket map yields them.
                    val map = LinkedHashMap<Industry, MutableList<Stock>>()
                    val allStock = mutableListOf<Stock>()
                    for (industry in it.keys) {
                        val listStock = mutableListOf<Stock>()
                        // A board with no code list is skipped and never enters the map.
                        val stockListOut = it[industry] ?: continue
                        for (index in stockListOut) {
                            val code = index
                            val stock = Stock()
                            stock.name = ""
                            stock.symbol = code
                            stock.market = industry.market
                            stock.exchange = industry.exchange
                            // Padding reads symbol and exchange, so it must follow both
                            // assignments; e.g. raw code "0700" on an "HKEX" board becomes
                            // "00700", while "AAPL" on a US board is kept.
                            stock.symbol = stock.getDisPalycode()
                            allStock.add(stock)
                            listStock.add(stock)
                        }
                        map[industry] = listStock
                    }
                    // The previous stockListMap is replaced as a whole; the flat allStock list is
                    // passed on so all codes are looked up in one request.
                    quotationListData.apply {
                        stockListMap = map
                    }
                    return@flatMap Observable.just(allStock)
                }
                .flatMap {
                    // Joins the keys as "symbol.exchange" with commas and drops the last comma,
                    // e.g. "00700.HKEX,00005.HKEX"; an empty list gives an empty string.
                    var symbols = ""
                    it.forEach { stock ->
                        symbols += stock.getExchangeSymbol() + ","
                    }
                    if (symbols.endsWith(",")) {
                        symbols = symbols.substring(0, symbols.length - 1)
                    }
                    HttpApiFactory.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                            .getStockInfos("", symbols) //根据code获取列表数据
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .flatMap {
                    // On a failed reply, names keep the empty string set above, and the shared
                    // object is still emitted.
                    if (it.isSuccess) {
                        val stockMap = it.data.stockMap
                        // Each reply key is checked against every stock in every board, so a code
                        // listed under several boards gets its name in each of them.
                        for (entry in stockMap.entries) {
                            for (stock in quotationListData.stockListMap.keys) {
                                val listStock = quotationListData.stockListMap[stock]
                                listStock?.forEach {
                                    if (entry.key == it.getExchangeSymbol()) {
                                        it.name = entry.value.name
                                    }
                                }
                            }
                        }
                    }
                    Observable.just(quotationListData)
                }
    }

    /**
     * Builds a new QuotationListData in one run instead of filling the shared field. After the
     * board list arrives, the socket code map, the server index list and the market index for
     * market1 are zipped into one result, and then names are looked up; the token is sent only
     * with the board list request.
     */
    fun requestIndexInstrumentList(token: String, exchange: String, market1:String): Observable<QuotationListData>? {
        return HttpApiFactory.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                .getMarketHome(token, exchange) //获取板块列表
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // zip waits until all three sources have emitted and pairs their first items;
                    // since the middle source emits once, at most one QuotationListData comes out.
                    return@flatMap Observable.zip(// 流水指数
                            RxSocketApi.requestIndexInstrumentList(it.data.marketList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),

                            Observable.just(it.data.indexList),

                            HttpApiFactory.getApiServer(CommonApi::class.java, Domain.APIC1)
                                    .getMarketIndex(market1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),

                                Function3<MutableMap<Industry, MutableList<String>>, MutableList<Industry>, FdResult<MarketIndexItem>,
                                        QuotationListData> { it, listDatas, market ->
                                    val map = LinkedHashMap<Industry, MutableList<Stock>>()
                                    // The server's index list is cleared and refilled with the
                                    // fixed entries for exchange, so the indexes come from
                                    // getMarketHome, not from the reply.
                                    listDatas.clear()
                                    listDatas.addAll(getMarketHome(exchange))
                                    for (industry in it.keys) {
                                        val listStock = mutableListOf<Stock>()
                                        val stockListOut = it[industry] ?: continue

                                        for (index in stockListOut) {
                                            val code = index
                                            val stock = Stock()
                                            stock.name = ""
                                            stock.symbol = code
                                            stock.market = industry.market
                                            stock.exchange = industry.exchange
                                            stock.symbol = stock.getDisPalycode()

                                            listStock.add(stock)
                                        }
                                        map[industry] = listStock
                                    }

                                    val indexList = mutableListOf<FhsIndexData>()
                                    for (item in listDatas) {
                                        val data = FhsIndexData()
                                        data.code = if (item.symbol.startsWith(".", true)) {
                                            item.symbol.substring(1)
                                        } else {
                                            item.symbol
                                        }
                                        data.name = item.name
                                        data.market = item.market
                                        indexList.add(data)
                                    }

                                    // market.data must not be null; a null value throws here, and
                                    // the stream ends with an error.
                                    QuotationListData(indexList, map, market.data!!)//赋值原数据
                                }
                    )
                }
                .flatMap {
                    Log.i("robin-->", "name1")
                    // When getStockList returns null, the result is emitted without the name
                    // lookup.
                    val stockList = it.getStockList()
                    if (stockList == null) {
                        return@flatMap Observable.just(it)
                    } else {
                        var symbols = ""
                        stockList.forEach { stock ->
                            symbols += stock.getExchangeSymbol() + ","
                        }
                        if (symbols.endsWith(",")) {
                            symbols = symbols.substring(0, symbols.length - 1)
                        }
                        val flatMap = HttpApiFactory.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                                .getStockInfos("", symbols) //根据code获取列表数据
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap { result ->
                                    if (result.isSuccess) {
                                        // Here the outer it is the zipped QuotationListData; names
                                        // are written into its stocks, and it is emitted whether
                                        // or not the reply succeeded.
                                        val stockMap = result.data.stockMap
                                        for (entry in stockMap.entries) {
                                            for (stock in it.stockListMap.keys) {
                                                val listStock = it.stockListMap[stock]
                                                listStock?.forEach {
                                                    if (entry.key == it.getExchangeSymbol()) {
                                                        it.name = entry.value.name
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Observable.just(it)
                                }

                        return@flatMap flatMap
                    }
                }
    }

    /**
     * Returns the raw market index reply without touching the shared object.
     */
    fun requestMarketIndex(market: String): Observable<FdResult<MarketIndexItem>> {
        val observable = HttpApiFactory.getApiServer(CommonApi::class.java, Domain.APIC1)
                .getMarketIndex(market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        return observable
    }
}

/**
 * 港股4位代码前补0
 */
fun Stock.getDisPalycode(): String {
    // Only a symbol of exactly four characters on an exchange beginning with "HK" is padded, e.g.
    // "0005" becomes "00005"; "5" or a five-character code is left unchanged.
    var stockCode: String = symbol
    if (exchange != null && exchange.startsWith("HK")) {
        if (symbol != null && symbol.length == 4) {
            stockCode = "0" + symbol
        }
    }

    return stockCode
}

/**
 * 代码.交易所
 */
fun Stock.getExchangeSymbol(): String {
    // Builds the key used to match name replies, e.g. symbol "DIA" and exchange "US" give
    // "DIA.US".
    return symbol + "." + exchange
}
