/*
 * Robolectric tests for the app's web container and the links its pages open. openPage reaches the
 * back end's h5/bridge page in LinkDetailActivity through a banner click on MainTabActivity;
 * ShareJobTest reuses it. The tests drive the page's WebView through its shadow: onJsPrompt for
 * bridge requests and shouldOverrideUrlLoading for links. They then check either the JavaScript
 * the app evaluated in reply or the activity it started, building the started activity by hand
 * when it matters. The RecyclerView tests measure and lay out the list at a fixed size so that row
 * views exist.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi_weex.view.ScanHistoryActivity;
import com.sina.licaishi_weex.view.WXPageFragment;
import com.sina.licaishi_weex.view.WxActivity;
import com.sina.licaishilibrary.model.TalkTopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;

import backend.Backend;

/** An H5 page of the back end in the app's web container, talking to the app through its JS bridge; a Weex page's container. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerJobTest {

    static TalkTopModel link(String url) {
        TalkTopModel model = new TalkTopModel();
        model.setTitle("行情早知道");
        model.getRoute().setType("link");
        model.getRoute().setUrl(url);
        return model;
    }

    /** A banner's link opens the page in the app's web container, the page's bridge calls reach the app and are answered. */
    static LinkDetailActivity openPage(LCSApp app) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Idles the looper and clears the started queue, so the next intent read is the banner's
        // own.
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        new BannerClickListener(main, link(Backend.url() + "h5/bridge"), 0, "main").onClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened nothing", intent);
        assertEquals(LinkDetailActivity.class.getName(), intent.getComponent().getClassName());
        LinkDetailActivity page = Robolectric.buildActivity(LinkDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void aLinkOpensTheBackEndsPageWhoseBridgeCallsTheAppAndGetsItsAnswers() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13800000041");
        LinkDetailActivity page = openPage(app);

        // H5Page.run returns the URL the page loaded.
        String url = H5Page.run(page);
        assertTrue(url, url.startsWith(Backend.url() + "h5/bridge"));
        assertEquals("行情早知道", ((TextView) page.findViewById(R.id.lcs_link_title)).getText().toString());
        String answer = shadowOf(H5Page.webView(page)).getLastEvaluatedJavascript();
        // The reply is a callByNative call that echoes the request's bridge token 3 and includes
        // the signed-in session token.
        assertTrue(answer, answer.startsWith("javascript:LcsBridge.callByNative(") && answer.contains("\"token\":3") && answer.contains(token));
    }

    /** A page that a link led to, off the app's servers, asks the bridge for the session and is answered without it. */
    @Test
    public void aPageOffTheAppsServersGetsNoSessionFromTheBridge() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13800000042");
        WebView web = H5Page.webView(openPage(app));
        // Same getCookies request, but the origin is a URL off the app's servers. The reply for
        // token 3 must lack the session token.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://blog.invalid/post", "{\"name\":\"getCookies\",\"token\":3,\"param\":{}}", "", H5Page.result());
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:LcsBridge.callByNative(") && answer.contains("\"token\":3") && !answer.contains(token));
    }

    /** A page's video link opens the app's player, and back on the upright screen leaves the player. */
    @Test
    public void aPagesVideoLinkPlaysAndBackLeavesThePlayer() throws Exception {
        LCSApp app = AppSession.start();
        LinkDetailActivity page = openPage(app);
        String video = Backend.url() + "h5/clip.mp4";
        // Registers the video URL with ShadowMediaPlayer so the player can prepare it: 180,000 ms
        // duration and zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        String params = "{\"type\":\"18.1\",\"video_url\":\"" + video + "\",\"video_title\":\"早盘\"}";
        WebView web = H5Page.webView(page);
        // The jump parameters are URL-encoded into the params query of a lcsjumpfastnative link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lcsjumpfastnative://open?params=" + URLEncoder.encode(params, "UTF-8"));
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(H5ControllerActivity.class.getName(), jump.getComponent().getClassName());
        // Only create is needed: the player's intent is read from the queue right after.
        Robolectric.buildActivity(H5ControllerActivity.class, jump).create();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PlayerActivityV2.class.getName(), play.getComponent().getClassName());
        H5PlayerActivityV2 player = Robolectric.buildActivity(H5PlayerActivityV2.class, play).setup().get();

        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** A page's order link opens the app's order confirmation, which loads that order. */
    @Test
    public void aPagesOrderLinkOpensTheOrderConfirmationOfThatOrder() throws Exception {
        LCSApp app = AppSession.start();
        WebView web = H5Page.webView(openPage(app));
        shadowOf(app).clearNextStartedActivities();
        // The order_no query value must reach the confirmation screen as the order_num extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/wap/orderConfirm?order_no=20240801");
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(PayConfirmNewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20240801", order.getStringExtra("order_num"));
    }

    /** A page's stocks without quotes, opened as a list, show each row's own watchlist button as the rows are scrolled and reused. */
    @Test
    public void aPagesStocksWithoutQuotesShowTheirOwnWatchlistButtonInReusedRows() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13800000043");
        // Builds 20 symbols. Indices below 10 get a padding "0", giving sh603900 to sh603909 and
        // then sh603910 to sh603919.
        StringBuilder symbols = new StringBuilder("sh603900");
        for (int i = 1; i < 20; i++) {
            symbols.append(",sh6039").append(i < 10 ? "0" : "").append(i);
        }
        String params = "{\"type\":\"16.2\",\"symbol\":\"" + symbols + "\"}";
        Intent jump = new Intent(app, H5ControllerActivity.class).setData(Uri.parse("lcsjumpfastnative://open?params=" + URLEncoder.encode(params, "UTF-8")));
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(H5ControllerActivity.class, jump).create();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutStockActivity.class.getName(), list.getComponent().getClassName());
        AboutStockActivity about = Robolectric.buildActivity(AboutStockActivity.class, list).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = about.findViewById(R.id.about_stock_rv);
        // A fixed 480×400 size binds only the rows that fit. Scrolling then rebinds reused holders
        // to later positions.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 400);
        // Adds the stock of adapter position 0.
        rows.getChildAt(0).findViewById(R.id.about_add_stock).performClick();
        ShadowLooper.idleMainLooper();

        // Scrolls 20 times by one row's height each time and checks every visible row. Only
        // position 0 may read 已添加, so a holder reused for another stock must not keep that label.
        for (int step = 0; step < 20; step++) {
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                String expected = rows.getChildAdapterPosition(row) == 0 ? "已添加" : "+自选";
                assertEquals(expected, ((TextView) row.findViewById(R.id.about_add_stock)).getText().toString());
            }
        }
    }

    /** A Weex page of a scanned code opens its container over the stand-in, and the scan history keeps it to open again. */
    @Test
    public void aScannedWeexPageOpensItsContainerAndStaysInTheScanHistory() throws Exception {
        LCSApp app = AppSession.start();
        String bundle = Backend.url() + "h5/weex.js";
        // The intent's data is JSON naming the bundle URL.
        Intent scanned = new Intent(app, WxActivity.class).setData(Uri.parse("{\"WeexBundle\":\"" + bundle + "\"}"));
        WxActivity weex = Robolectric.buildActivity(WxActivity.class, scanned).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(weex.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WXPageFragment);

        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_scan_history);
        // The list gets a fixed 480×800 layout so that its first row exists to read and click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(bundle, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(WxActivity.class.getName(), again.getComponent().getClassName());
        // Clicking the history row reopens WxActivity with the bundle URL under PAGE_URL.
        assertEquals(bundle, again.getStringExtra(WxActivity.PAGE_URL));
    }
}
