// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: connection settings. By default a packet is a
// 4-byte big-endian body length followed by the body, the heartbeat goes every 5 s, 5 heartbeats without an answer
// (feed) count as a dead link, and a link lost by error is reconnected.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OkSocketOptions {
    private static final IReaderProtocol LENGTH_HEADER = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };

    private DefaultReconnectManager reconnectionManager = new DefaultReconnectManager();
    private long pulseFrequency = 5000;
    private int pulseFeedLoseTimes = 5;
    private int connectTimeoutMillis = 3000;
    private IReaderProtocol readerProtocol = LENGTH_HEADER;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;

    private OkSocketOptions() {
    }

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    /** Null when a lost link is not to be reconnected. */
    public DefaultReconnectManager getReconnectionManager() {
        return reconnectionManager;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public static class Builder {
        private final OkSocketOptions options = getDefault();

        public Builder setReconnectionManager(DefaultReconnectManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            options.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.reconnectionManager = options.reconnectionManager;
            built.pulseFrequency = options.pulseFrequency;
            built.pulseFeedLoseTimes = options.pulseFeedLoseTimes;
            built.connectTimeoutMillis = options.connectTimeoutMillis;
            built.readerProtocol = options.readerProtocol;
            built.readByteOrder = options.readByteOrder;
            return built;
        }
    }
}
