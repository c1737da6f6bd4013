package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the US or Hong Kong quote screen's state and publishes request results through LiveData
 * fields for the UI to observe.
 */
class HkUsQuoteVm : ViewModel() {
    /**
     * Changed only after a successful index refresh, so a failed request keeps the previously
     * selected position.
     */
    var currentIndex : Int = 0
    var marketType = MarketType.US
    val marketIndexModel = MutableLiveData<MarketIndexItem>()
    val quoteDataVm = MutableLiveData<QuotationListData>()
    val loadSuccessModel = MutableLiveData<Boolean>()
    val refreshFinishModel = MutableLiveData<Boolean>()

    /**
     * Supplies the three Rx streams that callApi subscribes to.
     */
    val fhsQuoteListModel = FhsQuoteListVm()

    /**
     * Collects every subscription handle made in callApi so that onCleared can dispose of them
     * together.
     */
    private val disposables = CompositeDisposable()

    fun refreshRiseIndexes(itemIndex : Int){
        viewModelScope.safeLaunch {
            onRequest {
                //1.获取指数列表
                //2.设置数据
                val indexManager = ApiClientFactory.createService(MvvmCommonApi::class.java, Domain.APIC1)
                // Any market type other than US requests the "hk" list.
                val fdResult = indexManager.getMarketIndex(if (marketType == MarketType.US) "us" else "hk")//hk, us market index
                if (fdResult.isSuccess) {
                    currentIndex = itemIndex
                    marketIndexModel.value = fdResult.data
                }
            }
            // failures are ignored
            onError {

            }
        }
    }

    /**
     * When showToast is false only refreshFinishModel is signalled, so a silent refresh never
     * reports success or failure through loadSuccessModel.
     */
    fun loadData(showToast: Boolean){
        viewModelScope.safeLaunch {
            onRequest {
                // Moves the call onto Dispatchers.Default; the LiveData writes below run after
                // withContext returns to the launching context.
                withContext(Dispatchers.Default){
                    callApi()
                }
                if (showToast){
                    loadSuccessModel.value = true
                }
                refreshFinishModel.value = true
            }
            onError {
                if (showToast){
                    loadSuccessModel.value = false
                }
                // Set on both paths so the observer can end its refresh state whether or not the
                // request failed.
                refreshFinishModel.value = true
            }
        }
    }

    suspend fun callApi() {
        // The safe call skips the subscription when getStockList returns null.
        fhsQuoteListModel.getStockList(marketType.exchange)?.subscribe(object : Observer<QuotationListData> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                // Stored here so the subscription is disposed of if the ViewModel is cleared while
                // the request is still running.
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                // postValue is used because these callbacks may arrive off the main thread, and
                // all three streams write into this same field in arrival order.
                quoteDataVm.postValue(t)
            }

            override fun onError(e: Throwable) {
            }
        })
        fhsQuoteListModel.getIndexList(marketType.exchange)?.subscribe(object : Observer<QuotationListData> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                quoteDataVm.postValue(t)
            }

            override fun onError(e: Throwable) {
            }
        })
        // Uses the same "us" or "hk" mapping as refreshRiseIndexes rather than
        // marketType.exchange.
        fhsQuoteListModel.getMarketList( if (marketType == MarketType.US) "us" else "hk")?.subscribe(object : Observer<QuotationListData> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: QuotationListData) {
                quoteDataVm.postValue(t)
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    override fun onCleared() {
        // clear() disposes of every collected subscription but keeps the container usable.
        disposables.clear()
        super.onCleared()
    }

}
