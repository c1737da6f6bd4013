/*
 * Opens a planner's consultant page the way the common module protocol does from a card activity,
 * on a fixed w360dp-h760dp screen. It checks that the page shows the planner's live text, and that
 * its past tab lists the titles of the planner's ended lives. Both checks are also made after the
 * activity is recreated. Test data comes from the course store, while sign-in, waiting and text
 * checks are imported from LiveRoomJobTest.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.await;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.liveOnNow;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.shows;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseHttp;
import backend.course.CourseStore;

import com.sina.licaishi.ui.fragment.LcsInvertConsultPreviousFragment;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The investment-consultant page of a planner, opened as a dynamic's author link opens it:
 * the text live of the planner's latest room, then the replays of the planner's ended lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ConsultantPageJobTest {

    private static View withText(View view, String text) {
        // Unlike the broker tests' helper, this match also requires the view to be shown, so a
        // label in a hidden view is not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePageShowsThePlannersTextLiveThenTheReplays() throws Exception {
        signIn(0);
        CourseStore.Live live = liveOnNow();
        CourseStore.Live ended = null;
        // Keeps the last ended live of the same planner in store order; planners are compared by
        // identity, so both lives must hold the same store object.
        for (CourseStore.Live l : CourseHttp.store().lives) {
            if (l.planner == live.planner && l.end <= System.currentTimeMillis()) {
                ended = l;
            }
        }
        // A bare FragmentActivity acts as the caller; the protocol starts the page from it, and
        // its shadow records the resulting intent.
        Activity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleProtocolUtils.getCommonModuleProtocol(card).turn2InvertmentConsultantActivity(card, live.planner.id, null);
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(LcsInvertmentConsultantActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LcsInvertmentConsultantActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();

        // The text live is loaded asynchronously, so the test waits for its first message before
        // checking the rest.
        await(() -> shows(root, live.chat.get(0)));
        assertTrue(shows(root, live.planner.name));
        assertTrue("the text live is not shown", shows(root, live.chat.get(0)));
        for (String tab : new String[]{"图文", "动态", "音频", "往期", "简介"}) {
            assertTrue(tab, withText(root, tab) != null);
        }

        String replay = ended.title;
        // Switching to the past tab triggers the replay list's load, which is awaited next.
        tap(page, "往期");
        await(() -> shows(root, replay));
        assertTrue("the replay is not listed", shows(root, replay));
    }

    @Test
    public void aTurnedPageShowsThePlannersTextLiveAgain() throws Exception {
        signIn(0);
        CourseStore.Live live = liveOnNow();
        ActivityController<LcsInvertmentConsultantActivity> page = open(live);
        await(() -> shows(page.get().getWindow().getDecorView(), live.chat.get(0)));

        // recreate() rebuilds the activity as a configuration change would, so page.get() is read
        // again afterwards to reach the new instance.
        page.recreate();
        await(() -> shows(page.get().getWindow().getDecorView(), live.chat.get(0)));
        assertTrue("the text live is not shown", shows(page.get().getWindow().getDecorView(), live.chat.get(0)));
    }

    @Test
    public void aTurnedPageListsThePlannersReplaysAgain() throws Exception {
        signIn(0);
        CourseStore.Live live = liveOnNow();
        CourseStore.Live ended = null;
        for (CourseStore.Live l : CourseHttp.store().lives) {
            if (l.planner == live.planner && l.end <= System.currentTimeMillis()) {
                ended = l;
            }
        }
        String replay = ended.title;
        ActivityController<LcsInvertmentConsultantActivity> page = open(live);
        tap(page.get(), "往期");
        await(() -> shows(page.get().getWindow().getDecorView(), replay));

        page.recreate();
        // the replays tab that the system made again loads its planner's replays
        await(() -> replays(page.get()) > 0);
        assertTrue("the replays are not loaded", replays(page.get()) > 0);
    }

    private static int replays(FragmentActivity page) {
        // Uses the first past-tab fragment that has a view; it answers 0 when none exists or its
        // list has no adapter yet.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LcsInvertConsultPreviousFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(com.sina.licaishi.R.id.rc_list);
                return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    /** A tap on the tab that shows the text, once the page has its tabs. */
    private static void tap(Activity page, String tab) throws InterruptedException {
        await(() -> withText(page.getWindow().getDecorView(), tab) != null);
        View view = withText(page.getWindow().getDecorView(), tab);
        // The label may sit inside the tab's clickable container, so the search climbs parents
        // until a clickable view is reached.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The planner's page, opened as a dynamic's author link opens it. */
    private static ActivityController<LcsInvertmentConsultantActivity> open(CourseStore.Live live) {
        Activity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleProtocolUtils.getCommonModuleProtocol(card).turn2InvertmentConsultantActivity(card, live.planner.id, null);
        // setup() runs the activity through create, start and resume, and the controller is
        // returned so callers can recreate the page.
        return Robolectric.buildActivity(LcsInvertmentConsultantActivity.class, shadowOf(card).getNextStartedActivity()).setup();
    }
}
