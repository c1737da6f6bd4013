/*
 * Declares a single no-argument connect call for implementers to provide.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

public interface IConnectable {
    /**
     * Start connecting
     */
    void connect();
}
