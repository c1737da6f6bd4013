/*
 * Turns an RxJava 1 stream of FdResult wrappers into two callbacks and ignores completion. Data
 * reaches onSuccess only when the error code is zero. A stream error or a null result calls
 * onFailed with -1, and a nonzero code is passed on to onFailed with the server's message.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;

import rx.Observer;

public abstract class QuoteObserver<T> implements Observer<FdResult<T>> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1, "未知错误");
    }

    @Override
    public void onNext(FdResult<T> response) {
        if (response == null) {
            onFailed(-1, "返回结果为空");
            return;
        }
        if (response.errorCode() != 0) {
            onFailed(response.errorCode(), response.msg);
            return;
        }
        onSuccess(response.data);
    }

    protected abstract void onSuccess(T result);

    public abstract void onFailed(int code, String msg);
}
