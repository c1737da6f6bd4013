/*
 * Checks which screen a course opens in and what its sales page lists. opened goes through the
 * loading route, waits until that screen starts another activity, and returns the intent without
 * opening it, so a test can read its target class or open it with CourseScreens.open. The first
 * test changes ownership, the summary, the sign-in state and the course id, then reads the target
 * each time. The second test reads the marketing page's catalogue rows against the store's
 * lessons.
 */
package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.CourseScreens.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.ui.activity.CourseMarketingActivity;
import sina.com.cn.courseplugin.ui.activity.CoursePlayerActivity;

/** What a course shows to its buyer and to others, and its catalogue's order. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

    private static Intent opened(String courseId) throws InterruptedException {
        Activity loading = CourseScreens.route("/course/detail/loading", "EXTRA_COURSE_ID", courseId);
        // The loading screen fetches the course on other threads, so the test waits until it has
        // started its next activity before taking that intent.
        await(() -> shadowOf(loading).peekNextStartedActivity() != null);
        return CourseScreens.next(loading);
    }

    @Test
    public void aCourseOpensInThePlayerForItsBuyerAndOnItsSalesPageForOthers() throws Exception {
        CourseStore store = CourseScreens.start("13800000041");
        // The course is picked by its position in the seeded store.
        CourseStore.Course course = store.courses.get(1);
        assertEquals(CourseMarketingActivity.class.getName(), opened(course.id).getComponent().getClassName());

        // Ownership is set directly in the store's owned set; no purchase flow runs.
        store.user(CourseScreens.token).owned.add(course.id);
        Intent forBuyer = opened(course.id);
        assertEquals(CoursePlayerActivity.class.getName(), forBuyer.getComponent().getClassName());
        // Opening the player once checks that its setup completes for the buyer.
        CourseScreens.open(forBuyer);

        // Without a summary, the player's summary tab lists every recommended course, the first
        // under the "推荐" title.
        String summary = course.summary;
        // The summary is blank only while the loading screen reads the course, and it is put back
        // before the player starts, so the store stays as seeded for the steps that follow.
        course.summary = "";
        Intent withoutSummary = opened(course.id);
        course.summary = summary;
        Activity player = CourseScreens.open(withoutSummary);
        RecyclerView list = player.findViewById(R.id.rv_summary);
        // The height is capped at 20000 px instead of being unbounded, which is still tall enough
        // to lay out and hold every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> recommended = new ArrayList<>();
        // The expected rows are every other course that has no circle, in store order.
        for (CourseStore.Course other : store.courses) {
            if (other != course && other.circleId == null) {
                recommended.add(other.title);
            }
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_course_title);
            // A row with no course title adds null, which can never equal a recommended title, so
            // the comparison also rejects any extra row.
            rows.add(title == null ? null : CourseScreens.text(title));
        }
        assertEquals(recommended, rows);
        View group = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_title);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals("推荐", CourseScreens.text(group));

        // A visitor gets the sales page even though the owned set still lists the course, because
        // that set belongs to the signed-in user.
        CourseScreens.start(null);
        assertEquals(CourseMarketingActivity.class.getName(), opened(course.id).getComponent().getClassName());

        // A course the back end does not know: the loading screen says why and closes.
        Activity unknown = CourseScreens.route("/course/detail/loading", "EXTRA_COURSE_ID", "0");
        await(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
        assertEquals("-1：课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSalesPageListsTheLessonsInOrderAndMarksTheFreeOne() throws Exception {
        CourseStore store = CourseScreens.start("13800000042");
        CourseStore.Course course = store.courses.get(1);
        Activity page = CourseScreens.open(opened(course.id));
        // A condition that never holds makes await run its full loop of about five seconds,
        // leaving time for everything the page fetches.
        await(() -> false);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());

        List<String> titles = new ArrayList<>();
        List<Boolean> free = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Positions without a holder, and rows that have no lesson title, are skipped.
            View title = row == null ? null : row.itemView.findViewById(R.id.tv_class_title);
            if (title != null) {
                titles.add(CourseScreens.text(title));
                free.add(row.itemView.findViewById(R.id.tv_class_free).getVisibility() == View.VISIBLE);
                // Only the first lesson row shows the catalogue header; every later one hides it.
                assertEquals(titles.size() == 1 ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.ll_catalog_header).getVisibility());
            }
        }
        // More than one lesson is needed for the order check to mean anything.
        assertTrue(titles.size() > 1);
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(course.lessons().get(i).title, titles.get(i));
            assertEquals(course.lessons().get(i).free, free.get(i));
        }
    }
}
