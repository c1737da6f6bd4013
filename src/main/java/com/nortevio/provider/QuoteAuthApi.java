package com.nortevio.provider;

import com.nortevio.data.Result;
import com.nortevio.data.quote.QuoteAuthData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in of the app at the quote server, which answers the token that quote requests carry.
 */
public interface QuoteAuthApi {

    @POST("api/v30/login")
    Observable<Result<QuoteAuthData>> login(@Body RequestBody body);

    /** The same sign-in, run on the calling thread (from the token interceptor). */
    @POST("api/v30/login")
    Call<Result<QuoteAuthData>> syncLogin(@Body RequestBody body);
}
