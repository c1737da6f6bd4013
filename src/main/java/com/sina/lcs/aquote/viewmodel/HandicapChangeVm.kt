/*
 * Fetches a quotation model from the APP-domain MvvmCommonApi inside viewModelScope and publishes
 * it through handicapModel, while refreshNoticeState receives true after the fetch returns and
 * false from the onError block.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class HandicapChangeVm() :ViewModel(){

    val refreshNoticeState = MutableLiveData<Boolean>()

    val handicapModel = MutableLiveData<MultiQuotationHsModel>()

    fun getHSStockQuotation() {
        viewModelScope.safeLaunch{
            request {
                val api = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val quotationHsBaseBean = api.getHSStockQuotation("", 384)
                // Set before handicapModel, so an observer of refreshNoticeState is notified of
                // true while handicapModel still holds its previous value.
                refreshNoticeState.value = true
                handicapModel.value = quotationHsBaseBean.data
            }
            onError{
                refreshNoticeState.value = false
            }
        }
    }

}
