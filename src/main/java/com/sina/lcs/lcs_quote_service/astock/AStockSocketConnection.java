/*
 * Runs one quote socket. start() wraps the socket's streams in Okio buffers and starts a
 * PacketManager built around this connection, and every send goes through that manager. A
 * PacketFactory set through setFactory supplies the auth packet. isAuthing and authed track the
 * auth exchange, and setAuthed or the IO result callbacks clear the in-flight flag.
 */
package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AStockSocketConnection extends SocketConnection<Packet> {

    private static final String TAG = "sinaSocket";
    /**
     * Must be set before sendAuthPacket, which dereferences it.
     */
    private PacketFactory factory;
    private PacketManager packetManager;

    // 避免连接出现多个auth包发出去
    private boolean isAuthing = false;

    /**
     * Changed only through setAuthed.
     */
    private boolean authed = false;

    private BufferedSource bufferedReader;
    private BufferedSink bufferedWriter;
    public boolean isAutoAuth = false;//连接成功后是否自动验证

    /**
     * No streams are opened here, so getReader and getWriter return null until start().
     */
    public AStockSocketConnection(String host, int port, ConnectionConfig config) {
        super(host, port, config);
        packetManager = new PacketManager(this);
    }

    boolean handleWaitAuth(Packet packet) {
        // Same as isAutoAuth && !isAuthing. With no auth in flight it sends one and reports
        // whether the factory supplied a packet. While one is in flight it returns true without
        // resending. With auto-auth off it returns false.
        if ((!isAuthing || !isAutoAuth) && isAutoAuth) {
            return sendAuthPacket();
        }

        return isAutoAuth;
    }

    public boolean sendAuthPacket() {
        Packet authPacket = this.factory.getAuthPacket();
        if (authPacket != null) {
            // Set before sending, so a concurrent handleWaitAuth sees the auth in flight;
            // setAuthed or the IO result handlers clear it.
            isAuthing = true;
            send(authPacket);
            return true;
        } else {
            return false;
        }
    }



    public void setAuthed(boolean authed) {
        this.isAuthing = false;
        this.authed = authed;
    }

    public boolean isAuthed() {
        return this.authed;
    }

    @Override
    public void stop() {
        packetManager.stop();
    }


    @Override
    public void sendMessage(Packet message) throws Exception {
        send(message);
    }

    @Override
    public void readMessage() throws Exception {

    }

    @Override
    public void handleSuccessIOPackage(Packet packet) {
        super.handleSuccessIOPackage(packet);
        // Releasing the guard here lets a later handleWaitAuth send auth again.
        if (packet != null && packet.isAuthPacket()) {
            isAuthing = false;
        }
    }

    @Override
    public void handleFailedIOPackage(Packet packet, Throwable throwable) {
        super.handleFailedIOPackage(packet, throwable);
        if (packet != null && packet.isAuthPacket()) {
            isAuthing = false;
        }
    }

    @Override
    public boolean send(Packet packet, MessageListener listener) {
        if (!isConnected()) {
            Logger.i(TAG, "socket is closed");
            // Reports through the normal failure path with a null cause, so listeners see it like
            // a write error.
            handleFailedIOPackage(packet, null);
            return false;
        }
        // The listener is registered only when the socket is connected.
        addMessageListener(listener);
        return this.packetManager.socketWrite(packet);
    }

    @Override
    public boolean send(Packet packet) {
        if (!isConnected()) {
            Logger.i(TAG, "socket is closed");
            handleFailedIOPackage(packet, null);
            return false;
        }
        return this.packetManager.socketWrite(packet);
    }


    @Override
    public void start() {
        // Exceptions from opening the streams are logged and swallowed, leaving the connection
        // without a reader or writer.
        try {
            initConnection();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    private void initConnection() throws Exception {
        bufferedReader = Okio.buffer(Okio.source(this.socketClient.getInputStream()));
        bufferedWriter = Okio.buffer(Okio.sink(this.socketClient.getOutputStream()));

        // Started only after both buffers exist.
        packetManager.start();
    }

    public final void release() {
        // Unlike stop(), which only stops PacketManager, this also drops every listener and
        // disconnects.
        connectionListeners.clear();
        messageListeners.clear();
        disconnect();
        Logger.i(TAG, "--socketconnection is released");
    }

    public void setFactory(PacketFactory factory) {
        this.factory = factory;
    }

    PacketFactory getFactory() {
        return factory;
    }

    public PacketManager getPacketManager() {
        return packetManager;
    }

    public BufferedSource getReader() {
        return bufferedReader;
    }

    public BufferedSink getWriter() {
        return bufferedWriter;
    }

}
