/*
 * Fetches plate ranking lists for industry, concept and area groupings, plus a finance ranking,
 * and hands the results to observers through LiveData. Each query runs in viewModelScope via
 * safeLaunch, with an onRequest block that calls MvvmCommonApi and an onError block. The three
 * rank queries and the finance query set isRefreshFinish to true whether the call succeeds or
 * fails. Their data LiveData changes only on success. queryPlateViewHolder fills one of three
 * separate LiveData, chosen by an int, and never touches isRefreshFinish.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortevio.provider.ServiceProvider
import com.coroutine.safeLaunch
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.PlateFinanceResult
import com.nortevio.data.quote.PlateComData
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class PlateQuoteVm :ViewModel(){
    /**
     * Shared by four query methods and only ever set to true, so with several requests in flight
     * the first one to finish already signals completion.
     */
    val  isRefreshFinish=MutableLiveData<Boolean>()
    /**
     * Set only by queryPlateFinanceRank: true on success when showToast is set, false on any
     * failure, and left unchanged on a success without toast.
     */
    val isToastSuccess=MutableLiveData<Boolean>()

    val industryPlateModel=MutableLiveData<PlateComData>()
    val conceptPlateModel=MutableLiveData<PlateComData>()
    val areaPlateModel=MutableLiveData<PlateComData>()

    val financePlateModel=MutableLiveData<PlateFinanceResult>()


    /**
     * Fed only by queryPlateViewHolder, so its updates reach different observers than the
     * industry, concept and area rank queries above.
     */
    val industryviewholderModel=MutableLiveData<PlateComData>()
    val conceptViewholderModel=MutableLiveData<PlateComData>()
    val areaViewholderModel=MutableLiveData<PlateComData>()

    fun queryIndustryPlateRank(parameter: Parameter.PlateParameterRequestBody){
        viewModelScope.safeLaunch {
            onRequest {
                val quotationApi = ServiceProvider.get(MvvmCommonApi::class.java)
                val result = quotationApi.queryPlateComData(parameter)
                // This is set before the success check, so it fires even when the response reports
                // failure and no data is posted.
                isRefreshFinish.value=true
                if(result.isSuccess){
                    industryPlateModel.value=result.Data
                }
            }
            onError {
                isRefreshFinish.value=true
            }
        }
    }

    fun queryConceptPlateRank(parameter: Parameter.PlateParameterRequestBody){
        viewModelScope.safeLaunch {
            onRequest {
                val quotationApi = ServiceProvider.get(MvvmCommonApi::class.java)
                val result = quotationApi.queryPlateComData(parameter )
                isRefreshFinish.value=true
                if(result.isSuccess){
                    conceptPlateModel.value=result.Data
                }
            }
            onError {
                isRefreshFinish.value=true
            }
        }
    }

    fun queryAreaPlateRank(parameter: Parameter.PlateParameterRequestBody){
        viewModelScope.safeLaunch {
            onRequest {
                val quotationApi = ServiceProvider.get(MvvmCommonApi::class.java)
                val result = quotationApi.queryPlateComData(parameter)
                isRefreshFinish.value=true
                if(result.isSuccess){
                    areaPlateModel.value=result.Data
                }
            }
            onError {
                isRefreshFinish.value=true
            }
        }
    }


    fun queryPlateFinanceRank(showToast:Boolean,parameter: Parameter){
        viewModelScope.safeLaunch {
            onRequest {
                // Unlike the other queries, this builds the client through ApiClientFactory with
                // an explicit Domain instead of asking ServiceProvider.
                val mvvmCommonApi = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.stockhq_aliyun_caixun99)
                val result = mvvmCommonApi.queryPlateFinanceRank( parameter )
                isRefreshFinish.value=true
                if(result.isSuccess){
                    if(showToast){
                        isToastSuccess.value=true
                    }
                    financePlateModel.value=result.data
                }else{
                    isToastSuccess.value=false
                }
            }
            onError {
                isRefreshFinish.value=true
                isToastSuccess.value=false
            }
        }
    }

    fun queryPlateViewHolder(current:Int,parameter: Parameter.PlateParameterRequestBody){
        viewModelScope.safeLaunch {
            onRequest {
                val quotationApi = ServiceProvider.get(MvvmCommonApi::class.java)
                val result = quotationApi.queryPlateComData(parameter)
                if(result.isSuccess){
                   // Here 1 maps to industry, 2 to concept and 3 to area; any other value drops a
                   // successful result without notice.
                   when(current){
                       1->{industryviewholderModel.value=result.Data}
                       2->{    conceptViewholderModel.value=result.Data    }
                       3->{
                           areaViewholderModel.value=result.Data
                       }
                   }
                }
            }
            // Failures are ignored here, and no LiveData changes.
            onError {

            }
        }
    }

}
