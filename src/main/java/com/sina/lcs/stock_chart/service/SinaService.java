/*
 * Retrofit calls to openapi.php endpoints whose JSON responses are wrapped in SinaResult.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.model.SinaResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SinaService {

    /**
     * The num value is fixed at 100000 in the path, while symbol and volume are added as query
     * parameters.
     */
    @GET("quotes_service/api/openapi.php/CN_Bill.GetBillList?num=100000")
    Observable<SinaResult<List<Bill>>> getBillList(@Query("symbol") String symbol, @Query("volume") long volume);

    @GET("quotes_service/api/openapi.php/CN_Transactions.getCalcTrans?num=40&format=json")
    Observable<SinaResult<HashMap>> getTradeDetail(@Query("symbol") String symbol);
}
