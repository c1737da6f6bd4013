package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.BrokerAccountJobTest.await;
import static com.sina.licaishi.ui.activity.BrokerAccountJobTest.get;
import static com.sina.licaishi.ui.activity.BrokerAccountJobTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendActivity;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendNewActivity;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The AI score page of a share and the AI trend page, on the diagnosis the back end works out from its quotes. */
@RunWith(RobolectricTestRunner.class)
public class AiDiagnosisJobTest {

    /** A share with a score from the back end opens its score page, on the diagnosis the back end works out for it. */
    @Test
    public void aSharesDetailOpensItsScorePage() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020006");
        // the back end's score of the share reaches the detail's bottom bar, whose diagnose button then opens the score page
        JsonObject scores = new Gson().fromJson(postScore("sh600000"), JsonObject.class);
        assertTrue(scores.getAsJsonArray("data").get(0).getAsJsonObject().get("score").getAsInt() > 0);
        shadowOf(app).clearNextStartedActivities();
        // opened from a list that names the share, so the name does not wait for the quote
        QuotationDetailActivity detail = Robolectric.buildActivity(QuotationDetailActivity.class,
                QuotationDetailActivity.buildIntent(app, "sh600000", "浦发银行")).setup().get();
        await("the score on the bar", () -> detail.findViewById(R.id.ll_bottom_container) != null
                && ((QuotationDetailBottomBar) detail.findViewById(R.id.ll_bottom_container)).hasScore());
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.iv_trade).performClick();
        Intent toScore = shadowOf(app).getNextStartedActivity();
        assertEquals(AiScoreActivity.class.getName(), toScore.getComponent().getClassName());
        assertEquals("浦发银行", toScore.getStringExtra("stock_name"));

        ActivityController<AiScoreActivity> screen = Robolectric.buildActivity(AiScoreActivity.class, toScore).setup();
        AiScoreActivity score = screen.get();
        WebView web = webView(score.getWindow().getDecorView());
        await("the score page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.url() + "FE_vue_wap/investingStock.html#/stockDetail?symbol=sh600000&"));
        // what the page's script asks for that share: its score and diagnosis
        JsonObject diagnosis = new Gson().fromJson(get("FE_vue_wap/api/diagnose?symbol=sh600000"), JsonObject.class).getAsJsonObject("data");
        assertTrue(diagnosis.get("score").getAsInt() > 0);
        assertEquals("浦发银行", diagnosis.get("name").getAsString());
        assertEquals(4, diagnosis.getAsJsonArray("items").size());
        // the page listens to the app's events (sign-in) while open: it closes, as the user leaves it
        screen.pause().stop().destroy();
    }

    /**
     * The home's diagnosis section opens the market's AI trend page, which shows its swipe hint on
     * the first visit only and its close button after.
     */
    @Test
    public void theHomeSectionOpensTheTrendPageWhoseHintShowsOnTheFirstVisitOnly() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020007");
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        await("the unlocked diagnosis", () -> home.findViewById(R.id.layout_unlock) != null && home.findViewById(R.id.layout_unlock).getVisibility() == View.VISIBLE);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.rl_diagnose_stock2).performClick();
        Intent toTrend = shadowOf(app).getNextStartedActivity();
        assertEquals(AIandTrendNewActivity.class.getName(), toTrend.getComponent().getClassName());

        AIandTrendNewActivity first = Robolectric.buildActivity(AIandTrendNewActivity.class, toTrend).setup().get();
        WebView web = webView(first.getWindow().getDecorView());
        assertEquals(Backend.url() + "FE_vue_wap/investingStock.html", shadowOf(web).getLastLoadedUrl());
        // the page has loaded (the engine tells the page's progress)
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_up_close).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.im_up_close).getVisibility());
        JsonObject trend = new Gson().fromJson(get("FE_vue_wap/api/diagnose"), JsonObject.class).getAsJsonObject("data");
        assertEquals("上证指数", trend.get("name").getAsString());
        assertEquals(0, trend.get("score").getAsInt());
        assertTrue(trend.get("summary").getAsString().startsWith("上证指数："));

        AIandTrendNewActivity again = Robolectric.buildActivity(AIandTrendNewActivity.class, toTrend).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.im_up_close).getVisibility());
    }

    /** The trend page's loading dialog closes when the back end cannot give the shares to forecast. */
    @Test
    public void theTrendPagesLoadingDialogClosesWhenItsRequestFails() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020009");
        int toasts = ShadowToast.shownToastCount();
        AIandTrendActivity trend = Robolectric.buildActivity(AIandTrendActivity.class,
                new Intent(app, AIandTrendActivity.class).putExtra("fragment_type", AIandTrendActivity.THREND)).setup().get();
        // the back end serves neither the recommended shares nor the K-line images: the request fails with a toast
        await("the failed request", () -> ShadowToast.shownToastCount() > toasts);
        assertFalse(ProgressDialogUtil.isLoading(trend));
    }

    /** The AI page lists the user's own shares, under their header, above the hot shares that the back end gives. */
    @Test
    public void theAiPageListsTheUsersSharesAboveTheHotOnes() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020010");
        Backend.route("GET", "/apic1/stockDiagnosis", r -> Backend.Response.json("{\"code\":\"0\",\"data\":{"
                + "\"user_stock\":[{\"symbol\":\"sh600000\",\"stockName\":\"浦发银行\"}],"
                + "\"stock_star\":[{\"symbol\":\"sz000001\",\"stockName\":\"平安银行\"}]}}"));
        ActivityController<AIandTrendActivity> ai = Robolectric.buildActivity(AIandTrendActivity.class,
                new Intent(app, AIandTrendActivity.class).putExtra("fragment_type", AIandTrendActivity.AI)).setup();
        RecyclerView rows = ai.get().findViewById(R.id.recycler_view);
        await("the page's rows", () -> rows.getAdapter() != null);
        int count = rows.getAdapter().getItemCount();
        int secondRowType = rows.getAdapter().getItemViewType(1);
        // its quote subscription would otherwise outlive the test
        ai.pause().stop().destroy();
        // the user's header and share, the hot header and share, the footer
        assertEquals(5, count);
        assertEquals(1, secondRowType);
    }

    private static String postScore(String symbols) throws Exception {
        return BrokerAccountJobTest.post("app/getScoreSymbol", "symbols=" + symbols);
    }
}
