/*
 * Keeps one TCP link to a second quote server and routes its traffic, with no authentication step.
 * sendRequest queues packets in the static ConnPool and calls connect while the link is not
 * CONNECTED. When onSocketConnectionSuccess runs it arms the heartbeat pulse, marks the link
 * CONNECTED and calls ConnPool.rebuildConnections at once. Each data reply is filled in from
 * ConnPool by reqID, broadcast through QuoListenerManager and handed to the original request's
 * callback, and a request that is not a subscription is then dropped from ConnPool. Both socket
 * managers call the same static ConnPool.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.ConnState;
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

public class QuoTDSocketManager {
    public static final String TAG_SOCKET = "QuoSocket";
    public static final String TAG_CONN = "QuoSocket";

    /**
     * Heartbeat period in milliseconds: 20 * 1000 = 20 seconds.
     */
    private static final int PULSE_FREQUENCY = 20 * 1000;

    /**
     * Default endpoint, mapped through HostEnvManager in mInfo; reConnect only checks that this
     * host is not empty.
     */
    private static String mHost = "quote-futures.example";
    private static int mPort = 9999;

    private IConnectionManager mConnManager;

    private static QuoTDSocketManager instance;

    private static boolean mIsAppBackground;

    private static final int MAX_RECONNECT_TIMES = 10;

    /**
     * Only ever incremented, so the retry budget counts over the whole life of the singleton.
     */
    private int mRetryCnt = 0;

    /**
     * Set to CONNECTED directly on socket connection success, since this link has no auth reply to
     * wait for.
     */
    private volatile ConnState mConnStatus = ConnState.DISCONNECTED;

    private QuoTDSocketManager() {
    }

    public static QuoTDSocketManager getInstance() {
        if (null == instance) {
            synchronized (QuoTDSocketManager.class) {
                if (null == instance) {
                    instance = new QuoTDSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds reqID plus msg-ID strings of dynamic-quote replies, used here only so the detailed log
     * below prints once per tag; entries are never removed.
     */
    private Set<String> mResponseTag;

    {
        mResponseTag = new HashSet<>();
    }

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
                    mConnManager.getPulseManager().feed();
                    Logger.d("TdConn", "==td============onSocketReadResponse=======" +
                            "MsgHeartbeat==");
                } else {
                    // The reply carries only a reqID, so the request's fields are copied from
                    // ConnPool before listeners see the packet.
                    packet.setMarket(ConnPool.getMarket(reqID));
                    packet.setInstrument(ConnPool.getInstrument(reqID));
                    packet.setIndustry(ConnPool.getIndustry(reqID));
                    packet.setStockPoolCode(ConnPool.getStockPoolCode(reqID));
                    packet.setPeriodType(ConnPool.getPeriodType(reqID));
                    QuoListenerManager.onNewQuoMsg(packet);
                    // Every data reply is parsed here, even when no callback is waiting for it.
                    Object object = PacketFactory.parseResp(packet.getMsg());
                    BaseQuoPacket oriPacket = ConnPool.getPacket(reqID);
                    if (oriPacket != null && oriPacket.getCallback() != null) {
                        oriPacket.getCallback().onSuccess(object);
                    }
                    // A request that is not SubOn is removed after its first reply, so it is not
                    // replayed after a reconnect; subscriptions stay stored.
                    if (oriPacket != null
                            && oriPacket.getSubType() != ServiceProto.SubType.SubOn) {
                        ConnPool.removePacket(oriPacket);
                    }
                    String responseTag = reqID + "" + packet.getHead().getMsgID();
                    // Logs the first dynamic-quote reply for each reqID and msg-ID pair; the body
                    // is parsed a second time only to build this log.
                    if (!mResponseTag.contains(responseTag) && packet.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna) {
                        Logger.d(TAG_CONN, "==td============onSocketReadResponse" +
                                "=======reqId==" + reqID + "==MsgId==" + packet.getHead().getMsgID() +
                                "==\n" + packet.getHead().toString() + "\n" +
                                PacketFactory.parseResp(packet.getMsg()).toString());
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
            Logger.d("TdConn", "==td============onSocketDisconnection======" + action + "====" + (e == null ? null : e.toString()));
            mConnStatus = ConnState.DISCONNECTED;
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            Logger.d("TdConn", "==td============onSocketConnectionSuccess======" + action);
            // With no handshake, the pulse, the CONNECTED state and the replay of ConnPool all
            // follow the socket connection, and packets queued by sendRequest go out through that
            // replay.
            mConnManager.getPulseManager().setPulseSendable(mPulsePacket).pulse();
            mConnStatus = ConnState.CONNECTED;
            ConnPool.rebuildConnections();
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            Logger.d("TdConn", "==td============onSocketConnectionFailed======" + action + "====" + (e == null ? null : e.toString()));
            mConnStatus = ConnState.DISCONNECTED;
        }

        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
            Logger.d("TdConn", "==td============onPulseSend======");
        }
    };

    private PulsePacket mPulsePacket = new PulsePacket();


    /**
     * Stores the packet in ConnPool before sending so its reply can be matched by reqID.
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
     * While this static flag is set, sendRequest and sendPacket drop packets without queuing them.
     */
    public static void onAppBackground() {
        mIsAppBackground = true;
    }


    public static void onAppForeground() {
        mIsAppBackground = false;
    }

    /**
     * Returns silently unless DISCONNECTED with a network present; a library exception resets the
     * state before it is rethrown, so a later call can try again.
     */
    public synchronized void connect() {

        Logger.d("TdConn", "===td===========connect(Req)==");
        if (mConnStatus != ConnState.DISCONNECTED || NetworkUtil2.isNetworkUnavailable(FrameworkApp.getInstance())) {
            return;
        }
        Logger.d("TdConn", "===td===========connect()==");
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
     * Unregisters the receiver first and then sets the state directly here.
     */
    public void disConnected() {
        try {
            if (null != mConnManager) {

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
     * Reads the field once into a local, so a concurrent disConnected cannot null it between the
     * two checks.
     */
    public boolean isConnected() {
        IConnectionManager connManager = mConnManager;
        return null != connManager && connManager.isConnect();
    }

    /**
     * If disconnecting or connecting throws, reConnect calls itself again while mRetryCnt is
     * within MAX_RECONNECT_TIMES.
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
     * Sends directly, without ConnPool bookkeeping, state check or background check.
     */
    public void resendRequest(BaseQuoPacket packet) {
        if (null == mConnManager || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        mConnManager.send(packet);
    }

    /**
     * Any exception thrown by connect is caught here, so a failed connect leaves the packet queued
     * in ConnPool for the next successful connection.
     */
    public void sendRequest(BaseQuoPacket packet) {
        if (mIsAppBackground || NetworkUtil2.isNetworkUnavailable(FrameworkApp.getInstance())) {
            return;
        }
        if (null == mConnManager || !mConnManager.isConnect() || mConnStatus != ConnState.CONNECTED) {
            ConnPool.addPacket(packet);
            try {
                connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sendPacket(packet);
        }
    }

    public void sendRequest2(BaseQuoPacket packet) {
    }
}
