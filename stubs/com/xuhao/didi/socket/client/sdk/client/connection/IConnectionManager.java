// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: one TCP connection to one address.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.impl.client.PulseManager;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    /** Settings for the next connect. */
    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(SocketActionAdapter receiver);

    IConnectionManager unRegisterReceiver(SocketActionAdapter receiver);

    /** Connects in the background unless connected or connecting; the receivers hear the outcome. */
    void connect();

    void disconnect();

    boolean isConnect();

    boolean isDisconnecting();

    /** Writes the packet in the background, in order; ignored when not connected. */
    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();
}
