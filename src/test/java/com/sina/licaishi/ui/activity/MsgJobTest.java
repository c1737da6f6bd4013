/*
 * Helpers and a test for the message centre, run against a back end whose users and messages
 * persist between tests. `notice` makes the back end send a user a type-20 message. `settle`
 * advances the main looper in steps so that back-end answers reach the screens. `texts` collects
 * the visible text of a view tree, and `row` uses it to find a kind's row by its title. The test
 * compares unread counts from `MsgHttp.unread` before and after the screens act, for the signed-in
 * user and for a second user.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.app.AppHttp;
import backend.app.AppStore;
import backend.app.MsgHttp;

/**
 * The message centre lists the user's kinds of messages with their unread counts; a kind
 * opens its messages, which the back end then keeps read for that user only, and the centre's count
 * falls.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobTest {

    /**
     * The comma-separated message types counted as service notices when unread counts are asked
     * for; `notice` sends type 20, one of them.
     */
    static final String NOTICES = "3,17,19,20";

    /**
     * Forty rounds of 50 ms looper time and 20 ms real sleep: two seconds of looper time, about
     * 0.8 s of wall time.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Collects in depth-first order. An invisible view drops its whole subtree, even children that
     * are themselves visible, and empty texts are skipped.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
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

    /** The back end's user of a phone (the back end outlives a test). */
    static AppStore.User user(String phone) {
        // Reuses the user an earlier test left in the back end, and adds one only when none has
        // this phone.
        AppStore.User user = AppHttp.store().userByPhone(phone);
        return user != null ? user : AppHttp.store().addUser(phone, null);
    }

    /** A service notice from a planner (type 20, a plain text group message). */
    static void notice(AppStore.User user, String text, long time) {
        // The text serves both as the message's title argument and as the content inside its JSON
        // body.
        MsgHttp.send(user, 20, text, "{\"type\":1,\"content\":\"" + text + "\",\"p_name\":\"王投顾\",\"p_company\":\"中信证券\",\"p_uid\":\"1001\"}", time);
    }

    /** The message centre's row of a kind, by its title. */
    static View row(Activity centre, String title) {
        // Only rows the list currently has as children are searched, so a kind that is not laid
        // out ends in the `AssertionError` below.
        RecyclerView list = centre.findViewById(R.id.swipe_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void openingTheServiceNoticesMarksThemReadForTheUserOnly() throws Exception {
        AppSession.start();
        AppSession.signIn("13900050000");
        AppStore.User user = AppHttp.store().userByPhone("13900050000");
        AppStore.User other = user("13900050001");
        // The timestamps put the older notice two minutes back and the newer one minute back.
        long now = System.currentTimeMillis();
        notice(user, "您关注的王投顾发布了新观点", now - 120_000);
        notice(user, "王投顾开播了", now - 60_000);
        notice(other, "王投顾开播了", now - 60_000);
        // Read before the centre opens, because the other user may already hold unread notices
        // from earlier tests; only the change is checked.
        int othersUnread = MsgHttp.unread(other, NOTICES);

        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity centre = controller.get();
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Switching the pager page starts a load, which needs the looper run before the rows
        // exist.
        settle();
        View notices = row(centre, "服务通知");
        // The badge reads 2 for the two notices just sent to the signed-in user.
        assertEquals("2", ((TextView) notices.findViewById(R.id.tv_msg_center_unread)).getText().toString());
        assertTrue(texts(notices).contains("王投顾开播了"));

        // Clicking the row only starts the list screen; the intent is then built by hand to open
        // it.
        notices.performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MsgServiceNotificationActivity.class.getName(), intent.getComponent().getClassName());
        MsgServiceNotificationActivity list = Robolectric.buildActivity(MsgServiceNotificationActivity.class, intent).setup().get();
        settle();
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("您关注的王投顾发布了新观点"));
        assertTrue(shown.contains("王投顾开播了"));
        // Opening the list drops this user's unread notices to zero, while the other user's count
        // stays as it was before.
        assertEquals(0, MsgHttp.unread(user, NOTICES));
        assertEquals(othersUnread, MsgHttp.unread(other, NOTICES));

        // Pausing and resuming makes the centre load its counts again, so the badge reflects the
        // back end's new state.
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, row(centre, "服务通知").findViewById(R.id.tv_msg_center_unread).getVisibility());
    }
}
