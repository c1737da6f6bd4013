/*
 * Callbacks that report a connection's IO threads, its connect results, its reads, its writes and
 * its heartbeats. Each call carries the Context and an action string that names the event. Five of
 * the eight calls also carry the link's ConnectionInfo.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.interfacies;

import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;

/**
 * The events of a socket connection, heard on the main thread.
 */
public interface ISocketActionListener {
    void onSocketIOThreadStart(Context context, String action);

    void onSocketIOThreadShutdown(Context context, String action, Exception e);

    /** e is null when the link was closed on purpose. */
    void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action);

    void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e);

    /**
     * data holds one received packet, split into its header bytes and its body bytes.
     */
    void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data);

    /**
     * data is the packet that was just written to the socket.
     */
    void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data);

    /**
     * data is the heartbeat packet that was just sent; no action string comes with it.
     */
    void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data);
}
