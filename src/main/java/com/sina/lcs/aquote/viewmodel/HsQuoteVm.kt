/*
 * Loads the quote page's data in a ViewModel and exposes each result through its own LiveData: the
 * A-share ranking list, a refresh-notice flag, a floating ad, northbound market content and a
 * distribution summary. Each public method starts one coroutine in viewModelScope through
 * CoroutineHelper.safeLaunch. The launch block fetches and posts the data, and the exception block
 * posts a fallback value. The methods share no state apart from these LiveData fields, so they can
 * be called in any order.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortevio.data.quote.DistributionComData
import com.nortevio.provider.ServiceProvider
import com.coroutine.CoroutineHelper
import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.model.MarketContentModel
import com.sina.lcs.quotation.model.NStockModel
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class HsQuoteVm : ViewModel() {
    val hsQuoteModel = MutableLiveData<List<MultiQuotationHsModel>?>()
    /**
     * Written only when getHSStockQuotationNew is called with canShowNotice true: true after the
     * request returns, false when it fails.
     */
    val refreshNoticeState = MutableLiveData<Boolean>()
    val adFloatModel = MutableLiveData<FloatAdvBean?>()
    val northwardModel = MutableLiveData<MarketContentModel?>()
    val distributionModel = MutableLiveData<DistributionComData?>()


    //获取强势个股排行
    private fun getNStockModels(data: List<MultiQuotationHsModel>?): List<NStockModel>? {
        if (data == null || data.isEmpty()) return null
        for (item in data) {
            if ("strong_stock" == item.type) {
                return item.strong_stock
            }
        }
        return null
    }

    fun getAdData(){
        CoroutineHelper.safeLaunch (viewModelScope){
            launch {
                val api: MvvmCommonApi = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.SIMPLEHOST)
                val params = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams
                val resp = CoroutineHelper.unwrap(api.getAdByCode(
                    params,
                    "syl_banner_priceAshare"
                ))
                // A null or empty response posts null; otherwise only the first ad is kept.
                if (resp.isNullOrEmpty()){
                    adFloatModel.value = null
                }else{
                    adFloatModel.value = resp[0]
                }
            }
            exception{
                adFloatModel.value = null
            }
        }
    }

    fun getDistributionData(){
        // The request body is built on the calling thread before the coroutine starts.
        val parameterRequestBody = PostParamBuilder.buildPlateParameterRequestBody("SHSZ")
        CoroutineHelper.safeLaunch(viewModelScope) {
            launch {
                val api: MvvmCommonApi = ServiceProvider.get(MvvmCommonApi::class.java)
                val distributionDataResp = api.queryDistributionData(parameterRequestBody)
                // A null response and a failure both post an empty DistributionComData rather than
                // leaving the old value.
                if (distributionDataResp==null){
                    distributionModel.value = DistributionComData()
                }else{
                    distributionModel.value = distributionDataResp.Data
                }
            }
            exception{
                distributionModel.value = DistributionComData()
            }
        }
    }

    fun getHSStockQuotationNew(canShowNotice:Boolean) {
        CoroutineHelper.safeLaunch(viewModelScope) {
            launch {
                val api: MvvmCommonApi = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val rankList = CoroutineHelper.unwrap(api.getHSStockQuotationNew("all","0",0,0,0,1,5,1))
                // This is set before the list is checked, so an empty ranking still reports true.
                if (canShowNotice) {
                    refreshNoticeState.value = true
                }
                // A null or empty list is posted as null, the same value the exception block
                // posts.
                if (rankList==null ||
                    rankList.isEmpty()){
                    hsQuoteModel.value = null
                }else{
                    //强势个股 数据处理
                    val nStockList = getNStockModels(rankList)
                    // Changes the response items in place, so every "stock_signal" item gets the
                    // same strong-stock list taken from the "strong_stock" item. If no such item
                    // exists, each gets null.
                    rankList.onEach {
                        if ("stock_signal" == it.type) {
                            it.strong_stock = nStockList
                        }
                    }
                    hsQuoteModel.value = rankList
                }
            }
            exception{
                // On failure the notice flag changes only when the caller asked for it, but the
                // ranking is always cleared.
                if (canShowNotice) {
                    refreshNoticeState.value = false
                }
                hsQuoteModel.value = null
            }
        }
    }

    fun getNorthwardData(){
        CoroutineHelper.safeLaunch(viewModelScope) {
            launch {
                val api: MvvmCommonApi = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val params = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams
                val northwardResp = CoroutineHelper.unwrap(api.getMarketContentDistribution(params))
                // A null response posts an empty MarketContentModel, matching the failure
                // fallback.
                if (northwardResp==null){
                    northwardModel.value = MarketContentModel()
                }else{
                    northwardModel.value = northwardResp
                }
            }
            exception{
                northwardModel.value = MarketContentModel()
            }
        }
    }
}
