/*
 * Contract for fetching strategy lists and the user's watchlist trading signals, each delivered
 * through an RxJava Observable. Only the recommended-strategy call takes arguments, a user id and
 * a stock code.
 */
package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStrategyModel

import io.reactivex.Observable

interface StrategyStockController {

    /**
     * 获取本周热门投顾策略列表
     */
    fun getStrategyList(): Observable<List<NStrategyModel>>


    /**
     * 获取推荐策略列表
     */
    fun getRecommendStrategyList(userId:String,stockCode:String): Observable<List<NStrategyModel>>
    /**
     * 自选交易信号
     */
    fun getUserStockSignal(): Observable<NStockInformationModel>
}
