package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * The heartbeat: a message with only a Msg_Heartbeat head (request id 0), which the server answers
 * with a heartbeat of its own.
 */
public class PulsePacket extends BaseQuoPacket implements IPulseSendable {

    public PulsePacket() {
        setHead(BaseProto.BaseHead.newBuilder().setMsgID(MsgIDProto.EnumMsgID.Msg_Heartbeat).setReqID(0).build());
        setBody(BaseProto.BaseBody.getDefaultInstance());
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
    }
}
