/*
 * Fetches one page of a filing list for a declaration state and id, and publishes it through
 * LiveData. The request runs in safeLaunch. A successful response clears errorData and then stores
 * the data. An unsuccessful response or a thrown error only sets errorData to true, so the
 * previous model stays in place.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class KeChuangFileVm : ViewModel() {

    val progressStockModel = MutableLiveData<NKCAtalasProgressDataStockModel>()
    val errorData = MutableLiveData<Boolean>()


    fun requestListData(dclr_state: String, id: String, page: Int, pagesize: Int) {
        viewModelScope.safeLaunch {
            onRequest {
                ApiClientFactory.createApi(MvvmCommonApi::class.java, Domain.APP).getAtalsFileList(
                    dclr_state, id, page, pagesize
                ).let {
                    if (it.isSuccess()) {
                        // Cleared before the model is set, so observers of the new data never see
                        // a stale error flag.
                        errorData.value = false
                        progressStockModel.value = it.data
                    } else {
                        errorData.value = true
                    }
                }
            }

            onError {
                errorData.value = true
            }

        }
    }
}
