/*
 * Singleton front for the quote socket. init stores host and port, and getInstance builds the
 * connection with a default ConnectionConfig and an AQuotePacketFactory, then wires a message
 * listener that routes replies and send failures to AQuoteHandler. sendRequest records
 * subscription packets in ASubCache, and then either sends on a new thread when connected or
 * queues the packet with its callback. The onConnected callback drains that queue through
 * sendRequest. connect and disconnect each run on their own thread, so they return before the
 * socket state changes.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.astock.model.ASubCache;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AQuoteProxy {
    private static final String TAG = "sinaSocket";

    /**
     * Must be set through init before the first getInstance; the constructor rejects an empty host
     * or port 0.
     */
    private static String mHost;
    private static int mPort;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * proxy.
     */
    private static volatile AQuoteProxy quoteProxy;

    private AStockSocketConnection stockSocketConnection;
    private AQuoteHandler quoteHandler;
    private MessageListener messageListener;
    private ConnectionListener connectionListener;

    /**
     * Packets sent while disconnected, in arrival order; guarded by this proxy's monitor together
     * with callBacks.
     */
    private List<AQuotePucket> requests = new ArrayList<>();
    /**
     * Keyed by getPacketKey, unlike AQuoteHandler, which keys by packet id. Two queued packets
     * with the same key both get the last callback stored.
     */
    private Map<String, CallBack> callBacks = new HashMap<>();

    private boolean isInit = false;

    public AQuoteProxy() {
        if (TextUtils.isEmpty(mHost) || mPort == 0) {
            throw new NullPointerException("socket server host == null or port == 0");
        }
        ConnectionConfig.Build builder = new ConnectionConfig.Build();
        ConnectionConfig config = builder.build();

        stockSocketConnection = new AStockSocketConnection(mHost, mPort, config);
        stockSocketConnection.setFactory(new AQuotePacketFactory());
        quoteHandler = new AQuoteHandler(stockSocketConnection);

        initListener();
    }

    /**
     * 未连接时的请求加入这里，连接成功后再次发送。
     *
     * @param packet
     * @param callBack
     */
    private synchronized void addRequest(AQuotePucket packet, CallBack callBack) {
        // A null packet is ignored, and a packet queued without a callback is still resent on
        // connect.
        if (packet != null) {
            requests.add(packet);
            if (callBack != null) {
                callBacks.put(packet.getPacketKey(), callBack);
            }
        }
    }

    public static AQuoteProxy getInstance() {
        if (quoteProxy == null) {
            synchronized (AQuoteProxy.class) {
                if (quoteProxy == null) {
                    // When init has not supplied a host and port, the NullPointerException leaves
                    // quoteProxy null, so a later call can try again.
                    quoteProxy = new AQuoteProxy();
                }
            }
        }
        return quoteProxy;
    }

    public static void init(String host, int port) {
        AQuoteProxy.mHost = host;
        AQuoteProxy.mPort = port;
    }

    /**
     * 初始化
     */
    private void initListener() {
        if (messageListener == null) {
            messageListener = new MessageListener<Packet>() {
                @Override
                public void onErrorMessage(Packet message) {
                    if (quoteHandler != null) {
                        quoteHandler.responseSendFailed((AQuotePucket) message);
                    }
                }

                @Override
                public void onReceiveMessage(Packet message) {
                    if (quoteHandler != null) {
                        quoteHandler.response((AQuotePucket) message);
                    }
                }

                @Override
                public boolean shouldProcess(Packet packet) {
                    // Heartbeats are filtered out here, so only data packets and send errors reach
                    // the handler.
                    return !packet.isHeartBeatPacket();
                }
            };
        }
        connectionListener = new ConnectionListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnected() {
                // Each successful connect resends what was queued while offline.
                resubscribe();
            }

            @Override
            public void onDisconnect(boolean activeDisconnect) {
            }

            @Override
            public void onConnectFial() {
            }

            @Override
            public void onReconnecting(long nextReconnectTimeMills) {
            }
        };
        addMessageListener(messageListener);
        addConnectionListener(connectionListener);
    }

    /**
     * 执行订阅之前失败的请求
     */
    private void resubscribe() {
        List<AQuotePucket> pending;
        Map<String, CallBack> pendingCallBacks;
        // Copy and clear under the lock, then send outside it, so a packet that sendRequest
        // re-queues lands in the fresh list instead of the one being iterated.
        synchronized (this) {
            pending = new ArrayList<>(requests);
            pendingCallBacks = new HashMap<>(callBacks);
            requests.clear();
            callBacks.clear();
        }
        if (pending.size() > 0) {
            for (AQuotePucket packet : pending) {
                // Each packet picks up its callback by key; a packet without one is sent with
                // null, and AQuoteHandler then registers nothing for it.
                sendRequest(packet, pendingCallBacks.get(packet.getPacketKey()));
            }
        }
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        this.stockSocketConnection.addConnectionListener(connectionListener);
    }

    public void addMessageListener(MessageListener listener) {
        stockSocketConnection.addMessageListener(listener);
    }

    /**
     * 连接
     */
    public void connect() {
        if (stockSocketConnection == null) {
            Logger.i(TAG, "socketConnection is null");
            return;
        }
        // Connecting runs on a new thread so the caller is not blocked; each call starts another
        // thread.
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                stockSocketConnection.connect();
            }
        });
        connectThread.start();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (stockSocketConnection == null) {
            return;
        }
        Thread disconnectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                stockSocketConnection.disconnect();
            }
        });
        disconnectThread.start();
    }

    /**
     * 判断连接是否是已连接的
     *
     * @return
     */
    public boolean isConnected() {
        return stockSocketConnection != null && stockSocketConnection.isConnected();
    }

    /**
     * 释放，断开连接以及监听等的释放.
     */
    public void release() {
        Logger.i(TAG, "--trade proxy release");
        try {
            stockSocketConnection.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The proxy stays the singleton after release, so getInstance keeps returning this
        // released instance.
        isInit = false;
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        stockSocketConnection.removeConnectionListener(connectionListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        this.stockSocketConnection.removeMessageListener(messageListener);
    }

    /**
     * 发送请求
     *
     * @param packet
     */
    public void sendRequest(final AQuotePucket packet, final CallBack callBack) {
        // 订阅请求记录到ASubCache.lastQuote
        if (packet != null && !TextUtils.isEmpty(packet.jsonContent)
                && packet.jsonContent.contains("SubAry")) {
            // Only the most recent packet whose JSON contains SubAry is kept, whether or not it is
            // then sent.
            ASubCache.lastQuote = packet;
        }
        // When connected, each request gets its own thread so the caller never blocks on the
        // socket write.
        if (isConnected()) {
            Thread runnable = new Thread(new Runnable() {
                @Override
                public void run() {
                    quoteHandler.sendPacket(packet, callBack);
                }
            });
            runnable.start();
        } else {
            // Offline requests wait in the queue until the next onConnected.
            addRequest(packet, callBack);
        }
    }
}
