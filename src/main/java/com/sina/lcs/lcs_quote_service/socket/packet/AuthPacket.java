package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * The first packet on a new link to the primary quote host: the app's credentials, the same that
 * QuoHttpApi logs in with. Until the server accepts them no request is answered.
 */
public class AuthPacket extends BaseQuoPacket {
    static final String ORG_CODE = "YOUR_ORG_CODE";
    static final String TOKEN = "YOUR_TOKEN";
    static final String APP_NAME = "YOUR_APP_NAME";
    static final String APP_VER = "V4.4.2";
    static final String APP_TYPE = "android";

    public AuthPacket() {
        ServiceProto.RequestAuth request = ServiceProto.RequestAuth.newBuilder()
                .setOrgCode(ORG_CODE)
                .setToken(TOKEN)
                .setAppName(APP_NAME)
                .setAppVer(APP_VER)
                .setAppType(APP_TYPE)
                .build();
        setHead(BaseProto.BaseHead.newBuilder()
                .setMsgID(MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth)
                .setReqID(PacketFactory.generateReqId())
                .build());
        setBody(PacketFactory.generateBody(request));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
        setMsgData(request);
    }
}
