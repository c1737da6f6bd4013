/*
 * Builds requests for the Mobile interface family by handing the context, the listener and a fresh
 * MobileConfig to BaseRequest; the static block only reads BuildFlags.DEBUG.
 */
package com.sdk.request;

import android.content.Context;

import com.sdk.base.BaseRequest;
import com.sdk.listener.RequestListener;
import com.sdk.mobile.config.MobileConfig;
import com.sdk.util.BuildFlags;

/**
 * 类功能描述：Mobile体系接口 <br>
 */
public class MobileRequest<T> extends BaseRequest<T> {

    static {
        boolean debug = BuildFlags.DEBUG;
    }

    public MobileRequest(Context context, final RequestListener<T> listener) {
        super(context, listener, new MobileConfig());
    }

}
