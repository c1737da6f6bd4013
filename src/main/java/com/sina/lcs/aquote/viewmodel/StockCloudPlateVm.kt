/*
 * Sends a plate query body through MvvmCommonApi and publishes the returned PlateComData in
 * plateRankModel. The API comes from ServiceProvider rather than ApiClientFactory, and each call
 * runs one coroutine in viewModelScope.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortevio.data.quote.PlateComData
import com.nortevio.provider.ServiceProvider
import com.coroutine.safeLaunch
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.quotation.api.MvvmCommonApi

class StockCloudPlateVm : ViewModel() {

    val plateRankModel = MutableLiveData<PlateComData?>()

    fun queryStockCloudPlateData(parameter: Parameter.PlateParameterRequestBody) {
        viewModelScope.safeLaunch {
            request {
                val apiService = ServiceProvider.get(MvvmCommonApi::class.java)
                val response = apiService.queryPlateComData(parameter)
                // The payload is read from the capitalised Data field; a failed response leaves
                // plateRankModel unchanged.
                if (response.isSuccess) {
                    plateRankModel.value = response.Data
                }
            }
            onError {

            }
        }
    }

}
