/*
 * Request type that installs parsing, response checking and optional UI accessories onto a
 * BaseNetRequest, and builds its URL and headers from ModuleProtocolUtils. The constructor always
 * installs a ParseAccessory for the given type and an LCSResponseAccessory; for an Activity
 * context it also adds a loading accessory that starts switched off. showEmptyLayout and
 * setSwipeRefreshLayout add their accessories on first use and hook the reload click and
 * pull-to-refresh to start() on this same request. Callbacks receive the request itself through
 * OnNetCallback.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.request.accessory.ParseAccessory;
import com.pelrezo.framework.network.net.core.BaseNetRequest;
import com.pelrezo.framework.network.net.core.RequestCallbacks;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class LCSNetRequest<T> extends BaseNetRequest<T> {
    /**
     * Each accessory is created on first use and installed at most once per request; null means
     * that feature was never enabled.
     */
    private LCSEmptyLayoutAccessory mEmptyLayoutAccessory;
    private LCSSwipeRefreshAccessory mSwipeRefreshAccessory;
    /**
     * Stays null for a non-Activity context, which makes showLoading a no-op for such requests.
     */
    private LCSLoadingAccessory mLoadingAccessory;

    /**
     * 尽量使用此方法构建对象,构建出的对象会为其自己添加请求结果的辅助器主要功能如下:
     * 1. 预处理请求结果
     * 2. 按指定类型解析结果
     *
     * @param context  context
     * @param url      url
     * @param params   params
     * @param reusltTp 指定解析类型
     */
    public LCSNetRequest(Context context, String url,
                         Map<String, String> params, Type reusltTp) {
        super(context, url, params);
        // LCSResponseAccessory reads the parsed mResponseObject, so it relies on this
        // ParseAccessory for the result type.
        installAccessory(new ParseAccessory(reusltTp));
        installAccessory(new LCSResponseAccessory<T>());

        if (getContext() instanceof Activity) {
            mLoadingAccessory = new LCSLoadingAccessory<>((Activity) getContext());
            mLoadingAccessory.setShowLoading(false);
            installAccessory(mLoadingAccessory);
        }
    }

    /**
     * Builds a request with the constructor defaults (no dialog, no empty layout) and sends it at
     * once through the OnNetCallback overload.
     */
    public static <K> LCSNetRequest getRequest(Context context, String url, Map<String, String> params, Type reusltTp, OnNetCallback<K> callback) {
        LCSNetRequest<K> request = new LCSNetRequest<>(context, url, params, reusltTp);
        request.request(callback);
        return request;
    }

    @Deprecated
    public static <K> LCSNetRequest getRequest(Context context, String url, Map<String, String> params, Type reusltTp, BaseNetRequest.ResultCallback<K> callback) {
        LCSNetRequest<K> request = new LCSNetRequest<>(context, url, params, reusltTp);
        request.request(callback);
        return request;
    }

    /**
     * 设置加载进度条显示,默认为false
     *
     * @param isShowLoading true,显示进度条;false不显示
     */
    public LCSNetRequest showLoading(boolean isShowLoading) {
        if (mLoadingAccessory != null) {
            mLoadingAccessory.setShowLoading(isShowLoading);
        }
        return this;
    }

    /**
     * @see #request(OnNetCallback)
     */
    @Override
    @Deprecated
    public void request(BaseNetRequest.ResultCallback<T> callback) {
        super.request(callback);
    }

    public LCSNetRequest showEmptyLayout() {
        return showEmptyLayout(null);
    }

    /**
     * The first call installs the accessory, and later calls only replace the reason and the
     * reload listener; a null reason falls back to the accessory's default text.
     */
    public LCSNetRequest showEmptyLayout(final String emptyReason) {
        if (mEmptyLayoutAccessory == null) {
            mEmptyLayoutAccessory = new LCSEmptyLayoutAccessory();
            installAccessory(mEmptyLayoutAccessory);
        }

        mEmptyLayoutAccessory.showEmptyLayout(emptyReason, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showLoading(true);
                start();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return this;
    }

    /**
     * swipeRefreshLayout must be non-null; the layout's existing OnRefreshListener is replaced,
     * and the accessory stops the spinner when the request finishes.
     */
    public LCSNetRequest setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (mSwipeRefreshAccessory == null) {
            mSwipeRefreshAccessory = new LCSSwipeRefreshAccessory();
            installAccessory(mSwipeRefreshAccessory);
        }
        mSwipeRefreshAccessory.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                showLoading(false);
                start();
            }

        });
        return this;
    }

    /**
     * 构建并发送异步请求
     *
     * @param callback 请求结果回调,泛型与{@link LCSNetRequest}一致
     */
    public void request(OnNetCallback<T> callback) {
        super.request(callback);
    }

    @Override
    public String requestUrl() {
        String url;
        if (TextUtils.isEmpty(mUrl)) {
            throw new AssertionError(" Request url can not be empty");
        } else if (mUrl.startsWith("http") || mUrl.startsWith("https")) {
            url = Uri.parse(mUrl).buildUpon().toString();
        } else {
            url = Uri.parse(ModuleProtocolUtils.getBaseUrl(getContext(), mUrl) + mUrl).buildUpon().toString();
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        CommonModuleProtocol protocol = ModuleProtocolUtils.getCommonModuleProtocol(getContext());
        if (protocol == null) {
            return uriBuilder.toString();
        }
        if (!isOrg()) {
            Map<String, String> methodParams = protocol.getCommenParams();
            if (methodParams == null) {
                return uriBuilder.toString();
            }

            Set<Map.Entry<String, String>> entries = methodParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

        }
        return uriBuilder.toString();
    }

    @Override
    public Map<String, String> requestParams() {
        return super.requestParams();
    }

    @Override
    public Map<String, String> requestHeader() {

        return ModuleProtocolUtils.getHeader(getContext()).toMap();

    }

    /**
     * App sources 3 and 4 skip the common query parameters in requestUrl.
     */
    private boolean isOrg() {
        return ModuleProtocolUtils.getAppSource(getContext()) == 3 || ModuleProtocolUtils.getAppSource(getContext()) == 4;
    }


    /**
     * Narrows ResultListener so both callbacks receive the LCSNetRequest itself, from which
     * results and errors are read.
     */
    public interface OnNetCallback<T> extends RequestCallbacks.ResultListener<LCSNetRequest<T>> {
        @Override
        void onSuccess(LCSNetRequest<T> request);

        @Override
        void onFail(LCSNetRequest<T> request);
    }
}
