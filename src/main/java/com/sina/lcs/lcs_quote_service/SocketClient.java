/*
 * Wraps one java.net.Socket. connect() opens it with options taken from ConnectionConfig and keeps
 * its streams for callers; disConnect() closes the socket and both streams; isConnected() reports
 * whether a socket exists and has connected. connect() runs under this object's lock and returns
 * at once if a socket already exists. A second call on the same instance is therefore a no-op
 * until disConnect() clears the socket.
 */
package com.sina.lcs.lcs_quote_service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import hostenv.HostEnvManager;

/**
 * android socket 封装
 */
public class SocketClient {
    // IP 服务类型：IPTOS_RELIABILITY
    private static final int IPTOS_RELIABILITY = 0x04;

    private ConnectionConfig config;
    private String host;
    private int port;
    private Socket socket;
    //socket输入流
    private InputStream inputStream;
    //socket 输出流
    private OutputStream outputStream;

    public SocketClient(String host, int port, ConnectionConfig config) {
        this.host = host;
        this.port = port;
        this.config = config;
    }

    public void connect() throws Throwable {
        synchronized (this) {
            if (socket == null) {
                socket = new Socket();
                // Read timeout: with the default 20000 ms connect timeout this is 60000 ms when
                // keep-alive is on and 20000 ms otherwise; a read that waits longer throws
                // SocketTimeoutException.
                socket.setSoTimeout(config.isKeepAlive()?config.getConnectTimeout() * 3:config.getConnectTimeout());
                //接收缓冲区大小
                socket.setReceiveBufferSize(config.getSendBufferSize() * 2);
                //发送缓冲区大小
                socket.setSendBufferSize(config.getSendBufferSize());
                //是否保持连接
                socket.setKeepAlive(config.isKeepAlive());
                socket.setReuseAddress(false);
                socket.setTrafficClass(IPTOS_RELIABILITY);
                socket.setTcpNoDelay(true);
                // 连接时间 延迟 带宽
                socket.setPerformancePreferences(3,2,1);
                Logger.i("socket host: " + host + ", port: " + port + "connecting...");
                // The address actually dialed comes from HostEnvManager, given the stored host and
                // port. getHost() and getPort() still return the stored values, which
                // SocketConnection compares. The connect timeout bounds the handshake.
                socket.connect(new InetSocketAddress(HostEnvManager.getInstance().getSocketHost(host), HostEnvManager.getInstance().getSocketPort(host, port)), config.getConnectTimeout());
                Logger.i("socket: " + socket);
                inputStream = socket.getInputStream();
                Logger.i("socket input stream: " + socket.getInputStream());
                outputStream = socket.getOutputStream();
            }
        }
    }

    /**
     * Each close is attempted on its own, so a failure is logged through Logger.p and the
     * remaining closes still run.
     */
    void disConnect() {
        if (socket != null){
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                Logger.p(e);
            }
        }

        if (inputStream != null){
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }
    }

    public String getHost() {
        return host;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public int getPort() {
        return port;
    }

    /**
     * False before connect(), after disConnect(), and while the handshake is still running on
     * another thread.
     */
    public boolean isConnected() {
        if (socket != null && socket.isConnected()){
            return true;
        }
        return false;
    }

}
