package com.sina.licaishi_discover.sections.ui.home;

import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.await;
import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.rows;
import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.shows;
import static com.sina.licaishi_discover.sections.ui.home.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.course.CourseStore;
import backend.discover.DiscoverStore;
import backend.quote.QuoteStore;

import com.sina.licaishi.ui.activity.LcsMineActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab shows its sections from the back end's data (the entrances, the top banners,
 * the stock diagnosis, the special stocks and the lives on air), and an entrance opens its page;
 * the home tab is the first of the app's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void homeShowsTheBackEndsSectionsAndAnEntranceOpensItsPage() throws Exception {
        DiscoverStore store = HomeScreens.start(true);
        MainTabActivity home = HomeScreens.open();
        RecyclerView special = home.findViewById(R.id.fragment_special_stock).findViewById(R.id.rc_list);
        await(() -> shows(special) && rows(special).size() == 3 && shows(home.findViewById(R.id.fragment_enter)));

        // the entrances: five in the big row, the sixth in the small one
        View enter = home.findViewById(R.id.fragment_enter);
        List<String> entries = new ArrayList<>();
        for (int id : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5}) {
            entries.add(((TextView) enter.findViewById(id).findViewById(R.id.tv_desc)).getText().toString());
        }
        entries.add(((TextView) enter.findViewById(R.id.layout_6).findViewById(R.id.tv_desc_small)).getText().toString());
        assertEquals(Arrays.asList("7x24", "专题", "财富学院", "找老师", "短视频", "电台"), entries);

        // the top banners: one page a banner the back end keeps
        View banner = home.findViewById(R.id.fragment_top_banner).findViewById(R.id.banner);
        assertTrue(shows(banner));
        assertEquals(store.course.banners.size(), pager(banner).getAdapter().getCount());

        // the stock diagnosis, unlocked for a signed-in user who has the banners and entrances
        assertTrue(shows(home.findViewById(R.id.fragment_diagnose)));
        assertTrue(shows(home.findViewById(R.id.layout_unlock)));
        long total = Long.parseLong(((TextView) home.findViewById(R.id.tv_total)).getText().toString().replace(",", ""));
        assertTrue(total >= store.diagnoses.size());

        // the special stocks: three of the market's shares with their rise since picked
        List<String> names = new ArrayList<>();
        for (QuoteStore.Instrument in : Backend.quotes().all()) {
            names.add(in.name);
        }
        for (View row : rows(special)) {
            assertTrue(names.contains(((TextView) row.findViewById(R.id.tv_name)).getText().toString()));
            assertTrue(((TextView) row.findViewById(R.id.tv_num)).getText().toString().startsWith("+ "));
        }

        // the lives on air, by title, in the live strip
        List<String> onAir = new ArrayList<>();
        for (CourseStore.Live live : store.course.lives) {
            if (live.live(System.currentTimeMillis())) {
                onAir.add(live.title);
            }
        }
        View strip = home.findViewById(R.id.fragment_explanation);
        assertEquals(!onAir.isEmpty(), shows(strip));
        if (!onAir.isEmpty()) {
            assertTrue(texts(strip).containsAll(onAir.subList(0, 1)));
        }

        // the avatar opens the app's mine page; "find a planner" opens the app's page of planners to find
        home.findViewById(R.id.iv_user_avatar).performClick();
        assertEquals(LcsMineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        enter.findViewById(R.id.layout_4).performClick();
        assertEquals(FindLcsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static ViewPager pager(View banner) {
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ((ViewGroup) banner).getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }
}
