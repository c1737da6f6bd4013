/*
 * Lets a receiver filter items with shouldProcess and handle normal or error messages.
 */
package com.sina.lcs.lcs_quote_service.listener;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

public interface MessageListener<T extends ISendable> {

    boolean shouldProcess(T t);

    //处理短连接返回信息
    void onReceiveMessage(T t);

    void onErrorMessage(T t);
}
