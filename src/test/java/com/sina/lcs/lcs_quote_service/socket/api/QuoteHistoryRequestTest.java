/*
 * Checks the query strings and JSON bodies sent by the quote history APIs: capture routes the
 * relevant paths on the Backend that TestBackend starts and records each request in seen. The GET
 * routes answer 404, so the Volley callbacks take the failure path, which still counts as an
 * answer; await idles the main looper until the expected number of answers. The POST route answers
 * an empty JSON result so the blocking call can return. restore registers Backend.quotes() with
 * QuoteHttp again after each test.
 */
package com.sina.lcs.lcs_quote_service.socket.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.TestBackend;
import backend.quote.QuoteHttp;

import com.google.gson.Gson;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.lcs_quote_service.retrofit.PeriodTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the history requests send: the K-line service type and period, the case of market and
 * code, and the price-adjustment (fq) type of the A-share K-line request.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteHistoryRequestTest {
    private final List<Backend.Request> seen = new CopyOnWriteArrayList<>();
    /**
     * Counts every callback, success or failure, since only the fact that a request finished
     * matters here.
     */
    private int answers;

    private final ResponseCallback<List<RspHistoryQuotationData>> callback = new ResponseCallback<List<RspHistoryQuotationData>>() {
        @Override
        public void onSuccess(List<RspHistoryQuotationData> data) {
            answers++;
        }

        @Override
        public void onFailure(int code, String msg) {
            answers++;
        }
    };

    @Before
    public void capture() throws Exception {
        TestBackend.start();
        VolleyManager.init(new VolleyConfig.Builder().setContext(RuntimeEnvironment.getApplication()).build());
        // K-line requests use the v1 path and multi-day minute requests the v2 path, so both are
        // routed.
        for (String path : new String[]{"/v1/http", "/v2/http"}) {
            Backend.route("GET", path, request -> {
                seen.add(request);
                return Backend.Response.status(404, "seen");
            });
        }
        Backend.route("POST", "/stockrehabilitation/queryHisKline", request -> {
            seen.add(request);
            return Backend.Response.json("{\"info\":{},\"data\":[]}");
        });
    }

    @After
    public void restore() {
        QuoteHttp.register(Backend.quotes());
    }

    @Test
    public void kLineRequestsNameTheServiceTypeAndPeriodAndUpperCaseOnlyOffTheSpotExchange() {
        // The spot exchange market "sge" and its instrument keep their case, while "sh"/"aapl" and
        // "hk" are upper-cased. In the spot request the last number becomes the limit (300); in
        // the stock request the first becomes the start time (100). The minute request passes its
        // limit of -4 through unchanged and sends no period.
        QuoHttpApi.requestKline("sge", "Au(T+D)", "DAY", 100, 200, 300, callback);
        QuoHttpApi.requestKlineHSorUSorHK("sh", "aapl", "Min5", 100, 200, 50, callback);
        QuoHttpApi.requestMultiDayMinData("hk", "00700", 0, 1700000000, -4, callback);
        // Three requests, so three answers.
        await(3);

        Map<String, String> spot = find("/v1/http", "KLINE").query;
        assertEquals("sge", spot.get("market"));
        assertEquals("Au(T+D)", spot.get("inst"));
        assertEquals("DAY", spot.get("period"));
        assertEquals("300", spot.get("limit"));
        assertEquals("JSON", spot.get("resptype"));
        Map<String, String> stock = find("/v1/http", "KLINEB").query;
        assertEquals("SH", stock.get("market"));
        assertEquals("AAPL", stock.get("inst"));
        assertEquals("Min5", stock.get("period"));
        assertEquals("100", stock.get("starttime"));
        Map<String, String> minutes = find("/v2/http", "MIN").query;
        assertEquals("HK", minutes.get("market"));
        assertEquals("-4", minutes.get("limit"));
        assertFalse(minutes.containsKey("period"));
    }

    @Test
    public void theAdjustedKLineRequestCarriesItsPeriodInSecondsAndItsFqType() {
        // blockingFirst waits for the POST on the calling thread. Gson reads the body into a Map,
        // so every number comes back as a Double: 86400 as 86400.0 and 1700000000 as 1.7e9.
        HttpApiFactory.getAChartDataApi().getHistoryLinesRehabilitation(
                PostParamBuilder.buildHistoryDataRequestReBody("SH600000", 86400, 120, 1700000000L, 0, "DESC", 1))
                .blockingFirst();
        Map<?, ?> body = new Gson().fromJson(seen.get(0).text(), Map.class);
        assertEquals("SH600000", body.get("Ei"));
        assertEquals(86400.0, body.get("Period"));
        assertEquals(1.0, body.get("QryType"));
        assertEquals("DESC", body.get("Sort"));
        assertEquals(1.7e9, (Double) body.get("QryTm"), 0);
        assertTrue(seen.get(0).headers.get("content-type").startsWith("application/json"));

        // The adapter maps a PeriodType's number back to the enum, and gives null for a number
        // with no matching value, such as 99.
        assertEquals(ServiceProto.PeriodType.Day, new PeriodTypeAdapter().fromJsonTree(
                new com.google.gson.JsonPrimitive(ServiceProto.PeriodType.Day.getNumber())));
        assertNull(new PeriodTypeAdapter().fromJsonTree(new com.google.gson.JsonPrimitive(99)));
    }

    /**
     * Returns the first recorded request with this path and service type; the error message gives
     * the count seen.
     */
    private Backend.Request find(String path, String serviceType) {
        for (Backend.Request request : seen) {
            if (request.path.equals(path) && serviceType.equals(request.query.get("servicetype"))) {
                return request;
            }
        }
        throw new AssertionError("no " + serviceType + " request on " + path + ": " + seen.size() + " seen");
    }

    /**
     * Up to 400 rounds of idling and 10 ms sleeps, stopping early once the count is reached; the
     * exact comparison also fails if more answers came.
     */
    private void await(int count) {
        for (int i = 0; i < 400 && answers < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(count, answers);
    }
}
