/*
 * Starts the JDK's built-in HTTP server on a loopback port for each test. Each test chooses the
 * status and body the server answers with, and the server records the method, body and headers of
 * the last request it saw. Requests go through VolleyManager, initialised with the Robolectric
 * application. A Result callback marks when either of its methods has run, and await idles the
 * main looper until then, so the assertions run only after a callback. ResponseEvents posted on
 * the default EventBus are collected alongside for the login codes.
 */
package com.pelrezo.framework.network.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the Volley layer sent to a server on this machine: how the answer's code, the
 * login flags, a malformed body and a 401 reach the callback and the event bus, and what method,
 * headers and body a request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyRequestTest {
    private HttpServer server;
    private String base;
    /**
     * Volatile because the server thread reads what the test thread set in answer, and the test
     * thread reads what the server thread saw.
     */
    private volatile int status;
    private volatile String body;
    private volatile String seenMethod;
    private volatile String seenBody;
    /**
     * Written under its own monitor in the handler. Keys are lower-cased, so lookups do not depend
     * on header-name case.
     */
    private final Map<String, String> seenHeaders = new HashMap<>();
    private final EventCollector events = new EventCollector();

    public static class EventCollector {
        public final List<ResponseEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(ResponseEvent event) {
            received.add(event);
        }

        /**
         * Codes of the events received, leaving out the one code filtered below, so the checks see
         * only the remaining codes.
         */
        List<Integer> codes() {
            List<Integer> codes = new ArrayList<>();
            for (ResponseEvent e : received) {
                if (e.getCode() != 34952) {
                    codes.add(e.getCode());
                }
            }
            return codes;
        }
    }

    static class Result<T> implements RequestCallback<T> {
        T success;
        Integer errorCode;
        String errorMessage;
        /**
         * Set by both callback methods, so await stops on success and on error alike.
         */
        boolean done;

        @Override
        public void onRequestSuccess(T responseObject) {
            success = responseObject;
            done = true;
        }

        @Override
        public void onRequestError(int statusCode, String message) {
            errorCode = statusCode;
            errorMessage = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path. It reads the whole request body before answering.
        server.createContext("/", exchange -> {
            seenMethod = exchange.getRequestMethod();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                seenBody = out.toString(StandardCharsets.UTF_8);
            }
            synchronized (seenHeaders) {
                seenHeaders.clear();
                // Only the first value of each header name is kept.
                exchange.getRequestHeaders().forEach((k, v) -> seenHeaders.put(k.toLowerCase(), v.get(0)));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is that of the encoded bytes, not the character count, so bodies
            // outside ASCII are framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        VolleyManager.init(new VolleyConfig.Builder().setContext(RuntimeEnvironment.getApplication()).build());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        server.stop(0);
    }

    private void answer(int code, String json) {
        status = code;
        body = json;
    }

    /**
     * Waits up to 10 s, idling the main looper and sleeping 10 ms per round, then fails with "no
     * answer" if no callback came.
     */
    private static void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    @Test
    public void codeZeroMapsTheBodyAndOtherCodesFailWithTheServerMessageAndLoginEvents() throws Exception {
        // Code "0" given as a string maps into DataWrapper through the type token and counts as
        // successful.
        answer(200, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":\"hello\"}");
        Result<DataWrapper<String>> ok = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "a").fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>() {
                }).execute("t", ok);
        await(ok);
        assertEquals("hello", ok.success.data);
        assertTrue(ok.success.isSuccessful());

        // A numeric code of -1001 with is_login 0 fails with the server's code and message, and
        // posts -1001 and then -1002.
        answer(200, "{\"code\":-1001,\"msg\":\"expired\",\"is_login\":0}");
        Result<String> expired = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "b").fromJSONString().execute("t", expired);
        await(expired);
        assertEquals(Integer.valueOf(-1001), expired.errorCode);
        assertEquals("expired", expired.errorMessage);
        assertEquals(List.of(-1001, -1002), events.codes());
    }

    @Test
    public void malformedBodyAndUnauthorisedAnswersReachTheCallbackAsErrors() throws Exception {
        // A 200 whose body is not JSON is reported with the connection error code, not with the
        // HTTP status.
        answer(200, "<html>not json</html>");
        Result<String> malformed = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "m").fromJSONString().execute("t", malformed);
        await(malformed);
        assertEquals(Integer.valueOf(NetworkErrorCode.NET_CONNECTION_ERROR.getCode()), malformed.errorCode);

        // On a 401, the code and message come from the JSON body. Among the counted codes for the
        // whole test, only -1030 is posted, since the malformed answer above posted none.
        answer(401, "{\"code\":-1030,\"msg\":\"kicked out\"}");
        Result<String> unauthorised = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "u").fromJSONString().execute("t", unauthorised);
        await(unauthorised);
        assertEquals(Integer.valueOf(-1030), unauthorised.errorCode);
        assertEquals("kicked out", unauthorised.errorMessage);
        assertEquals(List.of(-1030), events.codes());

        // A plain string request that gets a 500 reports the HTTP status itself as its error code.
        answer(500, "oops");
        Result<String> plain = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "s").fromStr().execute("t", plain);
        await(plain);
        assertEquals(Integer.valueOf(500), plain.errorCode);
    }

    @Test
    public void postRequestsCarryTheirHeadersAndBody() throws Exception {
        answer(200, "{\"code\":0}");
        // Both request kinds built by this factory are expected to arrive as POST.
        NetworkRequestFactory factory = new NetworkRequestFactory(RuntimeEnvironment.getApplication());
        Headers headers = new Headers.HeadersBuilder().add("token", "abc").build();

        Result<String> json = new Result<>();
        // The JSON text is sent unchanged as the request body.
        factory.createJsonRequest(headers, "{\"id\":7}").pathUrl(base + "j").fromJSONString().execute("t", json);
        await(json);
        assertEquals("POST", seenMethod);
        assertEquals("{\"id\":7}", seenBody);
        assertEquals("abc", seenHeaders.get("token"));

        Result<String> form = new Result<>();
        factory.createBodyRequest(headers, new RequestBody.BodyBuilder().add("page", "2").build())
                .pathUrl(base + "f").fromJSONString().execute("t", form);
        await(form);
        assertEquals("POST", seenMethod);
        // The form body arrives encoded as name=value.
        assertEquals("page=2", seenBody);
        // The code 0 answer leaves the form request with no error.
        assertNull(form.errorCode);
    }

    @Test
    public void aStringRequestThatGetsNoAnswerStillFails() throws Exception {
        // Stopping the server first means the request cannot connect, even though base still names
        // the old port.
        server.stop(0);
        Result<String> down = new Result<>();
        VolleyManager.getInstance().newRequest().pathUrl(base + "s").fromStr().execute("t", down);
        await(down);
        // With no status or body to report, the error text is compared with a fixed message.
        assertEquals("网络连接失败", down.errorMessage);
    }
}
