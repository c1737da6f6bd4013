/*
 * Keeps one shared WebSocket connection to a circle message server and routes its traffic between
 * the server and registered listeners. A host comes from initCircleSocket or reConnect; initSocket
 * then builds a client with signed handshake headers, connects it on a single background thread
 * and arms a ten-second reconnect check. On open the client sends an auth packet and starts a
 * one-minute heartbeat, and the server's auth reply triggers the subscribe and unsubscribe
 * requests for the recorded listeners. Incoming frames are parsed with Gson, acknowledged by trace
 * id, matched to pending send callbacks, and otherwise fanned out to listeners by circle id. init
 * must be called before connecting, because the context it stores is read for the version name and
 * the user id.
 */
package com.sina.licaishilibrary.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishilibrary.DisableUserEvent;
import com.sina.licaishilibrary.interf.OnSendMessageCallBack;
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener;
import com.sina.licaishilibrary.interf.WebSocketMessageListener;
import com.sina.licaishilibrary.model.WebSocketAddress;
import com.sina.licaishilibrary.model.WebSocketMessage;
import com.sina.licaishilibrary.model.WebSocketMessageBody;
import com.sina.licaishilibrary.model.WebSocketMessageParamsInfo;
import com.sina.licaishilibrary.net.WebSocketApi;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; the client, listener lists and timers are shared by every
 * caller, and unInitSocket resets that state without discarding the instance.
 */
@NBSInstrumented
public class LcsWebSocketManager {
    /**
     * 重连成功的回调
     */
    public interface OnReConnectSuccessCallback{
        /**
         * Called from onOpen for the first successful open after reConnect(callback, address)
         * stored it; the reference is then cleared, so later reconnects do not call it again.
         */
        void onReConnectSuccess();
    }
    private final String TAG = LcsWebSocketManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and not reassigned anywhere else in this class.
     */
    private static LcsWebSocketManager lcsWebSocketManager;
    /**
     * 获取心跳的毫秒数，1分钟
     */
    private final int HEART_BEAT_RATE = 1 * 60 * 1000;

    /**
     * 判断连接重连回调时间
     */
    private final int HEART_RECONN_RATE = 10 * 1000;
    /**
     * 异步网络连接
     */
    private Runnable webConnectRunnable;
    /**
     * 定时器
     */
    private Handler mHandler;
    /**
     * 心跳runnable
     */
    private Runnable heartRunnable;
    /**
     * 重连回调
     */
    private Runnable reConnectionRunnable;
    /**
     * 服务器地址
     */
    private String mUrl;

    /**
     * 重连成功的回调实例
     */
    private WeakReference<OnReConnectSuccessCallback> reConnSuccessCallback;
    /**
     * Static context set by init; read for the version name in the headers, signature and
     * heartbeat, and for the user id lookup.
     */
    private static Context mContext;

    /**
     * 判断是否断开
     */
    private final int STATUS_DISCONNECT = 0;
    /**
     * 判断是否正在连接
     */
    private final int STATUS_CONNECTIONING = 1;
    /**
     * 判断是已经连接
     */
    private final int STATUS_CONNECTED = 2;

    /**
     * Volatile because it is written from the socket callbacks, the executor thread and the main
     * thread; the reconnect paths read STATUS_CONNECTIONING to avoid starting a second connect
     * while one is running.
     */
    private volatile int curConnectStatus = STATUS_DISCONNECT;

    /**
     * Replaced by each initSocket call and set to null by unInitSocket; reConnect reuses a closed
     * client through reconnect() instead of building a new one.
     */
    private WebSocketClient webSocketClient;

    /**
     * Message what value used to hand error text to the main-thread handler, which shows it as a
     * toast.
     */
    private final int TOAST_NOTIFY = -1;
    private Gson gson = new Gson();
    /**
     * Single-threaded, so blocking connects and reconnects run one after another and off the main
     * thread.
     */
    private ExecutorService executorService;
    /**
     * 消息监听集合
     */
    private List<WeakReference<WebSocketMessageListener>> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * 单条消息的监听集合
     */
    private Map<String, WeakReference<OnSendMessageCallBack>> sendMessageListMap = Collections.synchronizedMap(new HashMap<String, WeakReference<OnSendMessageCallBack>>());

    /**
     * 已经离开圈子的监听集合
     */
    private List<WeakReference<WebSocketMessageListener>> leaveCircles = new ArrayList<>();

    /**
     * 加入圈子失败后的重试次数，key为圈子id
     */
    private Map<String, Integer> olRegisterCirlces = new HashMap<>();

    /**
     * 重连次数
     */
    private int tryCount;

    /**
     * Creates the connect executor and a Handler bound to the main looper; every timer Runnable
     * and toast goes through this handler, so they run on the main thread whichever thread posts
     * them.
     */
    private LcsWebSocketManager() {
        executorService = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Only TOAST_NOTIFY messages are handled here; a null text is skipped, and any
                // other message falls through to the default handling.
                if (msg != null && msg.what == TOAST_NOTIFY) {
                    String obj = (String) msg.obj;
                    if (obj != null){
                        ToastUtil2.showToast(obj);
                    }
                    return;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 设备码
     */
    private String deviceId = UUID.randomUUID().toString();

    /**
     * Used in two places: it wraps the signed string in getSign and is carried in the params of
     * the auth packet.
     */
    private final String secret = "YOUR_SECRET";
    /**
     * app id
     */
    private final String appId = "YOUR_APP_ID";

    /**
     * 获取圈子连接服务器的单例
     * @return
     */
    public static LcsWebSocketManager getInstance(){
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads racing on first use from both constructing an instance.
        if (lcsWebSocketManager == null){
            synchronized (LcsWebSocketManager.class){
                if (lcsWebSocketManager == null){
                    lcsWebSocketManager = new LcsWebSocketManager();
                }
            }
        }
        return lcsWebSocketManager;
    }

    /**
     * 初始化context
     * @param context
     */
    public static void init(Context context){
        LcsWebSocketManager.mContext = context;
    }

    /**
     * 用当前地址创建连接
     */
    public void initSocket(){
        // A null or unparsable mUrl makes new URI throw; the catch clears mUrl and the method
        // returns, so isHostValide then reports false and nothing is connected.
        URI uri = null;
        try {
            uri = new URI(mUrl);
        } catch (Exception e) {
            curConnectStatus = STATUS_DISCONNECT;
            mUrl = null;
        }
        if (uri == null) {
            return;
        }
        // Handshake headers; getSign hashes the same app_id, device_id, fc_v and fr values in the
        // same order, so both places must change together.
        Map<String,String> params = new HashMap<>();
        params.put("app_id",appId);
        params.put("device_id",deviceId);
        params.put("fc_v", com.pelrezo.framework.util.AppInfoUtil.getVersionName(mContext));
        params.put("fr","lcs_android");
        params.put("sign",getSign());
        webSocketClient = new WebSocketClient(uri,params) {
            @Override
            public void onMessage(String message) {
                try {
                    // A frame that Gson maps to null is ignored; malformed JSON throws and is
                    // swallowed by the outer catch.
                    WebSocketMessage socketMessage = gson.fromJson(message, WebSocketMessage.class);
                    if (socketMessage == null) {
                        return;
                    }
                    // A push carrying a trace id is acknowledged before it is dispatched, whatever
                    // its option or code.
                    if (!TextUtils.isEmpty(socketMessage.trace_id)){
                        sendComfirmMessage(socketMessage.trace_id);
                    }
                    int option = socketMessage.option;
                    int code = socketMessage.code;
                    // Options 6 and 100 run the same branches; option 2 is the server's reply to
                    // the auth packet, option 4 the reply to the heartbeat, and any other option
                    // is dropped.
                    switch (option){
                        case 6:// 接受服务端主动推送的消息；or 客户端主动发送的消息的回执消息
                            if (code == 0){//成功解析消息
                                dealMessage(socketMessage);
                            }else if (code == 101){//用户没加入这个圈子，加入成功，解析消息
                                if (socketMessage.body != null && !TextUtils.isEmpty(socketMessage.body.relation_id)
                                        && olRegisterCirlces.containsKey(socketMessage.body.relation_id)){
                                    // Resets the retry counter of a circle that was being retried
                                    // to 1, so a later -104 or -105 error starts counting again
                                    // from 2.
                                    olRegisterCirlces.put(socketMessage.body.relation_id,1);
                                }
                                dealMessage(socketMessage);
                            }else if (code == 102){//加圈子没成功
                            }
                            //直播预约
                            else if (code == -1401){
                                dealMessage(socketMessage);
                            }else {
                                if (!TextUtils.isEmpty(socketMessage.msg)){
                                    dealErrorMessage(socketMessage.code,socketMessage.msg);
                                }
                                // Retry rule for a failed join: the first error stores 2 and
                                // re-joins; after that the stored value is incremented and the
                                // re-join sent only while the incremented value is below 5.
                                // Worked: stored 2 gives 3, sent; 3 gives 4, sent; 4 gives 5, not
                                // below 5, so the value stays 4 and no more joins are sent, three
                                // re-joins in all.
                                if ((code == -104 || code == -105) && socketMessage.body != null && !TextUtils.isEmpty(socketMessage.body.relation_id)){
                                    String circleId = socketMessage.body.relation_id;
                                    if (olRegisterCirlces.containsKey(circleId)){
                                        int count = olRegisterCirlces.get(circleId);
                                        count++;
                                        if (count < 5){
                                            olRegisterCirlces.put(circleId, olRegisterCirlces.get(circleId) + 1);
                                            // The whole key set is passed, so every circle still
                                            // being tracked is re-subscribed, not only this one.
                                            olJoinCircles(olRegisterCirlces.keySet());
                                        }
                                    }else {
                                        olRegisterCirlces.put(circleId, 2);
                                        olJoinCircles(olRegisterCirlces.keySet());
                                    }
                                }
                                // Error replies are still dispatched, so a pending send callback
                                // for this request receives onFail through dealMessage.
                                dealMessage(socketMessage);
                            }
                            break;
                        case 2:// 授权
                            // After the server accepts auth with code 100, the circle of every
                            // recorded listener is joined again and queued leaves are sent; this
                            // is how subscriptions come back after a reconnect.
                            if (code == 100){
                                joinOrLeaveCircles();
                            }
                            break;
                        case 4:// 心跳
                             break;
                        // Same handling as option 6, branch for branch; a change to one block
                        // needs the same change in the other.
                        case 100:// 异常消息通知push
                            if (code == 0){//成功解析消息
                                dealMessage(socketMessage);
                            }else if (code == 101){//用户没加入这个圈子，加入成功，解析消息
                                if (socketMessage.body != null && !TextUtils.isEmpty(socketMessage.body.relation_id)
                                        && olRegisterCirlces.containsKey(socketMessage.body.relation_id)){
                                    olRegisterCirlces.put(socketMessage.body.relation_id,1);
                                }
                                dealMessage(socketMessage);
                            }else if (code == 102){//加圈子没成功
                            }
                            //直播预约
                            else if (code == -1401){
                                dealMessage(socketMessage);
                            }else {
                                if (!TextUtils.isEmpty(socketMessage.msg)){
                                    dealErrorMessage(socketMessage.code,socketMessage.msg);
                                }
                                if ((code == -104 || code == -105) && socketMessage.body != null && !TextUtils.isEmpty(socketMessage.body.relation_id)){
                                    String circleId = socketMessage.body.relation_id;
                                    if (olRegisterCirlces.containsKey(circleId)){
                                        int count = olRegisterCirlces.get(circleId);
                                        count++;
                                        if (count < 5){
                                            olRegisterCirlces.put(circleId, olRegisterCirlces.get(circleId) + 1);
                                            olJoinCircles(olRegisterCirlces.keySet());
                                        }
                                    }else {
                                        olRegisterCirlces.put(circleId, 2);
                                        olJoinCircles(olRegisterCirlces.keySet());
                                    }
                                }
                                dealMessage(socketMessage);
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
                // Status becomes connected first, so the callback, auth and heartbeat that follow
                // see an open connection.
                curConnectStatus = STATUS_CONNECTED;
                if (reConnSuccessCallback != null && reConnSuccessCallback.get() != null) {
                    reConnSuccessCallback.get().onReConnectSuccess();
                    reConnSuccessCallback.clear();
                    reConnSuccessCallback = null;
                }
                // Auth is sent before the heartbeat is armed; the first heartbeat goes out one
                // minute after open.
                sendAuth();
                runHeartRunnable();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only a remote close rearms the ten-second check here; after a local close a
                // check that is already posted keeps reposting until unInitSocket removes it.
                curConnectStatus = STATUS_DISCONNECT;
                if (remote){
                    runReConnectionRunnable();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Every error marks the connection down and restarts the ten-second delay of the
                // reconnect check.
                curConnectStatus = STATUS_DISCONNECT;
                runReConnectionRunnable();
            }
        };
        // The connect Runnable is built once and reads the webSocketClient field when it runs, so
        // it connects whichever client was assigned last.
        if (webConnectRunnable == null){
            webConnectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Only a client that has never connected is started here; a closed client is
                    // restarted through reconnect() in reConnect instead.
                    if (webSocketClient !=null && ReadyState.NOT_YET_CONNECTED.equals(webSocketClient.getReadyState())){
                        curConnectStatus = STATUS_CONNECTIONING;
                        try {
                            // Blocks the executor thread until the handshake succeeds or fails;
                            // the status after that is set by onOpen, onError or onClose.
                            webSocketClient.connectBlocking();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        executorService.execute(webConnectRunnable);
        // Arming the check right after queuing the connect means a connect that ends without a
        // connection is tried again ten seconds later.
        runReConnectionRunnable();
    }

    /**
     * 获取Sign
     * @return
     */
    private String getSign(){
        // The signed text is the secret, then app_id, device_id, fc_v and fr as key=value pairs
        // joined by '&', then the secret again; md5Decode32 turns it into 32 lowercase hex digits,
        // or an empty string if hashing fails.
        String url = new StringBuffer()
                .append(secret).append("app_id=")
                .append(appId).append("&device_id=")
                .append(deviceId).append("&fc_v=")
                .append(com.pelrezo.framework.util.AppInfoUtil.getVersionName(mContext)).append("&fr=")
                .append("lcs_android")
                .append(secret).toString();
       return md5Decode32(url);
    }

    /**
     * 设置连接地址并重连
     *
     * @param success   重连成功回调
     * @param address   连接地址
     */
    public void reConnect(OnReConnectSuccessCallback success,String address){
        // The callback is held weakly, so one with no other strong reference can be collected
        // before onOpen and is then not called.
        reConnSuccessCallback = new WeakReference<>(success);
        if (!TextUtils.isEmpty(address) && !address.startsWith("https://") && !address.startsWith("http://")) {
            address = "https://" + address;
        }
        mUrl = address;
        // If a client already exists, reConnect(false) restarts that client with the URI it was
        // built with, so the new mUrl is used only once unInitSocket has dropped the client.
        reConnect(false);
    }

    /**
     * 请求Socket Host地址，成功之后自动连接服务器
     * @param activity
     * @param success
     */
    public void initCircleSocket(final FragmentActivity activity,OnReConnectSuccessCallback success){
        // Requests the server list from the app domain; the first entry's addrs is cached in
        // shared preferences and used to connect, while an empty list, a blank address or a
        // request error goes to tryReConnecte.
        Observable<DataWrapper<List<WebSocketAddress>>> webSocketAddress = ApiClientFactory.create(WebSocketApi.class, Domain.APP).getCometServersNew();
        DataViewModel.<List<WebSocketAddress>, DataWrapper<List<WebSocketAddress>>>build(activity)
                .loadAutoSwitchThread(webSocketAddress, new DataCallback<List<WebSocketAddress>, DataWrapper<List<WebSocketAddress>>>() {
            @Override
            public void onSuccess(DataWrapper<List<WebSocketAddress>> result) {
                if (result != null && result.data != null && result.data.size() > 0){
                    WebSocketAddress address = result.data.get(0);
                    if (address != null && !TextUtils.isEmpty(address.addrs)){
                        // The retry budget is reset only here, on a usable address.
                        tryCount = 0;
                        if (activity != null) {
                            SharedPreferences sp = activity.getSharedPreferences("WEB_SOCKET_HOST_DATA", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("KEY_HOST", address.addrs);
                            // commit writes synchronously, so the cached host is on disk before
                            // the connect starts.
                            editor.commit();
                        }
                        reConnect(success, address.addrs);
                    }else {
                        tryReConnecte(activity,success);
                    }
                }else {
                    tryReConnecte(activity,success);
                }
            }

            @Override
            public void onError(int code, String msg) {
                tryReConnecte(activity,success);
            }
        });
    }

    /**
     * Re-requests the server list up to ten more times, then falls back to the cached host.
     * Worked: tryCount goes 0 to 10 over the first ten failures, giving eleven requests in all;
     * the eleventh failure reads the cache. tryCount is not reset on this path, so a later
     * initCircleSocket goes to the cache on its first failure.
     */
    private void tryReConnecte(FragmentActivity activity, OnReConnectSuccessCallback success) {
        if (tryCount < 10){
            tryCount++;
            initCircleSocket(activity,success);
        }else {
            if (activity != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("WEB_SOCKET_HOST_DATA", Context.MODE_PRIVATE);
                // With no cached host, nothing is connected and no further request is made.
                String localHost = sharedPreferences.getString("KEY_HOST", "");
                if (!TextUtils.isEmpty(localHost)) {
                    reConnect(success,localHost);
                }
            }
        }
    }

    /**
     * 注册并加入房间
     * @param listener
     */
    public void registerCircle(SimpleWebSocketMessageListener listener){
        // Listeners without a circle id are ignored. The listener is held weakly, so the caller
        // must keep its own reference for messages to keep arriving.
        if (listener == null || TextUtils.isEmpty(listener.circleId)){
            return;
        }
        // Compared by identity, so registering the same instance twice keeps one entry but still
        // re-sends the join.
        if (!containsListener(messageListeners, listener)) {
            messageListeners.add(new WeakReference<WebSocketMessageListener>(listener));
        }
        // With the socket not open only the listener is recorded; the join is sent later by
        // joinOrLeaveCircles once the auth reply arrives.
        if (webSocketClient != null && webSocketClient.isOpen()){
            doJoinCircle(listener.circleId);
        }
    }

    /**
     * 从消息监听集合中移除该listener，同一圈子只剩这一个监听器时返回true
     */
    private boolean canUnRegisterCirlce(SimpleWebSocketMessageListener listener){
        // Counts live listeners on the same circle, this one included if present, then removes
        // this listener, and returns true when that count was 0 or 1. Example: two screens on
        // circle a; the first unregister sees 2 and returns false so the subscription stays, the
        // second sees 1 and returns true.
        if (listener == null || TextUtils.isEmpty(listener.circleId)){
            return false;
        }
        /**
         * 和当前圈子ID相同的数量
         */
        int sameCircleCount = 0;
        for (WeakReference<WebSocketMessageListener> innerListener : messageListeners){
            if (innerListener != null && innerListener.get() != null) {
                // The cast holds because registerCircle is the only method that adds to
                // messageListeners, and it takes a SimpleWebSocketMessageListener.
                if (TextUtils.equals(listener.circleId, ((SimpleWebSocketMessageListener) innerListener.get()).circleId)){
                    sameCircleCount ++;
                }
            }
        }
        // messageListeners is copy-on-write, so get and remove by index are allowed here; i--
        // steps back because each removal shifts the later entries down.
        for (int i = 0; i < messageListeners.size(); i++){
            WeakReference<WebSocketMessageListener> currentListener = messageListeners.get(i);
            if (currentListener != null && currentListener.get() != null){
                if (currentListener.get() == listener){
                    messageListeners.remove(currentListener);
                    i--;
                }
            }
        }
        if (1 >= sameCircleCount){
            return true;
        }
        return false;
    }

    /**
     * 注销并离开这个圈子
     * @param listener
     */
    public void unRegisterCircle(SimpleWebSocketMessageListener listener){
        // The leave is sent only when no other live listener still uses the circle.
        if (listener == null || TextUtils.isEmpty(listener.circleId)){
            return;
        }
        if (!canUnRegisterCirlce(listener)){
            return;
        }
        // The listener is queued in leaveCircles before any send, so when the socket is closed the
        // leave is sent by joinOrLeaveCircles after the next auth reply.
        updateMessageListener(listener);
        // When the socket is open, doLeaveCircle sends the leave and removes the queued entry
        // again through updateLeaveCircleData.
        if (webSocketClient != null && webSocketClient.isOpen()){
            doLeaveCircle(listener.circleId);
        }
    }

    /**
     * 从消息监听集合中删除该listener，如果离开圈子的集合里面没有就添加
     * @param listener
     */
    private void updateMessageListener(SimpleWebSocketMessageListener listener){
        if (listener == null){
            return;
        }
        //删除
        for (WeakReference<WebSocketMessageListener> referenceListener : messageListeners){
            // Removing from a copy-on-write list while iterating is allowed, because the loop
            // walks the snapshot taken when it began.
            if (referenceListener != null && referenceListener.get() != null){
                if (referenceListener.get() == listener){
                    messageListeners.remove(referenceListener);
                    break;
                }
            }
        }

        //离开圈子的集合中没有这个listener，才添加
        boolean isExist = false;
        // leaveCircles is a plain ArrayList and is checked by identity, so each listener instance
        // is queued at most once.
        for (WeakReference<WebSocketMessageListener> listenerWeakReference :leaveCircles){
            if (listenerWeakReference != null && listenerWeakReference.get() != null){
                if (listenerWeakReference.get() == listener){
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist){
            leaveCircles.add(new WeakReference<WebSocketMessageListener>(listener));
        }
    }

    /**
     * 断开连接并清空数据
     */
    public void unInitSocket(){
        // Clears the url, both timers, the listener list, the join retry counters and the pending
        // send callbacks; leaveCircles and tryCount are left as they are.
        mUrl = null;
        mHandler.removeCallbacks(heartRunnable);
        mHandler.removeCallbacks(reConnectionRunnable);
        messageListeners.clear();
        olRegisterCirlces.clear();
        sendMessageListMap.clear();
        // The client is closed and dropped whatever its state. A local close does not schedule a reconnect,
        // because onClose reconnects only on a remote close.
        if (webSocketClient != null){
            webSocketClient.close();
            webSocketClient = null;
        }
    }

    /**
     * 查看当前地址url是否合法
     * @return true 合法  false 不合法
     */
    public boolean isHostValide(){
        // Checks only that mUrl is non-empty, not that it parses; initSocket with an unparsable
        // url and unInitSocket both clear it.
        return !TextUtils.isEmpty(mUrl);
    }

    /**
     * 判断集合中是否包含该监听器实例，防止注册了多个引用相同的监听器
     * @param weakReferenceList 某个集合
     * @param listener 监听器实例，变量
     * @return true 包含  false 不包含
     */
    private boolean containsListener(List<WeakReference<WebSocketMessageListener>> weakReferenceList, SimpleWebSocketMessageListener listener){
        // Matches by instance identity; a collected reference returns null from get and so matches
        // no listener.
        if (weakReferenceList == null || weakReferenceList.size() == 0){
            return false;
        }
        for (WeakReference<WebSocketMessageListener> referenceListener : weakReferenceList){
            if (referenceListener != null){
                if (referenceListener.get() == listener){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * md5 32 位加密小写
     * @param text
     * @return
     */
    public String md5Decode32(String text) {
        // A failure anywhere, for example a null text, leaves result null and returns an empty
        // string.
        MessageDigest digest = null;
        byte[] result = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            result = digest.digest(text.getBytes("UTF-8"));
        } catch (Exception e) {

        }
        if (result == null){
            return "";
        }
        StringBuilder sb = new StringBuilder(result.length * 2);
        for (byte b : result) {
            // Masking turns the signed byte into 0 to 255, and values under 16 get a leading zero
            // so each byte gives exactly two hex digits. Example: byte -1 becomes 255, written ff;
            // byte 10 is written 0a.
            int t = b & 0xff;
            if (t < 16) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(t));
        }
        return sb.toString();
    }

    /**
     * 连接不存在时创建连接，已经关闭的连接则重新连接
     * @param isReConnectNotNotify 为true时不重新启动重连检测
     */
    public void reConnect(boolean isReConnectNotNotify){
        // With no client, initSocket builds one and arms the check itself; a closed client that is
        // not already connecting is restarted on the executor; an open or connecting client is
        // left alone.
        if (webSocketClient == null) {
            initSocket();
        }else if (webSocketClient.isClosed() && curConnectStatus != STATUS_CONNECTIONING) {//已关闭
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Marked connecting before reconnect() blocks, so the periodic check skips
                        // this client while the reconnect is running.
                        curConnectStatus = STATUS_CONNECTIONING;
                        // reconnect() restarts the same client object with its original URI and
                        // headers, including the sign computed when it was built; failures are
                        // swallowed and the periodic check tries again.
                        webSocketClient.reconnect();
                    } catch (Exception e) {

                    }
                }
            });
            // Callers pass true from the timer, which reposts itself anyway, so the delay is not
            // restarted twice.
            if (!isReConnectNotNotify){
                runReConnectionRunnable();
            }
        }
    }

    /**
     * 重连请求
     */
    private void runReConnectionRunnable() {
        // The Runnable is built once and reposts itself every ten seconds until unInitSocket
        // removes it, whether or not a reconnect was needed on that run.
        if (reConnectionRunnable == null){
            reConnectionRunnable = new Runnable() {
                @Override
                public void run() {
                    // && binds tighter than ||, so this reads: no client at all, or a closed
                    // client that is not already connecting.
                    if (webSocketClient == null || webSocketClient.isClosed() && curConnectStatus != STATUS_CONNECTIONING){
                        reConnect(true);
                    }
                    mHandler.removeCallbacks(reConnectionRunnable);
                    mHandler.postDelayed(reConnectionRunnable, HEART_RECONN_RATE);
                }
            };
        }
        // Removing before posting keeps at most one pending copy, so repeated calls from
        // initSocket, onError and onClose restart the ten-second delay instead of stacking timers.
        mHandler.removeCallbacks(reConnectionRunnable);
        mHandler.postDelayed(reConnectionRunnable,HEART_RECONN_RATE);
    }

    /**
     * 每隔一分钟发送心跳
     */
    private void runHeartRunnable() {
        // Each run sends a beat and reposts only while the socket is open, so the chain stops on
        // its own after a close and is started again by the next onOpen.
        if (heartRunnable == null){
            heartRunnable = new Runnable() {
                @Override
                public void run() {
                    if (webSocketClient != null && webSocketClient.isOpen()){
                        sendHertPackt();
                        mHandler.removeCallbacks(heartRunnable);
                        mHandler.postDelayed(heartRunnable, HEART_BEAT_RATE);
                    }
                }
            };
        }
        mHandler.removeCallbacks(heartRunnable);
        mHandler.postDelayed(heartRunnable, HEART_BEAT_RATE);
    }

    /**
     * 批量加入或离开房间
     * 1.加入房间
     * 2.离开房间
     */
    private void joinOrLeaveCircles(){
        /**
         * 加入房间
         */
        for (WeakReference<WebSocketMessageListener> listenerWeakReference :messageListeners){
            // registerCircle re-sends the join for each live listener; containsListener keeps it
            // from adding a second entry.
            if (listenerWeakReference != null && listenerWeakReference.get() != null){
                registerCircle((SimpleWebSocketMessageListener) listenerWeakReference.get());
            }
        }

        /**
         * 离开圈子
         */
        for (WeakReference<WebSocketMessageListener> listenerWeakReference :new ArrayList<>(leaveCircles)){
            // Iterates a copy because unRegisterCircle reaches updateLeaveCircleData, which
            // removes from leaveCircles. If another live listener has since registered the same
            // circle, canUnRegisterCirlce returns false and the entry stays queued.
            if (listenerWeakReference != null && listenerWeakReference.get() != null){
                unRegisterCircle((SimpleWebSocketMessageListener) listenerWeakReference.get());
            }
        }
    }

    /**
     * 重新加入指定的圈子
     */
    private void olJoinCircles(Set<String> ids){
        // For each id every live listener on that circle is registered again, so two listeners on
        // one circle send two joins.
        if (ids == null || ids.size() == 0 || messageListeners.size() == 0){
            return;
        }
        for (String id :ids){
            for (WeakReference<WebSocketMessageListener> listenerWeakReference : messageListeners){
                if (listenerWeakReference != null && listenerWeakReference.get() != null){
                    SimpleWebSocketMessageListener simpleWebSocketMessageListener = (SimpleWebSocketMessageListener) listenerWeakReference.get();
                    if (simpleWebSocketMessageListener != null) {
                        if (TextUtils.equals(simpleWebSocketMessageListener.circleId, id)) {
                            registerCircle(simpleWebSocketMessageListener);
                        }
                    }
                }
            }
        }
    }

    /***
     * 发送单条评论，通过request id 传递，返回之后回调
     *
     * @param messageJson
     */
    public void sendMessage(String messageJson, OnSendMessageCallBack callBack){
        // Sends a comment as option 5 on the circle/balaComment route; the JSON identifier becomes
        // request_id, the params identify and the key of the callback, which lets dealMessage
        // match the reply. A socket that is not open, or JSON that fails to parse or lacks a
        // localCircleMSGModel object, ends in onFail(null).
        if (TextUtils.isEmpty(messageJson)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(messageJson);
            if (webSocketClient != null && webSocketClient.isOpen()){
                String circle_id = jsonObject.optString("circle_id");
                JSONObject localCircleMSGModel = jsonObject.getJSONObject("localCircleMSGModel");
                String cmn_type = "";
                if (localCircleMSGModel != null) {
                    cmn_type = localCircleMSGModel.optString("cmn_type");
                }
                String content = jsonObject.optString("content");
                String requestId = jsonObject.optString("identifier");
                // optString returns an empty string when identifier is missing, so such callbacks
                // share the empty key and a later one replaces an earlier one; the callback is
                // held weakly and is skipped if collected before the reply.
                if (callBack != null){
                    WeakReference<OnSendMessageCallBack> callbackWeakReference = new WeakReference<>(callBack);
                    sendMessageListMap.put(requestId,callbackWeakReference);
                }

                WebSocketMessage socketMessage = new WebSocketMessage();
                socketMessage.ver = "1.0";
                socketMessage.option = 5;
                socketMessage.request_id = requestId;
                WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
                socketMessageBody.route = "circle/balaComment";
                WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
                paramsInfo.relation_id = circle_id;
                paramsInfo.uid = getUid();
                paramsInfo.cmn_type = "71";
                paramsInfo.content = content;
                paramsInfo.identify = requestId;
                socketMessageBody.params = paramsInfo;
                socketMessage.body = socketMessageBody;
                // If send throws, for example because the socket closed after the isOpen check,
                // the catch below reports onFail(null).
                webSocketClient.send(gson.toJson(socketMessage));
            }else {
                if (callBack != null){
                    callBack.onFail(null);
                }
            }
        }catch (Exception e){
            if (callBack != null){
                callBack.onFail(null);
            }
        }
    }

    /**
     * 对消息进行处理
     * @param message
     */
    private void dealMessage(WebSocketMessage message){
        // Replies to sendMessage are matched first: the key is body.data's identify, or the
        // top-level request_id when that is empty, and a matched callback is removed after one
        // call. A code 0 reply also reaches the circle listeners, while any other code is given
        // only to the callback. Example: identify r1 with code -104 calls onFail on r1's callback
        // and no listener sees it.
        if (message == null || message.body == null){
            return;
        }
        boolean hasConsumer = false;
        if (message.body.data != null){
            JsonElement requestId = message.body.data.get("identify");
            String key = (requestId != null) ? requestId.getAsString(): "";
            if (TextUtils.isEmpty(key)) {
                key = message.request_id;
            }
            if (sendMessageListMap.containsKey(key) && sendMessageListMap.get(key) != null && sendMessageListMap.get(key).get() != null){
                if (message.code == 0){
                    sendMessageListMap.get(key).get().onSuccess(message);
                }else {
                    sendMessageListMap.get(key).get().onFail(message);
                    hasConsumer = true;
                }
                sendMessageListMap.remove(key);
            }
        }
        if (!hasConsumer){
            // Index loop over the copy-on-write list; listeners added or removed during dispatch
            // do not disturb it.
            for (int i = 0; i < messageListeners.size(); i++){
                WeakReference<WebSocketMessageListener> listenerWeakReference = messageListeners.get(i);
                if (listenerWeakReference != null && listenerWeakReference.get() != null){
                    //如果relationId是空的，就不判断圈子id是否为同一个
                    if (!TextUtils.isEmpty(message.body.relation_id)){
                        // Circle ids are compared with TextUtils.equals, so a listener receives
                        // only bodies whose relation_id equals its circleId.
                        if (TextUtils.equals(((SimpleWebSocketMessageListener) listenerWeakReference.get()).circleId,message.body.relation_id)){
                            listenerWeakReference.get().onMessageComming(message.body);
                        }
                    }else {
                        listenerWeakReference.get().onMessageComming(message.body);
                    }
                }
            }
        }
    }

    /**
     * 向服务端发送授权包
     */
    private void sendAuth() {
        // Auth packet with option 1 carrying the secret; its request_id is the current time in
        // milliseconds, and the server answers with option 2, which onMessage uses to start the
        // circle joins. Send failures are swallowed.
        if (webSocketClient != null && webSocketClient.isOpen()){
            WebSocketMessage socketMessage = new WebSocketMessage();
            socketMessage.ver = "1.0";
            socketMessage.option = 1;
            socketMessage.request_id = String.valueOf(System.currentTimeMillis());
            WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
            WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
            paramsInfo.secret = secret;
            socketMessageBody.params = paramsInfo;
            socketMessage.body = socketMessageBody;
            try {
                webSocketClient.send(gson.toJson(socketMessage));
            }catch (Exception e){

            }
        }
    }

    /**
     * 接收到推送消息之後，客户端向服务端发送消息回执的消息包
     */
    private void sendComfirmMessage(String trace_id) {
        // Receipt with option 5 on the confirm/confirm route; it runs on the thread that delivers
        // onMessage, and failures are swallowed so dispatch still goes ahead.
        if (TextUtils.isEmpty(trace_id)){
            return;
        }
        if (webSocketClient != null && webSocketClient.isOpen()){

            WebSocketMessage socketMessage = new WebSocketMessage();
            socketMessage.ver = "1.0";
            socketMessage.option = 5;
            socketMessage.request_id = String.valueOf(System.currentTimeMillis());

            WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
            socketMessageBody.route = "confirm/confirm";
            WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
            paramsInfo.trace_id = trace_id;
            socketMessageBody.params = paramsInfo;

            socketMessage.body = socketMessageBody;

            try {
                webSocketClient.send(gson.toJson(socketMessage));
            }catch (Exception e){

            }


        }
    }

    /**
     * 向服务端发送心跳包
     */
    private void sendHertPackt() {
        // Heartbeat with option 3 carrying device id, version and fr; the server's option 4 reply
        // is ignored in onMessage.
        if (webSocketClient != null && webSocketClient.isOpen()){
            WebSocketMessage socketMessage = new WebSocketMessage();
            socketMessage.ver = "1.0";
            socketMessage.option = 3;
            socketMessage.request_id = String.valueOf(System.currentTimeMillis());
            WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
            socketMessageBody.route = "";
            socketMessageBody.fr = "lcs_android";
            socketMessageBody.fc_v = com.pelrezo.framework.util.AppInfoUtil.getVersionName(mContext);
            socketMessageBody.device_id = deviceId;
            socketMessage.body = socketMessageBody;

            try {
                webSocketClient.send(gson.toJson(socketMessage));
            }catch (Exception e){

            }
        }
    }

    /***
     * 发送直播点赞消息
     *
     * @param circle_id
     */
    public void sendPraiseMessage(String circle_id,String live_id,String praise_num){
        // Does nothing unless the socket is open and all three values are non-empty; the circle id
        // is sent both as circle_id and as relation_id, and live_id is checked but not placed in
        // the params.
        if (webSocketClient != null && webSocketClient.isOpen()){
            if (TextUtils.isEmpty(circle_id) || TextUtils.isEmpty(live_id) || TextUtils.isEmpty(praise_num)){
                return;
            }
            WebSocketMessage socketMessage = new WebSocketMessage();
            socketMessage.ver = "1.0";
            socketMessage.option = 5;
            socketMessage.request_id = String.valueOf(System.currentTimeMillis());
            WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
            socketMessageBody.route = "circle/livePraise";
            WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
            paramsInfo.uid = getUid();
            paramsInfo.circle_id = circle_id;
            paramsInfo.relation_id = circle_id;
            paramsInfo.praise_num = praise_num;
            socketMessageBody.params = paramsInfo;
            socketMessage.body = socketMessageBody;

            try {
                webSocketClient.send(gson.toJson(socketMessage));
            }catch (Exception e){

            }
        }
    }

    /**
     * 连接成功之后向服务端注册加入并进入对应圈子
     */
    private void doJoinCircle(String relationId){
        // The request_id is only a millisecond timestamp, and no callback is kept for it, so join
        // replies reach the listeners through dealMessage.
        if (webSocketClient ==null || !webSocketClient.isOpen()){
            return;
        }
        WebSocketMessage socketMessage = new WebSocketMessage();
        socketMessage.ver = "1.0";
        socketMessage.option = 5;
        socketMessage.request_id = String.valueOf(System.currentTimeMillis());

        WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
        socketMessageBody.route = "circle/subscribe";
        WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
        paramsInfo.relation_id = relationId;
        paramsInfo.uid = getUid();
        socketMessageBody.params = paramsInfo;

        socketMessage.body = socketMessageBody;

        try {
            webSocketClient.send(gson.toJson(socketMessage));
        }catch (Exception e){

        }
    }

    /**
     * 向服务端发送离开对应圈子的消息
     */
    private void doLeaveCircle(String relation_id){
        // Same packet shape as doJoinCircle but on the circle/unSubscribe route; a socket that is
        // not open leaves the queued leave in leaveCircles.
        if (webSocketClient ==null || !webSocketClient.isOpen()){
            return;
        }
        WebSocketMessage socketMessage = new WebSocketMessage();
        socketMessage.ver = "1.0";
        socketMessage.option = 5;
        socketMessage.request_id = String.valueOf(System.currentTimeMillis());

        WebSocketMessageBody socketMessageBody = new WebSocketMessageBody();
        socketMessageBody.route = "circle/unSubscribe";
        WebSocketMessageParamsInfo paramsInfo = new WebSocketMessageParamsInfo();
        paramsInfo.relation_id = relation_id;
        paramsInfo.uid = getUid();
        socketMessageBody.params = paramsInfo;

        socketMessage.body = socketMessageBody;

        try {
            webSocketClient.send(gson.toJson(socketMessage));
            //发送之后，从离开圈子的集合中删除
            updateLeaveCircleData(relation_id);
        }catch (Exception e){
        }
    }

    /**
     * 从离开圈子的集合中删除该圈子的监听器
     * @param relation_id
     */
    private void updateLeaveCircleData(String relation_id) {
        // Removes only the first live entry for the circle; the break right after remove keeps the
        // ArrayList iterator from being advanced after the list changed.
        for (WeakReference<WebSocketMessageListener> listenerWeakReference :leaveCircles){
            if (listenerWeakReference != null && listenerWeakReference.get() != null){
                SimpleWebSocketMessageListener referenceListener = (SimpleWebSocketMessageListener) listenerWeakReference.get();
                if (referenceListener != null){
                    if (TextUtils.equals(referenceListener.circleId,relation_id)){
                        leaveCircles.remove(listenerWeakReference);
                        break;
                    }
                }

            }
        }
    }

    private String getUid(){
        // The user id comes from the common module protocol on every call, so it reflects the
        // current login state when each packet is built.
        String circleUid = ModuleProtocolUtils.getCommonModuleProtocol(mContext).getUID(mContext);
        // An empty id is sent as "0" so the uid param is never empty.
        if (TextUtils.isEmpty(circleUid)){
            circleUid = "0";
        }
        return circleUid;
    }

    /**
     * 处理错误消息：用户被禁用时发送事件，否则弹出提示
     */
    private void dealErrorMessage(int code,String message){
        // Code -170008 posts a DisableUserEvent on the default EventBus instead of a toast; other
        // errors go to the main-thread handler, since this runs on the thread that delivers
        // onMessage.
        if (code == -170008) {
            EventBus.getDefault().post(new DisableUserEvent(code, message));
        }else {
            mHandler.obtainMessage(TOAST_NOTIFY, message).sendToTarget();
        }
    }
}
