/*
 * Turns each incoming quote packet into one typed call. onQuoMsgReceive reads the request id,
 * market, instrument and message id from the packet and its head. A single switch then parses the
 * body bytes into the protobuf reply type of that id and calls its hook. The class holds no state,
 * and onQuoMsgSend and every hook do nothing by default, so a subclass overrides only the replies
 * it cares about. Pre- and post-market quotes share the real-time quote's reply type and differ
 * only in the hook they reach.
 */
package com.sina.lcs.lcs_quote_service.socket.listener;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;

/**
 * Listener of QuoListenerManager: it hears every quote packet sent and received, on the main
 * thread. onQuoMsgReceive decodes a reply by its message id and hands it to the matching
 * onResponse hook with the request id, market and instrument (in the app's form, see
 * getInstrument); replies that do not decode, heartbeats and unknown ids reach no hook.
 */
public abstract class OnQuoMsgListener {

    /**
     * The instrument code as the app shows it. Five-digit Hong Kong codes go to the server without
     * their leading zero ("00700" as "0700"), so a four-character Hong Kong code gets its zero
     * back; every other code is returned unchanged.
     */
    public static String getInstrument(String market, String instrument) {
        // The null check comes first so a null instrument returns null. A five-digit Hong Kong
        // code, or a four-character code of another market, passes through unchanged.
        if (instrument != null && instrument.length() == 4 && Stock.isHkExchange(market)) {
            return "0" + instrument;
        }
        return instrument;
    }

    public void onQuoMsgReceive(BaseQuoPacket packet) {
        // A packet without a message or head has nothing to decode or route, so it is dropped
        // quietly.
        if (packet == null || packet.getMsg() == null || packet.getHead() == null) {
            return;
        }
        // This is the id of the request this reply answers, as the request packets set it, so a
        // hook can match replies to what it asked for.
        long seqno = packet.getHead().getReqID();
        // The market is used as is; only the instrument is reshaped, and getInstrument needs the
        // market to tell whether it is a Hong Kong code.
        String market = packet.getMarket();
        // Hooks get the code in the app's form, e.g. a Hong Kong "0700" becomes "00700".
        String instrument = getInstrument(market, packet.getInstrument());
        // The reply's bytes come from the message's body, not from the packet's own body field.
        ByteString data = packet.getMsg().getBody().getMsgData();
        MsgIDProto.EnumMsgID msgID = packet.getHead().getMsgID();
        try {
            switch (msgID) {
                case Msg_Quotation_RspAuth:
                    onResponseAuth(seqno, market, instrument, ServiceProto.ResponseAuth.parseFrom(data));
                    break;
                case Msg_Quotation_RspInstrumentList:
                    onResponseInstrumentList(seqno, market, instrument, ServiceProto.ResponseInstrumentList.parseFrom(data));
                    break;
                case Msg_Quotation_RspInstrumentStatus:
                    onResponseInstStatus(seqno, market, instrument, ServiceProto.ResponseInstStatus.parseFrom(data));
                    break;
                case Msg_Quotation_RspStatic:
                    onResponseStatic(seqno, market, instrument, ServiceProto.ResponseStatic.parseFrom(data));
                    break;
                case Msg_Quotation_RspStatistics:
                    onResponseStatistics(seqno, market, instrument, ServiceProto.ResponseStatistics.parseFrom(data));
                    break;
                case Msg_Quotation_RspDyna:
                    onResponseDyna(seqno, market, instrument, ServiceProto.ResponseDyna.parseFrom(data));
                    break;
                // Pre-market data arrives in the same ResponseDyna message as the live quote; only
                // the message id tells them apart.
                case Msg_Quotation_RspDynaPre:
                    onResponseDynaPre(seqno, market, instrument, ServiceProto.ResponseDyna.parseFrom(data));
                    break;
                case Msg_Quotation_RspDynaPost:
                    onResponseDynaPost(seqno, market, instrument, ServiceProto.ResponseDyna.parseFrom(data));
                    break;
                case Msg_Quotation_RspTick:
                    onResponseTick(seqno, market, instrument, ServiceProto.ResponseTick.parseFrom(data));
                    break;
                case Msg_Quotation_RspMMP:
                    onResponseMmp(seqno, market, instrument, ServiceProto.ResponseMmp.parseFrom(data));
                    break;
                case Msg_Quotation_RspLevel2:
                    onResponseLevel2(seqno, market, instrument, ServiceProto.ResponseLevel2.parseFrom(data));
                    break;
                case Msg_Quotation_RspBrokerRow:
                    onResponseBrokerRow(seqno, market, instrument, ServiceProto.ResponseBrokerRow.parseFrom(data));
                    break;
                case Msg_Quotation_RspKline:
                    // Only this hook gets the period, and it is read from the packet rather than
                    // from the decoded reply.
                    onResponseKline(seqno, market, instrument, packet.getPeriodType(), ServiceProto.ResponseKline.parseFrom(data));
                    break;
                case Msg_Quotation_RspMin:
                    onResponseMin(seqno, market, instrument, ServiceProto.ResponseMin.parseFrom(data));
                    break;
                case Msg_Quotation_RspBasePrice:
                    onResponseBasePrice(seqno, market, instrument, ServiceProto.ResponseBasePrice.parseFrom(data));
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; override it to see each outgoing packet.
     */
    public void onQuoMsgSend(BaseQuoPacket packet) {
    }

    /**
     * The reply is parsed before this is called even when a subclass does not override it; the
     * same holds for each hook below.
     */
    protected void onResponseAuth(long seqno, String market, String instrument, ServiceProto.ResponseAuth rspAuth) {
    }

    protected void onResponseInstrumentList(long seqno, String market, String instrument, ServiceProto.ResponseInstrumentList rspInstrumentList) {
    }

    protected void onResponseInstStatus(long seqno, String market, String instrument, ServiceProto.ResponseInstStatus rspInstStatus) {
    }

    protected void onResponseStatic(long seqno, String market, String instrument, ServiceProto.ResponseStatic rspStatic) {
    }

    protected void onResponseStatistics(long seqno, String market, String instrument, ServiceProto.ResponseStatistics rspStatistics) {
    }

    protected void onResponseDyna(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDyna) {
    }

    protected void onResponseDynaPre(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDynaPre) {
    }

    protected void onResponseDynaPost(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDynaPost) {
    }

    protected void onResponseTick(long seqno, String market, String instrument, ServiceProto.ResponseTick rspTick) {
    }

    protected void onResponseMmp(long seqno, String market, String instrument, ServiceProto.ResponseMmp rspMmp) {
    }

    protected void onResponseLevel2(long seqno, String market, String instrument, ServiceProto.ResponseLevel2 rspLevel2) {
    }

    protected void onResponseBrokerRow(long seqno, String market, String instrument, ServiceProto.ResponseBrokerRow rspBrokerRow) {
    }

    /**
     * period is the PeriodType the packet carries, which lets a subclass tell apart replies for
     * different K-line periods of one instrument.
     */
    protected void onResponseKline(long seqno, String market, String instrument, ServiceProto.PeriodType period, ServiceProto.ResponseKline rspKline) {
    }

    protected void onResponseMin(long seqno, String market, String instrument, ServiceProto.ResponseMin rspMin) {
    }

    protected void onResponseBasePrice(long seqno, String market, String instrument, ServiceProto.ResponseBasePrice rspBasePrice) {
    }
}
