/*
 * Declares the Retrofit HTTP endpoints for stock quotation, ranking, plate, F10, announcement,
 * danmu and user-auth data; Retrofit builds the implementation from these annotations at runtime.
 * Relative paths resolve against the Retrofit instance's base URL, while absolute or @Url paths
 * bypass it. Responses come back wrapped in envelopes such as FdResult, PageResult, DataWrapper,
 * AResult or JAResult, or as bare models, and the registered converter parses them. The interface
 * holds no state, so calls need no order. With an RxJava2 call adapter, no request goes out until
 * the returned Observable or Flowable is subscribed, and every new subscription sends a new
 * request.
 */
package com.sina.lcs.quotation.api

import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.aquote.home.model.JAResult
import com.sina.lcs.aquote.home.model.NSearchResult
import com.sina.lcs.aquote.home.model.TDBanner
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.model.PageResult
import com.sina.lcs.lcs_quote_service.model.TradeFunds
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.Ask_SwitchModel
import com.sina.lcs.quotation.model.BSAuth
import com.sina.lcs.quotation.model.CandleResponseBean
import com.sina.lcs.quotation.model.ChooseStockResponse
import com.sina.lcs.quotation.model.DiagnosisResult
import com.sina.lcs.quotation.model.Finance
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.model.H5WxCodeModule
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.model.HotStocksForesightBean
import com.sina.lcs.quotation.model.MAnnouncement
import com.sina.lcs.quotation.model.MStockFundTab
import com.sina.lcs.quotation.model.MStockScore
import com.sina.lcs.quotation.model.MarketContentModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel
import com.sina.lcs.quotation.model.NKCAtalasStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.PlateFinanceResult
import com.sina.lcs.quotation.model.PlateRankBean
import com.sina.lcs.quotation.model.ProductAnnouncement
import com.sina.lcs.quotation.model.ProductF10
import com.sina.lcs.quotation.model.ProductF10StockerStock
import com.sina.lcs.quotation.model.ProductPoint
import com.sina.lcs.quotation.model.RFCount
import com.sina.lcs.quotation.model.ReSearchReportModel
import com.sina.lcs.quotation.model.SimilarKLineRequestBean
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.model.StockCloudInPlateRankModel
import com.sina.lcs.quotation.model.StockCloudPlateRankModel
import com.sina.lcs.quotation.model.StockInPlateRankResult
import com.sina.lcs.quotation.model.StockIssuePriceInfo
import com.sina.lcs.quotation.model.StockNewBean
import com.sina.lcs.quotation.model.StockSelectorModel
import com.sina.lcs.quotation.model.StockTradeInfo
import com.sina.lcs.quotation.model.StockTradeInfoRequest
import com.sina.lcs.quotation.model.StrategyModel
import com.sina.lcs.quotation.model.UserAuthModule
import com.sina.lcs.quotation.model.UserStockInGroupModel
import com.sina.lcs.quotation.model.YDayLimitBean
import com.sina.lcs.stock_chart.model.AStockBsInfo
import com.sina.lcs.stock_chart.model.DanmuModel
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * None of these methods has a body: the HTTP verb annotation and the parameter annotations
 * together define the request, so renaming a Kotlin parameter changes nothing on the wire, while
 * editing an annotation string does.
 */
interface CommonApi {

    @GET("seekStock")
    fun getSeekStock(@Query("type") type: Int): Observable<FdResult<StockSelectorModel>>

    /**
     * This GET sends symbols as a query parameter and adds every entry of header as a request
     * header; a null key or value in the map makes Retrofit throw when it builds the request.
     */
    @GET("getScoreSymbol")
    fun getScoreSymbol(@HeaderMap header: Map<String, String>, @Query("symbols") symbols: String): Observable<FdResult<List<MStockScore>>>

    @POST("getScoreSymbol")
    @FormUrlEncoded
    fun getScoreSymbol2(@Field("symbols") symbols: String): Observable<FdResult<List<MStockScore>>>

    @GET("stockFundTab")
    fun getStockFundTab(@Query("symbol") symbol: String): Observable<FdResult<List<MStockFundTab>>>

    /**
     * Paginated through page and num, and parsed as PageResult rather than FdResult, so callers
     * read paging data from that envelope.
     */
    @GET("stockAnnouncement")
    fun getProductAnnouncements(@Query("symbol") symbol: String,
                                @Query("page") page: Int,
                                @Query("num") num: Int): Observable<PageResult<List<ProductAnnouncement>>>

    @GET("stockIntroduction")
    fun getProductF10(@Query("symbol") symbol: String): Observable<FdResult<ProductF10>>

    @GET("stockMoreShareholderEquity")
    fun getProductF10StockerStocks(@Query("symbol") symbol: String): Observable<FdResult<ProductF10StockerStock>>

    @GET("stockDividendDistribution")
    fun getProductF10DividendDistributions(@Query("symbol") symbol: String,
                                           @Query("page") page: Int,
                                           @Query("num") num: Int): Observable<PageResult<List<ProductF10.DividendsDistributionBean>>>

    /**
     * The query key "Ei" is case-sensitive and goes out exactly as written, not lowercased like
     * the Kotlin parameter.
     */
    @GET("searchViewByEi")
    fun getProductPoints(@Query("Ei") ei: String,
                         @Query("page") page: Int,
                         @Query("num") num: Int): Observable<ProductPoint>

    /**
     * The declared body type is Any, so the converter serializes whatever object is passed; a
     * Flowable is returned instead of an Observable, which gives callers backpressure support.
     */
    @POST("curhq/QueryRFCount")
    fun queryRFCount(@Body body: Any): Flowable<AResult<RFCount>>

    @GET("buySellPointList")
    fun buySellPoint(@HeaderMap headerMap: Map<String, String>, @Query("symbol") symbol: String): Observable<FdResult<BSPointViewModel>>

    /**
     * frDt and toDt are sent exactly as passed, so callers must format the dates the way the
     * server expects.
     */
    @GET("getStockBSInfo")
    fun getStockBSInfo(@HeaderMap headerMap: Map<String, String>,
                       @Query("stock") stock: String,
                       @Query("fr_dt") frDt: String,
                       @Query("to_dt") toDt: String,
                       @Query("num") num: Int): Observable<FdResult<AStockBsInfo>>

    @GET("tdInstrumentList")
    fun getTDInstrumentList(@Query("fc_v") fc_v: String): Observable<FdResult<List<TDStock>>>

    @GET("praiseBarrage")
    fun praiseBarrage(@Query("id") id: String,
                      @Query("stock") symbol: String,
                      @Query("type") type: String): Observable<FdResult<Any>>

    /**
     * The Kotlin parameter named type is sent as the "page" query key, so it carries the page
     * number.
     */
    @GET("getStockBarrageList")
    fun requestDanmu(@Query("stock") symbol: String, @Query("page") type: Int): Observable<FdResult<DanmuModel>>

    @GET("getResourceList")
    fun getFloatAdvBean(@Query("type") type: String?, @QueryMap map: HashMap<String, String>): Observable<DataWrapper<FloatAdvBean>>

    @GET("getTdBannerInfo")
    fun getTdBannerInfo(): Observable<FdResult<TDBanner>>

    @GET("askSwitch")
    fun getAsk_Switch(): Observable<Ask_SwitchModel>

    /**
     * The method name and the path differ: this calls queryPlateList, and type2 is sent as
     * rank_type.
     */
    @GET("queryPlateList")
    fun queryPlateRank(@Query("type") type: Int, @Query("page") page: Int, @Query("num") num: Int, @Query("rank_type") type2: Int): Observable<PageResult<MutableList<PlateRankBean>>>

    /**
     * This method uses the queryPlateRank path, whereas queryPlateRank above uses queryPlateList.
     */
    @GET("queryPlateRank")
    fun queryStockInPlateRank(@Query("plate_code") plate_code: String, @Query("rank_type") type: Int, @Query("page") page: Int, @Query("num") num: Int): Observable<FdResult<StockInPlateRankResult>>

    /**
     * type2 is sent under the key "qry".
     */
    @GET("queryStockCloudPlateRank")
    fun queryStockCloudPlateRank(@Query("type") type: Int, @Query("qry") type2: Int, @Query("page") page: Int, @Query("num") num: Int): Observable<PageResult<MutableList<StockCloudPlateRankModel>>>

    @GET("queryStockCloudInPlateRank")
    fun queryStockCloudInPlateRank(@Query("plate_code") plate_code: String, @Query("qry") type: Int, @Query("page") page: Int, @Query("num") num: Int): Observable<PageResult<MutableList<StockCloudInPlateRankModel>>>

    /**
     * A null symbol is left out of the query string, so only the map entries are sent.
     */
    @GET("ipoInfo")
    fun getStockIssuePriceInfo(@QueryMap map: HashMap<String, String>,@Query("symbol") symbol: String?): Observable<DataWrapper<StockIssuePriceInfo>>

    @GET("stockQuotation")
    fun getHSStockQuotation(@Query("type") type: String,@Query("bin_type") binType:Int): Observable<DataWrapper<MultiQuotationHsModel>>

    /**
     * The "fr" parameter hard-coded in the path stays in place, and Retrofit adds any other query
     * parameters after it.
     */
    @GET("getMarketBalance?fr=lcs_client_caidao_android")
    fun getMarketBalance(@HeaderMap header: Map<String, String>): Observable<FdResult<HgtListHeaderItem>>

    @GET("getMarketIndex?fr=lcs_client_caidao_android")
    fun getMarketIndex(@Query("market") market: String): Observable<FdResult<MarketIndexItem>>

    /**
     * Every parameter defaults to null, and null query values are skipped; for example,
     * getStockRankList(type = 1) requests stockRanking?type=1 with no sub_type, page or num.
     */
    @GET("stockRanking")
    fun getStockRankList(@Query("type") type: Int? = null,
                         @Query("sub_type") sub_type: Int? = null,
                         @Query("page") page: Int? = null,
                         @Query("num") num: Int? = null): Observable<FdResult<NHSStockModel.RankingBean>>
    /**
     * Hits the same stockRanking endpoint with the same parameters, but parses the reply as
     * DataWrapper instead of FdResult, so pick the method whose envelope matches the server's
     * reply.
     */
    @GET("stockRanking")
    fun newGetStockRankList(@Query("type") type: Int? = null,
                         @Query("sub_type") sub_type: Int? = null,
                         @Query("page") page: Int? = null,
                         @Query("num") num: Int? = null): Observable<DataWrapper<NHSStockModel.RankingBean>>


    /**
     * Because this path is an absolute URL, Retrofit ignores the base URL for this call.
     */
    @GET("http://api.quotes.example/app/stockMarket")
    fun getPlateChange(@Query("type") type: Int? = null,
                       @Query("page") page: Int? = null,
                       @Query("num") num: Int? = null): Observable<FdResult<NHSStockModel>>

    /**
     * Same absolute URL as getPlateChange, but the reply is parsed as SinglePlateModel, so the
     * type value decides which response shape the server sends.
     */
    @GET("http://api.quotes.example/app/stockMarket")  //单个板块走势
    fun getStockMarket(@Query("type") type: Int? = null,
                       @Query("page") page: Int? = null,
                       @Query("num") num: Int? = null): Observable<FdResult<SinglePlateModel>>

    /**
     * Retrofit adds one "symbol[]" parameter per array element; for example, arrayOf("a", "b")
     * sends symbol[]=a&symbol[]=b, and an empty array sends no symbol key at all.
     */
    @GET("queryStockFinanceRankList")
    fun queryCustomStockFinanceRank(@Query("symbol[]") symbols: Array<String>,
                                    @Query("type") type: Long,
                                    @Query("rank_type") rank_type: Int): Observable<FdResult<List<Finance>>>

    /**
     * Unlike queryRFCount, this call has a typed request body, so the compiler checks what callers
     * pass.
     */
    @POST("curhq/QueryStockFinanceRank")
    fun queryStockFinanceRank(@Body body: Parameter.StockFinanceRankRequestBody): Observable<AResult<Finance>>

    @GET("search")
    fun getStockSearch(@Query("key") key: String, @Query("page") page: Int, @Query("num") num: Int): Observable<NSearchResult>

    /**
     * 个股交易信息
     */
    @POST("quotebase/queryBaseInfo")
    fun queryStockTradeInfo(@Body body: StockTradeInfoRequest): Observable<StockTradeInfo>

    /**
     * The request body and the response are bare models with no envelope.
     */
    @POST("siasys/sksys/lcsqrysk")
    fun querySimilayKLines(@Body body: SimilarKLineRequestBean): Observable<CandleResponseBean>

    /**
     * 全部股票涨跌信息
     */
    @POST("curhq/QueryStockRank")
    fun queryStockRank(@Body body: Any): Flowable<AResult<AllStockRankRsult>>

    /**
     * 板块涨跌信息
     */
    @POST("curhq/QueryPlateFinanceRank")
    fun queryPlateFinanceRank(@Body body: Any): Observable<AResult<PlateFinanceResult>>

    /**
     * The map entries come first, followed by code; any null key or value in the map makes the
     * call fail when the request is built.
     */
    @GET("speed/getAdByCode")
    fun getAdByCode( @QueryMap map: HashMap<String, String>,@Query("code")code:String): Observable<DataWrapper<List<FloatAdvBean>>>

    /**
     * Shares the userAuth path with refreshUserAuth but adds type and bid, and is parsed as
     * H5WxCodeModule.
     */
    @GET("userAuth")
    fun queryH5WxCode(@Query("type") type: Int,
                      @Query("bid") bid: String): Observable<H5WxCodeModule>

    @GET("getUserStockInGroups")
    fun getUserStockInGroups(@HeaderMap headers: Map<String, String>,
                             @Query("Ei") ei: String): Observable<UserStockInGroupModel>

    /**
     * schema is sent under the key "category_id".
     */
    @GET("announcement")
    fun getAnnouncement(@Query("symbol") symbol: String,
                        @Query("category_id") schema: String,
                        @Query("page") page: Int,
                        @Query("num") num: Int): Observable<FdResult<MAnnouncement>>

    /**
     * page and pageSize are Strings here, sent verbatim; pageSize goes out under "pagesize".
     */
    @GET("researchReport")
    fun getResearchReport(@Query("code") code: String,
                          @Query("type") type: String,
                          @Query("page") page: String,
                          @Query("pagesize") pageSize: String): Observable<FdResult<ReSearchReportModel>>

    @GET("strategySubscription")
    fun subscribeStrategy(@Query("strategy_id") strategy_id:String,@Query("type")type: Int):Observable<FdResult<Any>>

    /**
     * Same path as queryH5WxCode, with no query parameters.
     */
    @GET("userAuth")
    fun refreshUserAuth():Observable<UserAuthModule>

    @GET("realTimeCount")
    fun realTimeCount(@Query("type") type: String,@Query("extra_id")extra_id:String):Observable<FdResult<Any>>

    @GET("niuGuAuth")
    fun niuGuAuth(@HeaderMap headers: Map<String, String>):Observable<FdResult<BSAuth>>

    @GET("getReGuQianZhan")
    fun getHotStocksForesight(@Query("debug")debug:String):Flowable<HotStocksForesightBean>

    @GET
    fun queryChooseStockData(@Url url: String): Observable<ChooseStockResponse>

    @GET("diagnosisSymbol")
    fun requestDiagnosisToken(@HeaderMap headers: Map<String, String>,@Query("symbol")symbol: String):Observable<DiagnosisResult>

    /**
     * params are appended alongside notice_id and type; a null key or value in the map fails the
     * call.
     */
    @GET("orderLive")
    fun subscribeLive(@QueryMap params:HashMap<String, String>,
                      @Query("notice_id") noticeId: String,
                      @Query("type") type: String):Observable<FdResult<Any>>

    /**
     * None of these eight parameters is nullable, so all of them are always sent, even when a
     * filter does not apply.
     */
    @GET("stockQuotationNew")
    fun getHSStockQuotationNew(@Query("type") type: String,
                          @Query("ranking_type") rankingType: String,
                          @Query("longhu_type") longhuType: Int,
                          @Query("good_shape_type") goodShapeType: Int,
                          @Query("ipo_type") ipoType: Int,
                          @Query("page") pageIndex : Int,
                          @Query("num") num : Int,
                          @Query("strategy_type") strategyType : Int): Observable<DataWrapper<List<MultiQuotationHsModel>>>

    /**
     * bin_type is a String here, whereas getHSStockQuotation sends it as an Int.
     */
    @GET("ydayLimitUpRanking")
    fun getYDayLimit(@Query("bin_type") binType:String): Observable<JAResult<YDayLimitBean>>

    /**
     * content and stock travel as form fields in the POST body, so they are not visible in the
     * URL.
     */
    @POST("sendStockBarrage")
    @FormUrlEncoded
    fun sendStockBarrage(@Field("content") content:String,@Field("stock")stock: String):Observable<FdResult<Any>>


    /**
     * Every query parameter comes from params, so an empty map sends a bare request.
     */
    @GET("marketContentDistribution")
    fun getMarketContentDistribution(@QueryMap  params:HashMap<String, String>):Observable<DataWrapper<MarketContentModel>>

    /**
     * A null symbol drops the key from the request.
     */
    @GET("stockInfoSignal")
    fun reqStockInfoSignal(@Query("symbol") symbol:String?): Observable<FdResult<DayKSignalModel>>

    /**
     * The body is returned as a String with no envelope, so a converter that can produce String
     * must be registered.
     */
    @GET("closeGuidance")
    fun requestCloseGuidance(@Query("symbol") symbol:String): Observable<String>


    @GET("starMarket")
    fun getAtals(@Query("type") type:String, @Query("sub_type")sub_type:String, @Query("page")page:Int):Observable<FdResult<NKCAtalasStockModel>>

    /**
     * Fetches one page of progress data for a given dclr_state and id.
     */
    @GET("starMarketProgress")
    fun getAtalsList(@Query("dclr_state") dclr_state:String,@Query("id")id:String,@Query("page")page:Int) : Observable<FdResult<NKCAtalasProgressStockModel>>
    /**
     * Same path as getAtalsList plus a pagesize parameter, parsed into a different model.
     */
    @GET("starMarketProgress")
    fun getAtalsFileList(@Query("dclr_state") dclr_state:String,@Query("id")id:String,@Query("page")page:Int,@Query("pagesize")pagesize:Int) : Observable<FdResult<NKCAtalasProgressDataStockModel>>


    /**
     * Retrofit places the query parameters in declaration order, so num comes before page.
     */
    @GET("strongStock")
    fun queryStrongStock(@Query("num") num: Int,@Query("page")page:Int):Observable<DataWrapper<NPageStockModel>>

    @GET("strategyList")
    fun getStrategyList():Observable<JAResult<StrategyModel>>

    @GET("stockSnapData")
    fun queryTradeFundsDetail(@Query("symbol") symbol: String): Observable<FdResult<TradeFunds>>

    /**
     * symbols is a single string, not an array like queryCustomStockFinanceRank, so callers join
     * multiple codes themselves.
     */
    @GET("addStock")
    fun addStock(@Query("group_id")groupId: String,@Query("symbols") symbols: String): Observable<FdResult<StockAddModel>>


    /**
     * The query keys "PageIndex" and "Num" are capitalized and must stay that way for this
     * endpoint.
     */
    @GET("stockNew")
    fun requestStockNews(@Query("symbol") symbol: String,@Query("PageIndex")index:Int,@Query("Num")num:Int):Observable<FdResult<StockNewBean>>

}
