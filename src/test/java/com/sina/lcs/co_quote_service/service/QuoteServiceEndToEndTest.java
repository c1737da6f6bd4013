package com.sina.lcs.co_quote_service.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.quote.QuoteStore;
import hostenv.HostEnvManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QuoteServiceEndToEndTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty(HostEnvManager.BACKEND_PROPERTY, "http://127.0.0.1:0/");
        System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + 9900, "0");
        System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + 9999, "0");
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
        Backend.start();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void subscriptionReachesTheListenerWithTheServersPrice() throws Exception {
        AtomicReference<QuoteWrap> received = new AtomicReference<>();
        QuoteService.getInstance().subscribe("SH", "600000", new AbstractQuoteListener() {
            @Override
            public void onReceive(QuoteWrap quoteWrap) {
                if (quoteWrap.getLastPrice() != null) {
                    received.set(quoteWrap.clone());
                }
            }
        });
        for (int i = 0; i < 100 && received.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received.get());
        QuoteStore.Instrument instrument = Backend.quotes().find("SH", "600000");
        synchronized (instrument) {
            assertEquals(instrument.preClose, received.get().getPreClosePrice(), 1e-9);
        }
    }
}
