/*
 * Fetches YDayLimitBean data for a type string from the APP-domain MvvmCommonApi and publishes one
 * bean through stockrateModel.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.YDayLimitBean
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class StockRateVm : ViewModel() {

    val stockrateModel: MutableLiveData<YDayLimitBean> = MutableLiveData()

    fun getYdayLimit(type: String) {
        viewModelScope.safeLaunch {
            launch {
                val result = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                        .getYDayLimit(type)

                if (result.isSuccess()) {
                    // The data is cast to Array<YDayLimitBean>, and only element 0 reaches
                    // observers.
                    stockrateModel.value = (result.data as Array<YDayLimitBean>)[0]
                }
            }
            // Errors end here: stockrateModel keeps its prior value and observers get no failure
            // signal.
            onError {

            }
        }
    }

}
