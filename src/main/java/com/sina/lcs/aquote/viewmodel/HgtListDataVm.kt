/*
 * Loads the market-balance header data from the APIC1 domain, sending the request headers from
 * LpHttpUtil, and exposes it through hgtListModel, while progressModel reports the request's stage
 * as a string.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.util.LpHttpUtil
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

/**
 * 沪股通、深股通头部数据vm
 */
class HgtListDataVm:ViewModel() {

    val hgtListModel = MutableLiveData<HgtListHeaderItem>()
    /**
     * Holds one of "loading", "success" or "error", each set by requsetMarketBalance.
     */
    val progressModel = MutableLiveData<String>()

    fun requsetMarketBalance() {
        // Set before the coroutine is launched, so observers see "loading" before any response is
        // handled.
        progressModel.value = "loading"
        viewModelScope.safeLaunch{
            request {
                val api = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APIC1)
                val headers = LpHttpUtil.getLcsRequestHeader()
                val resp = api.getMarketBalance(headers)
                if (resp.isSuccess()) {
                    progressModel.value = "success"
                    hgtListModel.value = resp.data
                }
            }
            onError{
                progressModel.value = "error"
            }
        }
    }
}
