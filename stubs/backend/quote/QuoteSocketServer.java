// Stand-in for the TCP quote servers (see backend.Backend): frames of a 4-byte big-endian length
// and a BaseMsg, as QuoQasSocketManager and QuoTDSocketManager speak. It answers heartbeats, the
// auth (where the port wants one) and every quote request from the store; a SubOn keeps the
// request id and pushes new replies under it as the data change, at most as often as its
// frequency allows, until a SubOff with that id.
package backend.quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ServiceError;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.SubType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuoteSocketServer extends MarketSocketServer<QuoteSocketServer.Connection> {
    /** Frames longer than this are refused and end the connection. */
    static final int MAX_FRAME = 1 << 20;
    static final int MAX_BARS = 300;

    private final boolean requireAuth;

    /** Listens on host:port (0: a free port) and serves until closed. */
    public QuoteSocketServer(QuoteStore store, String host, int port, boolean requireAuth) throws IOException {
        super(store, host, port);
        this.requireAuth = requireAuth;
        start("quote");
    }

    @Override
    void push() {
        for (Connection connection : connections) {
            connection.push();
        }
    }

    /** What a SubOn asked for, and what was pushed of it last. */
    private static final class Subscription {
        final EnumMsgID request;
        final QuoteStore.Instrument instrument;
        final long periodMillis;
        final ServiceProto.PeriodType period;
        long lastPush;
        long lastTradeId;
        long lastTime;

        Subscription(EnumMsgID request, QuoteStore.Instrument instrument, ServiceProto.FrequencyType frequency,
                     ServiceProto.PeriodType period) {
            this.request = request;
            this.instrument = instrument;
            this.periodMillis = frequency == null ? 0 : frequency.getNumber() * 1000L;
            this.period = period;
        }
    }

    /** A parsed request: its target, its subscription type and what it asks. */
    private static final class Ask {
        String market;
        String instrument;
        SubType sub = SubType.SubNone;
        ServiceProto.FrequencyType frequency;
        ServiceProto.PeriodType period;
        Long from;
        Long startId;
        Long endId;
        long limits;
        ServiceProto.RequestInstrumentList list;
    }

    @Override
    Connection open(Socket socket) throws IOException {
        return new Connection(socket);
    }

    final class Connection implements Link {
        private final Socket socket;
        private final DataOutputStream out;
        private final Map<Long, Subscription> subscriptions = new ConcurrentHashMap<>();
        private volatile boolean authed;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    if (length < 0 || length > MAX_FRAME) {
                        break;
                    }
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    BaseProto.BaseMsg msg;
                    try {
                        msg = BaseProto.BaseMsg.parseFrom(frame);
                    } catch (InvalidProtocolBufferException e) {
                        break;
                    }
                    handle(msg);
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                close();
            }
        }

        @Override
        public void close() {
            connections.remove(this);
            subscriptions.clear();
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }

        private synchronized void send(EnumMsgID id, long reqId, MessageLite body) {
            BaseProto.BaseMsg.Builder msg = BaseProto.BaseMsg.newBuilder()
                    .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId));
            msg.setBody(BaseProto.BaseBody.newBuilder().setMsgData(body == null ? ByteString.EMPTY : body.toByteString()));
            byte[] bytes = msg.build().toByteArray();
            try {
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        private void handle(BaseProto.BaseMsg msg) {
            EnumMsgID id = msg.getHead().getMsgID();
            long reqId = msg.getHead().getReqID();
            ByteString data = msg.getBody().getMsgData();
            if (id == EnumMsgID.Msg_Heartbeat) {
                send(EnumMsgID.Msg_Heartbeat, reqId, null);
                return;
            }
            if (id == EnumMsgID.Msg_Quotation_ReqAuth) {
                ServiceError result;
                try {
                    ServiceProto.RequestAuth auth = ServiceProto.RequestAuth.parseFrom(data);
                    authed = !auth.getOrgCode().isEmpty() && !auth.getToken().isEmpty();
                    result = authed ? ServiceError.ErrServiceOK : ServiceError.ErrServiceAuth;
                } catch (InvalidProtocolBufferException e) {
                    result = ServiceError.ErrServiceAuth;
                }
                send(EnumMsgID.Msg_Quotation_RspAuth, reqId, ServiceProto.ResponseAuth.newBuilder().setResult(result).build());
                return;
            }
            EnumMsgID reply = reply(id);
            if (reply == null) {
                return;
            }
            Ask ask;
            try {
                ask = parse(id, data);
            } catch (InvalidProtocolBufferException e) {
                send(reply, reqId, answer(reply, ServiceError.ErrServiceNoInstrument, SubType.SubNone, null, null, true));
                return;
            }
            if (requireAuth && !authed) {
                send(reply, reqId, answer(reply, ServiceError.ErrServiceAuth, ask.sub, null, null, true));
                return;
            }
            QuoteStore.Instrument in = ask.list != null ? null : store.find(ask.market, ask.instrument);
            if (ask.list == null && in == null) {
                send(reply, reqId, answer(reply, ServiceError.ErrServiceNoInstrument, ask.sub, null, null, true));
                return;
            }
            if (ask.sub == SubType.SubOff) {
                Subscription old = subscriptions.get(reqId);
                ServiceError result = old == null ? ServiceError.ErrServiceSubOffNoSubOn
                        : old.request != id || old.instrument != in ? ServiceError.ErrServiceSubOffReqID : ServiceError.ErrServiceOK;
                if (result == ServiceError.ErrServiceOK) {
                    subscriptions.remove(reqId);
                }
                send(reply, reqId, answer(reply, result, SubType.SubOff, null, null, true));
                return;
            }
            ServiceError result = ServiceError.ErrServiceOK;
            Subscription fresh = null;
            if (ask.sub == SubType.SubOn) {
                if (subscriptions.containsKey(reqId)) {
                    result = ServiceError.ErrServiceAlreadySubscribe;
                } else if (in != null) {
                    fresh = new Subscription(id, in, ask.frequency, ask.period);
                }
            }
            Subscription sub = fresh != null ? fresh : subscriptions.get(reqId);
            if (in == null) {
                send(reply, reqId, instrumentList(result, ask));
                return;
            }
            MessageLite body;
            synchronized (in) {
                body = answer(reply, result, ask.sub, in, ask, true);
                if (sub != null) {
                    mark(sub, in);
                }
            }
            send(reply, reqId, body);
            // Kept only once answered, so that no push goes out before the answer.
            if (fresh != null) {
                subscriptions.put(reqId, fresh);
            }
        }

        /** Pushes what changed to each subscription that is due. */
        void push() {
            long now = System.currentTimeMillis();
            for (Map.Entry<Long, Subscription> entry : subscriptions.entrySet()) {
                Subscription sub = entry.getValue();
                EnumMsgID reply = reply(sub.request);
                if (!pushes(reply) || now - sub.lastPush < sub.periodMillis) {
                    continue;
                }
                QuoteStore.Instrument in = sub.instrument;
                MessageLite body;
                synchronized (in) {
                    long tradeId = in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).id;
                    if (tradeId == sub.lastTradeId) {
                        continue;
                    }
                    Ask ask = new Ask();
                    ask.period = sub.period;
                    ask.startId = sub.lastTradeId + 1;
                    ask.from = sub.lastTime;
                    body = answer(reply, ServiceError.ErrServiceOK, SubType.SubOn, in, ask, false);
                    mark(sub, in);
                }
                sub.lastPush = now;
                send(reply, entry.getKey(), body);
            }
        }

        private void mark(Subscription sub, QuoteStore.Instrument in) {
            sub.lastTradeId = in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).id;
            long minute = in.time - Math.floorMod(in.time, 60);
            sub.lastTime = minute;
            if (sub.period != null) {
                List<QuoteStore.Bar> bars = Periods.of(sub.period).bars(in);
                sub.lastTime = bars.isEmpty() ? minute : bars.get(bars.size() - 1).time;
            }
        }

        private MessageLite instrumentList(ServiceError result, Ask ask) {
            ServiceProto.RequestInstrumentList request = ask.list;
            List<QuoteStore.Instrument> list = new ArrayList<>();
            String symbols = "," + request.getSymbols().toUpperCase() + ",";
            // "GT" asks for the shares that the Hong Kong connects trade: all of the market's shares
            boolean connect = "GT".equalsIgnoreCase(request.getSymbols());
            for (QuoteStore.Instrument in : store.list(request.getMarket())) {
                if (request.getSymbols().isEmpty() || connect && in.eps > 0 || symbols.contains("," + in.code.toUpperCase() + ",")) {
                    list.add(in);
                }
            }
            Comparator<QuoteStore.Instrument> byChange = Comparator.comparingDouble(in -> {
                synchronized (in) {
                    return in.preClose == 0 ? 0 : (in.last - in.preClose) / in.preClose;
                }
            });
            list.sort("desc".equalsIgnoreCase(request.getDirection()) ? byChange.reversed() : byChange);
            ServiceProto.ResponseInstrumentList.Builder b = ServiceProto.ResponseInstrumentList.newBuilder()
                    .setResult(result).setSub(request.getSub());
            for (QuoteStore.Instrument in : list) {
                if (request.getNumber() > 0 && b.getInstrumentDataCount() >= request.getNumber()) {
                    break;
                }
                b.addInstrumentData(in.code);
            }
            return b.build();
        }
    }

    static EnumMsgID reply(EnumMsgID request) {
        switch (request) {
            case Msg_Quotation_ReqInstrumentList:
                return EnumMsgID.Msg_Quotation_RspInstrumentList;
            case Msg_Quotation_ReqInstrumentStatus:
                return EnumMsgID.Msg_Quotation_RspInstrumentStatus;
            case Msg_Quotation_ReqStatic:
                return EnumMsgID.Msg_Quotation_RspStatic;
            case Msg_Quotation_ReqStatistics:
                return EnumMsgID.Msg_Quotation_RspStatistics;
            case Msg_Quotation_ReqDyna:
                return EnumMsgID.Msg_Quotation_RspDyna;
            case Msg_Quotation_ReqDynaPre:
                return EnumMsgID.Msg_Quotation_RspDynaPre;
            case Msg_Quotation_ReqDynaPost:
                return EnumMsgID.Msg_Quotation_RspDynaPost;
            case Msg_Quotation_ReqTick:
                return EnumMsgID.Msg_Quotation_RspTick;
            case Msg_Quotation_ReqMMP:
                return EnumMsgID.Msg_Quotation_RspMMP;
            case Msg_Quotation_ReqLevel2:
                return EnumMsgID.Msg_Quotation_RspLevel2;
            case Msg_Quotation_ReqBrokerRow:
                return EnumMsgID.Msg_Quotation_RspBrokerRow;
            case Msg_Quotation_ReqKline:
                return EnumMsgID.Msg_Quotation_RspKline;
            case Msg_Quotation_ReqMin:
                return EnumMsgID.Msg_Quotation_RspMin;
            case Msg_Quotation_ReqBasePrice:
                return EnumMsgID.Msg_Quotation_RspBasePrice;
            default:
                return null;
        }
    }

    /** Replies whose data change during the day, and so are pushed. */
    private static boolean pushes(EnumMsgID reply) {
        switch (reply) {
            case Msg_Quotation_RspStatic:
            case Msg_Quotation_RspInstrumentStatus:
            case Msg_Quotation_RspInstrumentList:
            case Msg_Quotation_RspBasePrice:
                return false;
            default:
                return true;
        }
    }

    private static Ask parse(EnumMsgID id, ByteString data) throws InvalidProtocolBufferException {
        Ask ask = new Ask();
        switch (id) {
            case Msg_Quotation_ReqInstrumentList: {
                ServiceProto.RequestInstrumentList r = ServiceProto.RequestInstrumentList.parseFrom(data);
                ask.list = r;
                ask.market = r.getMarket();
                ask.sub = r.getSub();
                break;
            }
            case Msg_Quotation_ReqInstrumentStatus: {
                ServiceProto.RequestInstStatus r = ServiceProto.RequestInstStatus.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                break;
            }
            case Msg_Quotation_ReqStatic: {
                ServiceProto.RequestStatic r = ServiceProto.RequestStatic.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                break;
            }
            case Msg_Quotation_ReqStatistics: {
                ServiceProto.RequestStatistics r = ServiceProto.RequestStatistics.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                break;
            }
            case Msg_Quotation_ReqDyna:
            case Msg_Quotation_ReqDynaPre:
            case Msg_Quotation_ReqDynaPost: {
                ServiceProto.RequestDyna r = ServiceProto.RequestDyna.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                break;
            }
            case Msg_Quotation_ReqTick: {
                ServiceProto.RequestTick r = ServiceProto.RequestTick.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                ask.startId = r.hasStartID() ? r.getStartID() : null;
                ask.endId = r.hasEndID() ? r.getEndID() : null;
                ask.limits = r.getLimits();
                break;
            }
            case Msg_Quotation_ReqMMP: {
                ServiceProto.RequestMmp r = ServiceProto.RequestMmp.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                break;
            }
            case Msg_Quotation_ReqLevel2: {
                ServiceProto.RequestLevel2 r = ServiceProto.RequestLevel2.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                break;
            }
            case Msg_Quotation_ReqBrokerRow: {
                ServiceProto.RequestBrokerRow r = ServiceProto.RequestBrokerRow.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                break;
            }
            case Msg_Quotation_ReqKline: {
                ServiceProto.RequestKline r = ServiceProto.RequestKline.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                ask.period = r.getPeriod();
                ask.from = r.hasBegintime() ? r.getBegintime() : null;
                break;
            }
            case Msg_Quotation_ReqMin: {
                ServiceProto.RequestMin r = ServiceProto.RequestMin.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                ask.frequency = r.getFrequency();
                ask.from = r.hasBegintime() ? r.getBegintime() : null;
                break;
            }
            case Msg_Quotation_ReqBasePrice: {
                ServiceProto.RequestBasePrice r = ServiceProto.RequestBasePrice.parseFrom(data);
                target(ask, r.getMarket(), r.getInstrument(), r.getSub());
                break;
            }
            default:
                break;
        }
        return ask;
    }

    private static void target(Ask ask, String market, String instrument, SubType sub) {
        ask.market = market;
        ask.instrument = instrument;
        ask.sub = sub;
    }

    /**
     * The reply of a kind with its result and sub type and, when in is given, its data: the whole
     * of it for a first answer, what is new since the last push for a push.
     */
    static MessageLite answer(EnumMsgID reply, ServiceError result, SubType sub, QuoteStore.Instrument in, Ask ask, boolean first) {
        boolean data = in != null;
        switch (reply) {
            case Msg_Quotation_RspInstrumentStatus: {
                ServiceProto.ResponseInstStatus.Builder b = ServiceProto.ResponseInstStatus.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addInstStatusData(QuoteMessages.status());
                }
                return b.build();
            }
            case Msg_Quotation_RspStatic: {
                ServiceProto.ResponseStatic.Builder b = ServiceProto.ResponseStatic.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addStaticData(QuoteMessages.staticData(in));
                }
                return b.build();
            }
            case Msg_Quotation_RspStatistics: {
                ServiceProto.ResponseStatistics.Builder b = ServiceProto.ResponseStatistics.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addStatisticsData(QuoteMessages.statistics(in));
                }
                return b.build();
            }
            case Msg_Quotation_RspDyna:
            case Msg_Quotation_RspDynaPre:
            case Msg_Quotation_RspDynaPost: {
                ServiceProto.ResponseDyna.Builder b = ServiceProto.ResponseDyna.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addDynaData(QuoteMessages.dyna(in));
                }
                return b.build();
            }
            case Msg_Quotation_RspTick: {
                ServiceProto.ResponseTick.Builder b = ServiceProto.ResponseTick.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addAllTickData(first ? QuoteMessages.ticks(in, ask.startId, ask.endId, ask.limits)
                            : QuoteMessages.ticks(in, ask.startId, null, 0));
                }
                return b.build();
            }
            case Msg_Quotation_RspMMP: {
                ServiceProto.ResponseMmp.Builder b = ServiceProto.ResponseMmp.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addMmpData(QuoteMessages.book(in, QuoteMessages.BOOK));
                }
                return b.build();
            }
            case Msg_Quotation_RspLevel2: {
                ServiceProto.ResponseLevel2.Builder b = ServiceProto.ResponseLevel2.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addLevel2Data(QuoteMessages.book(in, QuoteStore.BOOK_LEVELS));
                }
                return b.build();
            }
            case Msg_Quotation_RspBrokerRow: {
                ServiceProto.ResponseBrokerRow.Builder b = ServiceProto.ResponseBrokerRow.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addBrokerRowData(QuoteMessages.brokers(in));
                }
                return b.build();
            }
            case Msg_Quotation_RspKline: {
                ServiceProto.ResponseKline.Builder b = ServiceProto.ResponseKline.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addAllKlineData(QuoteMessages.klines(in, Periods.of(ask.period), ask.from, MAX_BARS));
                }
                return b.build();
            }
            case Msg_Quotation_RspMin: {
                ServiceProto.ResponseMin.Builder b = ServiceProto.ResponseMin.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addAllMinData(QuoteMessages.minutes(in, ask.from));
                }
                return b.build();
            }
            case Msg_Quotation_RspBasePrice: {
                ServiceProto.ResponseBasePrice.Builder b = ServiceProto.ResponseBasePrice.newBuilder().setResult(result).setSub(sub);
                if (data) {
                    b.addBasePriceData(QuoteMessages.basePrice(in));
                }
                return b.build();
            }
            default:
                return ServiceProto.ResponseInstrumentList.newBuilder().setResult(result).setSub(sub).build();
        }
    }
}
