/*
 * Holds one configured HTTP call and sends it through the shared VolleyClient. RequestBuilder
 * collects the context, method, URL, headers, body and the wanted result form. A terminal call
 * (fromStr, fromJSONString or mappingInto) then builds the manager, and execute picks a Volley
 * request and listener pair from resultType, method and body. The static helpers read code, msg
 * and is_login from JSON replies and post ResponseEvents on the default EventBus; the listener
 * classes call them after replies arrive.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.httpserver.UrlHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A type safe intermediate responsible for handling timeout retry, HTTP request
 * and response callback
 *
 *
 */

public class NetworkManager {
    static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Read by JsonSuccessListener and JsonObjectSuccessListener to choose how a successful reply
     * reaches the callback.
     */
    final RESULT resultType;
    /**
     * The type JsonConverter maps JSONOBJECT replies into; fromStr and fromJSONString set it to
     * String so that execute's null check passes.
     */
    final TypeToken<?> targetType;
    private final VolleyClient client;
    private final String pathUrl;
    private final int method;
    private final HashMap<String, String> bodyRequest;
    private final String jsonBody;
    private final HashMap<String, String> headers;

    public NetworkManager(RequestBuilder builder) {
        // Every manager shares one VolleyClient, which keeps only the context from the first
        // getInstance call.
        client = VolleyClient.getInstance(builder.context);
        pathUrl = builder.pathUrl;
        method = builder.method;
        targetType = builder.targetType;
        resultType = builder.resultType;
        bodyRequest = builder.bodyRequest;
        jsonBody = builder.jsonBody;
        headers = builder.headers;
        // pathUrl must already be set, because contains is called on it here, before execute's
        // null check runs. For any URL without these two auth paths, an event with code 34952 and
        // empty data is posted as soon as the manager is built, whether or not execute is ever
        // called.
        if(!pathUrl.contains("auth/refresh-token")&&!pathUrl.contains("auth/login")){
            EventBus.getDefault().post(new ResponseEvent(34952, ""));
        }
    }

    /**
     * Posts one event carrying the reply's code and msg when the code is one of the six listed
     * values. Separately, it posts a -1002 logout event when is_login is present and 0. Example:
     * {"code":-701,"msg":"m","is_login":0} posts a -701 event with data "m", then the logout
     * event. A null reply posts nothing, and code 0 or any unlisted code posts no code event.
     */
    static void dispatchJsonError(JSONObject json) {
        if (json != null) {
            try {
                int code = json.optInt("code");
                String msg = json.optString("msg");
                switch (code) {
                    case -1001:
                        EventBus.getDefault().post(new ResponseEvent(-1001, msg));
                        break;
                    case -2004:
                        EventBus.getDefault().post(new ResponseEvent(-2004, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new ResponseEvent(-701, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new ResponseEvent(-1030, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new ResponseEvent(-1031, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new ResponseEvent(-1032, msg));
                        break;
                }
                // isNull is true for a missing key as well as a JSON null, so a reply without
                // is_login never triggers logout.
                if (!json.isNull("is_login") && json.optInt("is_login") == 0) {
                    //需要重新登陆
                    EventBus.getDefault().post(new ResponseEvent(-1002, "logout"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Entry point for StringSuccessListener, whose replies arrive as raw text and are parsed in
     * dispatchStringError.
     */
    static void dispatchErrorResponse(String response){
        dispatchStringError(response);
    }

    private void performJsonRequest(HashMap<String, String> headers, HashMap<String, String> bodyRequest, String tag,
                                    RequestCallback requestCallback) {
        // A null body map sends no body; otherwise RequestParams renders the map as text.
        JsonBodyRequest request = new JsonBodyRequest(this, method, pathUrl, (bodyRequest == null) ? null : new
                RequestParams(bodyRequest).toString(), new JsonSuccessListener(this, requestCallback),
                new GsonErrorListener(this, requestCallback), headers);
        client.addRequest(request, tag);
    }

    private void performBodyRequest(HashMap<String, String> headers, String jsonBody, String tag, RequestCallback
            requestCallback) {
        StringBodyRequest request = new StringBodyRequest(this, method, pathUrl, jsonBody, new
                JsonObjectSuccessListener(this, requestCallback), new JsonErrorListener(this, requestCallback),
                headers);
        client.addRequest(request, tag);
    }

    private void performStringRequest(Map<String, String> headers, String tag, RequestCallback requestCallback) {
        HeaderStringRequest request = new HeaderStringRequest(this, pathUrl, new StringSuccessListener(this,
                requestCallback), new StringErrorListener(this, requestCallback), headers);
        client.addRequest(request, tag);
    }

    /**
     * The checks run in order (resultType, targetType, then pathUrl), and each failure throws
     * IllegalArgumentException. Example: mappingInto without a preceding fromJsonObject leaves
     * resultType null, so execute throws before any request is queued.
     */
    public void execute(String tag, RequestCallback requestCallback) {

        if (resultType == null) {
            throw new IllegalArgumentException("result type must not be null.");
        }
        if (targetType == null) {
            throw new IllegalArgumentException("class target must not be null.");
        }

        if (pathUrl == null) {
            throw new IllegalArgumentException("path url must not be null.");
        }
        switch (resultType) {
            case JSONSTRING:
            case JSONOBJECT:
                // 1 is Volley's Request.Method.POST. A POST with a JSON string uses
                // StringBodyRequest, and any other POST must carry a body map.
                if (method == 1) {
                    if (jsonBody != null) {
                        performBodyRequest(headers, jsonBody, tag, requestCallback);
                         return;
                    } else if (bodyRequest == null) {
                        throw new IllegalArgumentException("body request must not be null.");
                    }
                }
                // Reached by every GET, with or without a body map, and by a POST that has a body
                // map but no JSON string.
                performJsonRequest(headers, bodyRequest, tag, requestCallback);
                return;
            case STRING:
                // HeaderStringRequest is always sent as GET, whatever method the builder set.
                performStringRequest(headers, tag, requestCallback);
                return;
            default:
                throw new IllegalArgumentException("response type not found");
        }

    }

    /**
     * Uses the same code-to-event mapping as dispatchJsonError, but parses the raw 401 body itself
     * and also passes the code and msg to the callback. An empty body reports nothing. A body that
     * is not a JSON object throws inside the try and is only printed, so in both cases the
     * callback gets no call.
     */
    static void handleErrorResponse( RequestCallback requestCallback, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String msg = json.optString("msg");
                switch (code) {
                    case -1001:
                        EventBus.getDefault().post(new ResponseEvent(-1001, msg));
                        break;
                    case -2004:
                        EventBus.getDefault().post(new ResponseEvent(-2004, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new ResponseEvent(-1030, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new ResponseEvent(-1031, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new ResponseEvent(-1032, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new ResponseEvent(-701, msg));
                        break;
                }
                // The callback runs after the code event is posted and before the logout check; if
                // it throws, the catch skips the logout event.
                requestCallback.onRequestError(code, msg);
                if (!json.isNull("is_login") && json.optInt("is_login") == 0) {
                    //需要重新登陆
                    EventBus.getDefault().post(new ResponseEvent(-1002, "logout"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like dispatchJsonError for replies that arrive as text: empty text posts nothing, and
     * text that is not a JSON object is caught and printed.
     */
    private static void dispatchStringError(String msg){
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject json = new JSONObject(msg);
                int code = json.optInt("code");
                String msgText= json.optString("msg");
                switch (code) {
                    case -1001:
                        EventBus.getDefault().post(new ResponseEvent(-1001, msgText));
                        break;
                    case -2004:
                        EventBus.getDefault().post(new ResponseEvent(-2004, msgText));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new ResponseEvent(-1030, msgText));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new ResponseEvent(-1031, msgText));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new ResponseEvent(-1032, msgText));
                        break;
                    case -701:
                        EventBus.getDefault().post(new ResponseEvent(-701, msgText));
                        break;
                }
                if (!json.isNull("is_login") && json.optInt("is_login") == 0) {
                    //需要重新登陆
                    EventBus.getDefault().post(new ResponseEvent(-1002, "logout"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONOBJECT maps the reply to targetType, JSONSTRING passes its JSON text, and STRING passes
     * the raw text of a GET.
     */
    public enum RESULT {
        JSONOBJECT, JSONSTRING, STRING
    }

    /**
     * pathUrl and fromJsonObject return the chain, while fromStr, fromJSONString and mappingInto
     * end it by building a NetworkManager. mappingInto sets only targetType, so execute accepts
     * the result only when fromJsonObject came first.
     */
    public interface RequestChain {
        RequestChain pathUrl(String pathUrl);

        RequestChain fromJsonObject();

        NetworkManager fromStr();

        NetworkManager fromJSONString();

        NetworkManager mappingInto(TypeToken targetType);
    }

    /**
     * The set methods return RequestBuilder but the chain methods return RequestChain, so in one
     * fluent expression the setters must come before pathUrl.
     */
    public static class RequestBuilder implements RequestChain {


        private Context context;

        /**
         * Holds a Volley method constant; if it is never set it stays 0, which is GET.
         */
        private int method;

        private HashMap<String, String> bodyRequest;

        private RESULT resultType;

        private TypeToken<?> targetType;

        private String pathUrl;

        private String jsonBody;

        private HashMap<String, String> headers;

        public RequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setJsonBody(String jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }

        public RequestBuilder setBodyRequest(HashMap<String, String> bodyRequest) {
            this.bodyRequest = bodyRequest;
            return this;
        }

        public RequestBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        @Override
        public RequestChain pathUrl(String pathUrl) {
            // Stores the full URL that UrlHelper builds from the given path, not the path itself.
            this.pathUrl = UrlHelper.INSTANCE.getFullUrl(pathUrl);
            return this;
        }


        @Override
        public NetworkManager fromJSONString() {
            this.resultType = RESULT.JSONSTRING;
            // Also sets targetType, because execute rejects a null targetType even though
            // JSONSTRING replies are passed on as text.
            this.targetType = TypeToken.get(String.class);
            return new NetworkManager(this);
        }

        @Override
        public RequestChain fromJsonObject() {
            this.resultType = RESULT.JSONOBJECT;
            return this;
        }

        @Override
        public NetworkManager fromStr() {
            this.resultType = RESULT.STRING;
            this.targetType = TypeToken.get(String.class);
            return new NetworkManager(this);
        }


        @Override
        public NetworkManager mappingInto(TypeToken targetType) {
            // Only targetType is set here; resultType comes from an earlier fromJsonObject call,
            // or stays null and makes execute throw.
            this.targetType = targetType;
            return new NetworkManager(this);
        }


    }
}
