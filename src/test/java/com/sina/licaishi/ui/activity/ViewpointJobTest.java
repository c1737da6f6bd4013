/*
 * Robolectric tests for a priced viewpoint's page and a planner's dynamic page. shown and call
 * work on the H5 page in ViewDetailNewActivity's web view. shown parses the hash parameters of the
 * last loaded URL and asks the back end's viewInfo for the same viewpoint with the same token.
 * call plays a page's bridge request through the chrome client's onJsPrompt. PRICED, shown and
 * open are also used by ViewpointRulesTest. The last test stops the back end's quote feed and
 * moves the price by hand, restarting the feed in its finally block.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.lcs.quotation.optional.WatchlistJobsTest.stepUntilMoved;
import static com.sina.licaishi.ui.activity.BrokerAccountJobTest.await;
import static com.sina.licaishi.ui.activity.MsgJobTest.settle;
import static com.sina.licaishi.ui.activity.MsgJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.business.dynamicdetail.DynamicDetailActivity;
import com.sina.licaishilibrary.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.app.ViewHttp;
import backend.course.CourseHttp;
import backend.discover.DiscoverHttp;
import backend.quote.QuoteStore;

/**
 * The viewpoints' list opens a priced viewpoint, whose page shows a reader who has not
 * bought it the summary, the price and a buy button; buying asks the app to pay, which ends unpaid.
 * A planner's dynamic (as the home feed opens it) shows its text, planner and stock, whose price it
 * goes on following after the page is left and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewpointJobTest {

    static final String PRICED = "30002";

    /**
     * Reads the whole response body as UTF-8 and closes the stream through try-with-resources.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The viewpoint that the page loaded in the screen's web view reads, with the page's token (as its script does). */
    static JsonObject shown(Activity screen) throws Exception {
        String url = shadowOf(H5Page.webView(screen)).getLastLoadedUrl();
        Map<String, String> hash = new HashMap<>();
        // Parameters are taken after the first '?' that follows '#'. For example,
        // ".../viewDetail.html#/app?v_id=30002&client_token=abc" gives v_id=30002 and
        // client_token=abc. With no '#' the search starts at index 0 and finds the first '?'
        // anywhere in the URL.
        for (String pair : url.substring(url.indexOf('?', url.indexOf('#')) + 1).split("&")) {
            // A pair without '=' gives eq = -1, and substring(0, -1) then throws.
            int eq = pair.indexOf('=');
            hash.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String answer = get(Backend.url() + "apic1/viewInfo?v_id=" + hash.get("v_id") + "&access-token="
                + URLEncoder.encode(hash.getOrDefault("client_token", ""), "UTF-8"));
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
    }

    /** The page's bridge call, as the web engine hands its prompt() to the app. */
    static void call(Activity screen, String name, int token, Object param) throws Exception {
        WebView web = H5Page.webView(screen);
        // The receiver interface is reached by name and JsPromptResult's non-public constructor is
        // opened by reflection. The proxy answers every call with null, so whatever the app does
        // with the result has no effect.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        make.setAccessible(true);
        Map<String, Object> prompt = Map.of("name", name, "token", token, "param", param);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), new Gson().toJson(prompt), "", make.newInstance(ignore));
        settle();
    }

    static ViewDetailNewActivity open(Intent intent) throws InterruptedException {
        ViewDetailNewActivity detail = Robolectric.buildActivity(ViewDetailNewActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    @Test
    public void aPricedViewpointShowsItsSummaryAndPriceAndBuyingEndsUnpaid() throws Exception {
        AppSession.start();
        String token = AppSession.signIn("13900050000");
        BuyLookPointSummaryActivity list = Robolectric.buildActivity(BuyLookPointSummaryActivity.class).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.content_list);
        View row = null;
        // Builds a fresh view for every adapter position. If the title appears more than once, the
        // last match wins.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View shown = rows.getAdapter().getView(i, null, rows);
            if (texts(shown).contains("半导体国产替代的三条主线")) {
                row = shown;
            }
        }
        assertNotNull(row);
        assertTrue(texts(row).contains("设备、材料和设计三条主线中，哪一条最先兑现业绩？"));
        assertTrue(texts(row).contains("Wang Lin"));

        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewDetailNewActivity.class.getName(), intent.getComponent().getClassName());
        ViewDetailNewActivity detail = open(intent);
        String url = shadowOf(H5Page.webView(detail)).getLastLoadedUrl();
        // The hash must carry both the priced id and the signed-in user's token.
        assertTrue(url, url.startsWith(Backend.url() + "lcs/wap/viewDetail.html#/app?v_id=" + PRICED + "&client_token=" + token));
        assertTrue(get(url).contains("解锁观点"));
        JsonObject view = shown(detail);
        // A reader who has not bought it gets empty content but the 9.9 price.
        assertEquals("", view.get("content").getAsString());
        assertEquals("9.9", view.get("price").getAsString());

        // Bridge token 1 is the request's own number. After this call the title is expected in
        // Constants.SHART_TITLE.
        call(detail, "viewpointDetail", 1, Map.of("v_title", view.get("title").getAsString(),
                "summary", view.get("summary").getAsString(), "p_uid", "2000", "is_attention", false));
        assertEquals("半导体国产替代的三条主线", Constants.SHART_TITLE);
        // The payment ends unpaid in three ways: the back end has no purchase, no screen was
        // started and the content is still empty.
        call(detail, "payMoney", 2, Map.of("v_id", PRICED, "price", "9.9"));
        assertFalse(ViewHttp.bought(token, PRICED));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("", shown(detail).get("content").getAsString());
    }

    @Test
    public void aPlannersDynamicOpensWithItsTextPlannerAndStock() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900050000");
        Intent intent = new Intent(app, DynamicDetailActivity.class).putExtra("dynamicId", "30002");
        ActivityController<DynamicDetailActivity> screen = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        DynamicDetailActivity dynamic = screen.get();
        settle();
        List<String> shown = texts(dynamic.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("招商银行零售业务稳健"));
        // The expected name is looked up from the back end's stores through the plannerId of
        // dynamic index 2, so it follows the data rather than a fixed string.
        assertTrue(shown.contains(CourseHttp.store().planner(DiscoverHttp.store().dynamics.get(2).plannerId).name));
        assertTrue(shown.contains("招商银行"));
        // its keyboard watcher would otherwise answer layouts for the tests after this one
        screen.pause().stop().destroy();
    }

    /** The dynamic's page, left for a moment and opened again, goes on showing its stock's price as it moves. */
    @Test
    public void aPlannersDynamicFollowsItsStocksPriceAfterComingBack() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900050000");
        // The instrument is fetched before the feed stops. Stopping the feed means the price moves
        // only when stepUntilMoved steps it, and the finally block restarts the feed for later
        // tests.
        QuoteStore.Instrument stock = Backend.quotes().find("SH", "600036");
        Backend.quotes().stop();
        Intent intent = new Intent(app, DynamicDetailActivity.class).putExtra("dynamicId", "30002");
        ActivityController<DynamicDetailActivity> screen = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        try {
            await("the stock's row", () -> screen.get().findViewById(R.id.tv_stock_price) != null);
            // the row's views are found again each time: a redrawn row may be bound to another holder
            String before = ((TextView) screen.get().findViewById(R.id.tv_stock_price)).getText().toString();
            assertTrue(before.length() > 0);

            // The price moves while the page is paused, so the new value can only appear through
            // what the page does when it resumes.
            screen.pause();
            String now = stepUntilMoved(stock, before);
            screen.resume();
            // now is a String; contentEquals compares it with the CharSequence the TextView holds.
            await("the price it moved to", () -> now.contentEquals(((TextView) screen.get().findViewById(R.id.tv_stock_price)).getText()));
        } finally {
            screen.pause().stop().destroy();
            Backend.quotes().start();
        }
    }
}
