/*
 * Loads a page of strong-stock rankings from the APP-domain MvvmCommonApi and reports the outcome
 * through three LiveData fields. queryStrongStock fills isFinishRefresh and stockRankModel from
 * the response. errorData separates a thrown error from an unsuccessful response.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.NPageStockModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class StrongStockRankVm : ViewModel() {

    val isFinishRefresh: MutableLiveData<Boolean> = MutableLiveData()
    val errorData: MutableLiveData<Boolean> = MutableLiveData()
    val stockRankModel: MutableLiveData<NPageStockModel> = MutableLiveData()

    fun queryStrongStock(num: Int, page: Int) {
        viewModelScope.safeLaunch {
            launch {
                val result = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                        .queryStrongStock(num, page)

                // An unsuccessful response sets isFinishRefresh to false and leaves stockRankModel
                // unchanged.
                if (result.isSuccessful()) {
                    isFinishRefresh.value = true
                    stockRankModel.value = result.data
                } else {
                    isFinishRefresh.value = false
                }
                // This runs after either branch, so every completed request, successful or not,
                // clears errorData.
                errorData.value = false
            }
            onError {
                // isFinishRefresh becomes true here, unlike on the unsuccessful-response path, so
                // errorData is what marks this case.
                isFinishRefresh.value = true
                errorData.value = true
            }
        }
    }
}
