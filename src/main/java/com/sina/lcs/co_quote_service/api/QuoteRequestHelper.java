/*
 * Obtains and caches the HTTP token for quote requests. init stores the app name, version and a
 * weak context reference, then queryHttpToken builds the login body and runs the provider login on
 * an IO thread, delivering on the main thread. On success saveToken keeps the first auth entry's
 * token in the static httpToken and persists it. On error getPreToken reloads the last persisted
 * value. Reading and writing storage are both skipped before init or once the context has been
 * collected.
 */
package com.sina.lcs.co_quote_service.api;

import android.content.Context;

import com.nortevio.data.Result;
import com.nortevio.data.quote.QuoteAuthData;
import com.nortevio.provider.ProviderManager;
import com.nortevio.tools.RequestBodyBuilder;
import com.nortevio.tools.SpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import okhttp3.RequestBody;

public class QuoteRequestHelper {
    private static final String TAG = "QAS_QuoteRequestHelper";
    private static final String QAS_HTTP_TOKEN = "quote_qas_http_token";
    private static String appName = "shiyinglv";
    private static String appVer = "1.0.0";

    private static String orgCode = "lcs";

    private static final String QUOTE_QAS_TOKEN = "YOUR_QAS_TOKEN";

    private static String authTag = "initAuth1558";

    public static String httpToken = "";

    /**
     * Starts out empty, so any call made before init finds no context and leaves storage
     * untouched.
     */
    private static WeakReference<Context> contextWR = new WeakReference<>(null);

    public static void getPreToken() {
        if (contextWR.get() != null) {
            httpToken = SpHelper.getString(contextWR.get(), QAS_HTTP_TOKEN, "");
        }
    }

    public static RequestBody getRequestBody() {
        RequestBodyBuilder params = RequestBodyBuilder.create();
        params.add("OrgCode", orgCode);
        params.add("Token", QUOTE_QAS_TOKEN);
        params.add("AppName", appName);
        params.add("AppVer", appVer);
        params.add("AppType", "android");
        params.add("Tag", authTag);
        return params.build();
    }

    public static void init(Context context, String appName, String appVer, boolean isDebug) {
        QuoteRequestHelper.appName = appName;
        QuoteRequestHelper.appVer = appVer;
        contextWR = new WeakReference<>(context);
        // Must run after the assignments above, because getRequestBody reads appName and appVer.
        queryHttpToken();
    }

    public static void queryHttpToken() {
        RequestBody body = getRequestBody();
        ProviderManager.getInstance().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            saveToken(result);
                        }
                        , e -> {
                            // fall back to the last stored token
                            getPreToken();
                        });
    }

    public static void saveToken(Result<QuoteAuthData> result) {
        // A failed result, or one with an empty auth list, leaves httpToken unchanged, and it is
        // still empty if no token was loaded earlier.
        if (result.isSuccess() && result.data != null) {
            if (result.data.authDatas != null && result.data.authDatas.size() > 0) {
                httpToken = result.data.authDatas.get(0).token;
                if (contextWR.get() != null) {
                    SpHelper.putString(contextWR.get(), QAS_HTTP_TOKEN, httpToken);
                }
            }
        }
    }
}
