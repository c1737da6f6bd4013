/*
 * Runs a group of Request2 objects together and reports one outcome for the whole group. start
 * registers the batch as each request's callback and starts every request. Each success bumps a
 * shared counter, and when the counter reaches a multiple of the group size the dispatcher's
 * listeners and the optional BatchCallback hear of success. A failure records the failing request,
 * cancels every request in the group and reports failure, then finish.
 */
package com.pelrezo.framework.network.batch;

import android.content.Context;
import android.util.Log;

import com.pelrezo.framework.network.net.core.Request2;
import com.pelrezo.framework.network.listener.ListenerDispatcher;
import com.pelrezo.framework.network.listener.RequestListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 请求分组执行返回结果类
 *
 */
public class BatchRequest implements Request2.RequestCallback<Request2> {
    private ArrayList<Request2> requests = new ArrayList<>();
    private ArrayList<RequestListener<BatchRequest>> listeners = new ArrayList<>();
    private BatchCallback callback;
    private Request2 failedRequest;
    private int finishedCount = 0;
    private ListenerDispatcher<BatchRequest> dispatcher = new ListenerDispatcher<>();
    private Context context;

    public BatchRequest(Context context) {
        this.context = context;
    }

    public BatchRequest(Context context, Request2... requests) {
        this(context);
        Collections.addAll(this.requests, requests);
    }

    @Override
    public void onSuccess(Request2 request) {
        // With three requests the counter goes 1, 2, 3 and only the third call passes the test;
        // the counter is never reset, so a sixth success would pass it again.
        finishedCount++;
        if (finishedCount % requests.size() == 0) {
            // Success is reported in a fixed order: the listeners' response hook, the callback,
            // the handled-finished hook, then finish.
            getDispatcher().notifyResponse(this);
            if (callback != null) {
                callback.onSuccess(this);
            }
            getDispatcher().notifyResponseHandledFinished(this);
            getDispatcher().notifyFinish(this);
        }
    }

    @Override
    public void onFail(Request2 request) {
        // Kept so getFailedRequest can name the request that broke the batch; a later failure
        // overwrites it.
        failedRequest = request;
        // Cancels every request in the group, including the one that failed and any that already
        // finished.
        for (Request2 request2 : requests) {
            request2.cancel();
        }
        // Failure order is callback, then the listeners' failed hook, then finish; the response
        // hooks are not called on this path.
        if (callback != null) {
            callback.onFail(this);
        }
        getDispatcher().notifyFailed(this);
        getDispatcher().notifyFinish(this);
    }

    public Request2 getFailedRequest() {
        return failedRequest;
    }

    public void start() {
        // Any counted success blocks a restart because finishedCount is never reset; a batch with
        // no successes yet still reads zero and can be started again.
        if (finishedCount > 0) {
            Log.e(BatchRequest.class.getSimpleName(), "Batch Request has already stated");
            return;
        }
        // Clears a failure left over from an earlier run before anything starts.
        failedRequest = null;
        getDispatcher().notifyStart(this);
        for (Request2 request : requests) {
            // This registration is what routes each request's result into onSuccess or onFail.
            request.setCallback(this);
            request.start();
        }
    }

    /**
     * Accepts a listener of any type parameter and hands it to the dispatcher, which places it by
     * priority.
     */
    public <L> void addListener(RequestListener<L> listener) {
        getDispatcher().add(listener);
    }

    public void startWithCallback(BatchCallback callback) {
        // Stored before start so it is in place when the requests finish.
        this.callback = callback;
        start();
    }

    /**
     * Result hook for the whole batch, called next to the listener notifications.
     */
    public interface BatchCallback {
        void onSuccess(BatchRequest batchRequest);

        void onFail(BatchRequest batchRequest);
    }

    public ListenerDispatcher<BatchRequest> getDispatcher() {
        return dispatcher;
    }

}
