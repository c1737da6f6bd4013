/*
 * Tests the live room's gift rule against the user's points balance, reusing LiveRoomJobTest's
 * sign-in, room opening, await and screen closing. The user starts with 5 points. Sending the
 * first gift must open the "integral_insufficient" dialog and leave the balance untouched. The
 * balance is then set to 100 directly on the points store. After the gift is sent again, the
 * balance must drop by ten and the circle's last message must be a gift message from the user.
 * Screens are closed after each test so later tests do not inherit an open room.
 */
package com.sina.licaishi.ui.activity.live;

import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.await;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.closeScreens;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.last;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.liveOnNow;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.openRoom;
import static com.sina.licaishi.ui.activity.live.LiveRoomJobTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.circle.CircleHttp;
import backend.circle.CircleStore;
import backend.course.CourseStore;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.live.ui.LiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The live room's gift rules where the app holds them: a points gift refused when points are short, paid from them otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LiveRoomRulesTest {

    /** Opens the gift panel and sends its first gift (鲜花, 10 points). */
    private static Fragment sendFirstGift(LiveActivity room) throws Exception {
        // The button adds a fragment tagged "gift". The await holds until that fragment exists and
        // has created its view, since the commit may still be pending.
        room.findViewById(R.id.giftBtn).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("gift") != null
                && room.getSupportFragmentManager().findFragmentByTag("gift").getView() != null);
        Fragment panel = room.getSupportFragmentManager().findFragmentByTag("gift");
        // the gift list and the balances load
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.requireView().findViewById(R.id.gift_send_tv).performClick();
        return panel;
    }

    @After
    public void close() {
        closeScreens();
    }

    @Test
    public void aPointsGiftIsRefusedWhenPointsAreShortAndPaidFromThemOtherwise() throws Exception {
        // 5 points is below the 10 the first gift costs, so the send must be refused.
        CircleStore.User me = signIn(5);
        CourseStore.Live live = liveOnNow();
        CircleStore.Circle circle = CircleHttp.store().circle(live.id);
        IntegralStore.User points = IntegralHttp.store().user(me.token);
        LiveActivity room = openRoom(live);
        // The first chat line showing means the room has finished loading, so the gift button acts
        // on a ready room.
        await(() -> LiveRoomJobTest.shows(room.getWindow().getDecorView(), live.chat.get(0)));

        sendFirstGift(room);
        await(() -> room.getSupportFragmentManager().findFragmentByTag("integral_insufficient") != null);
        assertNotNull("no points-short dialog", room.getSupportFragmentManager().findFragmentByTag("integral_insufficient"));
        // The balance is still 5, so the refusal took no points.
        assertEquals(5, points.points);

        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("integral_insufficient")).dismiss();
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift")).dismiss();
        // Writes the balance straight into the store object the back end reads, so no purchase
        // flow is needed.
        points.points = 100;
        sendFirstGift(room);
        // 100 minus the 10-point gift gives 90.
        await(() -> points.points < 100);
        assertEquals(90, points.points);
        // The gift is announced in the circle's chat with the gift's name in its content.
        await(() -> last(circle).content.contains("鲜花"));
        assertEquals(me.uid, last(circle).uid);
        // The message is typed as a gift, not as plain chat.
        assertEquals(CircleStore.GIFT, last(circle).cmnType);
    }
}
