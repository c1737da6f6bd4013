/*
 * Fetches an instrument list and banner data from the APP-domain API on the view model's scope and
 * publishes them through LiveData. Each call builds its own client, and onError blocks give
 * observers a value even when a request fails.
 */
package com.sina.lcs.aquote.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.aquote.home.model.TDBanner
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.util.QuotationHelper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class TdQuoteVm : ViewModel() {

    val isRefreshFinish = MutableLiveData<Boolean>()

    val instrumentList = MutableLiveData<List<TDStock>>()

    val tdBannerModel = MutableLiveData<TDBanner>()

    fun getTDInstrumentList(context: Context) {
        viewModelScope.safeLaunch {
            onLaunch {
                val fdApi = ApiClientFactory.create(
                    MvvmCommonApi::class.java,
                    Domain.APP
                )
                val fdResult = fdApi.getTDInstrumentList(QuotationHelper.getInstance().navigator.getMainModuleAppVersion(context))
                // Set before the success check, so a refresh indicator can stop whether or not the
                // list changes.
                isRefreshFinish.value = true
                // The list is replaced only on success with a non-empty body, so an empty or
                // failed response keeps the previous list.
                if (fdResult.isSuccess && fdResult.data?.isNotEmpty() == true) {
                    instrumentList.value = fdResult.data
                }
            }
            onError {
                isRefreshFinish.value = true
            }
        }
    }

    fun getTdBannerInfo() {
        viewModelScope.safeLaunch {
            onLaunch {
                val fdApi = ApiClientFactory.create(
                    MvvmCommonApi::class.java,
                    Domain.APP
                )
                val tdResult = fdApi.getTdBannerInfo()
                tdBannerModel.value = tdResult.data
            }
            onError {
                // A failure clears the banner to null, so observers must handle a null value.
                tdBannerModel.value = null
            }
        }
    }
}
