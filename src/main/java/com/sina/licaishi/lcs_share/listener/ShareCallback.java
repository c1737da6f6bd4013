package com.sina.licaishi.lcs_share.listener;

/**
 * Receives the result of an asynchronous share step, such as a shortened link.
 */
public interface ShareCallback<T> {
    void call(T data);
}
