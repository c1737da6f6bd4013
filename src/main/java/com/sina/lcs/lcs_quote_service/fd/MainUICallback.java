/*
 * Forwards every successful result from SocketCallback to the Android main thread by posting it to
 * a main-looper Handler, so subclasses implement success and run there.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Handler;
import android.os.Looper;

public abstract class MainUICallback<T> extends SocketCallback<T> {
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onSuccess(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                success(data);
            }
        });
    }

    public abstract void success(T data);
}
