package backend;

import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Before each test's environment is set up, closes the quote socket links that the tests before it
 * left open and forgets their subscriptions. The stand-in back end pushes to a subscribed link until
 * it closes, and those pushes reach the main looper, which Robolectric runs while the next test's
 * environment is only half built; they would also crowd out the next test's own main-looper tasks.
 * A test that asks for quotes opens a new link, as the app does after a disconnect.
 */
public class EndQuoteLinks implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Only links that exist are closed: creating a manager here would bind it to a back end that
        // the test has not chosen yet.
        QuoTDSocketManager td = existing(QuoTDSocketManager.class);
        if (td != null) {
            td.disConnected();
        }
        QuoQasSocketManager qas = existing(QuoQasSocketManager.class);
        if (qas != null) {
            qas.disConnected();
        }
        ConnPool.clear();
        // The last screen of the test before left both sockets marked as in the background, and
        // they drop what is asked while so. A new process starts in the foreground: else a page of
        // an earlier test that gets its answer before this test's first screen starts asks for a
        // stock in vain, and QuoteService, which keeps its listener, asks no more for that stock.
        QuoTDSocketManager.onAppForeground();
        QuoQasSocketManager.onAppForeground();
        // QuoteService asks a link only for a stock that it holds no listener for, so the listeners
        // of the closed links go too. It can only exist once the quote proxy that it joins does.
        if (existing(QuoteProxy.class) != null) {
            QuoteService service = QuoteService.getInstance();
            ((Map<?, ?>) field(QuoteService.class, "quoteListenerMap", service)).clear();
            ((Map<?, ?>) field(QuoteService.class, "quoteKeyMap", service)).clear();
        }
        // The A-share socket keeps each screen's listener and its subscription, and subscribes them
        // again on every reconnect: those of earlier tests' screens go with their link. It binds to
        // its server only when it connects, so making it here binds nothing.
        AQuoteManager shares = AQuoteManager.getInstance();
        shares.disConnect();
        ((List<?>) field(AQuoteManager.class, "messageListenerList", shares)).clear();
        ((Map<?, ?>) field(AQuoteManager.class, "hashMap", shares)).clear();
    }

    private static <T> T existing(Class<T> manager) {
        return manager.cast(field(manager, "instance", null));
    }

    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
