/*
 * Reports a request's result: typed data on success, or a code and message on failure.
 */
package com.sina.lcs.lcs_quote_service.socket.listener;

/**
 * 请求回调
 */
public interface QuoSocketCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);
}
