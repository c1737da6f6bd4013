/*
 * Implements OptionStockController by turning each watchlist operation on stocks and stock groups
 * into a call on the injected APIClient. The Observable that comes back is then composed with
 * ObservableConvert.handleResult, typed to what the controller promises. Methods that take stock
 * symbols first pass them through ConvertDataHelper.FixSymbolForService, so only the converted
 * string reaches the client, while group ids and names go through unchanged. getStockInfo and
 * getStockList also read shared request parameters from the LcsQuotationHttpServiceHelper
 * singleton at call time. No state is kept between calls, and no method here subscribes, so when
 * and on which thread requests run is up to the caller.
 */
package com.sina.lcs.quotation.optional.controller.impl

import android.content.Context
import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.controller.OptionStockController
import com.sina.lcs.quotation.optional.model.NStockStatus
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ObservableConvert
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import io.reactivex.Observable

class OptionStockControllerImpl(private val context: Context, private val apiClient: APIClient) : OptionStockController {
    /**
     * The whole symbols string is converted in one call before the request, while group_id is
     * forwarded as given.
     */
    override fun addStock(group_id: String, symbols: String): Observable<StockAddModel> {
        val symbols1 = ConvertDataHelper.FixSymbolForService(symbols)
        return apiClient.addStock(group_id, symbols1).compose(ObservableConvert.handleResult<StockAddModel>())
    }

    /**
     * Creating a group takes only its name and yields the resulting group list, so callers can
     * refresh groups from this reply.
     */
    override fun addStockGroup(group_name: String): Observable<List<MGroupModel>> {
        return apiClient.addStockGroup(group_name).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    override fun checkOptionStockState(): Observable<ResponseStockStauts> {
        return apiClient.checkOptionStockState().compose(ObservableConvert.handleResult<ResponseStockStauts>())
    }

    /**
     * Only the symbol is converted; gid goes through as given, and the reply is typed as the group
     * list rather than the stocks of one group.
     */
    override fun deleteStock(gid: String, symbol: String): Observable<List<MGroupModel>> {
        val symbol1 = ConvertDataHelper.FixSymbolForService(symbol)
        return apiClient.deleteStock(gid, symbol1).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    override fun deleteStockGroup(group_id: String): Observable<List<MGroupModel>> {
        return apiClient.deleteStockGroup(group_id).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    /**
     * The reply is typed as Any, so callers get no usable data shape and should treat success or
     * error as the only result.
     */
    override fun deleteUnloginStockList(): Observable<Any> {
        return apiClient.deleteUnloginStockList().compose(ObservableConvert.handleResult<Any>())
    }

    override fun getStockGroupList(): Observable<List<MGroupModel>> {
        return apiClient.getStockGroupList().compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    /**
     * The common parameters are fetched from the singleton on every call, so any change to them
     * shows up on the next request without rebuilding this controller.
     */
    override fun getStockInfo(symbols: String): Observable<List<NStockStatus>> {
        val symbol = ConvertDataHelper.FixSymbolForService(symbols)
        val commenParams = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams
        return apiClient.getStockInfo(symbol, commenParams).compose(ObservableConvert.handleResult<List<NStockStatus>>())
    }

    /**
     * group_id is nullable here and is forwarded as is, including null; this call sends the
     * service's header parameters rather than its common parameters.
     */
    override fun getStockList(group_id: String?): Observable<MGroupStocksModel> {
        val headerParams = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.headerParams
        return apiClient.getStockList(group_id, headerParams).compose(ObservableConvert.handleResult<MGroupStocksModel>())
    }

    override fun getSystemStockList(gid: String, symbol: String): Observable<List<MStocksModel>> {
        val symbol1 = ConvertDataHelper.FixSymbolForService(symbol)
        return apiClient.getSystemStockList(gid, symbol1).compose(ObservableConvert.handleResult<List<MStocksModel>>())
    }

    /**
     * The result is typed as a list of Int for the groups holding the converted symbol.
     */
    override fun getUserStockInGroups(symbol: String): Observable<List<Int>> {
        val symbol1 = ConvertDataHelper.FixSymbolForService(symbol)
        return apiClient.getUserStockInGroups(symbol1).compose(ObservableConvert.handleResult<List<Int>>())
    }

    /**
     * Both group ids are passed unchanged and only the symbols string is converted.
     */
    override fun moveStock(from_group_id: String, to_group_id: String, symbols: String): Observable<List<MGroupModel>> {
        val symbols1 = ConvertDataHelper.FixSymbolForService(symbols)
        return apiClient.moveStock(from_group_id, to_group_id, symbols1).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    override fun setTopStock(gid: String, symbol: String): Observable<List<MGroupStocksModel>> {
        val symbol1 = ConvertDataHelper.FixSymbolForService(symbol)
        return apiClient.setTopStock(gid, symbol1).compose(ObservableConvert.handleResult<List<MGroupStocksModel>>())
    }

    /**
     * group_ids is sent as one string untouched, unlike the symbol-taking sync and update calls
     * below.
     */
    override fun syncStockGroupList(group_ids: String): Observable<List<MGroupModel>> {
        return apiClient.syncStockGroupList(group_ids).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }

    override fun syncStockList(group_id: String, symbols: String): Observable<Any> {
        val symbols1 = ConvertDataHelper.FixSymbolForService(symbols)
        return apiClient.syncStockList(group_id, symbols1).compose(ObservableConvert.handleResult<Any>())
    }

    override fun updateStockGroup(group_ids: String, symbol: String): Observable<Any> {
        val symbol1 = ConvertDataHelper.FixSymbolForService(symbol)
        return apiClient.updateStockGroup(group_ids, symbol1).compose(ObservableConvert.handleResult<Any>())
    }

    override fun updateStockGroupName(group_id: String, group_name: String): Observable<List<MGroupModel>> {
        return apiClient.updateStockGroupName(group_id, group_name).compose(ObservableConvert.handleResult<List<MGroupModel>>())
    }
}
