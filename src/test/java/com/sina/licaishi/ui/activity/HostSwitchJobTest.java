/*
 * Drives the operator tools reached by typing special keywords into the search screen. The
 * `search` helper types a keyword in two steps and returns the activity the search screen started.
 * The test takes the host-environment keyword to `HostConfigActivity`, toggles production and
 * test, and confirms. It then checks that a fresh `HostEnvManager` still reports the test
 * environment, and opens the app-id list through a second keyword. `HostEnvManager` is a shared
 * singleton, so the `@After` method puts it back on the test environment.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.kotlin.AppIdActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Backend;
import hostenv.HostEnvManager;

/** The operator tools behind the search box: the host-environment switch and the app's ids. */
@RunWith(RobolectricTestRunner.class)
public class HostSwitchJobTest {

    /**
     * Runs even when a test fails after clicking production, so later tests never start against
     * the production host.
     */
    @After
    public void backToTheTestEnvironment() {
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
    }

    /**
     * Returns the intent the search screen started for the keyword; it fails if the search screen
     * never finished.
     */
    private static Intent search(String keyword) throws InterruptedException {
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // typed as a user types: the first letter's results show, then the whole keyword; the search
        // waits for the typing to pause (a timer) before it looks a keyword up
        for (String typed : new String[]{keyword.substring(0, 1), keyword}) {
            ((SearchView) search.findViewById(R.id.sv_search)).setQuery(typed, false);
            // Each round sleeps 20 ms of real time and advances the main looper by 20 ms, for at
            // most 50 rounds (about one second). It stops early once the search screen finishes.
            for (int i = 0; i < 50 && !search.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        // The message is shown on failure, when the keyword left the search screen open.
        assertTrue("the search stays open", search.isFinishing());
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void theTestEnvironmentChosenOnTheHostScreenPointsTheAppHereAndIsKeptAcrossStarts() throws Exception {
        LCSApp app = AppSession.start();
        // Drops the last character of the back end's url; the host checks below expect the api
        // host in this trimmed form.
        String here = Backend.url().substring(0, Backend.url().length() - 1);
        // Feeding the keyword through the real search screen also checks that the keyword routes
        // to the host screen.
        Intent intent = search("lcstest://env");
        assertEquals(HostConfigActivity.class.getName(), intent.getComponent().getClassName());
        HostConfigActivity hosts = Robolectric.buildActivity(HostConfigActivity.class, intent).setup().get();
        RadioButton test = hosts.findViewById(R.id.radio_test);
        assertTrue("the current environment is checked", test.isChecked());

        // A radio click switches the api host at once, before any confirmation, which is why the
        // host can be read straight after each click.
        hosts.findViewById(R.id.radio_production).performClick();
        assertEquals("http://api.x.example", HostEnvManager.getInstance().getApiHost());
        test.performClick();
        assertEquals(here, HostEnvManager.getInstance().getApiHost());
        // Confirming restarts the app on `MainTabActivity` and finishes the host screen.
        hosts.findViewById(R.id.btnConfirm).performClick();
        Intent restart = shadowOf(hosts).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(hosts.isFinishing());

        // the next start reads the choice from the preferences
        ReflectionHelpers.setStaticField(HostEnvManager.class, "instance", null);
        // The singleton was cleared just before, so `getInstance` builds a new manager, and
        // `ENV_TEST` here can only come from storage.
        assertEquals(HostEnvManager.ENV_TEST, HostEnvManager.getInstance().getCurrentEnv());
        // `resolve` swaps the web host of a url for the chosen api host and keeps its path.
        assertEquals(here + "/h5/bridge", HostEnvManager.getInstance().resolve("http://web.x.example/h5/bridge"));

        intent = search("#show_appid#");
        assertEquals(AppIdActivity.class.getName(), intent.getComponent().getClassName());
        AppIdActivity ids = Robolectric.buildActivity(AppIdActivity.class, intent).setup().get();
        ListView rows = ids.findViewById(R.id.lv_appId_activity);
        // At least 13 id rows are expected, and the first row holds the package name.
        assertTrue(rows.getAdapter().getCount() >= 13);
        assertEquals(app.getPackageName(), ((AppIdActivity.AppIdLvBean) rows.getAdapter().getItem(0)).getContent());
    }
}
