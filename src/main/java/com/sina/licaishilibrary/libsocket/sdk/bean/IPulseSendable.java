package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The heartbeat packet that the pulse manager sends now and then.
 */
public interface IPulseSendable extends ISendable {
}
