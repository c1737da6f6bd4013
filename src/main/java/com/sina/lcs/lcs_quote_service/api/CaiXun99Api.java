/*
 * Retrofit contract returning RxJava Observables. The three chart queries decode into CxResult
 * holding a list of FdzqQuotation, and the two snapshot queries decode into Result of TradeDetail
 * or TradeFunds. Request bodies are serialized by the converter the Retrofit instance is built
 * with.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.model.CxResult;
import com.sina.lcs.lcs_quote_service.model.HSParam;
import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths without a leading slash resolve under the base URL's own path, whereas the snapshot path
 * with one resolves from the host root.
 */
public interface CaiXun99Api {

   /*查询历史分时图*/
   @POST("hishq/queryHisNDayKline")
   Observable<CxResult<List<FdzqQuotation>>> getMulDayTimeDatas(@Body Map<String, Object> map);
   /*查询当天分时图*/
   @POST("curhq/QueryStockTodayKline")
   Observable<CxResult<List<FdzqQuotation>>> getTodayKlineDatas(@Body Map<String, Object> map);
   /*查询1日5日K线图*/
   @POST("hishq/queryHisKline")
   Observable<CxResult<List<FdzqQuotation>>> getKlineDatas(@Body HSParam  params);
   /**
    * 查询个股盘口数据
    * @return
    */
   @POST("/curhq/QuerySnapData")
   Observable<Result<TradeDetail>> getTradeDetail(@Body Object params);


   /**
    * 分时成交数据
    * @param params
    * @return
    */
   @POST("stockSnapData")
   Observable<Result<TradeFunds>> queryTradeFundsDetail(@Body Object params);

}
