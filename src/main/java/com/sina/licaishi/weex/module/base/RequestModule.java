/*
 * Sends HTTP requests on behalf of Weex pages. fetch and fetchParams take url, method and param.
 * GET adds param to the query string, and POST sends either a form or a JSON body. Headers are
 * added in a fixed order: shared app headers, then token_fr, then any caller headers. The request
 * runs asynchronously on a client built from a shared builder. The JS callback gets either the
 * parsed JSON object or an object with errorCode and errorMsg. Validation failures return before
 * any request and never call the callback.
 */
package com.sina.licaishi.weex.module.base;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_weex.api.WeexRetrofit;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * Weex 通用请求模块
 *
 */
@NBSInstrumented
public class RequestModule extends WXModule {

    public static final String TAG = "RequestModule";
    public static final String GET = "get";
    public static final String POST = "post";
    /**
     * Media type used for every POST body that is not form-encoded.
     */
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    /**
     * @param params   url、method（get/post 默认get）、param
     * @param callback 返回结果
     */
    @JSMethod
    public void fetch(Map<String, Object> params, JSCallback callback) {
        // Passes null headers, so only the shared app headers and token_fr are sent.
        fetch(params, null, callback);
    }

    @JSMethod
    public void fetchParams(Map<String, Object> params, Map<String, String> headerParams, JSCallback callback) {
        fetch(params, headerParams, callback);
    }

    private void fetch(Map<String, Object> params, Map<String, String> headerParams, JSCallback callback) {
        // Cast directly, so a url that is not a String throws ClassCastException.
        String url = (String) params.get("url");
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url为空！");
            return;
        }
        String method = (String) params.get("method");
        // A missing method defaults to GET, and matching ignores case, so "GET" and "Post" both
        // work.
        if (TextUtils.isEmpty(method)) method = GET;
        Object bodyParams = params.get("param");
        Request.Builder builder = new Request.Builder();
        if (GET.equalsIgnoreCase(method)) {
            // Builds a throwaway request only to parse url into an HttpUrl, to which buildHttpUrl
            // then adds query parameters.
            Request request = new Request.Builder().url(url).build();
            HttpUrl httpUrl = buildHttpUrl(request, bodyParams);
            builder.url(httpUrl).get();
        } else if (POST.equalsIgnoreCase(method)) {
            RequestBody body = buildRequestBody(bodyParams);
            builder.url(url).post(body);
        } else {
            Log.e(TAG, "method不支持：" + method);
            return;
        }
        // addHeader appends rather than replaces, so a caller header with the same name as a
        // shared one is sent twice.
        buildHeader(headerParams, builder);
        Request request = builder.build();
        buildOkHttpClient(request, callback);
    }

    private void buildHeader(Map<String, String> headerParams, Request.Builder builder) {
        Map<String, String> headerMap = ApiUtil.getHeaderParams();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.addHeader("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        if (headerParams == null) return;
        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Only a Map param becomes query parameters; for example {"page":2,"ids":[1,2]} adds page=2
     * and ids=[1,2], and a null value adds the key with an empty value.
     */
    private HttpUrl buildHttpUrl(Request request, Object bodyParams) {
        HttpUrl httpUrl = request.url();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (bodyParams instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) bodyParams;
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String v = "";
                if (value instanceof JSONArray) {
                    v = ((JSONArray) value).toJSONString();
                } else if (value instanceof JSONObject) {
                    v = ((JSONObject) value).toJSONString();
                } else if (value != null) {
                    v = value.toString();
                }
                builder.addQueryParameter(key, v);
            }
        }
        return builder.build();
    }

    private void buildOkHttpClient(Request request, JSCallback callback) {
        // A new client is built from the shared builder for every request.
        OkHttpClient.Builder builder = WeexRetrofit.httpClientBuilder;
        OkHttpClient client;
        if (!(builder instanceof OkHttpClient.Builder)) {
            client = builder.build();
        } else {
            client = NBSOkHttp3Instrumentation.builderInit(builder);
        }
        // Both callback methods run on OkHttp's background thread, and the JS callback is called
        // from there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // Network failures report errorCode -1 together with the exception message.
                Log.e(TAG, "weex request failure: url -> " + call.request().url().toString() + "error -> " + e);
                JSONObject object = new JSONObject();
                object.put("errorCode", -1);
                object.put("errorMsg", e.getMessage());
                callback.invoke(object);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Only status 200 with a body counts as success, so 201 or 204 goes to the error
                // branch with its status code.
                if (response.code() == 200 && body != null) {
                    try {
                        // body.string() reads the body fully and closes it; text that fastjson
                        // cannot parse as an object lands in the catch and reports -1.
                        JSONObject object = JSON.parseObject(body.string());
                        callback.invoke(object);
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: json 解析错误 json:" + body.toString());
                        JSONObject object = new JSONObject();
                        object.put("errorCode", -1);
                        object.put("errorMsg", "json 解析错误");
                        callback.invoke(object);
                    }
                } else {
                    Log.e(TAG, "onResponse: code:" + response.code() + "msg: " + response.message());
                    JSONObject object = new JSONObject();
                    object.put("errorCode", response.code());
                    object.put("errorMsg", response.message());
                    // Closes the body here because the error branch never reads it.
                    if (body != null) body.close();
                    callback.invoke(object);
                }
            }
        });
    }

    /**
     * In form mode every entry becomes a field, the serializerType marker included, and a null
     * value is sent as the text "null".
     */
    private RequestBody buildRequestBody(Object body) {
        if (isFormUrlEncode(body)) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            JSONObject json = (JSONObject) body;
            Set<Map.Entry<String, Object>> entrySet = json.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                try {
                    String v = "";
                    if (entry.getValue() instanceof Object) {
                        v = "" + entry.getValue();
                    } else {
                        v = entry.getValue() + "";
                    }
                    bodyBuilder.add(entry.getKey(), v);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("okhttp", "serializerTypeException" + e.getMessage());
                }
            }
            return bodyBuilder.build();
        } else {
            // A String body is sent unchanged and a JSONObject is serialized; any other value,
            // null included, is sent as an empty JSON body.
            String v = "";
            if (body instanceof String) {
                v = (String) body;
            } else if (body instanceof JSONObject) {
                v = ((JSONObject) body).toJSONString();
            }
            return RequestBody.create(JSON_2, v);
        }
    }

    @Override
    public void onActivityDestroy() {

    }

    // 是否是formUrlencode提交方式
    private boolean isFormUrlEncode(Object object) {
        // Uses the form format only for a JSONObject whose serializerType is a String containing
        // "1"; for example, "1" gives form, while "2" or a missing key gives JSON.
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            boolean containSerializerType = jsonObject.get("serializerType") instanceof String;
            if (containSerializerType) {
                String type = jsonObject.getString("serializerType");
                if (!TextUtils.isEmpty(type) && type.contains("1")) {
                    return true;
                }
            }
        }
        return false;
    }
}
