/*
 * Bridges the socket layer to this package through one lazily created instance. That instance
 * registers a single OnQuoMsgListener with QuoListenerManager, turns each received or sent
 * BaseQuoPacket into a QuotePacket and hands it to its own QuotePacketDispatcher. It also keeps a
 * duplicate-free list of QuotePacketListener objects that callers add, remove and read through a
 * getter. Any exception raised while converting or dispatching is logged and swallowed, so it
 * never propagates into the socket callback.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import com.nortevio.tools.YsLog;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteProxy {

    private static final String TAG = "QAS" + "_QuoteProxy";
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed object.
     */
    private static volatile QuoteProxy instance;
    private QuotePacketDispatcher dispatcher;
    /**
     * CopyOnWriteArrayList lets the list be iterated while listeners are added or removed from
     * other threads without a ConcurrentModificationException.
     */
    private List<QuotePacketListener> quotePacketListeners = new CopyOnWriteArrayList<>();

    /**
     * Builds a fresh QuotePacket for each call, copying request id and message id from the head,
     * the message and its body bytes, and the market; the instrument is derived from market plus
     * raw instrument via OnQuoMsgListener.getInstrument.
     */
    private QuotePacket convertToQuotePacket(BaseQuoPacket basePacket) {
        QuotePacket quotePacket = new QuotePacket();
        quotePacket.setReqId(basePacket.getHead().getReqID());
        quotePacket.setBaseMsg(basePacket.getMsg());
        quotePacket.setEnumMsgID(basePacket.getHead().getMsgID());
        quotePacket.setMsgData(basePacket.getMsg().getBody().getMsgData());
        quotePacket.setMarket(basePacket.getMarket());
        quotePacket.setInstrument(OnQuoMsgListener.getInstrument(basePacket.getMarket(), basePacket.getInstrument()));
        return quotePacket;
    }

    /**
     * Each construction registers another socket listener, so creation goes only through
     * getInstance.
     */
    private QuoteProxy() {
        dispatcher = new QuotePacketDispatcher();
        QuoListenerManager.getInstance().addListener(new OnQuoMsgListener() {
            @Override
            public void onQuoMsgReceive(BaseQuoPacket packet) {

                try {
                    dispatcher.dispatch(convertToQuotePacket(packet));
                } catch (Exception e) {
                    YsLog.ERROR.withThrowable(e).log(TAG,"dispatchPacket Error!");
                }
            }

            @Override
            public void onQuoMsgSend(BaseQuoPacket packet) {
                try {
                    dispatcher.onSendSuccessful(convertToQuotePacket(packet));
                } catch (Exception e) {
                    YsLog.ERROR.withThrowable(e).log(TAG,"onSendSuccessful Error!");
                }
            }
        });
    }

    /**
     * The outer null check avoids locking once the instance exists; the inner one stops two
     * threads that both saw null from each constructing and registering a proxy.
     */
    public static QuoteProxy getInstance() {
        if (instance == null) {
            synchronized (QuoteProxy.class) {
                if (instance == null)
                    instance = new QuoteProxy();
            }
        }
        return instance;
    }

    /**
     * Duplicates are detected by equals and ignored, so adding the same listener twice leaves one
     * entry.
     */
    public void addListener(QuotePacketListener listener) {
        if (quotePacketListeners.contains(listener))
            return;
        quotePacketListeners.add(listener);
    }

    /**
     * Returns the live list, so changes made through it change the registrations.
     */
    public List<QuotePacketListener> getQuotePacketListeners() {
        return quotePacketListeners;
    }

    public void removeListener(QuotePacketListener listener) {
        if (quotePacketListeners.contains(listener)) {
            quotePacketListeners.remove(listener);
        }
    }
}
