/*
 * OkHttp interceptor that sets the current quote token from QuoteRequestHelper as the "token"
 * header on requests whose URL contains one of the configured host strings. It then peeks at the
 * JSON response body. When the body's Code field is 1000 or 5, it runs a synchronous login to
 * refresh the token and, if that succeeds, closes the first response and retries once with the new
 * token. Requests to other hosts, and all requests when no hosts were given, pass through
 * unchanged.
 */
package com.sina.lcs.co_quote_service.util;

import com.nortevio.data.Result;
import com.nortevio.data.quote.QuoteAuthData;
import com.nortevio.provider.ApiFactory;
import com.nortevio.tools.YsLog;
import com.sina.lcs.co_quote_service.api.QuoteRequestHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import org.json.JSONObject;

public class QuoteTokenInterceptor implements Interceptor {

    private final static String TAG = "QuoteTokenInterceptor";
    private final static Charset UTF8 = Charset.forName("UTF-8");

    private String[] targetHosts;

    public QuoteTokenInterceptor(String... targetHosts) {
        this.targetHosts = targetHosts;
    }

    private Response doItercept(Chain chain) throws IOException {

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // Removing first ensures the request carries exactly one token header even if the caller
        // already set one.
        requestBuilder.removeHeader("token").addHeader("token", QuoteRequestHelper.httpToken);
        Response response = chain.proceed(requestBuilder.build());
        if (isTokenInvalid(response)) {
            YsLog.WARN.log(TAG, "intercept: token invalid!");
            if (refreshQuoteToken()) {
                // Rebuilds from the original request and re-reads httpToken after saveToken has
                // stored the refreshed value; if refresh fails, the first response is returned as
                // is.
                Request newRequest = chain.request().newBuilder()
                        .removeHeader("token")
                        .addHeader("token", QuoteRequestHelper.httpToken).build();
                YsLog.DEBUG.log(TAG, "==> send new resquest");
                //重新请求
                response.close();
                // The retried response is returned without another token check, so each call
                // refreshes at most once.
                return chain.proceed(newRequest);
            }
        }

        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (targetHosts == null || targetHosts.length == 0) {
            return chain.proceed(chain.request());
        }

        // Matching is a substring test on the whole URL, so a host string also matches when it
        // appears in the path or query.
        String url = chain.request().url().toString();
        for (String host : targetHosts) {
            if (url.contains(host)) {
                return doItercept(chain);
            }
        }
        return chain.proceed(chain.request());
    }

    private boolean isTokenInvalid(Response response) {
        try {

            ResponseBody responseBody = response.body();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // Uses the charset from Content-Type when present, otherwise UTF-8.
            charset = contentType != null ? contentType.charset(UTF8) : charset;

            // Buffer the whole body so it can be peeked without consuming it
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer; reading a clone leaves that buffer
            // intact, so the caller can still read the body.
            source.request(Long.MAX_VALUE);
            String bodyString = source.buffer().clone().readString(charset);

            JSONObject jsonObject = new JSONObject(bodyString);
            // getInt throws on a missing or non-numeric Code, and a non-JSON body throws too; both
            // are caught and treated as a valid token.
            int code = jsonObject.getInt("Code");
            if (1000 == code || 5 == code) {
                return true;    //Token fail
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 刷新并保存token
     *
     * @return true 刷新成功
     */
    private boolean refreshQuoteToken() throws IOException {
        YsLog.DEBUG.log(TAG, ">>> refreshUserToken");

        RequestBody requestBody = QuoteRequestHelper.getRequestBody();
        // Executes the login synchronously on the interceptor's thread; an IOException here
        // propagates out of intercept.
        Result res = (Result) ApiFactory.getQuoteApi().syncLogin(requestBody).execute().body();
        if (res != null && res.isSuccess() && res.data != null) {
            QuoteAuthData authData = (QuoteAuthData) res.data;
            // A refresh counts as successful only with a non-null successful result whose data has
            // a non-empty authDatas list; only then is the token saved.
            if (authData.authDatas != null && authData.authDatas.size() > 0) {
                YsLog.DEBUG.log(TAG, "<<< refresh: success");
                QuoteRequestHelper.saveToken(res);
                return true;
            }
        }

        YsLog.WARN.log(TAG, "<<< refresh: failure");
        return false;
    }
}
