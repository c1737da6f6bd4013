/*
 * Generic callback for message sending that reports failure or success, passing the message.
 */
package com.sina.licaishilibrary.interf;

public interface OnSendMessageCallBack<T> {

    void onFail(T message);

    void onSuccess(T message);

}
