/*
 * Assembles one shared QuotationListData for an HK or US market screen from three sources, and
 * republishes that same object after each one. loadData subscribes to three streams. getStockList
 * goes from HTTP market home, to socket instrument lists per industry, to Stock objects grouped by
 * industry, to HTTP stock infos that fill in the names. getIndexList builds a fixed list of three
 * indices, but only while indexList is empty. getMarketList stores the HTTP market index data.
 * Each stream writes its own field of quotationListData, and every emission sets cacheModel,
 * quotationListModel and progressModel. getIndexList emits synchronously while subscribing, so
 * observers can first see an object with only the index list filled. All subscriptions go into
 * disposables, which onCleared clears.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FhsQuoteListVm : ViewModel() {


    /**
     * Every emission posts the same quotationListData instance, with whatever fields have been
     * filled so far.
     */
    val quotationListModel = MutableLiveData<QuotationListData>()

    /**
     * Carries "loading", "success" or "error". Any one of the three streams can set it, and the
     * last stream to report wins.
     */
    val progressModel = MutableLiveData<String>()

    /**
     * Set to true on every successful emission, from any of the three streams.
     */
    val cacheModel = MutableLiveData<Boolean>()

    /**
     * Holds the three subscriptions made in loadData, so that onCleared can cancel them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Acts as the shared accumulator. indexList, marketIndexItem and stockListMap are each written
     * by a different stream.
     */
    var quotationListData: QuotationListData = QuotationListData()


    // Four-digit HK codes get a leading zero
    fun Stock.getDisPalycode(): String {
        // For example, "0005" on "HKEX" becomes "00005".
        if (exchange?.startsWith("HK") == true && symbol?.length == 4) {
            return "0${symbol}"
        }
        return symbol
    }

    fun Stock.getExchangeSymbol() = "${symbol}.${exchange}"



    /**
     * Returns a non-null Observable that emits the shared object at once on subscribe.
     */
    fun getIndexList(exchange: String):Observable<QuotationListData>? {

        // The index list is built only once per ViewModel. Later loadData calls reuse it, even if
        // the exchange argument changes.
        if (quotationListData.indexList == null || quotationListData.indexList?.isEmpty() == true){
            val indexList = arrayListOf<FhsIndexData>()
            val  l =  getMarketHome(exchange)
            l.forEach {
                val fhsIndexData = FhsIndexData()
                // Drops a leading dot, so ".HSI" becomes "HSI", while "DIA" stays unchanged.
                fhsIndexData.code = if(it.symbol.startsWith(".",true)) it.symbol.substring(1) else it.symbol
                fhsIndexData.name = it.name
                fhsIndexData.market = it.market
                indexList.add(fhsIndexData)
            }
            quotationListData.indexList = indexList

        }
        return Observable.just(quotationListData)

    }

    fun getMarketHome(exchange: String): List<Industry> {
        // Any exchange other than exactly "US" gets the three HK indices.
        if (exchange == "US") {
            return listOf(
                Industry("道琼斯ETF", "DIA", "US", "USINDEX", ""),
                Industry("纳斯达克ETF", "QQQ", "US", "USINDEX", ""),
                Industry("标普500ETF", "SPY", "US", "USINDEX", "")
            )
        } else {
            return listOf(
                Industry("恒生指数", ".HSI", "HKEX", "HKINDEX", ""),
                Industry("国企指数", ".HSCEI", "HKEX", "HKINDEX", ""),
                Industry("红筹指数", ".HSCCI", "HKEX", "HKINDEX", ""))
        }
    }

    fun getMarketList(market:String):Observable<QuotationListData>? {

        // observeOn is placed before flatMap, so the write to quotationListData happens on the
        // main thread.
        return ApiClientFactory.create(CommonApi::class.java, Domain.APIC1).getMarketIndex(market)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                quotationListData.marketIndexItem = it.data


                Observable.just(quotationListData)
            }


    }



    fun getStockList(exchange:String):Observable<QuotationListData>? {
        // The chain runs in four steps. First it fetches the industries, then the socket code
        // lists per industry, then it builds the Stock objects, and finally it fetches their
        // names.
        return ApiClientFactory.create(FdzqQuoteApi::class.java, Domain.apistock_fdzq).getMarketHome("",exchange)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {  result ->
                RxSocketApi.requestIndexInstrumentList(result.data.marketList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())


            }.flatMap{
                // Here it maps each Industry to the list of codes returned by the socket request.
                val  listMap: MutableMap<Industry, List<Stock>> = mutableMapOf()
                val stockList = arrayListOf<Stock>()

                // Each Stock goes into both the flat stockList and its industry's list, so names
                // set later through stockListMap are the same objects.
                it.keys.forEach {  industry ->
                    val list = arrayListOf<Stock>()
                    // Industries without a code list are left out of the map
                    val symbols = it[industry] ?: return@forEach
                    symbols.forEach {

                        val stock = Stock()
                        stock.name = ""
                        stock.symbol = it
                        stock.market = industry.market
                        stock.exchange = industry.exchange
                        // The padding must come after exchange is set, because getDisPalycode
                        // checks exchange.
                        stock.symbol = stock.getDisPalycode()

                        stockList.add(stock)
                        list.add(stock)
                    }

                    listMap[industry] = list
                }

                // Replaces the whole map on every load, so industries from an earlier load do not
                // remain.
                quotationListData.stockListMap = listMap

                Observable.just(stockList)

            }.flatMap {

                // Joins the keys, so two stocks give "00005.HKEX,00011.HKEX" once the trailing
                // comma is cut. No stocks gives "".
                var cs = ""
                it.forEach {
                    cs += "${it.getExchangeSymbol()},"
                }
                if (cs.endsWith(",")) {
                    cs = cs.substring(0, cs.length-1)
                }

               ApiClientFactory.create(FdzqQuoteApi::class.java, Domain.apistock_fdzq).getStockInfos("",cs)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())

            }.
               flatMap {
                   // When the response is not a success, names stay "" but the object is still
                   // emitted, so loadData reports "success".
                   if(it.isSuccess()) {
                       val stockInfoResult = it.data
                       stockInfoResult.stockMap.forEach {

                           // Each info entry is compared against every stock in every industry. A
                           // stock listed under two industries gets named in both.
                           quotationListData.stockListMap.keys.forEach{ stockKey ->

                               quotationListData.stockListMap[stockKey]?.forEach {  stocklist ->
                                   if (it.key == stocklist.getExchangeSymbol()) {
                                       stocklist.name = it.value.name
                                   }
                               }
                           }

                       }

                    }

                   // Emits quotationListData whether or not any name matched.
                   Observable.just(quotationListData)
            }

    }


    /**
     * Starts three independent requests. Their callbacks all run on the main thread and may arrive
     * in any order.
     */
    fun loadData(isRefresh: Boolean, marketType: MarketType) {
        if(!isRefresh) {
            progressModel.value = "loading"
        }

        // getStockList never returns null here.
        getStockList(marketType.exchange)?.subscribe(object : Observer<QuotationListData>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                cacheModel.value = true
                quotationListModel.value = t
                progressModel.value = "success"
            }

            override fun onError(e: Throwable) {
                progressModel.value = "error"

            }
        })

        getIndexList(marketType.exchange)?.subscribe(object : Observer<QuotationListData>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                cacheModel.value = true
                quotationListModel.value = t
                progressModel.value = "success"
            }

            override fun onError(e: Throwable) {
                progressModel.value = "error"

            }
        })

        // MarketType.US maps to "us", and every other type maps to "hk". The other two calls
        // receive marketType.exchange instead.
        val market = if(marketType == MarketType.US) "us" else "hk"
        getMarketList(market)?.subscribe(object : Observer<QuotationListData>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                cacheModel.value = true
                quotationListModel.value = t
                progressModel.value = "success"
            }

            override fun onError(e: Throwable) {
                progressModel.value = "error"

            }
        })


    }

    override fun onCleared() {
        // clear disposes every held subscription, so no callback touches the LiveData after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
