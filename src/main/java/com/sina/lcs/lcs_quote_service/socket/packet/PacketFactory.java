/*
 * Builds and decodes the protobuf payloads carried in BaseMsg bodies and hands out request ids.
 * Outgoing request objects are serialized by toByteString and wrapped by generateBody;
 * generateReqId numbers requests upward from a fixed base using one shared atomic counter. isPush
 * tells whether a request object asks for a subscription. parseResp picks the response message
 * type from the head's MsgID and decodes the body bytes into it.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.concurrent.atomic.AtomicInteger;

public class PacketFactory {
    /**
     * Base for request ids, so the first id is 2000001 and ids stay above 0, as ConnPool.addPacket
     * requires.
     */
    private static final int REQ_ID_START = 2000000;
    /**
     * Shared by all threads; incrementAndGet gives each caller a distinct value.
     */
    private static AtomicInteger integer = new AtomicInteger();

    // ---------------------------------------------核心方法

    public static BaseProto.BaseBody generateBody(Object data) {
        // data must be a type that toByteString handles; for any other type toByteString returns
        // null, and the protobuf builder setter throws a NullPointerException on null.
        BaseProto.BaseBody body = BaseProto.BaseBody.newBuilder().setMsgData(toByteString(data)).build();
        return body;
    }

    /**
     * 生成请求的reqid
     */
    public static long generateReqId(){
        // The first call returns 2000001 and the second 2000002. The sum is int arithmetic, so
        // once the counter passes Integer.MAX_VALUE minus 2000000 it wraps to a negative id, which
        // addPacket rejects.
        return REQ_ID_START + integer.incrementAndGet();
    }

    // ----------------------------------------请求
    public static long getCommonReqId() {
        // Same numbering as generateReqId, drawn from the same counter.
        return generateReqId();
    }

    /**
     * True only when body is one of the listed request types and its sub is SubOn; null,
     * RequestAuth, RequestBasePrice and any other type give false.
     */
    public static boolean isPush(Object body) {
        boolean pushOn = false;
        if (null != body) {
            if (body instanceof ServiceProto.RequestInstrumentList) {
                pushOn = ((ServiceProto.RequestInstrumentList) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestInstStatus) {
                pushOn = ((ServiceProto.RequestInstStatus) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestStatic) {
                pushOn = ((ServiceProto.RequestStatic) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestStatistics) {
                pushOn = ((ServiceProto.RequestStatistics) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestDyna) {
                pushOn = ((ServiceProto.RequestDyna) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestTick) {
                pushOn = ((ServiceProto.RequestTick) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestMmp) {
                pushOn = ((ServiceProto.RequestMmp) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestLevel2) {
                pushOn = ((ServiceProto.RequestLevel2) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestBrokerRow) {
                pushOn = ((ServiceProto.RequestBrokerRow) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestKline) {
                pushOn = ((ServiceProto.RequestKline) body).getSub() == ServiceProto.SubType.SubOn;
            } else if (body instanceof ServiceProto.RequestMin) {
                pushOn = ((ServiceProto.RequestMin) body).getSub() == ServiceProto.SubType.SubOn;
            }
        }
        return pushOn;
    }


    // --------------------------------------------响应
    public static Object parseResp(BaseProto.BaseMsg resp) {
        // Starts as a plain Object, so an unlisted MsgID, a null resp or a decode failure returns
        // a bare Object rather than null, and callers must check the type with instanceof.
        Object ret = new Object();
        try {
            switch (resp.getHead().getMsgID()) {
                case Msg_Quotation_RspAuth:
                    ret = ServiceProto.ResponseAuth.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_RspInstrumentList:
                    ret = ServiceProto.ResponseInstrumentList.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_RspInstrumentStatus:
                    ret = ServiceProto.ResponseInstStatus.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_RspStatic:
                    ret = ServiceProto.ResponseStatic.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_RspStatistics:
                    ret = ServiceProto.ResponseStatistics.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_RspDyna:
                    ret = ServiceProto.ResponseDyna.parseFrom(resp.getBody().getMsgData());
                    break;
                // Pre-market and post-market data decode into the same ResponseDyna type as the
                // regular session.
                case Msg_Quotation_RspDynaPre: // 盘前
                    ret = ServiceProto.ResponseDyna.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspDynaPost: // 盘后
                    ret = ServiceProto.ResponseDyna.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspTick:
                    ret = ServiceProto.ResponseTick.parseFrom(resp.getBody().getMsgData());
                    break;

                case Msg_Quotation_ReqMMP:
                    ret = ServiceProto.ResponseMmp.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspLevel2:
                    ret = ServiceProto.ResponseLevel2.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspBrokerRow:
                    ret = ServiceProto.ResponseBrokerRow.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspKline: // K线
                    ret = ServiceProto.ResponseKline.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspMin: // 分时
                    ret = ServiceProto.ResponseMin.parseFrom(resp.getBody().getMsgData());
                    break;
                case Msg_Quotation_RspBasePrice:
                    ret = ServiceProto.ResponseBasePrice.parseFrom(resp.getBody().getMsgData());
                    break;
                // Unlisted MsgIDs leave ret as the plain Object.
                default:
                    break;
            }
        } catch (Exception pde) {
            // A decode error or null resp is printed here, and the plain Object is returned.
            pde.printStackTrace();
        }


        return ret;
    }

    /**
     * Serializes any request type handled here, including RequestAuth and RequestBasePrice, which
     * isPush does not cover.
     */
    public static ByteString toByteString(Object body) {
        try {
            if (null != body) {
                if (body instanceof ServiceProto.RequestInstrumentList) {
                    return ((ServiceProto.RequestInstrumentList) body).toByteString();
                } else if (body instanceof ServiceProto.RequestInstStatus) {
                    return ((ServiceProto.RequestInstStatus) body).toByteString();
                } else if (body instanceof ServiceProto.RequestStatic) {
                    return ((ServiceProto.RequestStatic) body).toByteString();
                } else if (body instanceof ServiceProto.RequestStatistics) {
                    return ((ServiceProto.RequestStatistics) body).toByteString();
                } else if (body instanceof ServiceProto.RequestDyna) {
                    return ((ServiceProto.RequestDyna) body).toByteString();
                } else if (body instanceof ServiceProto.RequestTick) {
                    return ((ServiceProto.RequestTick) body).toByteString();
                } else if (body instanceof ServiceProto.RequestMmp) {
                    return ((ServiceProto.RequestMmp) body).toByteString();
                } else if (body instanceof ServiceProto.RequestLevel2) {
                    return ((ServiceProto.RequestLevel2) body).toByteString();
                } else if (body instanceof ServiceProto.RequestBrokerRow) {
                    return ((ServiceProto.RequestBrokerRow) body).toByteString();
                } else if (body instanceof ServiceProto.RequestKline) {
                    return ((ServiceProto.RequestKline) body).toByteString();
                } else if (body instanceof ServiceProto.RequestMin) {
                    return ((ServiceProto.RequestMin) body).toByteString();
                } else if (body instanceof ServiceProto.RequestAuth) {
                    return ((ServiceProto.RequestAuth) body).toByteString();
                } else if (body instanceof ServiceProto.RequestBasePrice) {
                    return ((ServiceProto.RequestBasePrice) body).toByteString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached for null input, an unsupported type or a caught exception.
        return null;
    }

}
