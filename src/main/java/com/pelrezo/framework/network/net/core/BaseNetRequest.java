/*
 * Runs one request through its installed accessories. start first asks the dispatcher, then may
 * serve a cached answer, and otherwise sends a Volley StringRequest whose listeners lead to
 * deliverResponse or fail. Accessories receive the request itself during the answer step: they set
 * mResponseObject and mTempObject, or end the request through fail. mFinished keeps success,
 * failure and cancel to one outcome per start.
 */
package com.pelrezo.framework.network.net.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrezo.framework.network.listener.ListenerDispatcher;
import com.pelrezo.framework.network.listener.RequestListener;
import com.pelrezo.framework.network.util.FileCache;
import com.pelrezo.framework.network.volley.VolleyClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose answer goes through the installed accessories: they parse it
 * ({@link #mResponseObject}), may check it and fail the request, and show loading or empty states.
 * Without parameters the request is a GET, with parameters a form POST.
 */
public class BaseNetRequest<T> extends Request2 {

    /**
     * Receives the request's data, or the failure.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String message);
    }

    private final Context mContext;
    protected String mUrl;
    private final Map<String, String> mParams;
    /**
     * Holds the accessories added by installAccessory; a true result from notifyStart or
     * notifyResponse ends that step early.
     */
    private final ListenerDispatcher<BaseNetRequest<T>> mDispatcher = new ListenerDispatcher<>();
    /**
     * The answer as parsed by the accessories.
     */
    public Object mResponseObject;
    private String mResponseString;
    /**
     * What an accessory took out of the parsed answer; cleared before each answer is handed to the
     * accessories.
     */
    private Object mTempObject;
    private NetError mError;
    private ResultCallback<T> mResultCallback;
    private boolean mUseCache;
    /**
     * Holds the md5 of the caller's key, so the file name comes from the key's hash; null turns
     * caching off in both directions.
     */
    private String mCacheKey;
    private Request<String> mVolleyRequest;
    /**
     * Set by the first of success, failure or cancel so that the others are ignored; start clears
     * it.
     */
    private boolean mFinished;

    public BaseNetRequest(Context context, String url, Map<String, String> params) {
        mContext = context;
        mUrl = url;
        mParams = params;
    }

    public Context getContext() {
        return mContext;
    }

    public void installAccessory(RequestListener<?> accessory) {
        mDispatcher.add(accessory);
    }

    public String requestUrl() {
        return mUrl;
    }

    public Map<String, String> requestParams() {
        return mParams;
    }

    /**
     * An empty map by default; an override that returns null makes the Volley request fall back to
     * its own default headers.
     */
    public Map<String, String> requestHeader() {
        return new HashMap<>();
    }

    public void request(ResultCallback<T> callback) {
        mResultCallback = callback;
        start();
    }

    /**
     * The listener receives the request object, not the data, and is called alongside any
     * ResultCallback set earlier.
     */
    public void request(RequestCallbacks.ResultListener listener) {
        setCallback(listener);
        start();
    }

    /**
     * With useCache, a cached answer under cacheKey is delivered at start; every good answer is
     * cached under the key.
     */
    public void setCacheResult(boolean useCache, String cacheKey) {
        mUseCache = useCache;
        mCacheKey = cacheKey == null ? null : FileCache.md5(cacheKey);
    }

    public String getResponseString() {
        return mResponseString;
    }

    public Object getmResponseObject() {
        return mResponseObject;
    }

    public Object getTempObject() {
        return mTempObject;
    }

    public void setTempObject(Object tempObject) {
        mTempObject = tempObject;
    }

    /**
     * The data of the answer: what the accessories took out of it, else the parsed answer.
     */
    public Object getDataObject() {
        return mTempObject != null ? mTempObject : mResponseObject;
    }

    public NetError getError() {
        return mError;
    }

    @Override
    public void start() {
        // Resetting these lets the same object be started again after it has finished.
        mFinished = false;
        mError = null;
        // When an accessory answers true here, neither the cache nor the network is used, and
        // nothing is delivered unless that accessory does it.
        if (mDispatcher.notifyStart(this)) {
            return;
        }
        // Only a cached String is used; anything else, such as nothing stored yet, falls through
        // to the network. It is delivered with fromNetwork false, so it is not written back to the
        // cache.
        if (mUseCache && mCacheKey != null) {
            Serializable cached = FileCache.load(mContext, mCacheKey);
            if (cached instanceof String) {
                deliverResponse((String) cached, false);
                return;
            }
        }
        final Map<String, String> params = requestParams();
        // For example, null or {} sends a GET, while {"page":"1"} sends a POST whose form body is
        // returned by getParams.
        int method = params == null || params.isEmpty() ? Request.Method.GET : Request.Method.POST;
        mVolleyRequest = new StringRequest(method, requestUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliverResponse(response, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With an HTTP answer, the message carries its status code (for example 500);
                // without one, the connection-failure message is used.
                fail(new NetError(error.networkResponse != null
                        ? "数据请求失败(" + error.networkResponse.statusCode + ")" : "网络连接失败"));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = requestHeader();
                return header == null ? super.getHeaders() : header;
            }
        };
        // Queued with a null tag, so cancelRequests(tag) on VolleyManager does not reach it; use
        // cancel instead.
        VolleyClient.getInstance(mContext).addRequest(mVolleyRequest, null);
    }

    void deliverResponse(String response, boolean fromNetwork) {
        // Answers that arrive after a failure or a cancel are dropped.
        if (mFinished) {
            return;
        }
        mResponseString = response;
        mResponseObject = null;
        mTempObject = null;
        // An accessory may call fail during notifyResponse, which sets mFinished; this check then
        // keeps success from being delivered as well.
        if (mDispatcher.notifyResponse(this) || mFinished) {
            return;
        }
        // Only non-empty network answers that the accessories let through are cached, so a
        // rejected answer is never stored.
        if (fromNetwork && mCacheKey != null && !TextUtils.isEmpty(response)) {
            FileCache.saveInBackground(mContext, response, mCacheKey);
        }
        // Set before the callbacks run, so a fail or deliverResponse made from inside them is
        // ignored.
        mFinished = true;
        if (mResultCallback != null) {
            // The cast is not checked at this point, so T must match what the accessories left in
            // mTempObject or mResponseObject.
            mResultCallback.onSuccess((T) getDataObject());
        }
        if (callback != null) {
            callback.onSuccess(this);
        }
        mDispatcher.notifyResponseHandledFinished(this);
        mDispatcher.notifyFinish(this);
    }

    void fail(NetError error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        // Accessories hear of the failure before the callbacks, so they can react first; onFailure
        // always receives -1 as the code.
        mError = error;
        mDispatcher.notifyFailed(this);
        if (mResultCallback != null) {
            mResultCallback.onFailure(-1, error == null ? null : error.getErrorMessage());
        }
        if (callback != null) {
            callback.onFail(this);
        }
        mDispatcher.notifyFinish(this);
    }

    @Override
    public void cancel() {
        // Only notifyCancelled runs; neither callback is called and notifyFinish is not sent.
        if (mVolleyRequest != null) {
            mVolleyRequest.cancel();
        }
        if (!mFinished) {
            mFinished = true;
            mDispatcher.notifyCancelled(this);
        }
    }
}
