/*
 * OkHttp interceptor that copies every header pair from the quotation service's header map onto
 * each outgoing request before passing it down the chain.
 */
package com.sina.lcs.quotation.optional.net;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OptHeadersInterceptor implements Interceptor {
    private String TAG = "OptHeadersInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        //设置请求头参数
        HashMap<String, String> headerParams = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        // addHeader appends rather than replaces, so if the request already has a header of the
        // same name, it carries both values; an empty map leaves the request unchanged.
        if (!headerParams.isEmpty()) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
                String headerInfo = "========entry.key=" + entry.getKey() + " entry.header=" + entry.getValue() + "==========";
            }
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
