/*
 * Base for a long-lived socket connection carrying ISendable messages, driven by a state field.
 * connect() validates host and port, replaces any old SocketClient and dials the new one on a
 * background thread. The outcome is broadcast to ConnectionListeners. The ReconnectManager
 * registered in the constructor answers failures and unexpected disconnects by calling reconnect()
 * after a delay. Subclasses implement start(), stop() and send(); onConnected() calls start() and
 * disconnect calls stop(). I/O results arrive through the IOMessageCallback methods and go to
 * MessageListeners.
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.inter.ISendable;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.io.EOFException;
import java.net.SocketException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p>外部使用的socket长连接抽象类,通过泛型做区分</p>
 *
 * 默认包含：
 * 1. 自动重连机制
 *
 *
 * @params config：Socket链接配置类。
 *
 */
public abstract class SocketConnection<T extends ISendable> implements IOTransport<T>, IOMessageCallback<T> {

    protected String host;
    protected int port;
    protected SocketClient socketClient;
    protected ConnectionConfig config;
    // 0 初始, 1 连接中, 2 已连接, 3 重连中, 4 非预期断开, 6 主动关闭
    protected int state;

    protected CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    protected CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();

    /**
     * Reset to 0 by connect() and by each successful connection, and raised after each failed
     * reconnect(); preReconnect compares it with the configured maximum.
     */
    protected int reconnectCount = 0;
    /**
     * Once an expected disconnect sets this true, it stays true through later disconnect(false)
     * calls until connect() resets it.
     */
    protected boolean isExpiredDisconnect = false;

    private ReconnectManager reconnectManager;

    public SocketConnection(String host, int port, ConnectionConfig config){
        this.host = host;
        this.port = port;
        this.config = config;

        reconnectManager = new ReconnectManager(this);
        addConnectionListener(reconnectManager);
    }

    /**
     * Refuses when the host is empty or the port is 0. Also refuses when the current client
     * targets the same host and port with a connected socket, unless state is 0 or 4.
     */
    private boolean preConnect(){
        if (TextUtils.isEmpty(this.host) || this.port  == 0) {
            Logger.i("----host is empty or port == 0");
            return false;
        }
        if ((this.state != 0 &&
                this.state != 4) &&
                (this.socketClient != null) &&
                (!TextUtils.isEmpty(this.socketClient.getHost())) &&
                (TextUtils.equals(this.socketClient.getHost(), this.host)) &&
                (this.socketClient.getPort() == this.port) &&
                this.socketClient.isConnected()) {
            Logger.i("-----host and port is same,and socketClient is enabled...");
            return false;
        }
        return true;
    }

    private boolean preReconnect(){
        if (TextUtils.isEmpty(this.host) || this.port  == 0) {
            Logger.i("reconnect host is empty or port == 0");
            return false;
        }
        // In states 4 and 5 an attempt needs auto reconnect on and fewer attempts than the
        // maximum: with a maximum of 10, counts 0 to 9 pass and 10 refuses. State 6 always
        // refuses, and any other state passes.
        if (this.state == 4 || this.state == 5) {
            return config.isAutoReconnect() && reconnectCount < config.getMaxReconnectCount();
        }
        if (this.state == 6) {
            return false;
        }
        return true;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
    }

    public void addMessageListener(MessageListener mListener) {
        if (messageListeners.contains(mListener)) {
            return;
        }
        messageListeners.add(mListener);
    }

    public synchronized void connect() {
        try {
            if (!preConnect()) {
                return;
            }
            if (socketClient != null) {
                // The old client is torn down through disconnect(false), which notifies listeners
                // before the new attempt starts.
                disconnect(false);
            }
            Logger.i("------connect host: " + host + ",port: " + port);
            reconnectCount = 0;
            isExpiredDisconnect = false;
            state = 1;
            socketClient = new SocketClient(host, port, config);
            onConnecting();
            // The thread keeps its own reference so that, under the connection's lock, it can tell
            // whether a newer connect() or reconnect() has replaced socketClient meanwhile; a
            // stale client is closed and its outcome ignored.
            final SocketClient client = socketClient;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        client.connect();
                        synchronized (SocketConnection.this) {
                            if (socketClient != client) {
                                client.disConnect();
                                return;
                            }
                            onConnected();
                        }
                    }catch (Throwable e) {
                        Logger.p(e);
                        synchronized (SocketConnection.this) {
                            if (socketClient != client) {
                                return;
                            }
                        }
                        onConnectError();
                    }
                }
            }).start();
        }catch (Throwable e) {
            Logger.p(e);
            onConnectError();
        }
    }

    public abstract void start();

    public abstract void stop();

    public void subscribe() {

    }

    public abstract boolean send(T sendable);

    public abstract boolean send(T sendable, MessageListener messageListener) throws Exception;

    protected void onConnectError() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnectFial();
        }
    }

    protected void onConnected() {
        reconnectCount = 0;
        // start() is called before any listener hears onConnected.
        state = 2;
        start();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnected();
        }
    }

    protected void onConnecting() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnecting();
        }
    }

    protected void onReconnecting(int reconnectCount) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onReconnecting(reconnectCount);
        }
    }

    protected void onDisconnect(boolean isExpectedDisconnect) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onDisconnect(isExpectedDisconnect);
        }
    }

    /**
     * When ReconnectManager's task calls this, it runs on the Timer thread and connects
     * synchronously while holding this lock. Other synchronized calls such as connect() and
     * disconnect() wait until the attempt finishes or times out.
     */
    public synchronized  void reconnect(){
        if (!preReconnect()) {
            // A refused reconnect becomes an expected disconnect with state 6, which makes
            // ReconnectManager cancel its Timer.
            disconnect();
            return;
        }
        state = 3;
        Logger.i("reconnecting host: " + host + ",port : " + port);
        socketClient = new SocketClient(host, port, config);
        onReconnecting(reconnectCount);
        try{
            socketClient.connect();
            onConnected();
        }catch(Throwable e){
            Logger.p(e);
            onConnectError();
            // Counted after a failed attempt; a success resets it in onConnected().
            reconnectCount ++ ;
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    public void disconnect() {
        disconnect(true);
    }

    /**
     * Stops subclass I/O, closes and drops the client, and reports the effective flag. For
     * example, disconnect(true) followed by disconnect(false) reports true both times and sets
     * state 6; state 4 results only while the flag is still false.
     */
    public synchronized void disconnect(boolean isExpectedDisconnect) {
        Logger.i("------disconnect");
        if (!isExpiredDisconnect) {
            isExpiredDisconnect = isExpectedDisconnect;
        }
        if (isExpiredDisconnect) {
            state = 6;
            clear();
        }else {
            state = 4;
        }
        stop();
        if (socketClient != null) {
            socketClient.disConnect();
            socketClient = null;
        }
        onDisconnect(isExpiredDisconnect);
    }


    @Override
    public void handleFailedIOPackage(T sendable, Throwable throwable) {
        if (throwable != null){
            // Only socket-level and end-of-stream failures drop the connection, through
            // disconnect(false); any other failure is only reported to MessageListeners.
            if (throwable instanceof SocketException || throwable instanceof EOFException) {
                disconnect(false);
            }
        }
        for (MessageListener messageListener : messageListeners) {
            messageListener.onErrorMessage(sendable);
        }
    }

    @Override
    public void handleSuccessIOPackage(T sendable) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onReceiveMessage(sendable);
        }
    }

    /**
     * Based on state rather than the socket, so it is true from onConnected until a disconnect
     * changes state.
     */
    public boolean isConnected() {
        return state == 2;
    }

    public ConnectionConfig getConfig(){
        return config;
    }

    public void clear(){

    }
}
