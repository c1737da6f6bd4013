/*
 * Contract for watchlist group and stock requests: listing, creating, renaming and deleting
 * groups; listing, adding, deleting, moving and pinning stocks; syncing local data; and checking
 * stock status. Results and errors come through RxJava Observables rather than being returned
 * directly. Most results are nullable lists of nullable elements, so callers must check for null
 * at both levels. The methods parallel OptionStockController, but several signatures differ, so
 * the two interfaces cannot be swapped for each other without adapting call sites.
 */
package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel

import io.reactivex.Observable

/**
 * syncStockGroupList, updateStockGroup and setTopStock return non-null types, unlike their
 * neighbours. moveStock takes stockCode before stockCodeInfo, which is the reverse of
 * OptionStockController. deleteStock yields Any? here but List<MGroupModel> there.
 */
interface OptionGroupController {
    /**
     * 1.获取自选分组列表
     */
    fun getStockGroupList(): Observable<List<MGroupModel?>?>

    /**
     * 2.设置分组名称（多分组）
     */
    fun updateStockGroupName(userId: String, groupName: String): Observable<List<MGroupModel?>?>

    /**
     * 3.获取一个或多个股票在哪些分组存在
     */
    fun getUserStockInGroups(stockCode: String): Observable<List<Int?>?>

    /**
     * 4.添加自选分组（多分组）
     */
    fun addStockGroup(groupName: String): Observable<List<MGroupModel?>?>

    /**
     * 5.删除自选分组（多分组）
     */
    fun deleteStockGroup(groupIds: String): Observable<List<MGroupModel?>?>

    /**
     * 6.保存订阅数据(自选在本地存在)
     */
    fun syncStockList(groupName: String, stockCodes: String): Observable<Any?>

    /**
     * 7.获取分组自选股票列表
     */
    fun getStockList(groupId: String): Observable<MGroupStocksModel?>

    /**
     * 8.获取市场分类（系统自选数据）
     */
    fun getSystemStockList(market: String, stockMode: String): Observable<List<MStocksModel?>?>

    /**
     * 9.添加自选股票
     */
    fun addStock(groupId: String, stockCode: String): Observable<StockAddModel?>

    /**
     * 10.删除自选股票
     */
    fun deleteStock(groupId: String, stockCode: String): Observable<Any?>

    /**
     * 11.批量删除自选股票
     */
    fun deleteUnloginStockList(): Observable<Any?>

    /**
     * 12.移动自选股票 --新
     */
    fun moveStock(groupIds: String, stockCode: String, stockCodeInfo: String): Observable<List<MGroupModel?>?>

    /**
     * 13.股票置顶 --新
     */
    fun setTopStock(stockCodes: String, stockCode: String): Observable<MGroupStocksModel>


    /**
     * 14.同步自选分组列表
     */
    fun syncStockGroupList(groupNames: String): Observable<List<MGroupModel>>

    /**
     * 15.更新自选分组
     */
    fun updateStockGroup(body: String, stockId: String): Observable<Any>

    /**
     * 16.检查自选股状态
     */
    fun checkOptionStockState(): Observable<ResponseStockStauts?>

}
