/*
 * Creates each quote API lazily on first request and caches it until clear drops both, so the next
 * call rebuilds it with the current client and domain.
 */
package com.nortevio.provider;

import com.ytx.library.provider.serverConfig.ServerDomainHelper;
import com.ytx.library.provider.serverConfig.ServerDomainType;

/**
 * The quote APIs, built once on the value-added quote server of the current host environment.
 */
public class ApiFactory {

    private static QuoteValueApi api;
    private static QuoteAuthApi quoteApi;

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public static synchronized QuoteValueApi getApi() {
        if (api == null) {
            api = RetrofitProvider.createRetrofit(ServerDomainHelper.getDomain(ServerDomainType.CHART_VALUED_QUOTE))
                    .create(QuoteValueApi.class);
        }
        return api;
    }

    public static synchronized QuoteAuthApi getQuoteApi() {
        if (quoteApi == null) {
            quoteApi = RetrofitProvider.createRetrofit(ServerDomainHelper.getDomain(ServerDomainType.CHART_VALUED_QUOTE))
                    .create(QuoteAuthApi.class);
        }
        return quoteApi;
    }

    /**
     * Called when the token interceptor is replaced, so the rebuilt APIs use the new client.
     */
    static synchronized void clear() {
        api = null;
        quoteApi = null;
    }
}
