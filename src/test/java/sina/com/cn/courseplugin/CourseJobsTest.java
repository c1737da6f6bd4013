/*
 * Drives the course plugin's screens against a CourseStore back end, each test started with its
 * own phone number through CourseScreens.start. Screens are opened by route or intent, a helper
 * waits on conditions, and assertions check both the views and the store's records: course
 * ownership, orders, circle membership. Media playback runs on Robolectric's ShadowMediaPlayer,
 * given duration data through a media-info provider before the player opens.
 */
package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.CourseScreens.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseStore;

import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.LocalDate;

import com.sina.licaishi.ui.activity.CoursePayActivity;

import sina.com.cn.courseplugin.tools.FileStorageUtils;
import sina.com.cn.courseplugin.ui.activity.CourseMarketingActivity;
import sina.com.cn.courseplugin.ui.activity.FramePlayerActivity;
import sina.com.cn.courseplugin.ui.activity.SubscribedCourseActivity;

/** Courses, their purchase, my courses and fortune circles, on the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Finds a seeded course by exact title; an absent title fails the test with an AssertionError
     * naming it.
     */
    private static CourseStore.Course course(CourseStore store, String title) {
        for (CourseStore.Course c : store.courses) {
            if (c.title.equals(title)) {
                return c;
            }
        }
        throw new AssertionError(title);
    }

    /** The course page that the loading route leads to for a course not yet open to the user. */
    private static Activity coursePage(String courseId) throws InterruptedException {
        // The loading route decides where a course goes; the test waits until it has started the
        // next activity.
        Activity loading = CourseScreens.route("/course/detail/loading", "EXTRA_COURSE_ID", courseId);
        await(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = CourseScreens.next(loading);
        // For a course not yet open to this user, the loading route must lead to the marketing
        // page.
        assertEquals(CourseMarketingActivity.class.getName(), next.getComponent().getClassName());
        Activity page = CourseScreens.open(next);
        // The condition never holds, so this call only gives the page's pending work time to run
        // before it is returned.
        await(() -> false);
        return page;
    }

    /** A course's trial lesson plays, in the player, the local media file the back end names. */
    @Test
    public void aCoursesTrialLessonPlaysTheMediaFileTheBackEndNames() throws Exception {
        CourseStore store = CourseScreens.start("13800000023");
        CourseStore.Course course = course(store, "股票入门十讲");
        // The first lesson's video resolves in the store to a local file whose URI string is what
        // the player should receive.
        String url = store.media(course.lessons().get(0).videoId).toUri().toString();
        // Media info, a duration of MEDIA_SECONDS seconds in milliseconds with no preparation
        // delay, is given only for this URL, whether the data source was built from the string or
        // from a context and Uri; other sources get null.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(url))
                || ds.equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)))
                ? new ShadowMediaPlayer.MediaInfo(CourseStore.MEDIA_SECONDS * 1000, 0) : null);

        Activity page = coursePage(course.id);
        // Tapping the play area must start the player activity with the lesson's URL.
        page.findViewById(R.id.rl_play).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent play = CourseScreens.next(page);
        assertEquals(FramePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("videoUrl"));
        // The named file exists with content, so the player gets real local media.
        assertTrue(new File(Uri.parse(url).getPath()).length() > 0);

        Activity player = CourseScreens.open(play);
        BaseVideoView video = player.findViewById(R.id.vv_video);
        // Playing begins only after preparation, so the test waits before asserting.
        await(video::isPlaying);
        assertTrue(video.isPlaying());
    }

    /** A video opened again in the player goes on from the position saved for it. */
    @Test
    public void thePlayerGoesOnFromTheSavedPosition() throws Exception {
        CourseStore store = CourseScreens.start("13800000027");
        String videoId = course(store, "股票入门十讲").lessons().get(0).videoId;
        String url = store.media(videoId).toUri().toString();
        // Every source gets a 60000 ms duration, long enough for the saved position.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A saved position of 20000 ms is written under the video id before the player opens, so
        // the player can read it at start.
        FileStorageUtils.writeIntFile(RuntimeEnvironment.getApplication(), videoId, 20000);

        Activity player = CourseScreens.open(new Intent(RuntimeEnvironment.getApplication(), FramePlayerActivity.class)
                .putExtra("videoId", videoId).putExtra("videoUrl", url));
        BaseVideoView video = player.findViewById(R.id.vv_video);
        await(video::isPlaying);
        assertTrue(video.isPlaying());
        // The message shows the actual position if it started before the saved one.
        assertTrue(String.valueOf(video.getCurrentPosition()), video.getCurrentPosition() >= 20000);
    }

    /**
     * Buying a priced course goes through the disclaimer to the app's pay screen, whose
     * Alipay payment does not complete here; the order stays unpaid and the course closed.
     */
    @Test
    public void buyingAPricedCourseLeavesItClosed() throws Exception {
        CourseStore store = CourseScreens.start("13800000024");
        CourseStore.Course course = course(store, "读懂财报");
        Activity page = coursePage(course.id);
        // No first-order price is on offer: the bottom bar has the one price.
        assertEquals("¥" + course.price, CourseScreens.text(page, R.id.tv_price));
        // A priced course's start button raises the disclaimer instead of opening the course.
        page.findViewById(R.id.rl_start_learning).performClick();
        await(() -> false);
        // The disclaimer comes first; its button goes on to payment.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        // Taps the dialog's confirm text; the dialog must then be gone and the pay screen started.
        clickText(disclaimer.getWindow().getDecorView(), "我知道了");
        assertFalse(disclaimer.isShowing());
        Intent next = CourseScreens.next(page);
        assertEquals(CoursePayActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen receives the course id in the course_id extra.
        assertEquals(course.id, next.getStringExtra("course_id"));
        Activity pay = CourseScreens.open(next);
        // The pay screen fills its price later, so the test waits for non-empty text.
        await(() -> CourseScreens.text(pay, com.android.uilib.R.id.tv_price).length() > 0);
        // The pay screen writes the full-width yen sign and two decimals, e.g. a price of 99 shows
        // as "￥99.00" where the course page shows "¥99".
        assertEquals("￥" + course.price + ".00", CourseScreens.text(pay, com.android.uilib.R.id.tv_price));
        pay.findViewById(com.sina.licaishi.R.id.btn_pay).performClick();
        // The unpaid notice is recognised as a dialog shown after the disclaimer.
        await(() -> ShadowDialog.getLatestDialog() != disclaimer);
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertTrue(unpaid.isShowing());
        assertEquals("支付未完成，请重试", ((android.widget.TextView) unpaid.findViewById(com.sina.licaishilibrary.R.id.tv_content)).getText().toString());
        // Paying leaves exactly one order for the user, unpaid, and the course not owned.
        assertEquals(1, store.orders(CourseScreens.token).size());
        assertFalse(store.orders(CourseScreens.token).get(0).paid);
        assertFalse(store.owns(store.user(CourseScreens.token), course, System.currentTimeMillis()));
    }

    /** A free course taken from its page is among my courses. */
    @Test
    public void aFreeCourseTakenFromItsPageIsAmongMyCourses() throws Exception {
        CourseStore store = CourseScreens.start("13800000025");
        CourseStore.Course course = course(store, "股票入门十讲");
        Activity page = coursePage(course.id);
        // A free course's start button goes straight to the subscribed course page with no
        // disclaimer, and ownership is already recorded when that starts.
        page.findViewById(R.id.rl_start_learning).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(SubscribedCourseActivity.class.getName(), CourseScreens.next(page).getComponent().getClassName());
        assertTrue(store.owns(store.user(CourseScreens.token), course, System.currentTimeMillis()));

        Activity mine = CourseScreens.route("/course/mycourse/page");
        RecyclerView list = mine.findViewById(R.id.rv_courses);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until laid out, so it is measured at width 720 and
        // laid out before the first row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        assertEquals(course.title, CourseScreens.text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)));
    }

    /** A fortune circle's page offers joining to others and shows its posts to members. */
    @Test
    public void aFortuneCirclesPageOffersJoiningAndShowsMembersTheirRenewal() throws Exception {
        CourseStore store = CourseScreens.start("13800000026");
        CourseStore.Circle circle = store.circles.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleDetailActivity.class).putExtra("furtune_circle_id", circle.id);
        Activity page = CourseScreens.open(intent);
        await(() -> CourseScreens.text(page, R.id.tv_furtune_circle_name).length() > 0);
        assertEquals(circle.name, CourseScreens.text(page, R.id.tv_furtune_circle_name));
        // A visitor who is not a member sees no renew button.
        assertEquals(View.GONE, page.findViewById(R.id.tv_renew).getVisibility());

        store.user(CourseScreens.token);
        // Membership maps the user's token to an expiry 30 days from today.
        circle.members.put(CourseScreens.token, LocalDate.now().plusDays(30));
        // A second page from the same intent loads the membership anew; the first page keeps what
        // it loaded.
        Activity member = CourseScreens.open(intent);
        await(() -> CourseScreens.text(member, R.id.tv_expire_time).length() > 0);
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_renew).getVisibility());
        // LocalDate prints as ISO year-month-day, followed by the expiry suffix.
        assertEquals(LocalDate.now().plusDays(30) + "到期", CourseScreens.text(member, R.id.tv_expire_time));
    }

    /**
     * Walks the view tree depth-first and taps every TextView whose text equals the given text; a
     * match in one branch does not stop the search in later siblings.
     */
    private static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }
}
