/*
 * Keeps one shared TCP connection for streaming A-share quotes and sends subscription packets over
 * it. init stores the host and port, and connect or sendPacket opens the socket with a
 * 20-byte-header reader protocol and a 10-second heartbeat. The adapter built in initListener
 * turns each inbound frame into an AQuote and passes it to every registered MessageListener. A
 * packet sent while offline is held in aQuotePucket. The last packet sent on behalf of each
 * listener is kept in hashMap, and both are written again when the connection succeeds.
 */
package com.sina.lcs.asocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.asocket.lcspacket.AQuotePucket;
import com.sina.lcs.asocket.lcspacket.BruteForceCoding;
import com.sina.lcs.asocket.lcspacket.PulseData;
import com.sina.lcs.asocket.lcspacket.SocketUtils;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.lang.reflect.Type;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import hostenv.HostEnvManager;

import org.joda.time.DateTime;

public class AQuoteManager{

    private ConnectionInfo mInfo;
    private OkSocketOptions mOkOptions;
    private IConnectionManager mManager;
    private SocketActionAdapter adapter;
    /**
     * Listeners in registration order; the last one added is the owner of whatever sendPacket
     * stores next.
     */
    private List<MessageListener> messageListenerList = new ArrayList<>();
    private static String mHost;
    private static int mPort;
    private  PulseData mPulseData;
    /**
     * Holds only the latest packet requested while disconnected; an earlier pending packet is
     * overwritten, not queued.
     */
    private AQuotePucket aQuotePucket = null;
    /**
     * Maps each listener to its most recent subscription packet so the subscription can be
     * replayed after a reconnect.
     */
    private HashMap<MessageListener, AQuotePucket> hashMap = new HashMap();


    private static class Holder {
        public static AQuoteManager instance = new AQuoteManager();
    }

    public static AQuoteManager getInstance() {
        return Holder.instance;
    }

    /**
     * Must run before connect, sendPacket or reConnect; with an empty host those calls do nothing
     * beyond storing the packet.
     */
    public static void init(String host, int port){
        mHost = host;
        mPort = port;
    }

    public AQuoteManager() {
        initListener();
        mPulseData = new PulseData();
    }

    private void initListener() {
        adapter = new SocketActionAdapter(){

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                // The heartbeat starts on every successful connect, reusing the same PulseData
                // instance at the 10-second frequency set in connect.
                OkSocket.open(info)
                        .getPulseManager()
                        .setPulseSendable(mPulseData)
                        .pulse();
                // The pending packet is sent once and then cleared, but it may also be stored in
                // hashMap and so be sent twice in the loop below.
                if(aQuotePucket != null){
                    OkSocket.open(info).send(aQuotePucket);
                    aQuotePucket = null;
                }
                if(!hashMap.isEmpty()){
                    for (AQuotePucket aQuotePucket1 : hashMap.values()) {
                        if(aQuotePucket1 != null){
                            OkSocket.open(info).send(aQuotePucket1);
                        }
                    }
                }
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if(mManager==null || data == null){
                    return;
                }
                // The command id is the big-endian 16-bit value at header bytes 6 and 7; bytes
                // 0x00 0x0A give 10.
                int cmd = SocketUtils.pinJie2ByteToInt(data.getHeadBytes()[6], data.getHeadBytes()[7]);
                String jsonStr = new String(data.getBodyBytes(), Charset.forName("utf-8"));

                AQuote aQuote = null;
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields are first parsed as text by HttpApiFactory.parse_yyyyddMM; if
                    // that throws, the value is read as epoch seconds and multiplied by 1000
                    // (1700000000 becomes 1700000000000 ms); if that also fails the field becomes
                    // null.
                    gsonBuilder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                        @Override
                        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            try {
                                return HttpApiFactory.parse_yyyyddMM(json.getAsString());
                            } catch (Exception e) {
                                try {
                                    return new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                                } catch (Exception e1) {
                                    return null;
                                }
                            }
                        }
                    });
                    Gson gson = gsonBuilder.create();
                    aQuote = NBSGsonInstrumentation.fromJson(gson,jsonStr,AQuote.class);
                    // Frames without a quote id or update time are dropped silently, so heartbeat
                    // replies and empty bodies reach no listener.
                    if(aQuote == null || TextUtils.isEmpty(aQuote.quoteId) || aQuote.UpdTm == null){
                        return;
                    }

                    // Every listener receives every quote with its command, and each listener does
                    // its own filtering.
                    for (MessageListener messageListener : messageListenerList) {
                        messageListener.onProcess(cmd, aQuote);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            String str = "write-->" + data.toString();
                        }
                    });
            }
        };
    }

    /**
     * Adding the same listener twice has no effect, and returning this allows calls to be chained.
     */
    public AQuoteManager addMessageListener(MessageListener messageListener) {
        if (!messageListenerList.contains(messageListener)) {
            messageListenerList.add(messageListener);
        }
        return this;
    }

    public void connect() {
        if (TextUtils.isEmpty(mHost)){
            return;
        }
        mInfo = new ConnectionInfo(HostEnvManager.getInstance().getSocketHost(mHost), HostEnvManager.getInstance().getSocketPort(mHost, mPort));
        // The default reconnection manager is reused, and a pulse is sent every 10 000 ms once
        // connected.
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                .setPulseFrequency(10*1000)
                .setReaderProtocol(new IReaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        return 20;
                    }

                    @Override
                    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                        // Header bytes 4 and 5 hold the total frame length, header included, so a
                        // value of 64 gives a 44-byte body.
                        long dwLen = BruteForceCoding.decodeIntBigEndian(header, 4, 2);
                        return (int) (dwLen - getHeaderLength());
                    }
                })
                .build();
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(adapter);
        mManager.connect();
    }

    public void connect2() {
    }

    /**
     * The adapter is unregistered after disconnecting, so callbacks already in flight may still
     * arrive before removal.
     */
    public void disConnect(){
        if(mManager != null){
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }

    }

    public void reConnect(){
        if (TextUtils.isEmpty(mHost)){
            return;
        }

        try {
            // The old manager is dropped only if it reports a live connection; otherwise connect
            // simply replaces it.
            if ((mManager != null) && (mManager.isConnect())) {
                mManager.disconnect();
                mManager = null;
            }
            connect();
        }catch (Exception e){
            e.printStackTrace();
            // Retries call this method recursively and increment tryCount on each failure;
            // tryCount is not reset here, so at most about eleven retries happen over the object's
            // lifetime.
            if(tryCount<=10) {
                tryCount++;
                reConnect();
            }
        }
    }
    private int tryCount;
    /**
     * Removing the listener also discards its stored packet, so that subscription is not replayed
     * after a reconnect.
     */
    public AQuoteManager removeMessageListener(MessageListener messageListener) {
        messageListenerList.remove(messageListener);
        hashMap.remove(messageListener);
        return this;
    }

    public void sendPacket(AQuotePucket aQuotePucket) {
        if(messageListenerList.size() > 0){
            // The packet is credited to the most recently added listener, replacing that
            // listener's previous packet; with no listeners nothing is recorded for replay.
            hashMap.put(messageListenerList.get(messageListenerList.size()-1), aQuotePucket);
        }
        if(mManager != null && mManager.isConnect()){
            mManager.send(aQuotePucket);
            this.aQuotePucket = null;
        }else{
            // When offline the packet is parked and a new connection is started;
            // onSocketConnectionSuccess sends it once the socket is up.
            this.aQuotePucket = aQuotePucket;
            connect();
        }
    }

}
