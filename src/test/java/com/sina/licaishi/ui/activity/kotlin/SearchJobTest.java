/*
 * Covers the search home reached from the market tab and provides helpers reused by other search
 * tests. openFromTheMarketTab opens MainTabActivity on tab 1, taps the toolbar search icon and
 * builds SearchHomeActivity from the started intent. type enters a keyword without submitting,
 * texts collects visible text, and click taps the view showing a text and returns the intent it
 * started. One test checks the page each result opens and the history kept in SearchDAOHandler.
 * The other queues SearchStockApi requests under a tag and inspects their URLs while cancelling
 * them. After each test the history is cleared and the user signed out.
 */
package com.sina.licaishi.ui.activity.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.VolleyClient;
import com.sina.lcs.aquote.utils.SearchStockApi;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.database.SearchDAOHandler;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hostenv.HostEnvManager;
import search.data.db.entity.SearchHist;

/**
 * The search home from the market tab: hot searches of the back end, a keyword's stocks,
 * planners and viewpoints, each opening its page, and the keywords kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @After
    public void cleanUp() {
        SearchDAOHandler.deleteAllHist();
        AppSession.signOut();
    }

    /**
     * Runs 40 rounds of 50 ms looper time plus 20 ms real sleep. That is 2 s on the looper clock
     * and about 0.8 s of wall time, enough for delayed lookups and replies from other threads to
     * land.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Types a keyword as a user does; the page looks it up once the typing pauses. */
    static void type(SearchHomeActivity search, String keyword) throws InterruptedException {
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery(keyword, false);
        // Moving the clock here is what lets the lookup that waits for a pause in typing run.
        settle();
    }

    /**
     * Walks the tree depth first and collects the text of every visible TextView. A view that is
     * not VISIBLE is skipped along with its whole subtree, so text in hidden panels is not
     * counted.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            // Empty TextViews add nothing, so the list holds only text actually shown.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Clicks the list row (or other clickable view) that shows the text; gives what it started. */
    static Intent click(Activity screen, String text) throws InterruptedException {
        // The search ignores visibility and returns the first view whose full text matches in
        // depth-first order.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        // A row's text usually has no listener of its own, so the loop climbs to the nearest
        // ancestor that has one, such as the row itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        // The started intent is taken off the queue, so each click returns only what it started,
        // or null if it started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static View find(View view, String text) {
        // Requires an exact match of the whole text. LiveRoomJobTest.shows accepts a contained
        // part.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SearchHomeActivity openFromTheMarketTab(LCSApp app) throws InterruptedException {
        // The extra 1 selects the market tab. visible() attaches the window so the toolbar icon
        // can take a click.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("current_tab_extra", 1)).setup().visible().get();
        settle();
        main.findViewById(R.id.iv_circle_toolbar_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchHomeActivity.class.getName(), intent.getComponent().getClassName());
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class, intent).setup().get();
        settle();
        return search;
    }

    @Test
    public void aKeywordFindsStocksPlannersAndViewpointsThatOpenTheirPages() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900010000");
        SearchHomeActivity search = openFromTheMarketTab(app);
        // The hot-search heading proves the page drew its back-end hot list before any typing.
        assertTrue(texts(search).contains("热门搜索"));

        type(search, "茅台");
        List<String> shown = texts(search);
        assertTrue(shown.contains("贵州茅台"));
        assertTrue(shown.contains("白酒板块三季度展望"));
        Intent stock = click(search, "贵州茅台");
        assertEquals(QuotationDetailActivity.class.getName(), stock.getComponent().getClassName());
        // The stock row hands its quote page the market-prefixed code.
        assertEquals("sh600519", stock.getStringExtra("symbol_key"));
        Intent view = click(search, "白酒板块三季度展望");
        assertEquals(ViewDetailNewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("30001", view.getStringExtra("v_id"));

        type(search, "Zhao");
        Intent planner = click(search, "Zhao Yu");
        assertEquals(LcsPersonalHomePageActivity.class.getName(), planner.getComponent().getClassName());
        // The planner row hands its page the planner's id as "p_uid".
        assertEquals("2002", planner.getStringExtra("p_uid"));

        // the keywords clicked through are kept on the device, newest first, once each with the tab of its last result
        List<SearchHist> hists = SearchDAOHandler.getAllHists();
        // The history is newest first: "Zhao" was searched last, so it comes before "茅台".
        assertEquals("Zhao", hists.get(0).name);
        assertEquals("茅台", hists.get(1).name);
        assertEquals(2, hists.size());
        // "茅台" last opened a viewpoint, so its entry carries that tab even though a stock was
        // clicked through first.
        assertEquals("VIEWPOINT", SearchDAOHandler.getSearchHist("茅台").type);
        // the back end counted the searches: the planner searched is among the hot searches now
        assertTrue(texts(openFromTheMarketTab(app)).contains("Zhao Yu"));
    }

    /** The quote part's stock search and hot stocks, which carry the user's tokens, go over https. */
    @Test
    public void theQuotePartsStockSearchAndHotStocksSendTheUsersTokensOverHttps() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900010001");
        // on the app's own hosts, not moved to the back end on this machine
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_RELEASE);
        try {
            // The calls only queue tagged requests; with null listeners nothing here reads their
            // replies.
            SearchStockApi.getStockSearch("tokenSearch", "茅台", 0, 10, null);
            SearchStockApi.getHotStocks("tokenSearch", null);
            List<String> urls = new ArrayList<>();
            // cancelAll's filter records each request tagged "tokenSearch" and returns true for
            // it, because add returns true. Each tagged request is therefore cancelled before it
            // is sent, while untagged requests stay queued.
            VolleyClient.getInstance(app).getRequestQueue().cancelAll(request -> "tokenSearch".equals(request.getTag()) && urls.add(request.getUrl()));
            // Exactly two: one from each call.
            assertEquals(2, urls.size());
            for (String url : urls) {
                // The URL is the failure message, so a failing check shows which request broke it.
                assertTrue(url, url.startsWith("https://") && url.contains("client_token="));
            }
        } finally {
            HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
        }
    }
}
