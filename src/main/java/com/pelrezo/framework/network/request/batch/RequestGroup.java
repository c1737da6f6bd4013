package com.pelrezo.framework.network.request.batch;

import android.content.Context;

import com.pelrezo.framework.network.batch.BatchRequest;
import com.pelrezo.framework.network.net.core.BaseNetRequest;
import com.pelrezo.framework.network.request.accessory.RequestAccessory;

/**
 * Requests sent together that succeed only when all succeed (see {@link BatchRequest}); setting
 * the listener sends them.
 */
public class RequestGroup {

    public interface RequestGroupListener {
        void onFail(RequestGroup group);

        void onSuccess(RequestGroup group);
    }

    private final BatchRequest batch;

    public RequestGroup(Context context, BaseNetRequest<?>[] requests) {
        batch = new BatchRequest(context, requests);
    }

    /** Shows loading while the group runs; set it before the listener. */
    public void setLoadingAccessory(RequestAccessory<?> accessory) {
        batch.addListener(accessory);
    }

    public void setListener(final RequestGroupListener listener) {
        batch.startWithCallback(new BatchRequest.BatchCallback() {
            @Override
            public void onSuccess(BatchRequest batchRequest) {
                listener.onSuccess(RequestGroup.this);
            }

            @Override
            public void onFail(BatchRequest batchRequest) {
                listener.onFail(RequestGroup.this);
            }
        });
    }

    /** The request that failed the group, null while none has. */
    public BaseNetRequest<?> getResponse() {
        return (BaseNetRequest<?>) batch.getFailedRequest();
    }
}
