/*
 * Lazily builds and caches one Retrofit-backed instance of each quote API. The history API targets
 * the chart base quote domain, and the value-added API targets the chart VIP domain through the
 * VIP Retrofit builder.
 */
package com.nortevio.chart.api;

import com.nortevio.provider.RetrofitProvider;
import com.ytx.library.provider.serverConfig.ServerDomainHelper;
import com.ytx.library.provider.serverConfig.ServerDomainType;

public class QuoteApiFactory {

    private static QuoteValueAddedApi quoteValueAddedApi;
    private static QuoteHistoryApi quoteHistoryApi;

    /**
     * Dropping both instances makes the next getter call rebuild them with the domain that
     * ServerDomainHelper returns at that time.
     */
    public static void clear() {
        quoteHistoryApi = null;
        quoteValueAddedApi = null;
    }

    public static QuoteHistoryApi getQuoteHistoryApi() {
        if (quoteHistoryApi == null) {
            quoteHistoryApi = RetrofitProvider.createRetrofit(ServerDomainHelper.getDomain(ServerDomainType.CHART_BASE_QUOTE))
                    .create(QuoteHistoryApi.class);
        }
        return quoteHistoryApi;
    }

    public static QuoteValueAddedApi getQuoteValueAddedApi() {
        if (quoteValueAddedApi == null) {
            quoteValueAddedApi = RetrofitProvider.createVipRetrofit(ServerDomainHelper.getDomain(ServerDomainType.CHART_VIP_QUOTE))
                    .create(QuoteValueAddedApi.class);
        }
        return quoteValueAddedApi;
    }
}
