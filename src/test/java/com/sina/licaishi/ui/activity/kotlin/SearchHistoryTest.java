/*
 * Tests the device's search history shown on SearchHomeActivity. Keywords are submitted through
 * the SearchView, and the history is read as the concatenated text of tv_local_history. The page
 * is reopened to see the history read back from SearchDAOHandler. SearchJobTest.settle gives the
 * page time to load after each open. The history is wiped after every test, so one test's keywords
 * cannot reach the next.
 */
package com.sina.licaishi.ui.activity.kotlin;

import static com.sina.licaishi.ui.activity.kotlin.SearchJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.R;
import com.sina.licaishi.database.SearchDAOHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search history on the device: kept across pages, newest first, once per keyword, at most ten, cleared by its button. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @After
    public void cleanUp() {
        // Runs after each test, whether it passed or failed.
        SearchDAOHandler.deleteAllHist();
    }

    private static SearchHomeActivity open() throws InterruptedException {
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        // Lets the page's loading finish before any view is read.
        settle();
        return search;
    }

    /**
     * Passing true fires the submit as the keyboard's search key does, which is what records a
     * keyword. SearchJobTest.type passes false and only changes the query.
     */
    private static void submit(SearchHomeActivity search, String keyword) {
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery(keyword, true);
    }

    /**
     * The entries are joined with no separator, so ten entries read as one string such as
     * "k3k10k9...".
     */
    private static String history(SearchHomeActivity search) {
        return ((TextView) search.findViewById(R.id.tv_local_history)).getText().toString();
    }

    @Test
    public void keywordsAreKeptNewestFirstOnceEachAndTheOldestGoesPastTen() throws Exception {
        AppSession.start();
        // Clears the history before the page opens, so the first check sees an empty history with
        // its section GONE.
        SearchDAOHandler.deleteAllHist();
        SearchHomeActivity search = open();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_hist).getVisibility());
        for (int i = 1; i <= 10; i++) {
            submit(search, "k" + i);
        }
        // Submitting "k3" again moves it to the front instead of adding a second copy. k10..k1
        // become k3, k10..k4, k2, k1, still ten entries.
        submit(search, "k3");
        assertEquals("k3k10k9k8k7k6k5k4k2k1", history(search));

        // a new page reads the history from the device; an eleventh keyword pushes the oldest out
        SearchHomeActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_hist).getVisibility());
        assertEquals("k3k10k9k8k7k6k5k4k2k1", history(again));
        submit(again, "浦发");
        // With ten entries held, the eleventh keyword drops the oldest, k1.
        assertEquals("浦发k3k10k9k8k7k6k5k4k2", history(again));
        // A keyword submitted from the search box is stored with type "ALL". In SearchJobTest a
        // keyword that was clicked through gets the tab of its result instead.
        assertEquals("ALL", SearchDAOHandler.getSearchHist("浦发").type);
    }

    @Test
    public void theDeleteButtonClearsTheHistory() throws Exception {
        AppSession.start();
        SearchHomeActivity search = open();
        submit(search, "茅台");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hist).getVisibility());
        search.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_hist).getVisibility());
        assertTrue(SearchDAOHandler.getAllHists().isEmpty());
        // A freshly opened page also hides the section, which shows the delete reached the device
        // store and not only the screen.
        assertEquals(View.GONE, open().findViewById(R.id.ll_search_hist).getVisibility());
    }
}
