/*
 * Non-null contract for the same watchlist group and stock requests as OptionGroupController, plus
 * getStockInfo for per-stock status. Every result comes through an RxJava Observable with non-null
 * element types. getStockList may be called without an argument, and then targets group "-1", the
 * value of OptionConstant.OPTION_DEFAULT_GROUP_ID.
 */
package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.model.NStockStatus

import io.reactivex.Observable

/**
 * Argument order matters when moving code between the two controllers. moveStock here takes
 * stockCodeInfo before stockCode, and setTopStock takes a groupId and returns a list of
 * MGroupStocksModel rather than one model. A default parameter value in an interface applies to
 * all implementations, and overriding functions cannot declare their own default.
 */
interface OptionStockController {

    /**
     * 获取自选分组列表
     */
    fun getStockGroupList(): Observable<List<MGroupModel>>

    /**
     * 设置分组名称（多分组）
     */
    fun updateStockGroupName(userId: String, groupName: String): Observable<List<MGroupModel>>

    /**
     * 获取一个或多个股票在哪些分组存在
     */
    fun getUserStockInGroups(stockCode: String): Observable<List<Int>>

    /**
     * 添加自选分组（多分组）
     */
    fun addStockGroup(groupName: String): Observable<List<MGroupModel>>

    /**
     * 删除自选分组（多分组）
     */
    fun deleteStockGroup(groupIds: String): Observable<List<MGroupModel>>

    /**
     * 保存订阅数据(自选在本地存在)
     */
    fun syncStockList(groupName: String,stockCodes: String): Observable<Any>

    /**
     * 同步自选分组列表
     */
    fun syncStockGroupList(groupNames: String): Observable<List<MGroupModel>>

    /**
     * 更新自选分组
     */
    fun updateStockGroup(body: String, stockId: String): Observable<Any>

    /**
     * 获取分组自选股票列表
     */
    fun getStockList(groupId: String? ="-1"): Observable<MGroupStocksModel>

    /**
     * 获取市场分类（系统自选数据）
     */
    fun getSystemStockList(market:String , stockMode:String): Observable<List<MStocksModel>>

    /**
     * 添加自选股票
     */
    fun addStock(groupId: String, stockCode: String): Observable<StockAddModel>

    /**
     * 删除自选股票
     */
    fun deleteStock(groupId: String, stockCode: String): Observable<List<MGroupModel>>

    /**
     * 批量删除自选股票
     */
    fun deleteUnloginStockList(): Observable<Any>

    /**
     * 移动自选股票
     */
    fun moveStock(groupIds:String,stockCodeInfo:String, stockCode: String): Observable<List<MGroupModel>>

    /**
     * 股票置顶
     */
    fun setTopStock(groupId: String, stockCode: String): Observable<List<MGroupStocksModel>>

    /**
     * 检查自选股状态
     */
    fun checkOptionStockState(): Observable<ResponseStockStauts>

    /**
     * 获取股票状态信息
     */
    fun getStockInfo(stockCode: String): Observable<List<NStockStatus>>

}
