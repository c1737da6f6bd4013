/*
 * Singleton that keeps one long-lived socket for circle chat rooms, using the bundled OkSocket
 * library with a 16-byte big-endian header. startCircleSocket stores host and port, builds the
 * options, registers the shared adapter and connects. On success the adapter sends an auth packet
 * and runs any pending ReConnectSuccess callback once. enterRoom and leaveRoom send JSON room
 * packets with operation codes 15 and 17. Incoming packets are routed by the operation code to
 * pulse handling or to the listener set by enterRoom, and all of these calls share host, port,
 * mManager, the pending callback and the listener.
 */
package com.sina.licaishilibrary.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleRoomSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;
import com.sina.licaishilibrary.model.MsgDataBean;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.AppInfoUtil;

import java.io.IOException;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子长连接
 *
 */
@NBSInstrumented
public class CircleSocketManagerNew {

    public static final String TAG = "CircleSocketManagerNew";

    /**
     * Kept for the singleton's lifetime and used for every UID, token and version lookup; a null
     * context makes startCircleSocket, reConnect and leaveRoom do nothing.
     */
    private Context context;
    private String host;
    private int port;
    private EnterRoomBackListener enterRoomBackListener;


    private IConnectionManager mManager;

    private static CircleSocketManagerNew mInstance;
    private ReConnectSuccess reConnectSuccess;
    /**
     * Counts exceptions caught in reConnect and gates its recursive retries.
     */
    private int tryCount;
    private ConnectionInfo mInfo;
    private OkSocketOptions mOkOptions;

    private CircleSocketManagerNew(Context context) {
        this.context = context;
    }

    /**
     * @param context 上下文环境
     * @return 单例实例
     */
    public static CircleSocketManagerNew getInstance(Context context) {
        // Only the context from the first call is stored; contexts passed on later calls are
        // ignored.
        if (mInstance == null) {
            synchronized (CircleSocketManagerNew.class) {
                if (mInstance == null) {
                    mInstance = new CircleSocketManagerNew(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns 0 when the UID is empty or is not a valid long, so the packets then carry uid 0.
     */
    private long getUidLong() {
        String uidStr = ModuleProtocolUtils.getCommonModuleProtocol(context).getUID(context);
        long uidLong = 0;
        if (!TextUtils.isEmpty(uidStr)) {
            try {
                uidLong = Long.parseLong(uidStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return uidLong;
    }

    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(context, info, action);
            //发送auth（鉴权）消息
            sendAuth();

            //创建一个新的连接管理类
            mManager = OkSocket.open(info);

            // The pending callback runs at most once and is then cleared, so a retried enterRoom
            // is not repeated on later reconnects; an IOException it throws is only printed.
            if (reConnectSuccess != null) {
                try {
                    reConnectSuccess.onReConnectSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            reConnectSuccess = null;

        }

        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(context, info, action, data);
            // Packets that arrive before mManager is assigned, or after stopCircleSocket, are
            // dropped.
            if (mManager == null || null == data) {
                return;
            }
            // The operation code sits at header bytes 8 to 11. Code 3 feeds the heartbeat and 8
            // starts pulsing with CircleSendable. Code 5 passes a new message to the listener and
            // 16 passes the enter-room reply. Code 18 is ignored. Bodies are decoded with the
            // default charset and trimmed.
            Long packageType = BruteForceCoding.decodeIntBigEndian(data.getHeadBytes(), 8, 4);  //确定操作命名
            if (packageType == 3L) {
                mManager.getPulseManager().feed();
            } else if (packageType == 8L) {
                OkSocket.open(info).getPulseManager().setPulseSendable(new CircleSendable()).pulse();
            } else if (5L == packageType) {
                if (enterRoomBackListener != null) {
                    enterRoomBackListener.onNewMessage(new String(data.getBodyBytes()).trim());
                }
            } else if (16L == packageType) {
                if (enterRoomBackListener != null) {
                    enterRoomBackListener.onEnterBack(new String(data.getBodyBytes()).trim());
                }
            } else if (18L == packageType) {
            }
        }
    };

    /**
     * 连接成功后发送长连接鉴权信息
     */
    private void sendAuth() {
        // If building the JSON fails, the body stays empty and the header declares a total length
        // of just 16.
        String authMsg = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomid", -1);
            jsonObject.put("uid", getUidLong());
            jsonObject.put("token", ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context));
            jsonObject.put("fr", "syl_speed_android");
            jsonObject.put("version", AppInfoUtil.getVersionName(context));
            authMsg = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The total-length field is this length plus 16. For example, a 100-character body gives
        // total 116, header length 16, version 1 and operation 7.
        int authBodyLen = authMsg.length();

        // 16字节包头：总长度(4) 头长度(2) 版本(2) 操作码(4)
        byte[] headBytes = new byte[16];
        int pos = 0;
        pos = BruteForceCoding.encodeIntBigEndian(headBytes, authBodyLen + 16, pos, 4);
        pos = BruteForceCoding.encodeIntBigEndian(headBytes, 16L, pos, 2);
        pos = BruteForceCoding.encodeIntBigEndian(headBytes, 1L, pos, 2);
        BruteForceCoding.encodeIntBigEndian(headBytes, 7L, pos, 4);
        byte[] byteLength = authMsg.getBytes();
        MsgDataBean authData = new MsgDataBean(BruteForceCoding.add(headBytes, byteLength));
        // Relies on mManager already being set, which startCircleSocket does before connecting.
        mManager.send(authData);
    }

    /**
     * 进入房间
     *
     * @param roomId 房间号
     */
    public void enterRoom(String roomId, EnterRoomBackListener enterRoomBackListener) {
        // When there is no live connection, the method connects and returns, and the callback
        // calls enterRoom again after auth. If host was never set, startCircleSocket returns
        // early, so nothing is sent and no callback is stored.
        if (null == mManager || !mManager.isConnect()) {
            startCircleSocket(host, port, new ReConnectSuccess() {
                @Override
                public void onReConnectSuccess() throws IOException {
                    enterRoom(roomId, enterRoomBackListener);
                }
            });
            return;
        }

        String secretKey = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = "";
        }
        long uidLong = getUidLong();
        long roomIdLong = 0;
        if (!TextUtils.isEmpty(roomId)) {
            // roomId must be empty, which gives 0, or a valid number; any other text throws
            // NumberFormatException here, which this method does not catch.
            roomIdLong = Long.valueOf(roomId);
        }
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomid", roomIdLong);
            jsonObject.put("uid", uidLong);
            jsonObject.put("token", secretKey);
            data = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is set before the enter packet is sent, so the operation 16 reply and later
        // operation 5 messages reach it.
        this.enterRoomBackListener = enterRoomBackListener;
        if (null != mManager && mManager.isConnect()) {
            mManager.send(new CircleRoomSendable(data, 15));
        }
    }

    public boolean isValidHost() {
        return !TextUtils.isEmpty(host);
    }

    /**
     * 离开房间
     *
     * @param roomId 房间号
     */
    public void leaveRoom(String roomId) {
        // Clearing the pending callback stops a queued enterRoom retry from firing after the user
        // has left.
        reConnectSuccess = null;
        if (null == context) {
            return;
        }
        // Unlike enterRoom, a null token is not replaced with an empty string, so JSONObject.put
        // drops the token key.
        String secretKey = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
        long uidLong = getUidLong();
        long roomIdLong = 0;
        if (!TextUtils.isEmpty(roomId)) {
            roomIdLong = Long.valueOf(roomId);
        }
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomid", roomIdLong);
            jsonObject.put("uid", uidLong);
            jsonObject.put("token", secretKey);
            data = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With the listener cleared, later operation 5 and 16 packets are read but not delivered.
        this.enterRoomBackListener = null;
        if (null != mManager && mManager.isConnect()) {
            mManager.send(new CircleRoomSendable(data, 17));
        }
    }

    /**
     * 重新连接
     */
    public void reConnect(Context context) {
        // Any connected manager is disconnected and dropped before a new one is started with the
        // stored host and port. An exception from either step triggers another reConnect while
        // tryCount is at most 10.
        if (!TextUtils.isEmpty(host) && null != context) {
            try {
                if (null != mManager && mManager.isConnect()) {
                    mManager.disconnect();
                    mManager = null;
                }
                startCircleSocket(host, port, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (tryCount <= 10) {
                    reConnect(context);
                }
                tryCount++;
            }
        }
    }

    /**
     * 建立长连接
     *
     * @param host 主机
     * @param port 端口
     * @param reConnectSuccess 连接成功回调
     */
    public void startCircleSocket(String host, int port, ReConnectSuccess reConnectSuccess) {
        String log = "startCircleSocket():host=" + host + ",port=" + port + ",上下文环境:" + context;
        // Returns without changing any state when host is empty or context is null.
        if (TextUtils.isEmpty(host) || null == context) return;
        // Replaces any earlier pending callback, so only the latest caller is resumed after
        // connecting.
        this.reConnectSuccess = reConnectSuccess;
        this.port = port;
        this.host = host;

        mInfo = new ConnectionInfo(host, port);
        // The options use the default reconnection manager, write in 1024-byte packets and send a
        // heartbeat every 50000 ms.
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                .setWritePackageBytes(1024)
                .setPulseFrequency(50000L)//心跳投放周期
                .setHeaderProtocol(new IHeaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        return 16;
                    }

                    @Override
                    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                        // The body length is the total-length field at bytes 0 to 3 minus the
                        // 16-byte header; for example, 116 gives a 100-byte body.
                        return (int) BruteForceCoding.decodeIntBigEndian(header, 0, 4) - getHeaderLength();
                    }
                })
                .build();

        mManager = OkSocket.open(mInfo).option(mOkOptions);
        // The adapter is registered before connect so that the success event, which sends auth, is
        // not missed.
        mManager.registerReceiver(adapter);
        mManager.connect();
    }

    /**
     * 停止长连接
     */
    public void stopCircleSocket() {
        // mManager is cleared even when it was not connected, so the next enterRoom will reconnect
        // using the stored host and port.
        if (null != mManager && mManager.isConnect()) {
            mManager.disconnect();
        }
        mManager = null;
    }

    /**
     * 进入房间监听
     */
    public interface EnterRoomBackListener {
        /**
         * 有新消息可以展示了
         *
         * @param msg 从服务器端拿到的String字符串
         */
        void onNewMessage(String msg);

        /**
         * 进入房间回调
         * @param msg 从服务器端拿到的String字符串
         */
        void onEnterBack(String msg);

    }

    /**
     * Called once after the next successful connection and auth packet; the adapter catches and
     * prints an IOException from it.
     */
    public interface ReConnectSuccess {
        void onReConnectSuccess() throws IOException;
    }


}
