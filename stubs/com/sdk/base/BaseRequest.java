// Stand-in for the carrier SDK's request core (com.sdk), which no registry serves and which the one-key login uses: a
// request to a carrier; no carrier can be reached here, so none is ever sent.
package com.sdk.base;

import android.content.Context;

import com.sdk.listener.RequestListener;
import com.sdk.mobile.config.MobileConfig;

public class BaseRequest<T> {
    protected final Context context;
    protected final RequestListener<T> listener;
    protected final MobileConfig config;

    public BaseRequest(Context context, RequestListener<T> listener, MobileConfig config) {
        this.context = context;
        this.listener = listener;
        this.config = config;
    }
}
