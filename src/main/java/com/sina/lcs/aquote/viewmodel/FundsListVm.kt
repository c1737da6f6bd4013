/*
 * Loads fund-flow rankings for sectors, single stocks and the user's watchlist stocks, and
 * publishes them through three LiveData fields. Each fetch sets isRefreshFinish to false, then
 * starts a coroutine in viewModelScope through safeLaunch, whose onFinally block sets the flag
 * back to true. The two-argument watchlist fetch first loads the watchlist, turns it into a symbol
 * array, then calls the three-argument overload, which starts a second coroutine for the ranking
 * itself.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.sina.lcs.quotation.model.Finance
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain

class FundsListVm : ViewModel() {
    /**
     * Set to false when a fetch starts and back to true when its response arrives or its onFinally
     * block runs.
     */
    val isRefreshFinish = MutableLiveData<Boolean>()
    /**
     * Only the watchlist path writes this flag; the sector and single-stock fetches never reset
     * it.
     */
    val emptyData = MutableLiveData<Boolean>()
    /**
     * All three ranking kinds share this list, so the most recent successful response replaces
     * whatever an earlier fetch posted.
     */
    val customFinanceList = MutableLiveData<List<Finance>>()

    /**
     * 先获取自选股列表，再查询其资金排行
     */
    fun getCustomStockFundsRank(allAEi: Long, rankType: Int) {
        isRefreshFinish.value = false
        viewModelScope.safeLaunch {
            catch {
                val api = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val response = api.getStockList(
                    "-1",
                    LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.headerParams
                )

                //响应成功
                if (response.isSuccess) {
                    val mGroupStocksModel = response.data
                    // On a missing or empty watchlist, return@catch skips the ranking query, so
                    // customFinanceList keeps its previous value.
                    if (mGroupStocksModel == null || mGroupStocksModel.list.size == 0) {
                        emptyData.value = true
                        return@catch
                    }
                    emptyData.value = false
                    // Builds one string per watchlist entry, by index, from each entry's symbol.
                    val symbols = Array(mGroupStocksModel.list.size) { i ->
                        mGroupStocksModel.list[i].symbol.toString()
                    }
                    // This starts a separate coroutine, so this block ends without waiting for the
                    // ranking response.
                    getCustomStockFundsRank(allAEi, rankType, symbols)
                }
            }
            onFinally {
                isRefreshFinish.value = true
            }
        }
    }

    /**
     * 获取板块资金排行
     */
    fun getPlateFinanceRank(plateType: Int, rankType: Int, rankKind: Int, start: Int, size: Int) {
        isRefreshFinish.value = false
        val parameter = PostParamBuilder.buildPlateFinanceParameter(
            plateType,
            rankType,
            rankKind,
            start,
            size
        )
        viewModelScope.safeLaunch {
            catch {
                val api =
                    ApiClientFactory.create(MvvmCommonApi::class.java, Domain.stockhq_aliyun_caixun99)
                val response = api.queryPlateFinanceRank(parameter)

                //响应成功
                if (response.isSuccess) {
                    isRefreshFinish.value = true
                    val plateFinanceResult = response.data
                    // plateType 1, 2 and 3 pick the industry, concept and region lists; any other
                    // value leaves customFinanceList unchanged, and a null data field posts null.
                    when (plateType) {
                        1 -> {
                            customFinanceList.value = plateFinanceResult?.industryPlate
                        }
                        2 -> {
                            customFinanceList.value = plateFinanceResult?.conceptPlate
                        }
                        3 -> {
                            customFinanceList.value = plateFinanceResult?.regionPlate
                        }
                    }
                }
            }
            onFinally {
                isRefreshFinish.value = true
            }
        }
    }

    /**
     * 获取个股资金排行
     */
    fun getStockFundsRank(allAEi: Long, rankType: Int, start: Int, size: Int) {
        isRefreshFinish.value = false
        // The request body is built on the calling thread before the coroutine starts.
        val postBody = Parameter.StockFinanceRankRequestBody(allAEi, rankType, start, size)

        viewModelScope.safeLaunch {
            catch {
                val client =
                    ApiClientFactory.create(MvvmCommonApi::class.java, Domain.stockhq_aliyun_caixun99)
                val response = client.queryStockFinanceRank(postBody)

                //响应成功
                if (response.isSuccess) {
                    isRefreshFinish.value = true
                    // This response type carries its list in datas, not data.
                    customFinanceList.value = response.datas
                }
            }
            onFinally {
                isRefreshFinish.value = true
            }
        }
    }


    /**
     * 获取自选股资金排行
     */
    fun getCustomStockFundsRank(allAEi: Long, rankType: Int, OptList: Array<String>) {
        // Unlike the other fetches, this overload does not set isRefreshFinish to false itself;
        // when the two-argument overload calls it, that overload has already cleared the flag.
        viewModelScope.safeLaunch {
            catch {
                val client = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.APP)
                val response = client.queryCustomStockFinanceRank(OptList, allAEi, rankType)
                //响应成功
                if (response.isSuccess) {
                    isRefreshFinish.value = true
                    customFinanceList.value = response.data
                }
            }
            onFinally {
                isRefreshFinish.value = true
            }
        }
    }
}
