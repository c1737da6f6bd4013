/*
 * Exercises the circle web-socket manager against two local servers. One is a web-socket server
 * that records each handshake, each connection and each client message parsed as JSON. The other
 * is a raw HTTP server that is started once per class and answers every request with the prepared
 * host-list response. Before each test the backend property is pointed at the host-list server,
 * the app's module protocol is proxied, and the manager's singleton is cleared and initialised
 * again. Tests push server messages into the newest connection and read the client's messages with
 * next(), idling the main looper as they wait. Listeners and callbacks are kept in held, since the
 * manager holds them weakly.
 */
package com.sina.licaishilibrary.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.DisableUserEvent;
import com.sina.licaishilibrary.interf.OnSendMessageCallBack;
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener;
import com.sina.licaishilibrary.model.WebSocketMessage;
import com.sina.licaishilibrary.model.WebSocketMessageBody;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import hostenv.HostEnvManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The circle web socket: which address it connects to, how the handshake is signed, what it sends
 * on open, how it dispatches pushes and replies, and when it reconnects; against a web-socket
 * server and a host-list server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LcsWebSocketManagerTest {
    /**
     * Filled by the server's thread and drained by next() on the test thread.
     */
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    /**
     * One entry per opened connection, so its size counts the connections the client made.
     */
    private final List<ClientHandshake> handshakes = new CopyOnWriteArrayList<>();
    private final List<WebSocket> connections = new CopyOnWriteArrayList<>();
    /** One host-list server for the class: the app keeps its API clients, with their address, for good. */
    private static ServerSocket hosts;
    /**
     * Reset in setUp, because the host-list server outlives each test.
     */
    private static final AtomicInteger hostRequests = new AtomicInteger();
    /**
     * Written by the test thread and read by the host-list thread; volatile makes the newest
     * answer visible there.
     */
    private static volatile byte[] hostAnswer;
    private WebSocketServer server;
    private LcsWebSocketManager manager;
    private String address;
    private String backendBefore;

    @Before
    public void setUp() throws Exception {
        server = new WebSocketServer(new InetSocketAddress("localhost", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                handshakes.add(handshake);
                connections.add(conn);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(JsonParser.parseString(message).getAsJsonObject());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        // Reuse lets a new server bind at once while the previous test's socket is still closing.
        server.setReuseAddr(true);
        server.start();
        // The port is only known once the server has bound.
        await(() -> server.getPort() > 0);
        // The address given to reConnect carries the http scheme and a /circle path.
        address = "http://localhost:" + server.getPort() + "/circle";

        hostRequests.set(0);
        if (hosts == null) {
            startHostList();
        }
        // The host-list server speaks plain HTTP, so the API clients must use that scheme.
        ApiClientFactory.switchScheme("http");
        // Kept so tearDown can restore the property, or clear it if it was unset.
        backendBefore = System.getProperty(HostEnvManager.BACKEND_PROPERTY);
        System.setProperty(HostEnvManager.BACKEND_PROPERTY, "http://localhost:" + hosts.getLocalPort() + "/");
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);

        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        app.setCommonModuleProtocol((CommonModuleProtocol) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommonModuleProtocol.class}, (proxy, method, args) ->
                        method.getName().equals("getUID") ? "42" : method.getName().equals("getToken") ? "tok" : null));
        // Clearing the static instance lets init build a new manager instead of keeping an earlier
        // test's socket and listeners.
        Field single = LcsWebSocketManager.class.getDeclaredField("lcsWebSocketManager");
        single.setAccessible(true);
        single.set(null, null);
        LcsWebSocketManager.init(app);
        manager = LcsWebSocketManager.getInstance();
    }

    /**
     * Reads the request line and headers up to the blank line and ignores any body. It counts the
     * request and writes the prepared answer, and try-with-resources then closes the socket, which
     * matches the Connection: close header.
     */
    private static void startHostList() throws IOException {
        hosts = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread hostList = new Thread(() -> {
            while (!hosts.isClosed()) {
                try (Socket socket = hosts.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line = in.readLine();
                    while (line != null && !line.isEmpty()) {
                        line = in.readLine();
                    }
                    // Counted before answering, so every request that reached the headers' end is
                    // counted.
                    hostRequests.incrementAndGet();
                    socket.getOutputStream().write(hostAnswer);
                    socket.getOutputStream().flush();
                } catch (IOException closed) {
                    // the client went away
                }
            }
        });
        hostList.setDaemon(true);
        hostList.start();
    }

    @After
    public void tearDown() throws Exception {
        manager.unInitSocket();
        server.stop(1000);
        if (backendBefore == null) {
            System.clearProperty(HostEnvManager.BACKEND_PROPERTY);
        } else {
            System.setProperty(HostEnvManager.BACKEND_PROPERTY, backendBefore);
        }
    }

    /**
     * Content-Length is the UTF-8 byte length, not the character count, so a non-ASCII body is
     * still read whole.
     */
    private void answerHostsWith(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] head = ("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\nContent-Length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] all = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, all, head.length, body.length);
        hostAnswer = all;
    }

    /**
     * Polls every 20 ms for up to ten seconds and idles the main looper each round; on timeout it
     * fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * On failure the message reports how many host-list requests and handshakes there were, which
     * tells whether the client got no host, never connected or connected but sent nothing.
     */
    private JsonObject next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject message = received.poll(20, TimeUnit.MILLISECONDS);
            if (message != null) {
                return message;
            }
        }
        throw new AssertionError("no message; host requests " + hostRequests.get() + ", handshakes " + handshakes.size());
    }

    /**
     * Client messages carry their route and params inside a body object.
     */
    private static String route(JsonObject message) {
        return message.getAsJsonObject("body").get("route").getAsString();
    }

    private static String param(JsonObject message, String name) {
        return message.getAsJsonObject("body").getAsJsonObject("params").get(name).getAsString();
    }

    private void push(String json) {
        connections.get(connections.size() - 1).send(json);
    }

    /**
     * The secret is read from the manager so the test can check the auth message and recompute the
     * handshake signature.
     */
    private String secret() throws Exception {
        Field field = LcsWebSocketManager.class.getDeclaredField("secret");
        field.setAccessible(true);
        return (String) field.get(manager);
    }

    /**
     * Lowercase hex, two digits per byte, so the result is always 32 characters.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Connects and answers the auth, so that the session counts as accepted. */
    private void connectAndAuthorize() throws Exception {
        manager.reConnect(null, address);
        // Option 1 is the auth message, the first thing sent after the socket opens.
        assertEquals(1, next().get("option").getAsInt());
        // Option 2 with code 100 is the reply that accepts the session; subscriptions and offline
        // leaves are only sent after it.
        push("{\"option\":2,\"code\":100}");
    }

    /** The manager holds its listeners and callbacks weakly: their owners keep them, as this test does here. */
    private final List<Object> held = new ArrayList<>();

    private SimpleWebSocketMessageListener listener(String circleId, List<String> heard) {
        SimpleWebSocketMessageListener listener = new SimpleWebSocketMessageListener() {
            @Override
            public void onMessageComming(WebSocketMessageBody message) {
                // Records "circle:relation", so "7:7" means circle 7's listener got a push for
                // relation 7.
                heard.add(circleId + ":" + message.relation_id);
            }
        };
        listener.circleId = circleId;
        held.add(listener);
        return listener;
    }

    /**
     * While registered on the default EventBus, it records each DisableUserEvent posted.
     */
    public static class Disabled {
        private final List<DisableUserEvent> events;

        Disabled(List<DisableUserEvent> events) {
            this.events = events;
        }

        @Subscribe
        public void on(DisableUserEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theFirstAddressOfTheHostListIsCachedAndOpenedWithASignedHandshakeThenAuth() throws Exception {
        String bare = "localhost:" + server.getPort();
        // The host list gives two addresses; only the first, the web-socket server, is expected to
        // be used.
        answerHostsWith("{\"code\":\"0\",\"data\":[{\"addrs\":\"" + bare + "\"},{\"addrs\":\"localhost:1\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] reconnected = new boolean[1];
        LcsWebSocketManager.OnReConnectSuccessCallback callback = () -> reconnected[0] = true;
        held.add(callback);
        manager.initCircleSocket(activity, callback);

        JsonObject auth = next();
        assertEquals(1, auth.get("option").getAsInt());
        assertEquals(secret(), param(auth, "secret"));
        // The reconnect callback has run by the time the auth message arrives.
        assertTrue(reconnected[0]);
        // The chosen address is stored without a scheme under KEY_HOST, for use when the host list
        // fails.
        assertEquals(bare, activity.getSharedPreferences("WEB_SOCKET_HOST_DATA", 0).getString("KEY_HOST", null));
        ClientHandshake handshake = handshakes.get(0);
        assertEquals("lcs_android", handshake.getFieldValue("fr"));
        // The signature is the MD5 of the secret, then app_id, device_id, fc_v and fr joined as
        // query pairs in that order, then the secret again.
        assertEquals(md5(secret() + "app_id=" + handshake.getFieldValue("app_id") + "&device_id="
                + handshake.getFieldValue("device_id") + "&fc_v=" + handshake.getFieldValue("fc_v")
                + "&fr=lcs_android" + secret()), handshake.getFieldValue("sign"));
    }

    @Test
    public void aHostListThatKeepsFailingIsAskedElevenTimesThenTheCachedHostIsUsed() throws Exception {
        // A code other than "0" counts as a failed host list.
        answerHostsWith("{\"code\":\"500\",\"msg\":\"busy\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit() writes at once, so the cached host is there before the manager looks for it.
        activity.getSharedPreferences("WEB_SOCKET_HOST_DATA", 0).edit().putString("KEY_HOST", address).commit();
        manager.initCircleSocket(activity, null);

        assertEquals(1, next().get("option").getAsInt());
        // Eleven asks of the host list, then the cached address, giving exactly one connection.
        assertEquals(11, hostRequests.get());
        assertEquals(1, handshakes.size());
    }

    @Test
    public void circlesAreJoinedAfterTheAuthReplyAndPushesReachTheirCircleAfterAReceipt() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        SimpleWebSocketMessageListener seven = listener("7", heard);
        SimpleWebSocketMessageListener eight = listener("8", heard);
        manager.registerCircle(seven);
        manager.registerCircle(eight);
        connectAndAuthorize();

        // Subscriptions follow the auth reply in registration order, 7 then 8, each with the
        // signed-in uid.
        JsonObject join = next();
        assertEquals("circle/subscribe", route(join));
        assertEquals("7", param(join, "relation_id"));
        assertEquals("42", param(join, "uid"));
        assertEquals("8", param(next(), "relation_id"));

        // An option 6 push with a trace id is answered with a confirm/confirm receipt carrying
        // that id, and is also delivered to the circle named by relation_id.
        push("{\"option\":6,\"code\":0,\"trace_id\":\"t1\",\"body\":{\"relation_id\":\"7\"}}");
        JsonObject receipt = next();
        assertEquals("confirm/confirm", route(receipt));
        assertEquals("t1", param(receipt, "trace_id"));
        await(() -> heard.size() == 1);
        assertEquals("7:7", heard.get(0));

        // Unregistering while connected sends circle/unSubscribe at once.
        manager.unRegisterCircle(seven);
        JsonObject leave = next();
        assertEquals("circle/unSubscribe", route(leave));
        assertEquals("7", param(leave, "relation_id"));
    }

    @Test
    public void aFailedJoinIsRetriedThreeTimesAndADisabledUserIsPostedNotShown() throws Exception {
        List<String> heard = new ArrayList<>();
        manager.registerCircle(listener("7", heard));
        connectAndAuthorize();
        assertEquals("circle/subscribe", route(next()));

        // Five failed joins with code -104 are pushed, but the client resubscribes only three
        // times.
        for (int i = 0; i < 5; i++) {
            push("{\"option\":6,\"code\":-104,\"body\":{\"relation_id\":\"7\"}}");
        }
        for (int i = 0; i < 3; i++) {
            assertEquals("circle/subscribe", route(next()));
        }
        Thread.sleep(300);
        // poll() without a timeout: the 300 ms sleep above gives a fourth retry time to arrive.
        assertNull(received.poll());

        final List<DisableUserEvent> events = new ArrayList<>();
        Object subscriber = new Disabled(events);
        EventBus.getDefault().register(subscriber);
        try {
            // Option 100 with code -170008 is posted on EventBus as a DisableUserEvent carrying
            // msg.
            push("{\"option\":100,\"code\":-170008,\"msg\":\"disabled\",\"body\":{}}");
            await(() -> events.size() == 1);
            assertEquals("disabled", events.get(0).msg);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void aFailedCommentReachesOnlyItsOwnCallback() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        manager.registerCircle(listener("7", heard));
        connectAndAuthorize();
        // Drops the subscribe for circle 7 so the next message read is the comment.
        next();
        List<String> outcome = new CopyOnWriteArrayList<>();
        OnSendMessageCallBack<WebSocketMessage> callback = new OnSendMessageCallBack<WebSocketMessage>() {
            @Override
            public void onFail(WebSocketMessage message) {
                outcome.add("fail " + message.code);
            }

            @Override
            public void onSuccess(WebSocketMessage message) {
                outcome.add("ok");
            }
        };
        held.add(callback);
        // The identifier becomes the message's request_id, and the content goes into params under
        // route circle/balaComment.
        manager.sendMessage("{\"circle_id\":\"7\",\"content\":\"hi\",\"identifier\":\"r1\",\"localCircleMSGModel\":{}}", callback);
        JsonObject comment = next();
        assertEquals("circle/balaComment", route(comment));
        assertEquals("r1", comment.get("request_id").getAsString());
        assertEquals("hi", param(comment, "content"));

        // The reply's data.identify matches r1, so code -3 goes to that send's onFail and the push
        // does not reach circle 7's listener.
        push("{\"option\":6,\"code\":-3,\"body\":{\"relation_id\":\"7\",\"data\":{\"identify\":\"r1\"}}}");
        await(() -> outcome.size() == 1);
        assertEquals("fail -3", outcome.get(0));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aServerCloseIsReconnectedTenSecondsLaterAndAnOpenSocketBeatsEveryMinute() throws Exception {
        manager.reConnect(null, address);
        next();
        connections.get(0).close();
        // The sleeps give the client's threads time to see the close before the looper clock
        // moves.
        Thread.sleep(300);
        // Nine seconds of looper time are not enough for a reconnect: still one handshake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(300);
        assertEquals(1, handshakes.size());
        // The tenth second brings the reconnect, which then authenticates again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> handshakes.size() == 2);
        assertEquals(1, next().get("option").getAsInt());

        // A minute of looper time brings an option 3 heartbeat whose body carries the handshake's
        // device_id and an fc_v.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        JsonObject beat = next();
        assertEquals(3, beat.get("option").getAsInt());
        assertEquals(handshakes.get(1).getFieldValue("device_id"), beat.getAsJsonObject("body").get("device_id").getAsString());
        assertNotNull(beat.getAsJsonObject("body").get("fc_v"));
    }

    @Test
    public void circlesLeftWhileOfflineAreAllLeftAfterTheNextAuth() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        SimpleWebSocketMessageListener seven = listener("7", heard);
        SimpleWebSocketMessageListener eight = listener("8", heard);
        manager.registerCircle(seven);
        manager.registerCircle(eight);
        // Both circles are left before any connection exists, so nothing can be sent yet.
        manager.unRegisterCircle(seven);
        manager.unRegisterCircle(eight);
        connectAndAuthorize();

        // After the auth reply the two pending leaves are sent in order, 7 then 8, and no
        // subscribe comes before them.
        JsonObject first = next();
        JsonObject second = next();
        assertEquals("circle/unSubscribe", route(first));
        assertEquals("7", param(first, "relation_id"));
        assertEquals("circle/unSubscribe", route(second));
        assertEquals("8", param(second, "relation_id"));
    }
}
