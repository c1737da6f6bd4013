/*
 * Receives the outcome of one item: its failure cause or its success.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IOMessageCallback<T> {

    void handleFailedIOPackage(T t, Throwable throwable);

    void handleSuccessIOPackage(T t);
}
