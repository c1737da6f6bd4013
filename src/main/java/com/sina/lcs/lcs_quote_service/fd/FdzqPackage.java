/*
 * Wraps one protobuf request for the quote socket, either as a ready BaseMsg or as a BaseHead plus
 * a typed request body that becomes a BaseMsg on demand. The static builders stamp a head with a
 * request ID and message ID, taking the next ID from FdSocketProxy when none is given. getBaseMsg
 * serializes the body through toByteString and caches the result, and FdSocketProxy keys its queue
 * on that message's request ID. isPush reads the subscription flag of the same request types that
 * toByteString serializes.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseBody;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseHead;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseMsg;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestBrokerRow;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestDyna;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestInstStatus;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestInstrumentList;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestKline;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestLevel2;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestMin;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestMmp;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestStatic;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestStatistics;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestTick;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.SubType;

/**
 * IO数据包
 */
public class FdzqPackage implements IOPackage {
    /**
     * Either set in a constructor or built and cached by the first getBaseMsg call.
     */
    private BaseMsg baseMsg;
    private BaseHead head;
    /**
     * Serialized only if it is one of the request types listed in toByteString.
     */
    private Object body;
    /**
     * Carried alongside the message and only read back through getStock.
     */
    private Stock stock;

    public FdzqPackage(BaseMsg baseMsg) {
        this.baseMsg = baseMsg;
    }

    public FdzqPackage(BaseHead head, Object body) {
        this.head = head;
        this.body = body;
    }

    /**
     * Keeps both forms; because baseMsg is non-null, getBaseMsg returns it unchanged and head and
     * body are not serialized into it.
     */
    public FdzqPackage(BaseMsg baseMsg, BaseHead head, Object body, Stock stock) {
        this.head = head;
        this.body = body;
        this.baseMsg = baseMsg;
        this.stock = stock;
    }

    /**
     * Takes the next ID from the shared FdSocketProxy counter, so the first such package gets
     * 1000001.
     */
    public static FdzqPackage buildFdzqPackage(EnumMsgID msgId, Object data, Stock stock) {
        return buildFdzqPackage(FdSocketProxy.getInstance().generateReqId(), msgId, data, stock);
    }

    public static FdzqPackage buildFdzqPackage(int reqId, EnumMsgID msgId, Object data, Stock stock) {
        BaseHead head = BaseHead.newBuilder().setReqID(reqId).setMsgID(msgId).build();

        // The body is stored unserialized; getBaseMsg turns it into bytes later.
        FdzqPackage fdzqPackage = new FdzqPackage(head, data);
        fdzqPackage.setStock(stock);
        return fdzqPackage;
    }

    public static FdzqPackage buildFdzqPackage(BaseMsg baseMsg, Stock stock) {
        FdzqPackage fdzqPackage = new FdzqPackage(baseMsg);
        fdzqPackage.setStock(stock);
        return fdzqPackage;
    }

    /**
     * 创建心跳包
     */
    public static FdzqPackage buildHeartbeatPackage() {
        // Fixed request ID 12 and no body, so getBaseMsg produces a head-only message.
        return FdzqPackage.buildFdzqPackage(12, EnumMsgID.Msg_Heartbeat, null, null);
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public String getPrimaryKey() {
        String primaryKey = "";
        if (head != null) {
            primaryKey += head.getReqID();
        } else {
            primaryKey += baseMsg.getHead().getReqID();
        }
        return primaryKey;
    }

    @Override
    public int getType() {
        // Takes the head from baseMsg when present, else from the head field; a heartbeat gives 1,
        // any other message 3.
        BaseHead head = this.head;
        if (baseMsg != null) {
            head = baseMsg.getHead();
        }
        if (head.getMsgID() == EnumMsgID.Msg_Heartbeat) {
            return 1;
        }
        return 3;
    }

    /**
     * Returns the cached message if any; otherwise builds one from head and serialized body. A
     * body of an unlisted type serializes to null, so the message gets no body at all. The result
     * is cached, and a package built from a BaseMsg returns that message as it is.
     */
    public BaseMsg getBaseMsg() {
        if (baseMsg != null) {
            return baseMsg;
        }
        //转换
        ByteString byteString = this.toByteString();
        BaseMsg.Builder msg = BaseMsg.newBuilder().setHead(this.head);
        if (byteString != null && this.body != null) {
            msg.setBody(BaseBody.newBuilder().setMsgData(byteString).build());
        }
        baseMsg = msg.build();
        return baseMsg;
    }


    /**
     * Returns null when body is null or its type is not listed here.
     */
    public ByteString toByteString() {
        if (body != null) {
            if (body instanceof RequestInstrumentList) {
                return ((RequestInstrumentList) body).toByteString();
            } else if (body instanceof RequestInstStatus) {
                return ((RequestInstStatus) body).toByteString();
            } else if (body instanceof RequestStatic) {
                return ((RequestStatic) body).toByteString();
            } else if (body instanceof RequestStatistics) {
                return ((RequestStatistics) body).toByteString();
            } else if (body instanceof RequestDyna) {
                return ((RequestDyna) body).toByteString();
            } else if (body instanceof RequestTick) {
                return ((RequestTick) body).toByteString();
            } else if (body instanceof RequestMmp) {
                return ((RequestMmp) body).toByteString();
            } else if (body instanceof RequestLevel2) {
                return ((RequestLevel2) body).toByteString();
            } else if (body instanceof RequestBrokerRow) {
                return ((RequestBrokerRow) body).toByteString();
            } else if (body instanceof RequestKline) {
                return ((RequestKline) body).toByteString();
            } else if (body instanceof RequestMin) {
                return ((RequestMin) body).toByteString();
            }
        }
        return null;
    }

    /**
     * A null body gives a message that has only a head.
     */
    public static BaseMsg buildBaseMsg(long reqId, EnumMsgID msgId, ByteString body) {
        BaseBody baseBody = null;
        if (body != null) {
            baseBody = BaseBody.newBuilder().setMsgData(body).build();
        }
        return buildBaseMsg(reqId, msgId, baseBody);
    }

    public static BaseMsg buildBaseMsg(long reqId, EnumMsgID msgId, BaseBody body) {
        BaseMsg.Builder msg = BaseMsg.newBuilder().setHead(BaseHead.newBuilder().setReqID(reqId).
                setMsgID(msgId).build());
        if (body != null) {
            msg.setBody(body);
        }
        return msg.build();
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }

    public Object getBody() {
        return body;
    }

    public BaseHead getHead() {
        return head;
    }

    /**
     * 判断是推送还是取消推送
     */
    public boolean isPush() {
        if (body != null) {
            if (body instanceof RequestInstrumentList) {
                return ((RequestInstrumentList) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestInstStatus) {
                return ((RequestInstStatus) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestStatic) {
                return ((RequestStatic) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestStatistics) {
                return ((RequestStatistics) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestDyna) {
                return ((RequestDyna) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestTick) {
                return ((RequestTick) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestMmp) {
                return ((RequestMmp) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestLevel2) {
                return ((RequestLevel2) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestBrokerRow) {
                return ((RequestBrokerRow) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestKline) {
                return ((RequestKline) body).getSub() == SubType.SubOn ? true : false;
            } else if (body instanceof RequestMin) {
                return ((RequestMin) body).getSub() == SubType.SubOn ? true : false;
            }
        }
        return false;
    }

    @Override
    public String toText() {
        return null;
    }
}
