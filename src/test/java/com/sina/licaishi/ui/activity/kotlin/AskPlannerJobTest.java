/*
 * Checks under Robolectric that the mock trade service's "ask a planner" call for a share opens
 * SimulationAmongActivity. That screen in turn must open a planner's home page on its chat tab,
 * carrying the share and three ready-made questions. The test starts and signs in the app, fires
 * the call, then builds the intermediate screen from the captured intent. It pumps the main looper
 * until that screen starts the planner page. The expected planner is read from the in-process
 * DiscoverStore.
 */
package com.sina.licaishi.ui.activity.kotlin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

/** The "ask a planner" of mock trading: a mock holding's button opens the chat of the planner who wrote last on the share. */
@RunWith(RobolectricTestRunner.class)
public class AskPlannerJobTest {

    @Test
    public void askingAboutAHoldingOpensTheMatchedPlannersChat() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020008");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Setting up MainTabActivity may start other screens, so the queue is emptied first. The
        // next started intent is then the one from the ask call.
        shadowOf(app).clearNextStartedActivities();
        // as the hold list's "ask a planner" button does
        MockTradeInitHelper.getInstance().getMockTradeService().onAnalogMarketTurnToFamouse(main, "sh600036");
        Intent among = shadowOf(app).getNextStartedActivity();
        assertEquals(SimulationAmongActivity.class.getName(), among.getComponent().getClassName());

        Robolectric.buildActivity(SimulationAmongActivity.class, among).setup();
        Intent planner = null;
        // Polls for up to 100 rounds, each moving the looper clock 100 ms and sleeping 10 ms of
        // real time. Work on other threads can then answer between rounds. The loop stops at the
        // first started intent.
        for (int i = 0; i < 100 && planner == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            planner = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("no planner opened", planner);
        assertEquals(LcsPersonalHomePageActivity.class.getName(), planner.getComponent().getClassName());
        // the planner with the newest dynamic on the share
        String author = null;
        // Holds the store's monitor while walking the list, so code that also locks the store
        // cannot change it mid-pass.
        synchronized (DiscoverHttp.store()) {
            for (DiscoverStore.Dynamic d : DiscoverHttp.store().dynamics) {
                // The null check keeps the first match in list order. A later dynamic on the same
                // share never replaces it.
                if ("sh600036".equals(d.symbol) && author == null) {
                    author = d.plannerId;
                }
            }
        }
        assertEquals(author, planner.getStringExtra("p_uid"));
        assertEquals("chat", planner.getStringExtra("index"));
        assertEquals("sh600036", planner.getStringExtra("stockSymbol"));
        // Compared element by element, so both the questions and their order must match.
        assertArrayEquals(new String[]{"招商银行后市怎么看？", "招商银行现在能买吗？", "招商银行的支撑位在哪里？"},
                planner.getStringArrayExtra("questions"));
    }
}
