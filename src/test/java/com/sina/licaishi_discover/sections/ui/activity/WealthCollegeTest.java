/*
 * The test signs in a user, makes that user a member of the back end's first circle, and picks the
 * first circle that belongs to the first group. It opens the wealth college through its router
 * path and builds the started activity from the captured intent. It then waits on the main looper
 * until the list has loaded past its banner row, and lays the list out by hand so that view
 * holders exist for the checked positions. The rows are compared with the store, and tapping the
 * group's first circle must start the fortune circle page with that circle's id. closeScreen tears
 * the activity down after each test.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.course.CourseStore;
import backend.discover.DiscoverHttp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi_discover.DiscoverStart;
import com.sina.licaishi_discover.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity;

/** The wealth college, opened through its route, on the back end's groups and circles. */
@RunWith(RobolectricTestRunner.class)
public class WealthCollegeTest {

    /**
     * Kept in a field so closeScreen can destroy the activity even when an assertion fails midway;
     * it stays null if the test fails before the screen is built.
     */
    private ActivityController<WealthCollegeActivity> screen;

    /** The screen is closed after the test, which stops its banner's turning for the tests after. */
    @After
    public void closeScreen() {
        if (screen != null) {
            // Pause, stop and destroy follow the lifecycle order after setup's create, start and
            // resume.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theCollegeShowsTheUsersCircleThenTheGroupsCirclesAndOpensATappedCircle() throws Exception {
        // The returned token identifies the signed-in user; course.user(token) maps it to the
        // store's user, whose token keys circle membership.
        String token = DiscoverStart.start(true);
        Application app = RuntimeEnvironment.getApplication();
        CourseStore course = DiscoverHttp.store().course;
        CourseStore.Circle joined = course.circles.get(0);
        // The write holds the store's monitor, so it does not interleave with other code that
        // synchronizes on the same store.
        synchronized (course) {
            // An expiry thirty days ahead keeps the membership current while the screen loads.
            joined.members.put(course.user(token).token, LocalDate.now().plusDays(30));
        }
        CourseStore.Group group = course.groups.get(0);
        CourseStore.Circle first = null;
        // The first == null check keeps only the first circle of the group; if no circle matches,
        // first stays null and the summary check below throws a NullPointerException.
        for (CourseStore.Circle c : course.circles) {
            if (first == null && c.groupId.equals(group.id)) {
                first = c;
            }
        }

        ARouter.getInstance().build("/wealth_college/home").navigation(app);
        // The router starts the activity on the application; the shadow records the intent instead
        // of launching it, so the test builds the activity itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WealthCollegeActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(WealthCollegeActivity.class, intent).setup();
        Activity college = screen.get();
        RecyclerView list = college.findViewById(R.id.recycler_view);
        // More than one item means something beyond the banner row has loaded; await gives up
        // silently after 250 rounds, so a timeout surfaces in the count assertion.
        await(() -> list.getAdapter().getItemCount() > 1);
        // Measuring at a fixed 720 px width with unbounded height, then laying out at the measured
        // height, binds the rows so holders for positions 1 and 2 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());

        // banners, then the one circle the user is in, then the first page of groups
        assertEquals(1 + 1 + Math.min(2, course.groups.size()), list.getAdapter().getItemCount());
        View mine = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(joined.summary, text(mine.findViewById(R.id.tv_fc_name)));
        assertEquals(joined.planner.name, text(mine.findViewById(R.id.tv_lcs_name)));
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(group.title, text(row.findViewById(R.id.tv_title)));
        assertEquals(first.summary, text(row.findViewById(R.id.tv_summary0)));
        assertEquals(first.members.size() + "人正在学习", text(row.findViewById(R.id.tv_study_num0)));

        // a circle of a group opens the app's page of that circle
        row.findViewById(R.id.ll_circle0).performClick();
        Intent circle = shadowOf(college).getNextStartedActivity();
        assertEquals(LcsFortuneCircleMiddleActivity.class.getName(), circle.getComponent().getClassName());
        assertTrue(circle.getExtras().toString(), circle.getExtras().toString().contains(first.id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Each round sleeps 20 ms and then runs the main looper's queued tasks, so callbacks posted by
     * background loads get delivered; the final idle drains tasks posted during the last check.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
