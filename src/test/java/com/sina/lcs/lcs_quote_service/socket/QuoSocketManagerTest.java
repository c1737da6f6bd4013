/*
 * Runs the quote socket API against the TestBackend server that listen starts before each test,
 * and records every packet sent or received through a listener registered with QuoListenerManager.
 * Tests make requests through QuoSocketApi, poll with await, which idles the main looper between
 * sleeps, and then inspect the recorded packets and ConnPool's static request map. The lookup
 * helpers return the first recorded packet that matches a message id, a request id or SubOff, so
 * their results depend on arrival order. removeListener also calls onAppForeground, which undoes a
 * test that put the manager in the background.
 */
package com.sina.lcs.lcs_quote_service.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.TestBackend;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The primary quote socket against the stand-in quote server: what waits for the auth, what stays
 * in ConnPool, what a reconnect sends again, and how a SubOff ends a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoSocketManagerTest {
    /**
     * Copy-on-write lists, so a helper iterating them is not disturbed by packets added during the
     * loop.
     */
    private final List<BaseQuoPacket> sent = new CopyOnWriteArrayList<>();
    private final List<BaseQuoPacket> received = new CopyOnWriteArrayList<>();
    private final OnQuoMsgListener listener = new OnQuoMsgListener() {
        @Override
        public void onQuoMsgReceive(BaseQuoPacket packet) {
            received.add(packet);
        }

        @Override
        public void onQuoMsgSend(BaseQuoPacket packet) {
            sent.add(packet);
        }
    };

    @Before
    public void listen() throws Exception {
        // Each test starts without a link or pooled requests (EndQuoteLinks).
        TestBackend.start();
        QuoListenerManager.getInstance().addListener(listener);
    }

    @After
    public void removeListener() {
        QuoListenerManager.getInstance().removeListener(listener);
        QuoQasSocketManager.onAppForeground();
    }

    /**
     * The auth request goes out before anything else. Of a SubNone static request and a SubOn dyna
     * request, only the dyna one stays in ConnPool, keyed by its request id and also found by
     * message id, market and code.
     */
    @Test
    public void requestsWaitForTheAuthAndOnlySubscriptionsStayPooled() {
        QuoSocketApi.requestStatic("SH", "600000", ServiceProto.SubType.SubNone);
        QuoSocketApi.requestDyna("SH", "600000", ServiceProto.SubType.SubOn);

        // A push of an earlier connection may still come in, so the answer is the one to our id.
        await(() -> reply(EnumMsgID.Msg_Quotation_RspStatic) != null && request(EnumMsgID.Msg_Quotation_ReqDyna) != null
                && answer(request(EnumMsgID.Msg_Quotation_ReqDyna)) != null);
        assertEquals(EnumMsgID.Msg_Quotation_ReqAuth, sent.get(0).getMsgID());
        BaseQuoPacket dyna = request(EnumMsgID.Msg_Quotation_ReqDyna);
        assertEquals(1, ConnPool.mRequests.size());
        assertTrue(ConnPool.mRequests.containsKey(dyna.getReqId()));
        assertEquals(dyna.getReqId(), ConnPool.getReqIdInst(EnumMsgID.Msg_Quotation_ReqDyna, "SH", "600000"));
        assertEquals("SH", answer(dyna).getMarket());
    }

    /**
     * After the lists are cleared and the socket reconnects, the dyna subscription is sent again
     * with its old request id and its pushes resume under that id; the one-off static request is
     * not sent again.
     */
    @Test
    public void aReconnectSendsTheSubscriptionsAgainAndPushesResume() {
        QuoSocketApi.requestStatic("SZ", "000001", ServiceProto.SubType.SubNone);
        QuoSocketApi.requestDyna("SZ", "000001", ServiceProto.SubType.SubOn);
        await(() -> reply(EnumMsgID.Msg_Quotation_RspStatic) != null && reply(EnumMsgID.Msg_Quotation_RspDyna) != null);
        long reqId = request(EnumMsgID.Msg_Quotation_ReqDyna).getReqId();

        sent.clear();
        received.clear();
        QuoQasSocketManager.getInstance().reConnect();
        await(() -> request(EnumMsgID.Msg_Quotation_ReqDyna) != null && reply(EnumMsgID.Msg_Quotation_RspDyna) != null);
        assertEquals(reqId, request(EnumMsgID.Msg_Quotation_ReqDyna).getReqId());
        assertEquals(reqId, reply(EnumMsgID.Msg_Quotation_RspDyna).getReqId());
        assertEquals(null, request(EnumMsgID.Msg_Quotation_ReqStatic));
    }

    /**
     * The SubOff request reuses the subscription's id, its ConnPool entry goes away, and
     * getReqIdInst then reports -1.
     */
    @Test
    public void aSubOffTakesTheSubscriptionsIdAndEndsIt() throws Exception {
        QuoSocketApi.requestDyna("SH", "600519", ServiceProto.SubType.SubOn);
        await(() -> reply(EnumMsgID.Msg_Quotation_RspDyna) != null);
        long reqId = request(EnumMsgID.Msg_Quotation_ReqDyna).getReqId();

        QuoSocketApi.requestDyna("SH", "600519", ServiceProto.SubType.SubOff);
        // Pages that earlier tests left open may send their own requests meanwhile.
        await(() -> subOff() != null);
        assertEquals(reqId, subOff().getReqId());
        await(() -> !ConnPool.mRequests.containsKey(reqId));
        assertEquals(-1, ConnPool.getReqIdInst(EnumMsgID.Msg_Quotation_ReqDyna, "SH", "600519"));

        // The first 1.5 s lets pushes already on their way arrive and be discarded; the second 1.5
        // s window must hold none with the ended id.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        received.clear();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        for (BaseQuoPacket packet : received) {
            assertFalse("pushed after SubOff", packet.getReqId() == reqId);
        }
    }

    /**
     * The one-shot listener removes itself while a packet is being delivered; the static reply
     * still reaching the recording listener shows that the others keep listening.
     */
    @Test
    public void aListenerThatLeavesOnItsFirstPacketLeavesTheOthersListening() {
        OnQuoMsgListener once = new OnQuoMsgListener() {
            @Override
            public void onQuoMsgReceive(BaseQuoPacket packet) {
                QuoListenerManager.getInstance().removeListener(this);
            }

            @Override
            public void onQuoMsgSend(BaseQuoPacket packet) {
            }
        };
        QuoListenerManager.getInstance().addListener(once);
        QuoSocketApi.requestStatic("SH", "600000", ServiceProto.SubType.SubNone);

        await(() -> reply(EnumMsgID.Msg_Quotation_RspStatic) != null);
        assertFalse(QuoListenerManager.getInstance().contains(once));
    }

    /**
     * Checked at once, with no wait: in the background the request is neither pooled nor does it
     * open a connection.
     */
    @Test
    public void inTheBackgroundNothingIsSentOrPooled() {
        QuoQasSocketManager.onAppBackground();
        QuoSocketApi.requestDyna("SH", "600000", ServiceProto.SubType.SubOn);
        assertTrue(ConnPool.mRequests.isEmpty());
        assertFalse(QuoQasSocketManager.getInstance().isConnected());
    }

    private BaseQuoPacket reply(EnumMsgID id) {
        for (BaseQuoPacket packet : received) {
            if (packet.getMsgID() == id) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Unlike reply, this matches a dyna push to the request id of the given request, skipping
     * pushes for other ids.
     */
    private BaseQuoPacket answer(BaseQuoPacket request) {
        for (BaseQuoPacket packet : received) {
            if (packet.getMsgID() == EnumMsgID.Msg_Quotation_RspDyna && packet.getReqId() == request.getReqId()) {
                return packet;
            }
        }
        return null;
    }

    private BaseQuoPacket request(EnumMsgID id) {
        for (BaseQuoPacket packet : sent) {
            if (packet.getMsgID() == id) {
                return packet;
            }
        }
        return null;
    }

    private BaseQuoPacket subOff() {
        for (BaseQuoPacket packet : sent) {
            if (packet.getSubType() == ServiceProto.SubType.SubOff) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Up to 200 rounds, each idling the main looper, where callbacks are posted, and then sleeping
     * 25 ms, so about 5 s of sleep before it fails.
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
