package com.nortevio.provider;

import com.nortevio.data.Result;
import com.nortevio.data.quote.QuoteAuthData;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Requests of the app at the quote server that are not quotes.
 */
public class ProviderManager {

    private static ProviderManager instance;

    public static synchronized ProviderManager getInstance() {
        if (instance == null) {
            instance = new ProviderManager();
        }
        return instance;
    }

    /** Signs in; the reply holds the quote token. */
    public Observable<Result<QuoteAuthData>> login(RequestBody body) {
        return ApiFactory.getQuoteApi().login(body);
    }
}
