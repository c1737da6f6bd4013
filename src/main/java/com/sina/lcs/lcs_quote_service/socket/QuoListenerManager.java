/*
 * Delivers quote packets that were sent or received on the sockets to registered listeners, always
 * on the Android main thread. The static onNewQuoMsg and onSendQuoMsg wrap a packet in a Message
 * tagged receive or send and post it to a main-looper Handler. The Handler then walks the
 * singleton's listener list in order and calls the matching callback on each listener. Listeners
 * live in a copy-on-write list, so adding or removing one while a dispatch loop runs does not
 * disturb that loop.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class QuoListenerManager {
    private static volatile QuoListenerManager instance;

    private static final int FLAG_SEND = 0x01;
    private static final int FLAG_RECEIVE = 0x02;

    /**
     * Reads instance when the message is handled, so a packet posted before getInstance is first
     * called is consumed with no listener called, not kept for listeners added later.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null != instance && null != instance.mOnQuoMsgListeners && instance.mOnQuoMsgListeners.size() > 0) {
                for (OnQuoMsgListener onQuoMsgListener : instance.mOnQuoMsgListeners) {
                    if (msg.what == FLAG_RECEIVE) {
                        onQuoMsgListener.onQuoMsgReceive((BaseQuoPacket) msg.obj);
                    } else if (msg.what == FLAG_SEND) {
                        onQuoMsgListener.onQuoMsgSend((BaseQuoPacket) msg.obj);
                    }
                }
            }
        }
    };

    public static QuoListenerManager getInstance() {
        if (null == instance) {
            synchronized (QuoListenerManager.class) {
                if (null == instance) {
                    instance = new QuoListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are allowed: adding the same listener twice makes it called twice per packet, and
     * one removeListener call drops only the first copy.
     */
    private List<OnQuoMsgListener> mOnQuoMsgListeners = new CopyOnWriteArrayList<>();

    private QuoListenerManager() {
    }

    public static void onNewQuoMsg(BaseQuoPacket packet) {
        Message msg = Message.obtain();
        msg.obj = packet;
        msg.what = FLAG_RECEIVE;
        mMainHandler.sendMessage(msg);
    }

    public static void onSendQuoMsg(BaseQuoPacket packet) {
        Message msg = Message.obtain();
        msg.obj = packet;
        msg.what = FLAG_SEND;
        mMainHandler.sendMessage(msg);
    }

    public void addListener(OnQuoMsgListener listener) {
        if (null == listener) {
            return;
        }
        mOnQuoMsgListeners.add(listener);
    }

    public boolean contains(OnQuoMsgListener listener){
        return mOnQuoMsgListeners.contains(listener);
    }

    public void removeListener(OnQuoMsgListener listener) {
        if (null == listener) {
            return;
        }
        mOnQuoMsgListeners.remove(listener);
    }

    public void setHeadListener(OnQuoMsgListener listener){
        if (null == listener) {
            return;
        }
        // Inserting at index 0 makes this listener run before all others for each packet; it does
        // not replace or remove the listener that was first before.
        mOnQuoMsgListeners.add(0, listener);
    }
}
