/*
 * Holds an immutable ip and port used as a map key. Two infos with the same port and equal ip,
 * null included, are equal and hash alike, so OkSocket hands them one connection manager.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import java.io.Serializable;
import java.util.Objects;

/**
 * The address of a socket; equal addresses share one connection manager.
 */
public class ConnectionInfo implements Serializable {
    private final String mIp;
    private final int mPort;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets two null ips match without throwing.
        return o instanceof ConnectionInfo && mPort == ((ConnectionInfo) o).mPort
                && Objects.equals(mIp, ((ConnectionInfo) o).mIp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIp, mPort);
    }
}
