/*
 * Keeps one TCP link to a quote server and routes its traffic. sendRequest sends at once when the
 * link is authenticated; otherwise it parks the packet in ConnPool and calls connect, and the
 * socket library then reports events to mSocketActionReceiver. On connection success an AuthPacket
 * is sent. Any auth reply arms the heartbeat pulse, and a successful one sets CONNECTED and has
 * ConnPool.rebuildConnections replay the stored requests. Every other reply is filled in from its
 * stored request by reqID, broadcast through QuoListenerManager and passed to that request's
 * callback, while the static background flag blocks all sending.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.ConnState;
import com.sina.lcs.lcs_quote_service.socket.packet.AuthPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;
import com.sina.lcs.lcs_quote_service.socket.packet.PulsePacket;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.NetworkUtil2;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashSet;
import java.util.Set;

import hostenv.HostEnvManager;

public class QuoQasSocketManager {
    public static final String TAG_SOCKET = "QuoSocket";
    public static final String TAG_CONN = "QuoSocket";

    /**
     * Heartbeat period in milliseconds: 20 * 1000 = 20 seconds between pulses.
     */
    private static final int PULSE_FREQUENCY = 20 * 1000;

    /**
     * Default endpoint; mInfo passes both values through HostEnvManager to pick the real host and
     * port, and reConnect only checks that this host is not empty.
     */
    private static String mHost = "quote-primary.example";
    private static int mPort = 9900;

    private IConnectionManager mConnManager;

    private static QuoQasSocketManager instance;

    private static boolean mIsAppBackground;

    /**
     * One cap used twice: for auth resends on a single connection (mAuthRetryCnt) and for
     * reConnect retries (mRetryCnt).
     */
    private static final int MAX_RECONNECT_TIMES = 10;

    /**
     * Only ever incremented, so the retry budget counts over the whole life of the singleton.
     */
    private int mRetryCnt = 0;

    private int mAuthRetryCnt = 0;

    /**
     * Moves DISCONNECTED to CONNECTING in connect, to CONNECTED only after a successful auth
     * reply, and back to DISCONNECTED on disconnect or failure; connect runs only from
     * DISCONNECTED, so a second socket is not opened while one is pending.
     */
    private volatile ConnState mConnStatus = ConnState.DISCONNECTED;

    private QuoQasSocketManager() {
    }

    public static QuoQasSocketManager getInstance() {
        if (null == instance) {
            synchronized (QuoQasSocketManager.class) {
                if (null == instance) {
                    instance = new QuoQasSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds reqID plus msg-ID strings of dynamic-quote replies; an entry is dropped once its
     * request is finished and removed from ConnPool.
     */
    private Set<String> mResponseTag;

    {
        mResponseTag = new HashSet<>();
    }

    /**
     * The endpoint is resolved once, when the singleton is created.
     */
    private ConnectionInfo mInfo = new ConnectionInfo(HostEnvManager.getInstance().getSocketHost(mHost), HostEnvManager.getInstance().getSocketPort(mHost, mPort));
    private OkSocketOptions mOkOptions = new OkSocketOptions.Builder()
            .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
            .setPulseFrequency(PULSE_FREQUENCY)
            .build();

    private SocketActionAdapter mSocketActionReceiver = new SocketActionAdapter() {
        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info, action, data);
            // A null mConnManager means disConnected already ran, so a late frame is ignored.
            if (null != mConnManager && data != null) {
                BaseQuoPacket packet = new BaseQuoPacket(data);
                MsgIDProto.EnumMsgID msgId = packet.getHead().getMsgID();
                Long reqID = packet.getHead().getReqID();

                if (msgId == MsgIDProto.EnumMsgID.Msg_Heartbeat) {
                    // 如果是心跳，直接返回，如果频次超出指定区间，认为断开。
                    Logger.d(TAG_CONN, "==============onSocketReadResponse====" +
                            "MsgHeartbeat==");
                    mConnManager.getPulseManager().feed();
                } else if (msgId == MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth) {
                    // Armed on any auth reply, success or not, so heartbeats start before the link
                    // is marked CONNECTED.
                    mConnManager.getPulseManager().setPulseSendable(mPulsePacket).pulse();
                    ServiceProto.ResponseAuth auth = (ServiceProto.ResponseAuth) PacketFactory.parseResp(packet.getMsg());
                    // Only a successful auth marks the link CONNECTED and replays what ConnPool
                    // holds. On failure auth is sent again, at most MAX_RECONNECT_TIMES times per
                    // connection, and sendRequest keeps queuing meanwhile.
                    if (auth.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                        mAuthRetryCnt = 0;
                        mConnStatus = ConnState.CONNECTED;
                        ConnPool.rebuildConnections();
                    } else if (mAuthRetryCnt < MAX_RECONNECT_TIMES) {
                        mAuthRetryCnt++;
                        sendAuth();
                    }
                    Logger.d(TAG_CONN, "==============onSocketReadResponse" +
                            "====MsgQuotationRspAuth==\n" + auth.toString() + "==");
                } else {
                    // The reply carries only a reqID, so the request's market, instrument,
                    // industry, pool code and period are copied from ConnPool before listeners see
                    // the packet.
                    packet.setMarket(ConnPool.getMarket(reqID));
                    packet.setInstrument(ConnPool.getInstrument(reqID));
                    packet.setIndustry(ConnPool.getIndustry(reqID));
                    packet.setStockPoolCode(ConnPool.getStockPoolCode(reqID));
                    packet.setPeriodType(ConnPool.getPeriodType(reqID));
                    // Listeners get the packet later on the main thread, while the callback below
                    // is called directly from this method.
                    QuoListenerManager.onNewQuoMsg(packet);
                    BaseQuoPacket oriPacket = ConnPool.getPacket(reqID);
                    if (oriPacket != null && oriPacket.getCallback() != null) {
                        Object object = PacketFactory.parseResp(packet.getMsg());
                        oriPacket.getCallback().onSuccess(object);
                    }
                    // 如果是退订包，这里删除相关的订阅保存。
                    String responseTag = reqID + "" + packet.getHead().getMsgID();
                    // A request whose subType is not SubOn is one-shot and leaves ConnPool after
                    // its first reply, so it is not replayed after a reconnect; SubOn
                    // subscriptions stay stored.
                    if (oriPacket != null
                            && oriPacket.getSubType() != ServiceProto.SubType.SubOn) {
                        ConnPool.removePacket(oriPacket);
                        mResponseTag.remove(responseTag);
                    }
                    // Only dynamic-quote replies are recorded. For example, reqID 42 with
                    // Msg_Quotation_RspDyna yields the tag "42" followed by the enum's text.
                    if (!mResponseTag.contains(responseTag) && packet.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna) {
                        mResponseTag.add(responseTag);
                    }
                }
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
            // Only quote packets are echoed to listeners; other sendables are skipped.
            if (data instanceof BaseQuoPacket) {
                QuoListenerManager.onSendQuoMsg((BaseQuoPacket) data);
            }
        }

        @Override
        public void onSocketDisconnection(
                ConnectionInfo info,
                String action,
                Exception e) {
            super.onSocketDisconnection(info, action, e);
            // Going back to DISCONNECTED lets the next sendRequest or connect open a new socket.
            mConnStatus = ConnState.DISCONNECTED;
            Logger.d(TAG_CONN, "==============onSocketDisconnection======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            Logger.d(TAG_CONN, "==============onSocketConnectionSuccess======" + action);
            // Each new connection starts with a fresh auth retry budget before the first auth is
            // sent.
            mAuthRetryCnt = 0;
            sendAuth();
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            mConnStatus = ConnState.DISCONNECTED;
            Logger.d(TAG_CONN, "==============onSocketConnectionFailed======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
            Logger.d(TAG_CONN, "==============onSocketIOThreadStart======" + action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
            Logger.d(TAG_CONN, "==============onSocketIOThreadShutdown======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);

            Logger.d(TAG_CONN, "==============onPulseSend======" + ConnPool.mRequests.size() + " : " + ConnPool.mSubReqIds.size());
        }
    };

    private void sendAuth() {
        // If the socket closed in the meantime no auth is sent, and the link is not marked
        // CONNECTED until a later connection succeeds.
        if (null == mConnManager || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        Logger.d(TAG_CONN, "==============sendAuth======");
        BaseQuoPacket packet = new AuthPacket();
        mConnManager.send(packet);
    }

    private PulsePacket mPulsePacket = new PulsePacket();


    /**
     * Stores the packet in ConnPool before sending, so its reply can be matched by reqID and a
     * subscription can be replayed later.
     */
    private synchronized void sendPacket(BaseQuoPacket packet) {
        if (mIsAppBackground) {
            return;
        }
        if (null != mConnManager && mConnManager.isConnect() && !mConnManager.isDisconnecting()) {
            ConnPool.addPacket(packet);
            if (null != mConnManager) {
                mConnManager.send(packet);
            }
        }
    }

    /**
     * While this static flag is set, sendRequest and sendPacket drop packets without queuing them
     * in ConnPool.
     */
    public static void onAppBackground() {
        mIsAppBackground = true;
    }


    public static void onAppForeground() {
        mIsAppBackground = false;
    }

    /**
     * Opens a new connection manager on each real attempt. It returns silently if already
     * connecting or connected, or if the network is down; a library exception resets the state to
     * DISCONNECTED before it is rethrown, so a later call can try again.
     */
    public synchronized void connect() {
        Logger.d(TAG_CONN, "==============connect(Req)==");
        if (mConnStatus != ConnState.DISCONNECTED || NetworkUtil2.isNetworkUnavailable(FrameworkApp.getInstance())) {
            return;
        }
        Logger.d(TAG_CONN, "==============connect()==");
        mConnStatus = ConnState.CONNECTING;
        try {
            mConnManager = OkSocket.open(mInfo).option(mOkOptions);
            mConnManager.registerReceiver(mSocketActionReceiver);
            mConnManager.connect();
        } catch (RuntimeException e) {
            mConnStatus = ConnState.DISCONNECTED;
            throw e;
        }

    }

    /**
     * The receiver is unregistered before disconnecting, and the state is set here directly rather
     * than in onSocketDisconnection.
     */
    public synchronized void disConnected() {
        try {
            if (null != mConnManager) {
                Logger.d(TAG_CONN, "==============disConnect======");
                mConnManager.unRegisterReceiver(mSocketActionReceiver);
                mConnManager.disconnect();
                mConnManager = null;
                mConnStatus = ConnState.DISCONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the field once into a local, so disConnected setting it to null cannot land between
     * the null check and isConnect.
     */
    public boolean isConnected() {
        IConnectionManager connManager = mConnManager;
        return null != connManager && connManager.isConnect();
    }

    /**
     * Drops a live socket and connects again; if either step throws, reConnect calls itself again
     * while mRetryCnt is within MAX_RECONNECT_TIMES.
     */
    public void reConnect() {
        if (TextUtils.isEmpty(mHost)) {
            return;
        }
        try {
            if (null != mConnManager && mConnManager.isConnect()) {
                disConnected();
            }
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            if (mRetryCnt <= MAX_RECONNECT_TIMES) {
                reConnect();
            }
            mRetryCnt++;
        }
    }

    /**
     * Sends directly, without storing the packet in ConnPool and without checking auth state or
     * the background flag.
     */
    public void resendRequest(BaseQuoPacket packet) {
        if (null == mConnManager || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        mConnManager.send(packet);
    }

    /**
     * Packets sent while in the background or offline are dropped. Before auth completes the
     * packet is queued in ConnPool and picked up by rebuildConnections after auth succeeds.
     */
    public void sendRequest(BaseQuoPacket packet) {
        if (mIsAppBackground || NetworkUtil2.isNetworkUnavailable(FrameworkApp.getInstance())) {
            return;
        }
        MsgIDProto.EnumMsgID msgID = packet.getHead().getMsgID();
        if (null == mConnManager || !mConnManager.isConnect() || mConnStatus != ConnState.CONNECTED) {
            ConnPool.addPacket(packet);
            try {
                connect();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            sendPacket(packet);
        }
    }
}
