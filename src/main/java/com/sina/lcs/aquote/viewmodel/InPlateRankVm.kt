package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.StockInPlateRankResult
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class InPlateRankVm : ViewModel() {

    val plateRankModel = MutableLiveData<StockInPlateRankResult>()
    val isRefreshFinish = MutableLiveData<Boolean>()

    fun queryPlateRankData(mPlateKey: String, currentRank: Int, page: Int) {

        viewModelScope.safeLaunch {

            onRequest {
                // 20 items per page
                ApiClientFactory.createApi(MvvmCommonApi::class.java, Domain.APP).queryStockInPlateRank(
                    mPlateKey, currentRank, page, 20
                ).let {
                    // Only a successful response publishes data. isRefreshFinish is set first, on
                    // any answer, so observers see the refresh end before the new result.
                    isRefreshFinish.value = true
                    if (it.isSuccess()) {
                        plateRankModel.value = it.data
                    }
                }
            }

            // A thrown failure also marks the refresh finished, leaving plateRankModel unchanged.
            onError {
                isRefreshFinish.value = true
            }
        }
    }
}
