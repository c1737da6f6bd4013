/*
 * Declares two POST endpoints, each sending a body object through the service's converter and
 * returning an Observable of a Result wrapper. The leading slash makes the first path resolve from
 * the host root, while the second is relative to the base URL.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.model.ProductNews;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsApi {

    /**
     * 获取相关资讯
     */
    @POST("/stock/relatedNews/")
    Observable<Result<ProductNews>> getProductNews(@Body Object obj);

    /**
     * 资金流向
     */
    @POST("curhq/QueryStockNDayFinance")
    Observable<Result<ProductFunds>> getProductFunds(@Body Object o);


}
