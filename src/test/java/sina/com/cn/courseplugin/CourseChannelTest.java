package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.channnel.ui.activity.DiscussionAreaActivity;

/** The course channel's discussion area, on the back end's data. */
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

    private static Activity discussionArea(String expected) throws InterruptedException {
        Activity page = CourseScreens.open(new Intent(RuntimeEnvironment.getApplication(), DiscussionAreaActivity.class));
        await(() -> shown(page).contains(expected));
        return page;
    }

    /** The recent section shows the planners the user follows, by name and summary. */
    @Test
    public void recentSectionShowsFollowedPlanners() throws Exception {
        CourseStore store = CourseScreens.start("channel-user");
        CourseStore.Planner followed = store.planners.get(0);
        store.user("channel-user").followed.add(followed.id);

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
        CourseStore store = CourseScreens.start("channel-newcomer");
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
