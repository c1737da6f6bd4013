/*
 * Adapts this library's connection interface onto the com.xuhao.didi socket client. The
 * constructor builds the client for the address, wraps the client's pulse manager, applies default
 * options and registers one adapter that turns each client event into a named broadcast. Outgoing
 * packets are wrapped as Packet, or as Pulse for heartbeats, so the client can write them. When
 * the client reports a write or a pulse, the same wrapper is opened again, so listeners see the
 * object that was sent. Each option() call translates this library's settings into the client's
 * own options.
 */
package com.sina.licaishilibrary.libsocket.impl;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.nio.ByteOrder;

/**
 * One TCP connection, run by the socket client of com.xuhao.didi; its events are relayed as
 * local broadcasts through the ActionDispatcher, which hands them to the listeners on the main
 * thread.
 */
public class ConnectionManagerImpl implements IConnectionManager {

    /** A packet of this library as the client's packet. */
    static class Packet implements com.xuhao.didi.core.iocore.interfaces.ISendable {
        /**
         * The object given to send(), handed back to listeners in write and pulse events.
         */
        final ISendable sendable;

        Packet(ISendable sendable) {
            this.sendable = sendable;
        }

        @Override
        public byte[] parse() {
            // The bytes written are exactly what this library's packet produces.
            return sendable.parse();
        }
    }

    /**
     * Carries the client's heartbeat interface so the client treats the packet as a pulse;
     * PulseManager wraps heartbeat packets in it too.
     */
    static final class Pulse extends Packet implements com.xuhao.didi.core.iocore.interfaces.IPulseSendable {
        Pulse(IPulseSendable sendable) {
            super(sendable);
        }
    }

    private final com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager mClient;
    private final ActionDispatcher mDispatcher;
    private final PulseManager mPulseManager;
    /**
     * Starts as defaults and is replaced by each option() call, and getOption returns it.
     */
    private OkSocketOptions mOptions = OkSocketOptions.getDefault();

    public ConnectionManagerImpl(Context context, ConnectionInfo info) {
        mClient = new com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl(
                new com.xuhao.didi.socket.client.sdk.client.ConnectionInfo(info.getIp(), info.getPort()));
        mDispatcher = new ActionDispatcher(context, info);
        // Wraps the client's own pulse manager, so heartbeats travel on this same client
        // connection.
        mPulseManager = new PulseManager(mClient.getPulseManager());
        // Applied before any connect, so the client has the reader protocol and pulse frequency
        // from the start.
        option(mOptions);
        mClient.registerReceiver(new SocketActionAdapter() {
            @Override
            public void onSocketIOThreadStart(String action) {
                mDispatcher.sendBroadcast("action_read_thread_start");
            }

            @Override
            public void onSocketIOThreadShutdown(String action, Exception e) {
                mDispatcher.sendBroadcast("action_read_thread_shutdown", e);
            }

            @Override
            public void onSocketConnectionSuccess(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i, String action) {
                mDispatcher.sendBroadcast("action_connection_success");
            }

            @Override
            public void onSocketConnectionFailed(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i, String action, Exception e) {
                mDispatcher.sendBroadcast("action_connection_failed", e);
            }

            @Override
            public void onSocketDisconnection(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i, String action, Exception e) {
                mDispatcher.sendBroadcast("action_disconnection", e);
            }

            @Override
            public void onSocketReadResponse(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i, String action,
                                             com.xuhao.didi.core.pojo.OriginalData read) {
                // The client's read result is rewrapped in this library's OriginalData, with the
                // same head and body arrays, before it is broadcast.
                OriginalData data = new OriginalData();
                data.setHeadBytes(read.getHeadBytes());
                data.setBodyBytes(read.getBodyBytes());
                mDispatcher.sendBroadcast("action_read_complete", data);
            }

            @Override
            public void onSocketWriteResponse(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i, String action,
                                              com.xuhao.didi.core.iocore.interfaces.ISendable sent) {
                // send() and PulseManager hand the client only Packet or Pulse objects, so this
                // cast recovers the packet that was sent.
                mDispatcher.sendBroadcast("action_write_complete", ((Packet) sent).sendable);
            }

            @Override
            public void onPulseSend(com.xuhao.didi.socket.client.sdk.client.ConnectionInfo i,
                                    com.xuhao.didi.core.iocore.interfaces.IPulseSendable sent) {
                // Pulse extends Packet, so the same cast unwraps heartbeats.
                mDispatcher.sendBroadcast("action_pulse_request", ((Packet) sent).sendable);
            }
        });
    }

    @Override
    public IConnectionManager option(OkSocketOptions okOptions) {
        mOptions = okOptions;
        // The client splits incoming frames with this protocol: it reads the fixed header length,
        // then takes the body length from the header.
        final IHeaderProtocol header = okOptions.getHeaderProtocol();
        // Only the reconnection manager, pulse frequency and reader protocol are passed on; the
        // write-package size is not.
        mClient.option(new com.xuhao.didi.socket.client.sdk.client.OkSocketOptions.Builder()
                .setReconnectionManager(okOptions.getReconnectionManager())
                .setPulseFrequency(okOptions.getPulseFrequency())
                .setReaderProtocol(new IReaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        return header.getHeaderLength();
                    }

                    @Override
                    public int getBodyLength(byte[] head, ByteOrder byteOrder) {
                        return header.getBodyLength(head, byteOrder);
                    }
                })
                .build());
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return mOptions;
    }

    @Override
    public void connect() {
        mClient.connect();
    }

    @Override
    public void disconnect() {
        mClient.disconnect();
    }

    @Override
    public void disconnect(Exception e) {
        // The exception is not passed on, so this ends the connection just like the plain
        // disconnect().
        mClient.disconnect();
    }

    @Override
    public boolean isConnect() {
        return mClient.isConnect();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        // A null packet is ignored. Heartbeat packets become Pulse so the client recognises them,
        // and everything else becomes Packet.
        if (sendable != null) {
            mClient.send(sendable instanceof IPulseSendable ? new Pulse((IPulseSendable) sendable) : new Packet(sendable));
        }
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver, String... actions) {
        // Receivers are kept by the dispatcher, which sends this connection's broadcasts.
        mDispatcher.registerReceiver(broadcastReceiver, actions);
    }

    @Override
    public void unRegisterReceiver(BroadcastReceiver broadcastReceiver) {
        mDispatcher.unRegisterReceiver(broadcastReceiver);
    }

    @Override
    public void registerReceiver(ISocketActionListener listener) {
        mDispatcher.registerReceiver(listener);
    }

    @Override
    public void unRegisterReceiver(ISocketActionListener listener) {
        mDispatcher.unRegisterReceiver(listener);
    }
}
