/*
 * Puts each interceptor under test in a real OkHttp client whose second interceptor records the
 * request and returns a canned 200 JSON answer. Nothing goes over the network, and the recorded
 * request shows exactly what the first interceptor changed. The tests change static settings in
 * RetrofitUtil and the HostEnvManager singleton, which tearDown puts back. Each scheme, debug or
 * environment setting is made just before the sends it is meant to affect.
 */
package com.pelrezo.framework.network.httpserver;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import hostenv.HostEnvManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What the Retrofit client's interceptors do to a request before it leaves: the scheme rule and
 * the common headers of HeaderInterceptor, and the host rewriting of HostInterceptor. The last
 * interceptor keeps the request instead of sending it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    /**
     * Every request that reaches the end of the chain, in order; send returns the newest one.
     */
    private final List<Request> sent = new ArrayList<>();

    private Request send(String url, okhttp3.Interceptor interceptor) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
        }).build();
        // Each request starts with a token header of "old", so a test can tell an appended header
        // from a replaced one. The response is closed at once because only the request matters.
        client.newCall(new Request.Builder().url(url).header("token", "old").build()).execute().close();
        return sent.get(sent.size() - 1);
    }

    @After
    public void tearDown() {
        // Restores no common headers, release mode, no forced scheme and the release environment
        // for the next test.
        RetrofitUtil.init(null, false);
        RetrofitUtil.setScheme(null);
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_RELEASE);
    }

    @Test
    public void headerInterceptorUpgradesToHttpsUnlessDebugOrToldAndAppendsTheCommonHeaders() throws IOException {
        HashMap<String, String> common = new HashMap<>();
        common.put("token", "t1");
        common.put("deviceId", "d1");
        RetrofitUtil.init(() -> common, false);

        Request release = send("http://api.x.example/app/quote?code=600000", new HeaderInterceptor());
        assertEquals("https://api.x.example/app/quote?code=600000", release.url().toString());
        // Both values are present, so the common token is added next to the existing one rather
        // than replacing it.
        assertEquals(List.of("old", "t1"), release.headers("token"));
        assertEquals("d1", release.header("deviceId"));

        // A scheme set explicitly keeps the request on http even in release mode.
        RetrofitUtil.setScheme("http");
        assertEquals("http", send("http://api.x.example/a", new HeaderInterceptor()).url().scheme());
        RetrofitUtil.setScheme(null);
        // With a null provider and debug on, the scheme stays http and only the original token
        // header is present.
        RetrofitUtil.init(null, true);
        Request debug = send("http://api.x.example/a", new HeaderInterceptor());
        assertEquals("http", debug.url().scheme());
        assertEquals(List.of("old"), debug.headers("token"));
        // an https address is never taken down to http
        assertEquals("https", send("https://api.x.example/a", new HeaderInterceptor()).url().scheme());
    }

    @Test
    public void hostInterceptorMovesPlaceholderHostsToTheChosenEnvironmentAndLeavesOthers() throws IOException {
        // The test environment's backend address is read from this property; the finally block
        // clears it even when an assertion fails.
        System.setProperty(HostEnvManager.BACKEND_PROPERTY, "http://backend.test:18080/");
        try {
            HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
            // Path and query are kept; only the scheme, host and port change.
            assertEquals("http://backend.test:18080/app/quote?code=1",
                    send("http://api.x.example/app/quote?code=1", new HostInterceptor()).url().toString());
            assertEquals("http://backend.test:18080/apic1/news",
                    send("http://web.x.example/apic1/news", new HostInterceptor()).url().toString());
            // A host that is not one of the app's own passes through unchanged.
            assertEquals("http://hq.sinajs.cn/list=sh600000",
                    send("http://hq.sinajs.cn/list=sh600000", new HostInterceptor()).url().toString());
            // simulation, like production, stays on the app's own hosts
            HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_EMU);
            assertEquals("http://web.x.example/apic1/news",
                    send("http://web.x.example/apic1/news", new HostInterceptor()).url().toString());
        } finally {
            System.clearProperty(HostEnvManager.BACKEND_PROPERTY);
        }
    }
}
