package com.nortevio.provider;

import com.nortevio.data.ValueInfoResult;
import com.nortevio.data.javabean.Parameter;
import com.nortevio.data.quote.GoldBsData;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The value-added quote data of the chart.
 */
public interface QuoteValueApi {

    /**
     * The buy and sell points of the 黄金BS点 index of an instrument between two times (seconds).
     */
    @POST("quoteapi/v1/signal/goldbs")
    Observable<ValueInfoResult<List<GoldBsData>>> queryGoldBsData(@Body Parameter.GoldBsRequestBody body);
}
