/*
 * Requests one page of a stock ranking from the APP-domain MvvmCommonApi and publishes it to
 * observers. getStockRankList starts a coroutine in viewModelScope. A successful result sets
 * refreshFinsh to true and then fills stockList. The error handler only sets refreshFinsh to
 * false.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class StockRankVm : ViewModel() {

    val refreshFinsh: MutableLiveData<Boolean> = MutableLiveData()
    val stockList: MutableLiveData<NHSStockModel.RankingBean> = MutableLiveData()

    fun getStockRankList(rank_type :Int,rank_subtype :Int,page :Int,num :Int){
        viewModelScope.safeLaunch {
            launch {
                val result = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                        .getStockRankList(rank_type, rank_subtype, page, num)

                // An unsuccessful result posts nothing, so both LiveData keep their previous
                // values.
                if (result.isSuccess()) {
                    refreshFinsh.value = true
                    stockList.value = result.data
                }
            }
            onError {
                refreshFinsh.value = false
            }
        }
    }
}
