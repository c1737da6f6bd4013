// Stand-in for Huawei HMS (hmf tasks), which no registry serves: a result or an error, set once by its
// TaskCompletionSource.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/** Listeners added before completion run when it completes, on the completing thread; later ones run at once. */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Listeners here run on the thread that completes the task or the one that adds them, while
     * HMS runs listeners added without an executor on the main thread.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    void complete(TResult value, Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
        }
        if (error == null) {
            for (OnSuccessListener<TResult> listener : successListeners) {
                listener.onSuccess(value);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(error);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
