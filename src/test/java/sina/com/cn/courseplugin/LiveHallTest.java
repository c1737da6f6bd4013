/*
 * Tests the live hall's route against the store's Live entries. It covers the text on a notice's
 * subscribe button, what a tap changes in that live's subscriber set, how the on-air live's
 * audience is shown, and what a visitor's tap does. firstNotice lays the window out at a fixed
 * size and returns the subscribe button of the first attached row that has one. firstAnnounced
 * picks the first live in the store that is announced at the current time. Both tests wait on the
 * back end's threads with await before reading the store or the views.
 */
package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.CourseScreens.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseStore;

import com.chuanglan.shanyan_sdk.core.ConfigManager;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sina.com.cn.courseplugin.ui.activity.CourseLiveDetailActivity;

/** The live hall's advance notices: the subscription state a notice shows, and a tap changes. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest {

    /** The first notice's subscribe button in the hall's notices tab (day headers have none). */
    private static TextView firstNotice(CourseLiveDetailActivity hall) {
        // The whole window is laid out at 720 by 2400 px so the notices list has attached
        // children; getChildAt only sees rows that fit in that height.
        View root = hall.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        // The first fragment is taken as the notices tab.
        RecyclerView notices = hall.getFragments().get(0).requireView().findViewById(R.id.recycle_view);
        for (int i = 0; i < notices.getChildCount(); i++) {
            TextView button = notices.getChildAt(i).findViewById(R.id.tv_pre);
            if (button != null) {
                return button;
            }
        }
        // No button among the attached rows gives null, and the callers would then throw.
        return null;
    }

    private static CourseStore.Live firstAnnounced(CourseStore store) {
        for (CourseStore.Live live : store.lives) {
            if (live.announced(System.currentTimeMillis())) {
                return live;
            }
        }
        // A store with no announced live fails the test here.
        throw new AssertionError();
    }

    @Test
    public void aNoticeIsSubscribedAndUnsubscribedByItsButton() throws Exception {
        CourseStore store = CourseScreens.start("13800000051");
        CourseStore.Live live = firstAnnounced(store);
        CourseStore.Live onAir = store.lives.get(0);
        // The test depends on the first live being on air now.
        assertTrue(onAir.live(System.currentTimeMillis()));
        int viewers = onAir.viewers;
        // 11500 viewers become "1.2w" because 11500 / 10000 = 1.15, which rounds half up to 1.2.
        // The count is raised only while the hall loads, and the old value is restored at once.
        onAir.viewers = 11500;
        CourseLiveDetailActivity hall = (CourseLiveDetailActivity) CourseScreens.route("/course/live");
        await(hall::isLoaded);
        onAir.viewers = viewers;
        TextView button = firstNotice(hall);
        assertEquals("预约", button.getText().toString());
        // The live on air heads the hall with its audience in tens of thousands, rounded half up.
        RecyclerView lives = hall.findViewById(R.id.rv_live);
        assertEquals("1.2w", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_lcs_name)).getText().toString());

        button.performClick();
        // The subscribe call goes to the back end on another thread, so the test polls the store's
        // subscriber set instead of the view.
        await(() -> live.subscribers.contains(CourseScreens.token));
        assertTrue(live.subscribers.contains(CourseScreens.token));
        // The button is looked up again each time, since the row may be rebound after the state
        // changes.
        await(() -> "已预约".contentEquals(firstNotice(hall).getText()));
        assertEquals("已预约", firstNotice(hall).getText().toString());

        // A second tap on a subscribed notice removes the token from the set again.
        firstNotice(hall).performClick();
        await(() -> !live.subscribers.contains(CourseScreens.token));
        assertFalse(live.subscribers.contains(CourseScreens.token));
    }

    @Test
    public void aVisitorIsAskedToSignInAndSubscribesNothing() throws Exception {
        // A null phone leaves no one signed in, so the token is null.
        CourseStore store = CourseScreens.start(null);
        CourseLiveDetailActivity hall = (CourseLiveDetailActivity) CourseScreens.route("/course/live");
        await(hall::isLoaded);
        firstNotice(hall).performClick();
        // A condition that never holds runs the full wait, giving the tap time to start the
        // sign-in screen.
        await(() -> false);
        Intent login = shadowOf(hall).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        // The visitor's tap reaches no subscriber set.
        assertTrue(firstAnnounced(store).subscribers.isEmpty());
        // The sign-in set the carrier page's look; later tests start with the default one.
        ConfigManager.getInstance().setPortraitConfig(null);
    }
}
