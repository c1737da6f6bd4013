/*
 * Declares two sendBroadcast overloads, taking an action with or without a Serializable payload.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import java.io.Serializable;

public interface IStateSender {
    void sendBroadcast(String action,Serializable serializable);

    void sendBroadcast(String action);
}
