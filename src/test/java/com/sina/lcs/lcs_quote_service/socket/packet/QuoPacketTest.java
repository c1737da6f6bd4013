/*
 * Checks how quote-socket packets are framed and decoded. A k-line request is turned into bytes by
 * parse(), and its prefix is checked. The bytes after the prefix are fed back through the
 * OriginalData constructor, which must give back the same id, request id and body. PacketFactory
 * is then driven with hand-built BaseMsg values, and ConnPool is expected to ignore a packet whose
 * bytes did not parse. No socket is opened.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;
import com.xuhao.didi.core.pojo.OriginalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The quote socket's packets: a 4-byte big-endian length before the encoded BaseMsg, decoding of
 * replies by message id, and what happens to packets that do not decode.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoPacketTest {

    @Test
    public void aRequestIsItsLengthThenItsMessageAndDecodesBack() throws Exception {
        BaseQuoPacket request = QuoSocketApi.requestKline("SGE", "Au(T+D)", 1700000000L, ServiceProto.SubType.SubOn,
                ServiceProto.PeriodType.Min5, ServiceProto.FrequencyType.OnceIn2Second);
        byte[] frame = request.parse();
        // ByteBuffer reads big-endian by default, so this is the length prefix; it counts only the
        // bytes after itself, hence frame.length - 4.
        int length = ByteBuffer.wrap(frame).getInt();
        assertEquals(frame.length - 4, length);

        // Skipping the 4-byte prefix leaves just the encoded BaseMsg, which is what this
        // constructor reads from the body bytes.
        BaseQuoPacket decoded = new BaseQuoPacket(data(Arrays.copyOfRange(frame, 4, frame.length)));
        assertEquals(EnumMsgID.Msg_Quotation_ReqKline, decoded.getMsgID());
        assertEquals(request.getReqId(), decoded.getReqId());
        ServiceProto.RequestKline kline = ServiceProto.RequestKline.parseFrom(decoded.getMsg().getBody().getMsgData());
        assertEquals(ServiceProto.PeriodType.Min5, kline.getPeriod());
        assertEquals(1700000000L, kline.getBegintime());
        assertEquals(PktType.TD, request.getType());
        // The connection key ends with '^' and the period's number, so this request's key ends
        // with Min5.getNumber() as text.
        assertEquals(ServiceProto.PeriodType.Min5.getNumber() + "",
                ConnPool.getConnKey(request).substring(ConnPool.getConnKey(request).lastIndexOf('^') + 1));
    }

    @Test
    public void repliesDecodeByTheirMessageIdAndAnythingElseIsABareObject() {
        ServiceProto.ResponseDyna dyna = ServiceProto.ResponseDyna.newBuilder()
                .setResult(ServiceProto.ServiceError.ErrServiceOK)
                .addDynaData(DynaProto.Dyna.newBuilder().setLastPrice(10.5)).build();
        // The Msg_Quotation_RspDynaPre id picks ResponseDyna as the type the body is parsed into.
        Object parsed = PacketFactory.parseResp(message(EnumMsgID.Msg_Quotation_RspDynaPre, dyna.toByteArray()));
        assertEquals(10.5, ((ServiceProto.ResponseDyna) parsed).getDynaData(0).getLastPrice(), 0);

        // A heartbeat and a body that fails to parse both come back as an instance of plain
        // Object, not null and not a proto type.
        Object heartbeat = PacketFactory.parseResp(message(EnumMsgID.Msg_Heartbeat, new byte[0]));
        assertSame(Object.class, heartbeat.getClass());
        Object garbage = PacketFactory.parseResp(message(EnumMsgID.Msg_Quotation_RspStatic, new byte[]{(byte) 0xff, 0x01}));
        assertSame(Object.class, garbage.getClass());
        // A String is not a request, so toByteString gives null for it.
        assertNull(PacketFactory.toByteString("not a request"));
        assertTrue(PacketFactory.isPush(ServiceProto.RequestTick.newBuilder().setSub(ServiceProto.SubType.SubOn).build()));
    }

    @Test
    public void aFrameThatDoesNotDecodeHasNoHeadAndIsNeverPooled() {
        // Three bytes that do not parse as a BaseMsg: the packet keeps a null message and id and a
        // request id of 0.
        BaseQuoPacket broken = new BaseQuoPacket(data(new byte[]{0x0a, 0x7f, 0x01}));
        assertNull(broken.getMsg());
        assertNull(broken.getMsgID());
        assertEquals(0, broken.getReqId());
        ConnPool.addPacket(broken);
        // ConnPool.mRequests is static, so this check relies on it being empty before the call.
        assertTrue(ConnPool.mRequests.isEmpty());

        BaseQuoPacket empty = new BaseQuoPacket((OriginalData) null);
        assertNull(empty.getHead());
        // The default BaseMsg encodes to zero bytes, so the frame is only its prefix, the int 0.
        assertArrayEquals(new byte[]{0, 0, 0, 0}, new BaseQuoPacket() {{
            setMsg(BaseProto.BaseMsg.getDefaultInstance());
        }}.parse());
    }

    private static OriginalData data(byte[] body) {
        OriginalData data = new OriginalData();
        data.setBodyBytes(body);
        return data;
    }

    private static BaseProto.BaseMsg message(EnumMsgID id, byte[] body) {
        // The request id is fixed at 7; only the message id and body differ between calls.
        return BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(7))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(com.google.protobuf.ByteString.copyFrom(body)))
                .build();
    }
}
