/*
 * OkHttp interceptor that rebuilds each request with the quotation service's common query
 * parameters and header parameters, then passes it down the chain. When the service is absent the
 * request goes through as it is.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common parameters to every request's query and its header parameters to its
 * headers, as the app's quotation service gives them; a parameter the request already has stays.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        ILcsQuotationService service = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService();
        // With no service there are no parameters to add, so the original request proceeds
        // unchanged.
        if (service == null) {
            return chain.proceed(original);
        }
        HttpUrl.Builder urlBuilder = original.url().newBuilder();
        Map<String, String> commonParams = service.getCommenParams();
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // Checks the original URL, so a key the caller already set keeps its value: for
                // ?a=1 and common params {a=2, b=3} the result is ?a=1&b=3.
                if (original.url().queryParameter(entry.getKey()) == null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder requestBuilder = original.newBuilder().url(urlBuilder.build());
        Map<String, String> headerParams = service.getHeaderParams();
        if (headerParams != null) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                // The same rule holds for headers: if the request already has a header by that
                // name, the service's value for it is not added.
                if (original.header(entry.getKey()) == null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
