/*
 * Base Rx observer for Retrofit calls: subclasses implement onNext and may override the
 * RetrofitException overload of onError, while the final onError converts every failure to that
 * type first.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import rx.Observer;

public abstract class RetrofitObserver<T> implements Observer<T> {
    private static final String TAG = "RetrofitObserver";


    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {

        e.printStackTrace();

        try {
            // Errors that are already wrapped pass through unchanged; anything thrown by the
            // conversion or by the subclass hook is caught and printed, so it does not propagate
            // back into the Rx chain.
            RetrofitException exception = (e instanceof RetrofitException) ? (RetrofitException) e : RetrofitException.from(e);
            onError(exception);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    protected void onError(RetrofitException exception) {
    }

    @Override
    public abstract void onNext(T t);
}
