/*
 * Keeps one shared registry of stock-quote subscriptions. The first listener for a stock triggers
 * static, statistics and dynamic quote requests through QuoSocketApi, and the last listener to
 * leave sends the matching unsubscribe. All subscribe and unsubscribe work is queued onto a single
 * worker thread, so it takes effect in the order the calls were made. Responses arrive through a
 * packet listener registered with QuoteProxy at construction. Each is parsed, merged into a cached
 * QuoteWrap for its stock and pushed to that stock's listeners, so the maps are shared between the
 * worker thread and the packet callback.
 */
package com.sina.lcs.co_quote_service.service;

import android.text.TextUtils;
import android.util.Pair;

import com.nortevio.tools.YsLog;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacketListener;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A process-wide singleton; all subscription state lives in the three instance maps declared
 * below.
 */
public class QuoteService {

    private static final String TAG = "QAS_QuoteService";

    // key: INSTRUMENT / MARKET，value：QuoteWrap
    private ConcurrentHashMap<String, QuoteWrap> quoteWrapMap = new ConcurrentHashMap<>();

    // key: market instrument, value: 订阅这只股的监听器列表
    private ConcurrentHashMap<String, CopyOnWriteArrayList<AbstractQuoteListener>> quoteListenerMap = new ConcurrentHashMap<>();

    // key: quoteKey, value: 该股的 (market, instrument)
    private ConcurrentHashMap<String, Pair<String, String>> quoteKeyMap = new ConcurrentHashMap<>();

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it with QuoteProxy.
     */
    private QuotePacketListener quotePacketListener = buildPacketListener();

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, and
     * class initialization guarantees that happens once even under concurrent first calls.
     */
    private static final class InstanceHolder {
        private static final QuoteService INSTANCE = new QuoteService();
    }

    public static QuoteService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A single worker thread means the subscribe and unsubscribe handlers never run concurrently
     * with each other, so their check-then-act steps on the maps need no extra locking among
     * themselves; packet callbacks are not routed through this executor.
     */
    private ExecutorService threadExecutor = Executors.newSingleThreadExecutor();

    private QuoteService() {
        // The service starts receiving quote packets as soon as getInstance is first called,
        // before any subscription exists.
        QuoteProxy.getInstance().addListener(quotePacketListener);
    }

    /**
     * Returns at once; the listener is recorded later on the worker thread, so any snapshot or
     * update reaches it asynchronously.
     */
    public void subscribe(String market, String instrument, AbstractQuoteListener listener) {
        threadExecutor.execute(() -> handleSubscribe(market, instrument, listener));
    }

    /**
     * When needUpdateBasePrice is true, the first subscription for the stock also asks for
     * base-price data if the cached wrap has none.
     */
    public void subscribe(String market, String instrument, AbstractQuoteListener listener, boolean needUpdateBasePrice) {
        threadExecutor.execute(() -> handleSubscribe(market, instrument, listener, needUpdateBasePrice));
    }

    /**
     * Removes one listener from one stock; the network unsubscribe is sent only if it was the last
     * listener.
     */
    public void unSubscribe(String market, String instrument, AbstractQuoteListener listener) {
        threadExecutor.execute(() -> handleUnSubscribe(market, instrument, listener));
    }

    /**
     * Drops this listener from every stock key it collected through addQuoteKey, unsubscribing
     * stocks it was the last listener of.
     */
    public void unSubscribe(AbstractQuoteListener abstractQuoteListener) {
        threadExecutor.execute(() -> handleUnSubscribeAllByListener(abstractQuoteListener));
    }

    /**
     * A null listener or an empty market or instrument is ignored silently. The key is recorded on
     * the listener before any map work, which is what the bulk unsubscribe later iterates.
     */
    private void handleSubscribe(String market, String instrument, AbstractQuoteListener listener, boolean needUpdateBasePrice) {
        if (listener == null || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
            return;
        }
        // Keys ignore case: market "sh" with instrument "600000" gives "600000 / SH", the same key
        // as market "SH" with "600000".
        final String quoteKey = generateKey(market, instrument);
        listener.addQuoteKey(quoteKey);
        CopyOnWriteArrayList<AbstractQuoteListener> listenerList = quoteListenerMap.get(quoteKey);
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
            quoteListenerMap.put(quoteKey, listenerList);
        }
        // An empty list, whether new or left over, counts as no subscribers, so the network
        // request goes out only on the step from zero listeners to one.
        if (listenerList.isEmpty()) {
            // 之前没有人订阅此股票
            listenerList.add(listener);
            // Keeps the market and instrument from the first subscriber; the bulk unsubscribe and
            // reSubscribe send requests with this stored pair.
            if (!quoteKeyMap.containsKey(quoteKey)) {
                quoteKeyMap.put(quoteKey, new Pair<>(market, instrument));
            }
            sendSubRequest(market, instrument, needUpdateBasePrice);

        } else {
            // 此股票以前就被人订阅，不再发request，直接加入list，并同步现有数据给它
            if (!listenerList.contains(listener)) {
                // The contains check keeps a listener from being added twice, so it is notified
                // once per packet.
                listenerList.add(listener);
            }
            // A later subscriber gets the cached QuoteWrap at once instead of waiting for the next
            // push; if no response has arrived yet, it just waits.
            QuoteWrap quoteWrap = quoteWrapMap.get(quoteKey);
            if (quoteWrap != null) {
                listener.onReceive(quoteWrap);
            }
        }
    }

    /**
     * Same steps as the four-argument handler, but it calls the sendSubRequest variant that never
     * requests base price.
     */
    private void handleSubscribe(String market, String instrument, AbstractQuoteListener listener) {
        if (listener == null || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
            return;
        }
        final String quoteKey = generateKey(market, instrument);
        listener.addQuoteKey(quoteKey);
        CopyOnWriteArrayList<AbstractQuoteListener> listenerList = quoteListenerMap.get(quoteKey);
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
            quoteListenerMap.put(quoteKey, listenerList);
        }
        if (listenerList.isEmpty()) {
            // 之前没有人订阅此股票
            listenerList.add(listener);
            if (!quoteKeyMap.containsKey(quoteKey)) {
                quoteKeyMap.put(quoteKey, new Pair<>(market, instrument));
            }
            sendSubRequest(market, instrument);

        } else {
            // 此股票以前就被人订阅，不再发request，直接加入list，并同步现有数据给它
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
            QuoteWrap quoteWrap = quoteWrapMap.get(quoteKey);
            if (quoteWrap != null) {
                listener.onReceive(quoteWrap);
            }
        }
    }

    private void sendSubRequest(String market, String instrument) {
        // hk market 去掉代码首位
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            // Hong Kong codes longer than four characters lose their first character before being
            // sent, e.g. "00700" goes out as "0700"; a four-character code is sent unchanged.
            instrument = instrument.substring(1);
        }
        // Built from the instrument after any trimming above.
        String quoteKey = generateKey(market, instrument);
        QuoteWrap quoteWrap = quoteWrapMap.get(quoteKey);
        // 只在没有static数据的时候才发送static订阅
        if (quoteWrap == null || quoteWrap.staticData == null) {
            // Static data is requested with SubNone rather than SubOn, and only when no cached
            // wrap already holds it. This happens, for example, after an unsubscribe that kept the
            // wrap. No SubOff for static is ever sent.
            QuoSocketApi.requestStatic(market, instrument, ServiceProto.SubType.SubNone);
        }
        // Statistics and dyna are switched on every time, even when cached, and these are the two
        // streams sendUnSubRequest later switches off.
        QuoSocketApi.requestStatistics(market, instrument, ServiceProto.SubType.SubOn);
        QuoSocketApi.requestDyna(market, instrument, ServiceProto.SubType.SubOn);
    }

    private void sendSubRequest(String market, String instrument, boolean needUpdateBasePrice) {
        // hk market 去掉代码首位
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            instrument = instrument.substring(1);
        }
        String quoteKey = generateKey(market, instrument);
        QuoteWrap quoteWrap = quoteWrapMap.get(quoteKey);
        // 只在没有static数据的时候才发送static订阅
        if (quoteWrap == null || quoteWrap.staticData == null) {
            QuoSocketApi.requestStatic(market, instrument, ServiceProto.SubType.SubNone);
        }

        // Base price follows the static rule: SubNone, and sent only when requested and not
        // already cached on the wrap.
        if (needUpdateBasePrice && (quoteWrap == null || quoteWrap.basePrice == null)) {
            // 只在没有BasePrice数据的时候才发送BasePrice订阅
            QuoSocketApi.requestBasePrice(market, instrument, ServiceProto.SubType.SubNone);
        }
        QuoSocketApi.requestStatistics(market, instrument, ServiceProto.SubType.SubOn);
        QuoSocketApi.requestDyna(market, instrument, ServiceProto.SubType.SubOn);
    }


    /**
     * 按listener来批量取消订阅
     * 本质和单个取消订阅方法是一样的，只不过是把所有的取消订阅排个队，放在一个线程上跑
     */
    private void handleUnSubscribeAllByListener(AbstractQuoteListener listener) {
        if (listener == null) {
            return;
        }
        // Uses the keys the listener collected in handleSubscribe; this path leaves that list on
        // the listener unchanged.
        List<String> keyList = listener.getQuoteKeyList();
        for (String quoteKey : keyList) {
            CopyOnWriteArrayList<AbstractQuoteListener> listenerList = quoteListenerMap.get(quoteKey);
            if (listenerList != null && !listenerList.isEmpty()) {
                // remove does nothing when the listener is not in the list, so keys for stocks it
                // already left cause no harm.
                listenerList.remove(listener);
                if (listenerList.isEmpty()) {
                    // Only the key is known here, so market and instrument come from quoteKeyMap.
                    // If no pair is stored, no SubOff is sent, but the empty list is still
                    // discarded.
                    Pair<String, String> pair = quoteKeyMap.get(quoteKey);
                    if (pair != null) {
                        // Unlike handleUnSubscribe, this path leaves the cached dyna on the
                        // QuoteWrap in place.
                        sendUnSubRequest(pair.first, pair.second);
                        quoteKeyMap.remove(quoteKey);
                    }
                    quoteListenerMap.remove(quoteKey);
                }
            }
        }
    }

    private void handleUnSubscribe(String market, String instrument, AbstractQuoteListener listener) {
        if (listener == null || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
            return;
        }
        final String quoteKey = generateKey(market, instrument);
        CopyOnWriteArrayList<AbstractQuoteListener> listenerList = quoteListenerMap.get(quoteKey);
        // The key is removed from the listener first, even when the stock has no listener list, so
        // the listener's own key list follows this call.
        listener.removeQuoteKey(quoteKey);
        if (listenerList != null && !listenerList.isEmpty()) {
            listenerList.remove(listener);
            if (listenerList.isEmpty()) {
                // 没有人关注此股
                if (quoteKeyMap.get(quoteKey) != null) {
                    // Only the dynamic snapshot is cleared. Static, statistics and base price stay
                    // cached, so a later first subscriber's sendSubRequest skips the static and
                    // base-price requests.
                    QuoteWrap quoteWrap = quoteWrapMap.get(quoteKey);
                    if (quoteWrap != null) {
                        // 清空盘口数据
                        quoteWrap.dyna = null;
                    }

                    // Uses the caller's market and instrument, not the pair stored in quoteKeyMap.
                    sendUnSubRequest(market, instrument);
                    quoteKeyMap.remove(quoteKey);
                }
                // The empty list is removed whether or not a pair was stored, so the next
                // subscriber takes the first-subscriber path.
                quoteListenerMap.remove(quoteKey);
            }
        }
    }

    /**
     * Applies the same Hong Kong trimming as sendSubRequest, so the SubOff goes out for the same
     * code, and it switches off only statistics and dyna.
     */
    private void sendUnSubRequest(String market, String instrument) {
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            instrument = instrument.substring(1);
        }
        QuoSocketApi.requestStatistics(market, instrument, ServiceProto.SubType.SubOff);
        QuoSocketApi.requestDyna(market, instrument, ServiceProto.SubType.SubOff);
    }

    private String generateKey(String market, String instrument) {
        // Instrument comes first, then market, joined by " / " and upper-cased with the default
        // locale; e.g. market "hk" with instrument "00700" gives "00700 / HK".
        return String.format("%1$s / %2$s", instrument, market).toUpperCase();
    }

    private QuotePacketListener buildPacketListener() {
        return new QuotePacketListener() {
            @Override
            public boolean shouldProcess(QuotePacket quotePacket) {
                // Auth responses are accepted here, but no case below handles them, so they fall
                // to default and notify nobody.
                return quotePacket.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspStatic
                        || quotePacket.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspStatistics
                        || quotePacket.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna
                        || quotePacket.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspBasePrice
                        || quotePacket.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth;
            }

            @Override
            public void processReceiverPacket(QuotePacket quotePacket) {
                // quoteWrap stays null unless a response parses and is not a SubOff; the null
                // check after the switch relies on this to decide whether to notify.
                QuoteWrap quoteWrap = null;
                String quoteKey = null;
                switch (quotePacket.getEnumMsgID()) {
                    case Msg_Quotation_RspStatic:
                        try {
                            ServiceProto.ResponseStatic response = ServiceProto.ResponseStatic.parseFrom(quotePacket.getMsgData());
                            // A SubOff acknowledgement returns before touching the cache or any
                            // listener.
                            if (response.getSub() == ServiceProto.SubType.SubOff) {
                                return;
                            }
                            // The key comes from the packet's own market and instrument, so a
                            // response reaches a listener list only when it yields the same
                            // upper-cased key the subscriber was filed under.
                            quoteKey = generateKey(quotePacket.getMarket(), quotePacket.getInstrument());
                            quoteWrap = quoteWrapMap.get(quoteKey);
                            // The cache is filled even for stocks nobody listens to; nothing in
                            // this class removes entries from quoteWrapMap.
                            if (quoteWrap == null) {
                                quoteWrap = new QuoteWrap();
                                quoteWrapMap.put(quoteKey, quoteWrap);
                            }

                            // Only the first element is kept. An empty list leaves the previous
                            // static data in place, yet listeners are still notified with the
                            // wrap.
                            if (response.getStaticDataCount() > 0) {
                                quoteWrap.staticData = response.getStaticData(0);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // A parse failure is only printed; quoteWrap is still null, so no
                            // listener is called.
                            e.printStackTrace();

                        }
                        break;

                    case Msg_Quotation_RspStatistics:
                        try {
                            ServiceProto.ResponseStatistics response = ServiceProto.ResponseStatistics.parseFrom(quotePacket.getMsgData());
                            if (response.getSub() == ServiceProto.SubType.SubOff) {
                                return;
                            }
                            quoteKey = generateKey(quotePacket.getMarket(), quotePacket.getInstrument());
                            quoteWrap = quoteWrapMap.get(quoteKey);
                            if (quoteWrap == null) {
                                quoteWrap = new QuoteWrap();
                                quoteWrapMap.put(quoteKey, quoteWrap);
                            }

                            if (response.getStatisticsDataCount() > 0) {
                                // Each response type overwrites only its own field, so one wrap
                                // gathers static, statistics, dyna and base price from separate
                                // packets.
                                quoteWrap.statistics = response.getStatisticsData(0);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();

                        }
                        break;

                    case Msg_Quotation_RspDyna:

                        try {
                            ServiceProto.ResponseDyna response = ServiceProto.ResponseDyna.parseFrom(quotePacket.getMsgData());
                            if (response.getSub() == ServiceProto.SubType.SubOff) {
                                return;
                            }

                            quoteKey = generateKey(quotePacket.getMarket(), quotePacket.getInstrument());
                            quoteWrap = quoteWrapMap.get(quoteKey);
                            if (quoteWrap == null) {
                                quoteWrap = new QuoteWrap();
                                quoteWrapMap.put(quoteKey, quoteWrap);
                            }

                            if (response.getDynaDataCount() > 0) {
                                quoteWrap.dyna = response.getDynaData(0);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();

                        }
                        break;
                    case Msg_Quotation_RspBasePrice:
                        //取得BasePrice数据
                        try {
                            ServiceProto.ResponseBasePrice response = ServiceProto.ResponseBasePrice.parseFrom(quotePacket.getMsgData());
                            if (response.getSub() == ServiceProto.SubType.SubOff) {
                                return;
                            }

                            quoteKey = generateKey(quotePacket.getMarket(), quotePacket.getInstrument());
                            quoteWrap = quoteWrapMap.get(quoteKey);
                            if (quoteWrap == null) {
                                quoteWrap = new QuoteWrap();
                                quoteWrapMap.put(quoteKey, quoteWrap);
                            }

                            if (response.getBasePriceDataCount() > 0) {
                                quoteWrap.basePrice = response.getBasePriceData(0);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();

                        }
                        break;

                    default:
                        break;
                }

                // 通知同个quoteKey的所有监听器
                if (quoteWrap != null) {
                    // Listeners are looked up at delivery time; a stock whose last listener has
                    // left has no list, so its data is cached but not pushed.
                    CopyOnWriteArrayList<AbstractQuoteListener> listenerList = quoteListenerMap.get(quoteKey);
                    if (listenerList != null) {
                        for (AbstractQuoteListener listener : listenerList) {
                            // Each listener chooses which message types it reacts to, yet every
                            // call hands over the whole wrap, including fields filled by earlier
                            // packets.
                            if (listener.shouldProcess(quotePacket.getEnumMsgID())) {
                                listener.onReceive(quoteWrap);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean needReConnection(QuotePacket quotePacket) {
                return false;
            }

            @Override
            public void onSendSuccessful(QuotePacket quotePacket) {
                QuotePacketListener.super.onSendSuccessful(quotePacket);
            }

            // Reconnection and send-failure callbacks do nothing here, so no subscription is
            // re-sent from them.
            @Override
            public void reConnection() {

            }

            @Override
            public void processSendFailPacket(QuotePacket quotePacket, Exception e) {

            }
        };
    }

    private void reSubscribe() {
        // Re-sends the subscription requests for every stock whose pair is still in quoteKeyMap.
        // It uses the three-argument sendSubRequest, so base price is never requested on this
        // path.
        for (Map.Entry<String, Pair<String, String>> entry : quoteKeyMap.entrySet()) {
            Pair<String, String> instrument = entry.getValue();
            String keyBase = instrument.first + instrument.second;
            String sptKey = keyBase + MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic;
            String spKey = keyBase + MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics;
            String priceKey = keyBase + MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna;
            sendSubRequest(instrument.first, instrument.second);
        }
    }

    /**
     * Builds a debug report that groups quote keys by listener.toString(); the same lines are
     * logged and returned.
     */
    public String showSubLog() {
        Map<String, List<String>> resultMap = new HashMap<>();

        for (Map.Entry<String, CopyOnWriteArrayList<AbstractQuoteListener>> entry : quoteListenerMap.entrySet()) {
            List<AbstractQuoteListener> muMap = entry.getValue();
            String instrument = entry.getKey();
            // ConcurrentHashMap holds no null values, so only empty lists reach this branch,
            // grouped under "EMPTY".
            if (muMap == null || muMap.isEmpty()) {
                List<String> nullInstrumentList = resultMap.get("EMPTY");
                if (nullInstrumentList == null) {
                    nullInstrumentList = new ArrayList<>();
                    resultMap.put("EMPTY", nullInstrumentList);
                }
                nullInstrumentList.add(instrument);

            } else {
                for (AbstractQuoteListener listener : muMap) {
                    // A listener subscribed to several stocks appears once, with all its keys
                    // gathered into one list.
                    String listenerName = listener.toString();
                    List<String> insList = resultMap.get(listenerName);
                    if (insList == null) {
                        insList = new ArrayList<>();
                        resultMap.put(listenerName, insList);
                    }
                    insList.add(instrument);
                }
            }
        }

        YsLog.DEBUG.log(TAG, "   ");
        YsLog.DEBUG.log(TAG, "========= Sub Log =========");
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : resultMap.entrySet()) {
            int insSize = entry.getValue().size();
            String msg0 = entry.getKey() + ": size = " + insSize;
            YsLog.DEBUG.log(TAG, msg0);
            stringBuilder.append("\n ");
            stringBuilder.append("\n ");
            stringBuilder.append(msg0);

            // At most 50 keys per group are printed. The ellipsis line is added when the group has
            // 50 or more, so a group of exactly 50 prints all 50 plus "|......".
            for (int i = 0; i < Math.min(50, insSize); i++) {
                String instrument = entry.getValue().get(i);
                // Group entries are quote keys, so they can be looked up in quoteWrapMap directly;
                // a stock with no cached response shows an empty name.
                String instrumentName = quoteWrapMap.containsKey(instrument) ? quoteWrapMap.get(instrument).getInstrumentName() : "";

                String msg = "    |-- " + instrument + " / " + instrumentName;
                stringBuilder.append("\n");
                stringBuilder.append(msg);
                YsLog.DEBUG.log(TAG, msg);
            }
            if (insSize >= 50) {
                stringBuilder.append("\n");
                stringBuilder.append("    |......");
                YsLog.DEBUG.log(TAG, "    |......");
            }

        }
        YsLog.DEBUG.log(TAG, "========= Sub Log =========");
        // The returned text matches the logged lines, with two blank lines before each group
        // header.
        return stringBuilder.toString();
    }
}
