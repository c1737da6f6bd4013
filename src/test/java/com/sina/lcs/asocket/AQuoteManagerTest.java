/*
 * Drives the A-share quote socket end to end on the test back end. Each test starts the back end,
 * stops its quote ticker so prices hold still, closes any earlier connection, then adds listeners
 * and sends subscription packets through the AQuoteManager singleton. Replies arrive on socket
 * threads, so listeners write into copy-on-write lists and the test thread polls them before
 * asserting. Each test removes its listeners, disconnects and restarts the ticker in a finally
 * block, because later tests in this JVM share the manager and the back end.
 */
package com.sina.lcs.asocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.TestBackend;
import backend.quote.QuoteStore;

import com.sina.lcs.asocket.lcspacket.AQuotePucket;
import com.sina.lcs.asocket.lcspacket.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.licaishi.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The A-share quote socket through the stand-in: a subscription sent before the connection is
 * replayed once it opens, and the pushed JSON quotes reach the listener with their command; the
 * app's quote proxy reaches the same socket.
 */
@RunWith(RobolectricTestRunner.class)
public class AQuoteManagerTest {

    @Test
    public void aSubscriptionSentOfflineIsReplayedAndItsQuotesArrive() throws Exception {
        TestBackend.start();
        // Stopping the ticker keeps the instrument's name and preClose fixed while the parsed
        // quote is compared with them.
        Backend.quotes().stop();
        List<AQuote> quotes = new CopyOnWriteArrayList<>();
        List<Integer> commands = new CopyOnWriteArrayList<>();
        MessageListener listener = new MessageListener() {
            @Override
            public void onProcess(int cmd, AQuote aQuote) {
                commands.add(cmd);
                quotes.add(aQuote);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        };
        // Disconnecting right after init means the packet below is sent with no connection open,
        // so its quotes can only arrive if the manager sends it once it connects.
        AQuoteManager.init("market-feed-b.example", 9550);
        // offline: a connection that the app's quote pages opened in an earlier test is closed
        AQuoteManager.getInstance().disConnect();
        AQuoteManager manager = AQuoteManager.getInstance().addMessageListener(listener);
        manager.sendPacket(subscription(Collections.singletonList("sh600000"), Collections.singletonList("hk00700")));
        // Polls up to 200 times at 25 ms, about 5 s, for both reply commands. A timeout falls
        // through, and the assertions below then fail.
        for (int i = 0; i < 200 && !(commands.contains(Command.SUBSCRIBE_QUOTE_BACK.getId()) && commands.contains(Command.SUBSCRIBE_QUOTE_BACK_HK.getId())); i++) {
            Thread.sleep(25);
        }
        try {
            QuoteStore.Instrument instrument = Backend.quotes().find("SH", "600000");
            // Takes the last sh600000 quote received, since pushes may follow the first reply.
            AQuote sh = newest(quotes);
            // the market's quote of the stock, parsed (the market may have traded since it was sent)
            assertEquals(instrument.name, sh.quoteName);
            // A delta of 0 is usable because preClose does not move while the ticker is stopped.
            // The last price can move, so it is only checked to be positive.
            assertEquals(instrument.preClose, sh.PreClPri, 0);
            assertTrue(sh.LsPri > 0 && sh.UpdTm != null);
            assertTrue(commands.contains(Command.SUBSCRIBE_QUOTE_BACK.getId()));
            assertTrue(commands.contains(Command.SUBSCRIBE_QUOTE_BACK_HK.getId()));
        } finally {
            manager.removeMessageListener(listener);
            manager.disConnect();
            Backend.quotes().start();
        }
    }

    @Test
    public void eachScreensSubscriptionComesBackAfterEveryReconnect() throws Exception {
        TestBackend.start();
        Backend.quotes().stop();
        List<String> ids = new CopyOnWriteArrayList<>();
        MessageListener shares = recorder(ids);
        MessageListener hongKong = recorder(ids);

        AQuoteManager.init("market-feed-b.example", 9550);
        AQuoteManager manager = AQuoteManager.getInstance();
        manager.disConnect();
        manager.addMessageListener(shares).sendPacket(subscription(Collections.singletonList("sh600000"), null));
        awaitQuotes(ids, "sh600000");
        manager.addMessageListener(hongKong).sendPacket(subscription(null, Collections.singletonList("hk00700")));
        awaitQuotes(ids, "sh600000", "hk00700");
        try {
            // the connection drops and comes back twice while both screens are open
            for (int round = 0; round < 2; round++) {
                // Clearing before each reConnect means only quotes received on the new connection
                // count, so seeing both codes shows that both screens' subscriptions were sent
                // again.
                ids.clear();
                manager.reConnect();
                awaitQuotes(ids, "sh600000", "hk00700");
                assertTrue(ids.contains("sh600000"));
                assertTrue(ids.contains("hk00700"));
            }
        } finally {
            manager.removeMessageListener(shares);
            manager.removeMessageListener(hongKong);
            manager.disConnect();
            Backend.quotes().start();
        }
    }

    @Test
    public void theAppsQuoteProxyReachesTheAShareSocket() throws Exception {
        // the app's start-up gives the proxy its server
        AppSession.start();
        AQuoteProxy proxy = AQuoteProxy.getInstance();
        proxy.connect();
        for (int i = 0; i < 200 && !proxy.isConnected(); i++) {
            Thread.sleep(25);
        }
        try {
            assertTrue(proxy.isConnected());
        } finally {
            proxy.disconnect();
        }
    }

    private static MessageListener recorder(List<String> ids) {
        return new MessageListener() {
            @Override
            public void onProcess(int cmd, AQuote aQuote) {
                ids.add(aQuote.quoteId);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        };
    }

    /**
     * Wraps the cn and hk code lists in a SubArrayNew as a SUBSCRIBE_QUOTE packet. Either list may
     * be null, as when each screen subscribes one market.
     */
    private static AQuotePucket subscription(List<String> cn, List<String> hk) {
        SubArrayNew subscription = new SubArrayNew();
        SubArrayNew.SubAryBean markets = new SubArrayNew.SubAryBean();
        markets.setCn(cn);
        markets.setHk(hk);
        subscription.setSubAry(markets);
        return QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subscription.toJson());
    }

    private static void awaitQuotes(List<String> ids, String... wanted) throws InterruptedException {
        for (int i = 0; i < 200 && !ids.containsAll(Arrays.asList(wanted)); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Walks the whole list and keeps the last sh600000 match, so the newest quote wins. It returns
     * null when none arrived, which makes the caller's first assertion throw.
     */
    private static AQuote newest(List<AQuote> quotes) {
        AQuote sh = null;
        for (AQuote quote : quotes) {
            sh = "sh600000".equals(quote.quoteId) ? quote : sh;
        }
        return sh;
    }
}
