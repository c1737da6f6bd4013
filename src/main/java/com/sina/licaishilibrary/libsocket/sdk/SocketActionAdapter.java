/*
 * Gives every callback of ISocketActionListener an empty body, so a subclass overrides only the
 * events it needs and any other event has no effect. The callbacks cover the IO thread, the
 * connection state, reads, writes and heartbeats.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;

/**
 * A socket listener that ignores every event; override the ones wanted.
 */
public abstract class SocketActionAdapter implements ISocketActionListener {
    /**
     * Left empty, like every method here, so an event the subclass does not override does nothing.
     */
    @Override
    public void onSocketIOThreadStart(Context context, String action) {
    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String action, Exception e) {
    }

    @Override
    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
    }

    @Override
    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
    }

    /**
     * Override this to receive incoming packets, each as OriginalData holding the head and body
     * bytes of one frame.
     */
    @Override
    public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
    }

    /**
     * The data is the packet as it was handed to send().
     */
    @Override
    public void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data) {
    }

    /**
     * Override this to hear about each heartbeat the connection sends.
     */
    @Override
    public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data) {
    }
}
