/*
 * Holds socket connection settings, read through getters; the constructor is private, so instances
 * come only from the nested Build class. Build starts from its own defaults: auto reconnect on, 10
 * reconnects, 1000 ms between them, a 20000 ms connect timeout and an 8 * 1024 byte send buffer.
 * Chained setters replace those values. build() then copies the auto-reconnect, reconnect count
 * and period, keep-alive, connect-timeout and send-buffer values onto a new instance. The
 * remaining fields of a built config hold what the private constructor assigned.
 */
package com.sina.lcs.lcs_quote_service;

public class ConnectionConfig {
    /**
     * @demo:
     * ConnectionConfig config = new ConnectionConfig.Build()
     * .setAutoReconnect(true)
     * .setMaxReconnectCount(10)
     * .setReconnectPeriod(5 * 1000)
     * .setKeepAlive(false)
     * .setConnectTimeout(20 * 1000)
     * .setSendBufferSize(8 * 1024)
     * .setMaxResendCount(3)
     * .setTimeout(20 * 1000)
     * .build();
     */
    private boolean isAutoReconnect;
    /**
     * Upper bound on reconnect attempts; SocketConnection compares its running reconnect count
     * with it before reconnecting from an unexpected-disconnect state.
     */
    private int maxReconnectCount;
    /**
     * Delay in milliseconds before a scheduled reconnect runs; ReconnectManager passes it to
     * Timer.schedule as a one-shot delay, so each failure waits this long once rather than
     * repeating.
     */
    private long reconnectPeriod;
    /**
     * Besides setting the socket keep-alive option, SocketClient triples the read timeout when
     * this is true.
     */
    private boolean isKeepAlive;
//    连接超时时间（单位：毫秒）
    private int connectTimeout;
    /**
     * Size in bytes of the socket send buffer; SocketClient also uses twice this value as the
     * receive buffer size, 16384 bytes with the default.
     */
    private int sendBufferSize;
//    最大重发次数
    private int maxResendCount;
//    暂时用不到的参数，暂时没做处理。
    private boolean isTimeoutHandler;
    private long timeout;
    private boolean isResendHandler;

    /**
     * Fills the defaults that build() does not overwrite; every other field stays at Java's false
     * or zero until build() copies it in.
     */
    private ConnectionConfig() {
//        默认不开启心跳机制
        this.hasHeartBeatHandler = false;
//        默认超时为 20 * 1000 ms
        this.timeout = 20 * 1000;
//        默认没有重发机制
        this.isResendHandler = false;
//        默认重发次数为3
        this.maxResendCount = 3;
//        默认没有鉴权机制
        this.hasAuthHandler = false;
    }

    private boolean hasHeartBeatHandler;
    private boolean hasAuthHandler;

    public boolean isAutoReconnect() {
        return isAutoReconnect;
    }

    public int getMaxReconnectCount() {
        return maxReconnectCount;
    }

    public long getReconnectPeriod() {
        return reconnectPeriod;
    }

    public boolean isKeepAlive() {
        return isKeepAlive;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public boolean isTimeoutHandler() {
        return isTimeoutHandler;
    }

    public int getMaxResendCount() {
        return maxResendCount;
    }

    public boolean isHasHeartBeatHandler() {
        return hasHeartBeatHandler;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isResendHandler() {
        return isResendHandler;
    }

    public boolean isHasAuthHandler() {
        return hasAuthHandler;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Mutable builder whose setters return this so calls chain; one Build can produce several
     * configs.
     */
    public static class Build {
        private boolean isAutoReconnect;
        private int maxReconnectCount;
        private long reconnectPeriod;
        private boolean isKeepAlive;
        private int connectTimeout;
        private int sendBufferSize;
        private boolean isTimeoutHandler;
        private int maxResendCount;
        private boolean hasHeartBeatHandler;
        private long timeout;
        private boolean isResendHandler;
        private boolean hasAuthHandler;

        public Build() {
//          默认自动重连
            this.isAutoReconnect = true;
//          默认最大重连次数10次
            this.maxReconnectCount = 10;
//          默认间隔1000毫秒重连一次
            this.reconnectPeriod = 1000;
//          默认不保持连接
            this.isKeepAlive = false;
//          默认连接超时时间（单位：毫秒）
            this.connectTimeout = 20 * 1000;
//          默认socket输出缓冲区大小
            this.sendBufferSize = 8 * 1024;
//          默认不开启心跳机制
            this.hasHeartBeatHandler = false;
//          默认超时为 20 * 1000 ms
            this.timeout = 20 * 1000;
//          默认没有重发机制
            this.isResendHandler = false;
//          默认重发次数为3
            this.maxResendCount = 3;
//          默认没有鉴权机制
            this.hasAuthHandler = false;
        }

        /**
         * Creates a new config on each call and copies values rather than sharing state, so later
         * setter calls on this builder leave configs already built unchanged.
         */
        public ConnectionConfig build() {
            ConnectionConfig config = new ConnectionConfig();
            config.isAutoReconnect = this.isAutoReconnect;
            config.maxReconnectCount = this.maxReconnectCount;
            config.reconnectPeriod = this.reconnectPeriod;
            config.isKeepAlive = this.isKeepAlive;
            config.connectTimeout = this.connectTimeout;
            config.sendBufferSize = this.sendBufferSize;
            return config;
        }

        public Build setAutoReconnect(boolean autoReconnect) {
            isAutoReconnect = autoReconnect;
            return this;
        }

        public Build setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Build setHasAuthHandler(boolean hasAuthHandler) {
            this.hasAuthHandler = hasAuthHandler;
            return this;
        }

        public Build setHasHeartBeatHandler(boolean hasHeartBeatHandler) {
            this.hasHeartBeatHandler = hasHeartBeatHandler;
            return this;
        }

        public Build setKeepAlive(boolean keepAlive) {
            isKeepAlive = keepAlive;
            return this;
        }

        public Build setMaxReconnectCount(int maxReconnectCount) {
            this.maxReconnectCount = maxReconnectCount;
            return this;
        }

        public Build setMaxResendCount(int maxResendCount) {
            this.maxResendCount = maxResendCount;
            return this;
        }

        public Build setReconnectPeriod(long reconnectPeriod) {
            this.reconnectPeriod = reconnectPeriod;
            return this;
        }

        public Build setResendHandler(boolean resendHandler) {
            isResendHandler = resendHandler;
            return this;
        }

        public Build setSendBufferSize(int sendBufferSize) {
            this.sendBufferSize = sendBufferSize;
            return this;
        }

        public Build setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Build setTimeoutHandler(boolean timeoutHandler) {
            isTimeoutHandler = timeoutHandler;
            return this;
        }
    }
}
