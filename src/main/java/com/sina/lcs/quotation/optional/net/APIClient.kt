/*
 * Declares the Retrofit endpoints behind the watchlist (自选) feature. They cover stock lists and
 * statuses, group create, rename, delete, reorder and hide, adding, moving, deleting and pinning
 * stocks, syncing cached watchlist data, strategy recommendations and stock signals. Every method
 * returns an RxJava Observable, so no request is sent until it is subscribed, and each
 * subscription issues its own request. Responses are parsed into one of two envelopes, NResult or
 * DataWrapper. The paths getStockGroupList, modifyStockGroupName and addStockGroup each appear
 * under more than one method with different envelopes, so callers choose the method whose wrapper
 * their handling code expects.
 */
package com.sina.lcs.quotation.optional.net

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.model.NResult
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStockStatus
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface APIClient {

    /**
     * 获取自选分组下的股票列表
     * gid 默认为 -1
     */
    @GET("getStockList")
    fun getStockList(@Query("group_id") gid: String? = "-1",
                                    @QueryMap map:HashMap<String,String>?): Observable<NResult<MGroupStocksModel>>

    /**
     * 获取自选股股票状态
     */
    @GET("getStockInfo")
    fun getStockInfo(@Query("symbols") symbols: String, @QueryMap map:HashMap<String,String>): Observable<NResult<List<NStockStatus>>>

    /**
     * 获取自选分组列表
     */
    @GET("getStockGroupList")
    fun getStockGroupList(): Observable<NResult<List<MGroupModel>>>

    /**
     * 获取用户自选股分组信息
     */
    @GET("getStockGroupList")
    fun getNewStockGroupList(): Observable<DataWrapper<ArrayList<MGroupModel>>>

    /**
     * 删除自选股票
     * gid 当前分组
     */
    @GET("deleteStock")
    fun deleteStock(@Query("group_id") gid: String, @Query("symbols") symbols: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 删除自选分组
     * gid 分组ID
     */
    @GET("deleteStockGroup")
    fun deleteStockGroup(@Query("group_id") gid: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 移动自选股票
     * from_group_id 当前分组
     * to_group_id 目标分组
     */
    @GET("moveStock")
    fun moveStock(@Query("from_group_id") from: String, @Query("to_group_id") to: String, @Query("symbols") symbols: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 新增自选股票
     * gid 当前分组
     */
    @GET("addStock")
    fun addStock(@Query("group_id") gid: String, @Query("symbols") symbols: String): Observable<NResult<StockAddModel>>

    /**
     * 新增自选分组
     * gname 分组名称
     */
    @GET("addStockGroup")
    fun addStockGroup(@Query("group_name") gname: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 置顶自选股票
     * id 分组ID
     * symbol 股票code
     **/
    @GET("setTopStock")
    fun setTopStock(@Query("group_id") id: String, @Query("symbol") symbol: String): Observable<NResult<List<MGroupStocksModel>>>

    /**
     * 修改分组名称
     * gid 当前分组
     * gname 分组名称
     */
    @GET("modifyStockGroupName")
    fun updateStockGroupName(@Query("group_id") gid: String, @Query("group_name") gname: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 修改分组名称
     * gid 当前分组
     * gname 分组名称
     */
    @GET("modifyStockGroupName")
    fun newUpdateStockGroupName(@Query("group_id") gid: String, @Query("group_name") gname: String): Observable<DataWrapper<List<MGroupModel>>>

    /**
     * 更新股票所在的分组
     * gidIds 分组ID
     * symbols 股票代码
     */
    @GET("changeStockGroup")
    fun updateStockGroup(@Query("group_ids") gidIds: String, @Query("symbol") symbols: String): Observable<NResult<Any>>

    /**
     * 更新多个分组的排序
     * gidIds 分组ID
     * indexs 股票分组排序
     */
    @GET("addStockGroupIndex")
    fun addStockGroupIndex(@Query("group_ids") gidIds: String, @Query("indexs") indexs: String): Observable<DataWrapper<String>>

    /**
     * 新增自选股分组
     * gname 分组名称
     */
    @GET("addStockGroup")
    fun newAddStockGroup(@Query("group_name") gname: String): Observable<DataWrapper<List<MGroupModel>>>

    /**
     * 新增自选股分组
     * gname 分组名称
     */
    @GET("addStockGroup")
    fun newAddStockGroup(@Query("group_name") gname: String, @QueryMap map:HashMap<String,String>): Observable<DataWrapper<List<MGroupModel>>>

    /**
     * 同步缓存自选
     */
    @GET("syncStockList")
    fun syncStockList(@Query("group_id") groupIds: String, @Query("symbols") symbols: String): Observable<NResult<Any>>

    /**
     * 同步缓存自选分组
     */
    @GET("syncStockGroupList")
    fun syncStockGroupList(@Query("group_ids") gname: String): Observable<NResult<List<MGroupModel>>>

    /**
     * 删除未登录状态下的自选
     */
    @GET("deleteUnloginStockList")
    fun deleteUnloginStockList(): Observable<NResult<Any>>

    /**
     * 获取智能推荐股票策略列表
     * @param groupId 自选组ID
     */
    @GET("strategyStock")
    fun getRecommendStrategyList(@Query("group_id") groupId: String, @Query("fc_v") fcV: String): Observable<NResult<List<NStrategyModel>>>

    /**
     * 获取智能推荐股票策略股票列表
     */
    @GET("strategyList")
    fun getStrategyList(): Observable<NResult<List<NStrategyModel>>>

    /**
     * Sends a single symbol and parses the reply as a list of integers inside NResult; unlike most
     * calls here it takes no group id.
     */
    @GET("getUserStockInGroups")
    fun getUserStockInGroups(@Query("symbol") symbol: String): Observable<NResult<List<Int>>>

    /**
     * Carries no parameters at all; the response body is read as one ResponseStockStauts object
     * rather than a list.
     */
    @GET("checkOptionStock")
    fun checkOptionStockState(): Observable<NResult<ResponseStockStauts>>

    /**
     * Sends the same group_id parameter as getStockList plus one symbol, and parses a list of
     * MStocksModel rather than a single MGroupStocksModel.
     */
    @GET("getSystemStockList")
    fun getSystemStockList(@Query("group_id") gid: String,
                                    @Query("symbol") symbol: String): Observable<NResult<List<MStocksModel>>>

    /**
     * 股票信号
     */
    @GET("userStockSignal")
    fun getUserStockSignal(@QueryMap params:HashMap<String,String>): Observable<NResult<NStockInformationModel>>


    /**
     * 提交自选分组和选择字段
     */
    @FormUrlEncoded
    @POST("applySelectFields")
    fun applySelectFields( @QueryMap params: HashMap<String, String>, @Field("user_stock_group_ids") ggid: String, @Field("select_fields") symbols: String): Observable<DataWrapper<String>>

    /**
     * 隐藏/展示 分组
     */
    @GET("stockGroupHide")
    fun stockGroupHide(@Query("group_id") groupId: String, @Query("is_hide") isHide: String): Observable<DataWrapper<String>>

    /**
     * 隐藏/展示 模拟持仓
     */
    @GET("simulateBondHide")
    fun simulateBondHide(@Query("account_id") groupId: String, @Query("is_hide") isHide: String): Observable<DataWrapper<String>>
}
