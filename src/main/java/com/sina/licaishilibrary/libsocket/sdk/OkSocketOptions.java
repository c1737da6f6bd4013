package com.sina.licaishilibrary.libsocket.sdk;

import com.sina.licaishilibrary.libsocket.sdk.protocol.DefaultNormalHeaderProtocol;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;

/**
 * Settings of a connection: how the reader splits packets (by default a 4-byte length header),
 * how often the heartbeat goes, how packets are written, and when a lost link is reconnected.
 */
public class OkSocketOptions {
    private IHeaderProtocol mHeaderProtocol = new DefaultNormalHeaderProtocol();
    private DefaultReconnectManager mReconnectionManager = new DefaultReconnectManager();
    private long mPulseFrequency = 5000;
    /** Kept as asked; the client writes each packet whole. */
    private int mWritePackageBytes = 100;

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    /** Logging is off: nothing is printed. */
    public static boolean isDebug() {
        return false;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return mHeaderProtocol;
    }

    public DefaultReconnectManager getReconnectionManager() {
        return mReconnectionManager;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder setReconnectionManager(DefaultReconnectManager reconnectionManager) {
            mOptions.mReconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            mOptions.mWritePackageBytes = writePackageBytes;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            mOptions.mPulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol headerProtocol) {
            mOptions.mHeaderProtocol = headerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions options = new OkSocketOptions();
            options.mHeaderProtocol = mOptions.mHeaderProtocol;
            options.mReconnectionManager = mOptions.mReconnectionManager;
            options.mPulseFrequency = mOptions.mPulseFrequency;
            options.mWritePackageBytes = mOptions.mWritePackageBytes;
            return options;
        }
    }
}
