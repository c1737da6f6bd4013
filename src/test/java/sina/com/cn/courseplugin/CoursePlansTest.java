/*
 * Drives two course screens through Robolectric against the test back end's course store. Each
 * test signs in a phone number, shapes the store's data by buying a course, joining a circle or
 * posting comments, opens a route through CourseScreens, and waits on the main looper for the back
 * end's answers. It then checks the rows that a RecyclerView lays out. course finds seeded data by
 * title, row forces a layout so that view holders exist, and find walks a dialog's view tree for
 * its input and submit button.
 */
package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.CourseScreens.await;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** My course plans (/course/main/page) and the infinity course page's discussion, on the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlansTest {

    /**
     * Linear search by exact title where the first match wins; a missing course fails the test
     * with an AssertionError carrying the title.
     */
    private static CourseStore.Course course(CourseStore store, String title) {
        for (CourseStore.Course c : store.courses) {
            if (c.title.equals(title)) {
                return c;
            }
        }
        throw new AssertionError(title);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes view holders only for rows it has laid out, so the list is measured
        // at 720 px wide with an unbounded height and laid out first; a position with no holder
        // would give null here and the itemView call would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The courses' entry: my course plans list a plan per planner, opened by what the user owns, and the circles joined. */
    @Test
    public void myCoursePlansShowThePlansAndCoursesTheUserOwns() throws Exception {
        // The course part of the back end knows the user by the token this sign-in returns, so the
        // purchases and membership below belong to this phone's user.
        CourseStore store = CourseScreens.start("13800000031");
        long now = System.currentTimeMillis();
        CourseStore.User user = store.user(CourseScreens.token);
        CourseStore.Course free = course(store, "股票入门十讲");
        // Buying the course before the page opens makes its planner's plan the owned one shown at
        // position 0.
        store.buyCourse(user, free, now);
        CourseStore.Circle circle = store.circles.get(0);
        // Joining a circle is just a member entry from the token to an expiry date 30 days ahead;
        // the package row later shows that same date.
        circle.members.put(user.token, LocalDate.now().plusDays(30));

        Activity page = CourseScreens.route("/course/main/page");
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // await polls up to 250 times at 20 ms, idling the main looper each time, and returns
        // without failing if the condition never holds, so the assertion that follows is what
        // reports a timeout.
        await(() -> list.getAdapter().getItemCount() > 0);
        // A plan for each of the three planners, then the joined circle as a package.
        assertEquals(4, list.getAdapter().getItemCount());
        View bought = row(list, 0);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.root_layout_vip).getVisibility());
        assertEquals(free.planner.name + "的课程", CourseScreens.text(bought.findViewById(R.id.course_title_vip)));
        RecyclerView courses = bought.findViewById(R.id.recycle_vip);
        View first = row(courses, 0);
        assertEquals(free.title, CourseScreens.text(first.findViewById(R.id.tv_title)));
        assertEquals("有效期至" + free.end, CourseScreens.text(first.findViewById(R.id.tv_time)));
        // The second course in the owned plan's nested list was not bought, so its time line shows
        // the no-access text instead of an end date.
        assertEquals("暂无权限", CourseScreens.text(row(courses, 1).findViewById(R.id.tv_time)));
        // Nothing of the second planner is open: the plan is offered for sale.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.root_layout_buy).getVisibility());
        // Position 3 follows the three planner plans, so it is the circle package.
        View pkg = row(list, 3);
        assertEquals(circle.name, CourseScreens.text(pkg.findViewById(R.id.lcs_course_text_title)));
        assertEquals("有效期至：" + LocalDate.now().plusDays(30), CourseScreens.text(pkg.findViewById(R.id.lcs_course_time)));
    }

    /** The infinity-card course's page: its discussion pages in as the list reaches its end, and a buyer's comment shows first. */
    @Test
    public void theInfinityPagesDiscussionPagesInAndShowsAPostedComment() throws Exception {
        CourseStore store = CourseScreens.start("13800000032");
        long now = System.currentTimeMillis();
        CourseStore.Course course = course(store, "股票入门十讲");
        store.buyCourse(store.user(CourseScreens.token), course, now);
        // Eleven comments by distinct readers, one more than the first page holds, so the last one
        // can only arrive when the next page loads.
        for (int i = 0; i < 11; i++) {
            store.comment(store.user("reader" + i), course, "评价" + i, 4, now);
        }

        Activity page = CourseScreens.route("/course/infinity/page", "course_id", course.id, "type", course.type);
        RecyclerView list = page.findViewById(R.id.com_recyclerview);
        // The buyer's header row, a page of ten comments and the footer.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        // Laying the list out first gives it children, so the scroll below has rows to move.
        row(list, 0);
        list.smoothScrollBy(0, 100000);
        // idleFor advances the main looper's clock by two seconds so the smooth scroll runs to its
        // end, and reaching the end triggers the next page's request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 13 rows are the header, all 11 comments and the footer.
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
        // The comment posted first lands at position 11, the last comment row, so the list runs in
        // the opposite order to posting.
        assertEquals("评价0", CourseScreens.text(row(list, 11).findViewById(R.id.tv_comment_content)));
        // The header row's own comment entry opens the dialog too.
        int shown = ShadowDialog.getShownDialogs().size();
        // The shown-dialog count before and after the tap is compared, because ShadowDialog keeps
        // every dialog shown during the test.
        row(list, 0).findViewById(R.id.lin_comment).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.lin_comment1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null text matches the first EditText in depth-first order.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, null);
        input.setText("讲得清楚");
        find(dialog.getWindow().getDecorView(), TextView.class, "提交").performClick();
        // After posting, the list holds 12 rows again, which means the first page was reloaded,
        // and the new comment sits right after the header.
        await(() -> list.getAdapter().getItemCount() == 12 && "讲得清楚".equals(
                CourseScreens.text(row(list, 1).findViewById(R.id.tv_comment_content))));
        assertEquals("讲得清楚", CourseScreens.text(row(list, 1).findViewById(R.id.tv_comment_content)));
        // The store also keeps the newest comment at index 0.
        assertEquals("讲得清楚", course.comments.get(0).content);
    }

    /**
     * Pre-order, depth-first search that returns the first view of the type whose text equals the
     * given one, or any view of the type when the text is null. When the text is not null, the
     * type must be a TextView or a subclass of it because of the cast. It returns null when
     * nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
