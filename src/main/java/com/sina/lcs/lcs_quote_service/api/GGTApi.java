/*
 * Retrofit contract for two news queries whose RxJava Observables decode into FdResult. getGgtNews
 * sends a flat set of query values, while the deprecated fetchGgtNews takes arrays for category
 * ids and tags. Retrofit repeats an array query parameter once per element and omits null boxed
 * values, so unset page or time bounds are simply absent from the URL.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getGgtNews uses a relative path, resolved under the base URL's path rather than from the host
 * root.
 */
public interface GGTApi {
    /**
     * 获取个股新闻公告数据列表
     *
     * @param symbol
     * @param page
     * @param num
     * @return
     */
    @GET("api/StockNews/news")
    Observable<FdResult<JXResult<GmgNewsModel>>> getGgtNews(@Query("didRequest") int didRequest, @Query("fr") String fr, @Query("market") String market, @Query("num") int num, @Query("page") int page, @Query("symbol") String symbol);

    /**
     * @param categoryIds
     * @param categoryAlias
     * @param pageNo
     * @param pageSize
     * @param startPublishTime
     * @param endPublishTime
     * @param tags             "ind:500033","ind:500037"
     * @return
     */
    @Deprecated
    @GET("gmg-app/v1/articles/pages")
    Observable<FdResult<NewsInfo>> fetchGgtNews(@Query("categoryIds") int[] categoryIds,
                                                @Query("categoryAlias") String categoryAlias,
                                                @Query("pageNo") Integer pageNo,
                                                @Query("pageSize") Integer pageSize,
                                                @Query("startPublishTime") Long startPublishTime,
                                                @Query("endPublishTime") Long endPublishTime,
                                                @Query("tags") String[] tags);
}
