/*
 * Requests one page of stock quotes, filtered by the given type codes, through MvvmCommonApi and
 * publishes the list in hsQuoteModel. Each call starts its own coroutine in viewModelScope, so
 * overlapping calls may finish in any order.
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

class ShapeNewStockVm : ViewModel() {

    val hsQuoteModel = MutableLiveData<List<MultiQuotationHsModel>?>()

    /**
     * All arguments go to the API unchanged and in this order.
     */
    fun getHSStockQuotationNew(type: String, ranking_type: String, longhu_type: Int, good_shape_type: Int,ipo_type:Int,
                               page: Int, num: Int, strategy_type: Int) {
        viewModelScope.safeLaunch {
            request {
                val apiService = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                 val response = apiService.getHSStockQuotationNew(type, ranking_type, longhu_type, good_shape_type,ipo_type,page, num, strategy_type)
                // An unsuccessful response leaves hsQuoteModel at its previous value, while
                // onError sets it to null.
                if(response.isSuccessful){
                    hsQuoteModel.value = response.data
                }
            }
            onError {
                hsQuoteModel.value = null
            }
        }
    }

}
