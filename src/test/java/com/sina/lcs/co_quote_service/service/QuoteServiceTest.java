/*
 * Tests the QuoteService singleton against the test back end. A send listener on
 * QuoListenerManager logs every outgoing packet into sent, and the tests count those packets per
 * instrument code and subscription type to prove how many requests and unsubscriptions went out.
 * Recorder listeners keep clones of each QuoteWrap they receive, optionally filtered to one
 * message id. QuoteService outlives each test, so setUp empties its listener and quote maps by
 * reflection first. await idles the Robolectric main looper between polls so that main-thread
 * callbacks are delivered.
 */
package com.sina.lcs.co_quote_service.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.TestBackend;
import backend.quote.QuoteStore;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * QuoteService through the stand-in quote server: one subscription per instrument however many
 * listeners, replies merged into one quote per instrument, pushes replacing the real-time part.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteServiceTest {
    /**
     * The list is copy-on-write because packets are logged from the sending side while the test
     * thread counts them.
     */
    private final List<BaseQuoPacket> sent = new CopyOnWriteArrayList<>();
    private final OnQuoMsgListener sendLog = new OnQuoMsgListener() {
        @Override
        public void onQuoMsgSend(BaseQuoPacket packet) {
            sent.add(packet);
        }
    };

    /** Keeps every quote it receives, or only those of the message it asks for. */
    private static final class Recorder extends AbstractQuoteListener {
        final List<QuoteWrap> quotes = new CopyOnWriteArrayList<>();
        final EnumMsgID only;

        Recorder(EnumMsgID only) {
            this.only = only;
        }

        @Override
        public boolean shouldProcess(EnumMsgID id) {
            return only == null || only == id;
        }

        @Override
        public void onReceive(QuoteWrap quoteWrap) {
            // Each receipt is stored as a clone, so earlier entries keep the values they arrived
            // with.
            quotes.add(quoteWrap.clone());
        }

        QuoteWrap last() {
            return quotes.isEmpty() ? null : quotes.get(quotes.size() - 1);
        }
    }

    /** The app of earlier tests ends its quote subscriptions and quotes, as when it closes: QuoteService is shared by the tests of this JVM. */
    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Field listeners = QuoteService.class.getDeclaredField("quoteListenerMap");
        listeners.setAccessible(true);
        for (List<AbstractQuoteListener> list : ((Map<String, List<AbstractQuoteListener>>) listeners.get(QuoteService.getInstance())).values()) {
            for (AbstractQuoteListener listener : new ArrayList<>(list)) {
                QuoteService.getInstance().unSubscribe(listener);
            }
        }
        // Pauses before clearing cached quotes and attaching the send log. Packets sent before the
        // log is added are never counted.
        Thread.sleep(500);
        Field quotes = QuoteService.class.getDeclaredField("quoteWrapMap");
        quotes.setAccessible(true);
        ((Map<?, ?>) quotes.get(QuoteService.getInstance())).clear();
        TestBackend.start();
        QuoListenerManager.getInstance().addListener(sendLog);
    }

    @After
    public void stop() {
        QuoListenerManager.getInstance().removeListener(sendLog);
        Backend.quotes().start();
    }

    @Test
    public void aSubscriptionReachesTheListenerWithTheServersCurrentPriceAndItsPushes() {
        QuoteStore.Instrument instrument = Backend.quotes().find("SH", "600000");
        Backend.quotes().stop();
        Recorder all = new Recorder(null);
        Recorder dynaOnly = new Recorder(EnumMsgID.Msg_Quotation_RspDyna);
        QuoteService.getInstance().subscribe("SH", "600000", all);
        QuoteService.getInstance().subscribe("SH", "600000", dynaOnly);
        // Waits for isDataComplete because the separate replies are merged into one wrap, and
        // early deliveries may be partial.
        await(() -> all.last() != null && all.last().isDataComplete());

        QuoteWrap quote = all.last();
        synchronized (instrument) {
            assertEquals(instrument.last, quote.getLastPrice(), 0);
            assertEquals(instrument.preClose, quote.getPreClosePrice(), 0);
        }
        assertEquals("浦发银行", quote.getInstrumentName());

        // Counts the dyna-only replies before step(), so the wait ends on a reply that comes after
        // the push.
        int dynaReplies = dynaOnly.quotes.size();
        Backend.quotes().step();
        await(() -> dynaOnly.quotes.size() > dynaReplies);
        QuoteWrap pushed = dynaOnly.last();
        synchronized (instrument) {
            assertEquals(instrument.last, pushed.getLastPrice(), 0);
        }
        assertEquals("浦发银行", pushed.getInstrumentName());
        // The unfiltered recorder also gets the non-dyna replies, at least two more than the
        // recorder limited to Msg_Quotation_RspDyna.
        assertTrue(all.quotes.size() >= dynaOnly.quotes.size() + 2);
        QuoteService.getInstance().unSubscribe("SH", "600000", all);
        QuoteService.getInstance().unSubscribe("SH", "600000", dynaOnly);
    }

    @Test
    public void laterListenersAreServedFromTheQuoteAndTheLastOneEndsTheSubscription() {
        Recorder first = new Recorder(null);
        QuoteService.getInstance().subscribe("SZ", "300750", first);
        await(() -> first.last() != null && first.last().isDataComplete());
        int requests = requests("300750");

        Recorder second = new Recorder(null);
        // The lower-case "sz" reaches the same subscription. The request count stays unchanged,
        // and the first quote is already complete, served from the held wrap.
        QuoteService.getInstance().subscribe("sz", "300750", second);
        await(() -> second.last() != null);
        assertTrue(second.quotes.get(0).isDataComplete());
        assertEquals(requests, requests("300750"));

        QuoteService.getInstance().unSubscribe("SZ", "300750", first);
        QuoteService.getInstance().unSubscribe("SZ", "300750", second);
        // The unsubscriptions wait for the last listener to leave. The test waits until two SubOff
        // packets for the code have been logged.
        await(() -> subOffs("300750") == 2);

        // With the log cleared, re-subscribing must send exactly two requests, and the loop checks
        // that neither is Msg_Quotation_ReqStatic.
        sent.clear();
        Recorder third = new Recorder(null);
        QuoteService.getInstance().subscribe("SZ", "300750", third);
        await(() -> requests("300750") == 2);
        for (BaseQuoPacket packet : sent) {
            assertTrue(packet.getMsgID() != EnumMsgID.Msg_Quotation_ReqStatic);
        }
        QuoteService.getInstance().unSubscribe(third);
    }

    @Test
    public void hongKongCodesGoOutWithoutTheirFirstDigitAndComeBackWithIt() {
        Recorder listener = new Recorder(null);
        QuoteService.getInstance().subscribe("HK", "00700", listener);
        await(() -> listener.last() != null && listener.last().isDataComplete());
        // Requests go out as 0700, with the first digit of 00700 dropped, at least three times and
        // never as 00700. The name check shows the reply still reached the listener subscribed
        // with 00700.
        assertTrue(requests("0700") >= 3);
        assertEquals(0, requests("00700"));
        assertEquals("腾讯控股", listener.last().getInstrumentName());
        QuoteService.getInstance().unSubscribe(listener);
    }

    @Test
    public void openInterestFallsBackToThePreviousDayOnlyWithoutATradedPrice() {
        QuoteWrap wrap = new QuoteWrap();
        wrap.statistics = StatisticsProto.Statistics.newBuilder().setPreOpenInterest(500).build();
        wrap.dyna = DynaProto.Dyna.newBuilder().setOpenInterest(800).setLastPrice(10).build();
        // Traced: with a last price of 10, dyna's 800 is used. Open interest 0 gives null with no
        // fallback. A NaN last price falls back to statistics' 500. Default statistics give null.
        assertEquals(800, wrap.getOpenInterest(), 0);
        wrap.dyna = DynaProto.Dyna.newBuilder().setOpenInterest(0).setLastPrice(10).build();
        assertNull(wrap.getOpenInterest());
        wrap.dyna = DynaProto.Dyna.newBuilder().setLastPrice(Double.NaN).build();
        assertEquals(500, wrap.getOpenInterest(), 0);
        wrap.statistics = StatisticsProto.Statistics.getDefaultInstance();
        assertNull(wrap.getOpenInterest());
    }

    /** Requests sent for an instrument code (static, statistics and dyna subscriptions). */
    private int requests(String code) {
        int n = 0;
        for (BaseQuoPacket packet : sent) {
            if (code.equals(packet.getInstrument()) && packet.getSubType() != ServiceProto.SubType.SubOff) {
                n++;
            }
        }
        return n;
    }

    private int subOffs(String code) {
        int n = 0;
        for (BaseQuoPacket packet : sent) {
            if (code.equals(packet.getInstrument()) && packet.getSubType() == ServiceProto.SubType.SubOff) {
                n++;
            }
        }
        return n;
    }

    /**
     * Idles the main looper before each 25 ms sleep. After 200 tries, about 5 s, it fails with
     * "timed out" instead of returning.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
