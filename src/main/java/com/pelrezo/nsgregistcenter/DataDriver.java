package com.pelrezo.nsgregistcenter;

import android.content.Context;

/**
 * A source of data (for instance, unread message counts fetched on a timer) that hands each new
 * value to its callback between start and stop.
 */
public interface DataDriver<T> {

    interface DataCallBack<T> {
        void callBack(T data);
    }

    void driver(Context context);

    void setDataCallBack(DataCallBack<T> dataCallBack);

    void start();

    void stop();
}
