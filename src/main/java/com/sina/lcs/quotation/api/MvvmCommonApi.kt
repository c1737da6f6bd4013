/*
 * Declares quote and market-data HTTP endpoints as suspend functions, from whose annotations
 * Retrofit generates the implementation. Each call builds one request from its relative path and
 * annotated arguments, suspends until the response arrives, and returns the body parsed by the
 * configured converter into a wrapper type. The interface holds no state and needs no call order,
 * and every path resolves against the base URL of the Retrofit instance that creates it.
 */
package com.sina.lcs.quotation.api

import com.nortevio.data.ValueInfoResult
import com.nortevio.data.quote.DistributionComData
import com.nortevio.data.quote.PlateComData
import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.aquote.home.model.JAResult
import com.sina.lcs.aquote.home.model.TDBanner
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.model.MarketHomeResult
import com.sina.lcs.lcs_quote_service.model.StockInfoResult
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.quotation.model.Finance
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MarketContentModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel
import com.sina.lcs.quotation.model.NKCAtalasStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.PlateFinanceResult
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.model.StockInPlateRankResult
import com.sina.lcs.quotation.model.YDayLimitBean
import com.sina.lcs.quotation.optional.model.NResult
import com.pelrezo.framework.network.DataWrapper

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Because each method is suspend and returns the body type directly, a non-2xx response is thrown
 * as an HttpException and a network failure as an IOException, rather than coming back as a
 * wrapper value.
 */
interface MvvmCommonApi {

    /**
     * Any object is accepted as the body, and the converter serializes whatever is passed, so its
     * shape must match what the endpoint expects.
     */
    @POST("quoteapi/v1/realtime/updownsection")
    suspend fun queryDistributionData(@Body requestBody: Any): ValueInfoResult<DistributionComData>

    @POST("infoapi/v2/sectors/list")
    suspend fun queryPlateComData(@Body requestBody: Any): ValueInfoResult<PlateComData>

    /**
     * Retrofit leaves out form fields whose value is null, so a null token or exchange is simply
     * not sent.
     */
    @FormUrlEncoded
    @POST("quotes/market/home")
    suspend fun getMarketHome(@Field("token") token: String?, @Field("exchange") exchange: String?): FdResult<MarketHomeResult>

    @POST("curhq/QueryStockFinanceRank")
    suspend fun queryStockFinanceRank(@Body requestBody: Parameter.StockFinanceRankRequestBody): AResult<Finance>

    @POST("curhq/QueryPlateFinanceRank")
    suspend fun queryPlateFinanceRank(@Body requestBody: Any): AResult<PlateFinanceResult>

    /**
     * All four parameters are non-null, so every request carries plate_code, rank_type, page and
     * num.
     */
    @GET("queryPlateRank")
    suspend fun queryStockInPlateRank(@Query("plate_code") plateCode: String, @Query("rank_type") rankType: Int,
                                      @Query("page") page: Int, @Query("num") num: Int): FdResult<StockInPlateRankResult>

    @GET("marketContentDistribution")
    suspend fun getMarketContentDistribution(@QueryMap params: HashMap<String, String>): DataWrapper<MarketContentModel>

    /**
     * If group_id is left out it is sent as -1, and passing null drops it from the URL. Retrofit
     * rejects a null params map when the call is made, so pass an empty map when there are no
     * extra parameters.
     */
    @GET("getStockList")
    suspend fun getStockList(
            @Query("group_id") group_id: String? = "-1",
            @QueryMap params: HashMap<String, String>?): NResult<MGroupStocksModel>

    /**
     * The parameter is repeated once per array element, so symbols a and b give
     * symbol[]=a&symbol[]=b, and an empty array sends no symbol at all.
     */
    @GET("queryStockFinanceRankList")
    suspend fun queryCustomStockFinanceRank(
            @Query("symbol[]") symbol: Array<String>,
            @Query("type") type: Long,
            @Query("rank_type") rank_type: Int): FdResult<List<Finance>>

    @FormUrlEncoded
    @POST("quotes/stock/get_info")
    suspend fun getStockInfos(
            @Field("token") token: String?,
            @Field("symbol") symbol: String?): FdResult<StockInfoResult>

    /**
     * Every argument defaults to null and null query values are omitted, so a call with no
     * arguments requests the bare stockRanking path.
     */
    @GET("stockRanking")
    suspend fun getStockRankList(
            @Query("type") type: Int? = null,
            @Query("sub_type") sub_type: Int? = null,
            @Query("page") page: Int? = null,
            @Query("num") num: Int? = null): FdResult<NHSStockModel.RankingBean>

    @GET("stockMarket")
    suspend fun getStockMarket(
            @Query("type") type: Int? = null,
            @Query("page") page: Int? = null,
            @Query("num") num: Int? = null): FdResult<SinglePlateModel>

    @GET("getTdBannerInfo")
    suspend fun getTdBannerInfo(): FdResult<TDBanner>

    @GET("tdInstrumentList")
    suspend fun getTDInstrumentList(
            @Query("fc_v") fc_v: String?): FdResult<List<TDStock>>

    /**
     * The fixed fr query stays in the URL, and each map entry is sent as a request header rather
     * than as a query parameter.
     */
    @GET("getMarketBalance?fr=lcs_client_caidao_android")
    suspend fun getMarketBalance(
            @HeaderMap params: Map<String, String>): FdResult<HgtListHeaderItem>

    @GET("ydayLimitUpRanking")
    suspend fun getYDayLimit(@Query("bin_type") bin_type: String): JAResult<YDayLimitBean>

    @GET("starMarket")
    suspend fun getAtals(@Query("type") type: String,
                                             @Query("sub_type") sub_type: String, @Query("page") page: Int)
            : FdResult<NKCAtalasStockModel>

    /**
     * This shares the starMarketProgress path with getAtalsList. Only this variant sends pagesize,
     * and it parses the response into the progress data model.
     */
    @GET("starMarketProgress")
    suspend fun getAtalsFileList(@Query("dclr_state") dclr_state: String, @Query("id") id: String,
                                                     @Query("page") page: Int, @Query("pagesize") pageSize: Int): FdResult<NKCAtalasProgressDataStockModel>

    @GET("starMarketProgress")
    suspend fun getAtalsList(@Query("dclr_state") dclr_state: String, @Query("id") id: String,
                                                 @Query("page") page: Int)
            : FdResult<NKCAtalasProgressStockModel>

    /**
     * A null market leaves only the fixed fr parameter in the query string.
     */
    @GET("getMarketIndex?fr=lcs_client_caidao_android")
    suspend fun getMarketIndex(
            @Query("market") market: String?): FdResult<MarketIndexItem>

    @GET("stockQuotation")
    suspend fun getHSStockQuotation(@Query("type") type: String, @Query("bin_type") bin_type: Int): DataWrapper<MultiQuotationHsModel>

    /**
     * Every parameter is non-null, so all eight are always sent.
     */
    @GET("stockQuotationNew")
    suspend fun getHSStockQuotationNew(
            @Query("type") type: String,
            @Query("ranking_type") rankingType: String,
            @Query("longhu_type") longhuType: Int,
            @Query("good_shape_type") goodShapeType: Int,
            @Query("ipo_type") ipoType: Int,
            @Query("page") page: Int,
            @Query("num") num: Int,
            @Query("strategy_type") strategyType: Int): DataWrapper<List<MultiQuotationHsModel>>

    /**
     * 触发和行情相关的广告
     */
    @GET("speed/getAdByCode")
    suspend fun getAdByCode(@QueryMap params: HashMap<String, String>, @Query("code") code: String): DataWrapper<List<FloatAdvBean>>

    /**
     * The parameters are declared with num first, so positional callers must pass the count before
     * the page.
     */
    @GET("strongStock")
    suspend fun queryStrongStock(@Query("num") num: Int, @Query("page") page: Int): DataWrapper<NPageStockModel>
}
