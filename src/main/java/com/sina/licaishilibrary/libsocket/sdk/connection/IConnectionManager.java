/*
 * Combines the abilities to configure, connect, disconnect, send and register listeners into one
 * connection contract. It adds a live connection-state query and access to the heartbeat manager.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection;

import com.sina.licaishilibrary.libsocket.impl.PulseManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IConfiguration;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IConnectable;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IDisConnectable;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IRegister;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.ISender;

/**
 * One socket connection: its settings, connecting and disconnecting, sending, its listeners and
 * its heartbeat.
 */
public interface IConnectionManager extends IConfiguration, IConnectable, IDisConnectable,
        ISender<IConnectionManager>, IRegister {
    /**
     * Whether the link is up at this moment.
     */
    boolean isConnect();

    /**
     * The manager that sends this connection's IPulseSendable heartbeats.
     */
    PulseManager getPulseManager();
}
