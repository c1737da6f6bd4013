package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

/** the ability of disconnecting */
public interface IDisConnectable {
    /** Disconnect */
    void disconnect();

    /** Disconnect with the given reason */
    void disconnect(Exception e);

}
