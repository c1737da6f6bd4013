/*
 * Implements StrategyStockController by forwarding each strategy request to the injected APIClient
 * and composing its Observable with ObservableConvert.handleResult for the promised type. Unlike
 * the stock controller, no symbols are converted, and no state is kept between calls.
 */
package com.sina.lcs.quotation.optional.controller.impl

import android.content.Context
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.optional.controller.StrategyStockController
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ObservableConvert
import io.reactivex.Observable

class StrategyStockControllerImpl(private val context: Context, private val apiClient: APIClient) :
    StrategyStockController {

    /**
     * Both group_id and fc are forwarded unchanged to the client.
     */
    override fun getRecommendStrategyList(
        group_id: String,
        fc: String
    ): Observable<List<NStrategyModel>> {
        return apiClient.getRecommendStrategyList(group_id, fc).compose(ObservableConvert.handleResult<List<NStrategyModel>>())
    }

    override fun getStrategyList(): Observable<List<NStrategyModel>> {
        return apiClient.getStrategyList().compose(ObservableConvert.handleResult<List<NStrategyModel>>())
    }

    /**
     * The common parameters are read from the LcsQuotationHttpServiceHelper singleton on each
     * call, so the request carries whatever values it holds at that moment.
     */
    override fun getUserStockSignal(): Observable<NStockInformationModel> {
        val commenParams = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams
        return apiClient.getUserStockSignal(commenParams).compose(ObservableConvert.handleResult<NStockInformationModel>())
    }
}
