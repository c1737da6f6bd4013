package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;

/** the ability of  sending and receiving */
public interface ISender<T> {
    /** start a sending task */
    T send(ISendable sendable);
}
