/*
 * Loads one page of stock-change data for a market type and publishes it in singleModel.
 * isRefreshFinish is set only when the onError block runs. Each call starts one coroutine in
 * viewModelScope.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.SinglePlateModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class StockChangeVm : ViewModel() {

    val singleModel = MutableLiveData<SinglePlateModel?>()
    val isRefreshFinish = MutableLiveData<Boolean>()

    fun getStockMarket(type: Int, page: Int, num: Int) {
        viewModelScope.safeLaunch {
            request {
                val apiService = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val response = apiService.getStockMarket(type, page, num)
                // If the response is not a success, singleModel keeps its previous value.
                if (response.isSuccess) {
                    singleModel.value = response.data
                }
            }
            // Only this path writes isRefreshFinish, and it always writes false.
            onError {
                isRefreshFinish.value = false
            }
        }
    }

}
