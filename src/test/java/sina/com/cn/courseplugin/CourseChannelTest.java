package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.CourseScreens.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.course.CourseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.channnel.ui.activity.DiscussionAreaActivity;
import sina.com.cn.courseplugin.ui.activity.HomeLiveActivity;

/** The live tab (lives, notices, reserving one) and the course channel's discussion area, on the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class CourseChannelTest {

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The subscribe button of the notice whose title is shown: today's card holds it in its
     * subscribe block, the list of all notices (where a live after midnight stands) in its row.
     */
    private static View subscribeButton(Activity page, String title) {
        View slot = find(page.getWindow().getDecorView(), title);
        while (slot.findViewById(R.id.rl_subscribe_block) == null && slot.findViewById(R.id.tv_subscribe) == null) {
            slot = (View) slot.getParent();
        }
        View block = slot.findViewById(R.id.rl_subscribe_block);
        return block != null ? block : slot.findViewById(R.id.tv_subscribe);
    }

    /**
     * The live tab's recommended page lists the lives on air with their audience and the
     * coming lives; reserving a coming live is kept by the back end and shown, a second tap
     * cancels it.
     */
    @Test
    public void liveTabListsLivesAndReservesANotice() throws Exception {
        CourseStore store = CourseScreens.start("13800000061");
        long now = System.currentTimeMillis();
        CourseStore.Live onAir = null;
        CourseStore.Live coming = null;
        for (CourseStore.Live live : store.lives) {
            if (onAir == null && live.live(now)) {
                onAir = live;
            }
            if (coming == null && live.announced(now)) {
                coming = live;
            }
        }
        String comingTitle = coming.title;
        Activity page = CourseScreens.open(new Intent(RuntimeEnvironment.getApplication(), HomeLiveActivity.class));
        await(() -> shown(page).contains(comingTitle));

        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.contains(onAir.title));
        assertTrue(texts.toString(), texts.contains(String.valueOf(onAir.viewers)));

        // A notice the back end no longer knows: it refuses the reservation, and the notice stays
        // unreserved.
        refusedTap(store, coming, page, "预约");

        subscribeButton(page, comingTitle).performClick();
        CourseStore.Live reserved = coming;
        await(() -> reserved.subscribers.contains(CourseScreens.token));
        await(() -> shown(page).contains("已预约"));
        assertTrue(reserved.subscribers.contains(CourseScreens.token));
        assertTrue(shown(page).contains("已预约"));

        // Its cancel refused likewise, the notice stays reserved.
        refusedTap(store, coming, page, "已预约");

        subscribeButton(page, comingTitle).performClick();
        await(() -> !reserved.subscribers.contains(CourseScreens.token));
        assertFalse(reserved.subscribers.contains(CourseScreens.token));
    }

    /** Taps the notice's button while the back end does not know the notice, then puts it back. */
    private static void refusedTap(CourseStore store, CourseStore.Live live, Activity page, String label)
            throws InterruptedException {
        int at = store.lives.indexOf(live);
        synchronized (store) {
            store.lives.remove(at);
        }
        ShadowToast.reset();
        subscribeButton(page, live.title).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(label, CourseScreens.text(subscribeButton(page, live.title).findViewById(R.id.tv_subscribe)));
        synchronized (store) {
            store.lives.add(at, live);
        }
    }

    private static Activity discussionArea(String expected) throws InterruptedException {
        Activity page = CourseScreens.open(new Intent(RuntimeEnvironment.getApplication(), DiscussionAreaActivity.class));
        await(() -> shown(page).contains(expected));
        return page;
    }

    /** The recent section shows the planners the user follows, by name and summary. */
    @Test
    public void recentSectionShowsFollowedPlanners() throws Exception {
        CourseStore store = CourseScreens.start("13800000062");
        CourseStore.Planner followed = store.planners.get(0);
        store.user(CourseScreens.token).followed.add(followed.id);

        Activity page = discussionArea(followed.summary);

        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.contains(followed.name));
        assertTrue(texts.toString(), texts.contains(followed.summary));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mRecentLayout).getVisibility());
    }

    /**
     * With no planner followed the recent section and its divider are hidden, and the hot section
     * shows the lives on air with their audience.
     */
    @Test
    public void hotCirclesWithoutFollowedPlanners() throws Exception {
        CourseStore store = CourseScreens.start("13800000063");
        CourseStore.Live onAir = null;
        for (CourseStore.Live live : store.lives) {
            if (live.live(System.currentTimeMillis())) {
                onAir = live;
                break;
            }
        }

        Activity page = discussionArea(onAir.title);

        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.contains(onAir.viewers + "人参与"));
        assertEquals(View.GONE, page.findViewById(R.id.mRecentLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mDivider).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mHotLayout).getVisibility());
    }
}
