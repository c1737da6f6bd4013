/*
 * Contract for a server response envelope: success flag, error code and message, login flag and
 * payload.
 */
package com.pelrezo.framework.network.httpserver;

import java.io.Serializable;

public interface BaseWrapper<Bean> extends Serializable {

    boolean isSuccessful();

    String errorMsg();

    int errorCode();

    int isLogin();

    Bean getData();

    void setData(Bean data);
}
