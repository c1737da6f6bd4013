package com.sina.lcs.quotation.optional.net;

import io.reactivex.functions.Consumer;

/**
 * Error handler of the watchlist's calls: hands on the server's code and message of a
 * {@link ServerException}, or -1 and the message of any other failure (no network, bad answer).
 */
public abstract class ConsumerError<T extends Throwable> implements Consumer<T> {

    @Override
    public void accept(T throwable) {
        if (throwable instanceof ServerException) {
            onError(((ServerException) throwable).code, throwable.getMessage());
        } else {
            onError(-1, throwable == null || throwable.getMessage() == null ? "网络异常" : throwable.getMessage());
        }
    }

    public abstract void onError(int code, String msg);
}
