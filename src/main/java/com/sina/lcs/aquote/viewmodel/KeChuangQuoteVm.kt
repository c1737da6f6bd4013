/*
 * Fetches two paged data sets from MvvmCommonApi on the APP domain and publishes them through
 * LiveData. Each request creates a fresh service client and runs in viewModelScope, so the work is
 * tied to this view model's lifetime. Both requests write the same errorData, so observers cannot
 * tell which request failed, and the request that finishes last decides its value.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel
import com.sina.lcs.quotation.model.NKCAtalasStockModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class KeChuangQuoteVm : ViewModel() {

    /**
     * Changes only when a dynamic request succeeds; a failure leaves the last good data in place.
     */
    val stockModel = MutableLiveData<NKCAtalasStockModel?>()
    val progressStockModel = MutableLiveData<NKCAtalasProgressStockModel?>()
    /**
     * Set to false on a successful result and to true on a non-success result or in the catchError
     * block.
     */
    val errorData = MutableLiveData<Boolean?>()


    /**
     * 科创板 dynamic 分类
     */
    fun requestDynamicData(type: String, sub_type: String, page: Int) {
        viewModelScope.safeLaunch {
            execute {
                val service = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val fdResult = service.getAtals(type, sub_type, page)
                if (fdResult.isSuccess) {
                    // Cleared before the model is set, so an earlier error state is dropped before
                    // the new data arrives.
                    errorData.value = false
                    stockModel.value = fdResult.data
                } else {
                    errorData.value = true
                }
            }
            // This path is reported the same way as a non-success result.
            catchError {
                errorData.value = true
            }
        }
    }

    /**
     * 科创板 列表 分类
     */
    fun requestListData(dclr_state: String, id: String, page: Int) {
        viewModelScope.safeLaunch {
            execute {
                val service = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val fdResult = service.getAtalsList(dclr_state,id,page)
                if (fdResult.isSuccess) {
                    errorData.value = false
                    // Changes only on success, like stockModel.
                    progressStockModel.value = fdResult.data
                } else {
                    errorData.value = true
                }
            }
            catchError {
                errorData.value = true
            }
        }
    }

}
