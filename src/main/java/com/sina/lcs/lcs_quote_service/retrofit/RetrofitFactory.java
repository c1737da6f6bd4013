/*
 * Builds a new, uncached Retrofit for a base URL, with protobuf and Gson converters and the debug
 * flag from Logger.DEBUG; callers such as HttpApiFactory keep the result themselves.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

public class RetrofitFactory {

    public static Retrofit createRetrofit(String baseUrl) {

        // This Gson carries PeriodTypeAdapter, so that enum is read and written as its number
        // instead of its name.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ServiceProto.PeriodType.class, new PeriodTypeAdapter())
                .create();

        return new RetrofitBuilder()
                .addConvertFactory(ProtoConverterFactory.create())
                .addConvertFactory(GsonConverterFactory.create(gson))
                .withDomain(baseUrl)
                .withDebug(Logger.DEBUG).build();
    }
}
