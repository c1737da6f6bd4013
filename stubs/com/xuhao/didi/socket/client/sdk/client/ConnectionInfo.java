// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: the address of a connection; equal addresses share
// one connection manager.
package com.xuhao.didi.socket.client.sdk.client;

import java.util.Objects;

public final class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionInfo && port == ((ConnectionInfo) o).port
                && Objects.equals(ip, ((ConnectionInfo) o).ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, port);
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
