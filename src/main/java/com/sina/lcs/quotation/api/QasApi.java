/*
 * Declares the login POST, which sends a body object and returns an Observable of a Result
 * wrapping ProductNews.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.quotation.model.ProductNews;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QasApi {
    /**
     * 登录接口
     */
    @POST("api/v30/login/")
    Observable<Result<ProductNews>> qasLogin(@Body Object obj);
}
