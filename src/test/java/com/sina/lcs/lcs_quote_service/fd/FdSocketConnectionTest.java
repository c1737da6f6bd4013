/*
 * Tests FdSocketConnection's readMessage through a subclass whose getInputStream returns bytes the
 * test prepares, each frame being a 4-byte big-endian length followed by a serialized BaseMsg. A
 * request sent with send registers its callback under request id 31. Four replies are then read
 * one by one, and the recorded callback calls show which SocketCallback method each reached; the
 * reply for id 99 reaches none. A negative length and a stream that ends before the declared
 * length are checked to raise IOException and EOFException.
 */
package com.sina.lcs.lcs_quote_service.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The second quote socket's reading: length-prefixed messages paired with their request by id, and
 * the length and end-of-stream errors.
 */
@RunWith(RobolectricTestRunner.class)
public class FdSocketConnectionTest {

    /** A connection that reads from given bytes. */
    private static final class Reading extends FdSocketConnection {
        /**
         * Set by each test before readMessage runs; it is read each time the connection asks for
         * its input stream.
         */
        DataInputStream in;

        Reading() {
            super("quote.example", 1, new ConnectionConfig.Build().build());
        }

        @Override
        protected DataInputStream getInputStream() {
            return in;
        }
    }

    /**
     * The callback's calls in the order they happened, compared as a single string.
     */
    private final List<String> heard = new ArrayList<>();

    private final SocketCallback<Object> callback = new SocketCallback<Object>() {
        @Override
        protected void onSuccess(Object data) {
            // Records only the type of the payload; a tick reply arrives as an ArrayList.
            heard.add("success " + data.getClass().getSimpleName());
        }

        @Override
        protected void onSubOff() {
            heard.add("subOff");
        }

        @Override
        protected void onError() {
            heard.add("error");
        }
    };

    @Test
    public void repliesReachTheCallbackOfTheirRequest() throws Exception {
        Reading connection = new Reading();
        Stock stock = Stock.buildStock("600000", "浦发银行");
        FdzqPackage request = FdzqPackage.buildFdzqPackage(31, EnumMsgID.Msg_Quotation_ReqTick,
                ServiceProto.RequestTick.newBuilder().setMarket("SH").setInstrument("600000").build(), stock);
        connection.send(request, callback);

        // Replies in order: SubOn with OK, which succeeds; an unknown id 99, which reaches no
        // callback; SubOff, which calls onSubOff; and a no-instrument result, which calls onError.
        connection.in = frames(
                reply(31, EnumMsgID.Msg_Quotation_RspTick, ServiceProto.ResponseTick.newBuilder()
                        .setResult(ServiceProto.ServiceError.ErrServiceOK).setSub(ServiceProto.SubType.SubOn).build()),
                reply(99, EnumMsgID.Msg_Quotation_RspTick, ServiceProto.ResponseTick.getDefaultInstance()),
                reply(31, EnumMsgID.Msg_Quotation_RspTick, ServiceProto.ResponseTick.newBuilder()
                        .setResult(ServiceProto.ServiceError.ErrServiceOK).setSub(ServiceProto.SubType.SubOff).build()),
                reply(31, EnumMsgID.Msg_Quotation_RspTick, ServiceProto.ResponseTick.newBuilder()
                        .setResult(ServiceProto.ServiceError.ErrServiceNoInstrument).build()));
        // One readMessage for each frame written.
        for (int i = 0; i < 4; i++) {
            connection.readMessage();
        }
        assertEquals("[success ArrayList, subOff, error]", heard.toString());
    }

    @Test
    public void aNegativeLengthOrAStreamEndingInsideAMessageFails() throws Exception {
        Reading connection = new Reading();
        ByteArrayOutputStream negative = new ByteArrayOutputStream();
        // DataOutputStream writes the length big-endian, as the connection reads it.
        new DataOutputStream(negative).writeInt(-4);
        connection.in = new DataInputStream(new ByteArrayInputStream(negative.toByteArray()));
        try {
            connection.readMessage();
            fail("negative length");
        } catch (IOException expected) {
            assertEquals("Invalid message length: -4", expected.getMessage());
        }
        // One whole frame is written, then its length prefix is replaced by 100 MiB (104857600)
        // and the rest of the frame is kept. The stream therefore ends long before the declared
        // length, and the read must fail with EOFException.
        byte[] whole = frames(reply(1, EnumMsgID.Msg_Quotation_RspDyna, ServiceProto.ResponseDyna.getDefaultInstance()))
                .readAllBytes();
        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        new DataOutputStream(cut).writeInt(100 * 1024 * 1024);
        cut.write(whole, 4, whole.length - 4);
        connection.in = new DataInputStream(new ByteArrayInputStream(cut.toByteArray()));
        try {
            connection.readMessage();
            fail("stream ended early");
        } catch (EOFException expected) {
            // the declared length was never reached
        }
    }

    /**
     * The request id in the head is what pairs a reply with the callback of its request.
     */
    private static BaseProto.BaseMsg reply(long reqId, EnumMsgID id, com.google.protobuf.MessageLite body) {
        return BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(body.toByteString()))
                .build();
    }

    private static DataInputStream frames(BaseProto.BaseMsg... messages) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (BaseProto.BaseMsg message : messages) {
            // The prefix is the message's serialized size, written just before the message's
            // bytes.
            out.writeInt(message.getSerializedSize());
            message.writeTo(out);
        }
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
