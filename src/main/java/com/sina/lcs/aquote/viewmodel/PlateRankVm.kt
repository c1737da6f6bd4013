/*
 * Queries plate ranking data and publishes it with a refresh-finished flag. isRefreshFinish
 * becomes true after a result arrives, whether or not it succeeds, and also in the catchError
 * block. plateRankModel changes only on success.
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

class PlateRankVm : ViewModel() {
    val plateRankModel = MutableLiveData<PlateComData>()
    val isRefreshFinish = MutableLiveData<Boolean>()

    fun queryPlateRankData(parameter: Parameter.PlateParameterRequestBody) {
        viewModelScope.safeLaunch {
            execute {
                val service = ServiceProvider.get(MvvmCommonApi::class.java)
                val res = service.queryPlateComData(parameter)
                // Set before the success check, so the refresh flag is raised even when no data is
                // published.
                isRefreshFinish.value = true

                if(res.isSuccess){
                    plateRankModel.value = res.Data
                }

            }
            catchError {
                isRefreshFinish.value = true
            }
        }
    }
}
