/*
 * Drives the find-planners page, the my-follow page and a planner's home page against the test
 * back end, checking each screen against the discover store's course users and planners. The first
 * test signs a user in and follows the store's first planner through a hand-built
 * DiscoverPlannerListAdapter whose listener sends DiscoverApis.doAttention. It then unfollows
 * through DiscoverApis.userPlanner with "del". Screens are chained by MineScreens.next, which
 * opens whatever the given activity started last, so each click must come before that call. The
 * second test builds a TabIndicator on a bare activity to check the service tab's popup, and shows
 * is the recursive text search used on rows.
 */
package com.sina.licaishi_discover.mine;

import static com.sina.licaishi_discover.mine.MineScreens.await;
import static com.sina.licaishi_discover.mine.MineScreens.count;
import static com.sina.licaishi_discover.mine.MineScreens.row;
import static com.sina.licaishi_discover.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import backend.course.CourseStore;
import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

import com.google.gson.Gson;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.view.lcspageindicator.LcsCustomOnGetIndicatorViewAdapter;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverPlannerListAdapter;
import com.sina.licaishi_library.model.CourseVideoLivePlannerModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The find-planners page lists the back end's planners; following one (the planner list's
 * follow button, wired as the app's planners tab wires it) puts it in "my follow" on the back end
 * and on its page, whose row opens the planner's home page, and unfollowing (as the planner's page
 * sends it) takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAndFollowJobTest {

    @Test
    public void followingAPlannerListsItInMyFollowAndUnfollowingTakesItOut() throws Exception {
        // start(true) signs a new phone user in; its token picks out the course user whose
        // followed set is checked below.
        String token = MineScreens.start(true);
        DiscoverStore store = DiscoverHttp.store();
        CourseStore.User user = store.course.user(token);
        // The first planner is the one the find page's first row must name, and the one followed
        // and unfollowed later.
        CourseStore.Planner planner = store.course.planners.get(0);

        Activity find = MineScreens.open(FindLcsActivity.class).get();
        RecyclerView planners = find.findViewById(R.id.mRecyclerView);
        // await polls up to 250 times, 20 ms apart, idling the main looper each time, so the test
        // waits about five seconds at most before the assert runs anyway.
        await(() -> count(planners) > 0);
        assertEquals(planner.name, text(row(planners, 0).findViewById(R.id.tv_lcs_name)));

        // my follow, from the find page: nobody followed yet
        find.findViewById(R.id.tvMyFollow).performClick();
        // next takes the intent the find page started on the click, resolves its class by name and
        // sets up that activity with the same intent.
        ActivityController<? extends Activity> follows = MineScreens.next(find);
        assertEquals(MyFollowActivity.class, follows.get().getClass());
        View empty = follows.get().findViewById(R.id.mEmptyView);
        RecyclerView followed = follows.get().findViewById(R.id.mRecyclerView);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, count(followed));

        // the planner list's button follows and turns into the way to the home page
        DiscoverPlannerListAdapter adapter = new DiscoverPlannerListAdapter(find, new DiscoverPlannerListAdapter.NewsPlaanerListener() {
            // Only doAttention does any work: it sends the follow request as the planners tab
            // does. Both callbacks are empty, so success is seen only in the store's followed set.
            @Override
            public void doAttention(String id) {
                DiscoverApis.doAttention("DiscoverPlannersFragment", (FragmentActivity) find, find, id, new ResponseCallback() {
                    public void onFailure(int code, String message) { }
                    public void onSuccess(Object data) { }
                });
            }

            // jumpInfor stays empty; this test does not open the home page through it.
            @Override
            public void jumpInfor(String id) {
            }
        });
        // A detached RecyclerView hosts the adapter so that row can measure and lay out its first
        // item; it is never added to the find page.
        RecyclerView list = new RecyclerView(find);
        list.setLayoutManager(new LinearLayoutManager(find));
        list.setAdapter(adapter);
        // The model gets the planner's id, which the follow request sends, its name and an empty
        // user list.
        CourseVideoLivePlannerModel model = new CourseVideoLivePlannerModel();
        model.setP_uid(planner.id);
        model.setName(planner.name);
        model.setUser_list(new ArrayList<>());
        adapter.setData(List.of(model));
        View button = row(list, 0).findViewById(R.id.news_planner_item_attention);
        assertEquals("关注", text(button));
        // The button text is asserted right after the click, before any answer, while the store's
        // change is awaited separately.
        button.performClick();
        assertEquals("进主页", text(button));
        await(() -> user.followed.contains(planner.id));
        assertTrue(user.followed.contains(planner.id));

        // After following, the my-follow screen is paused and resumed, and only then is its list
        // expected to hold one row.
        follows.pause().resume();
        await(() -> count(followed) == 1);
        assertEquals(View.GONE, empty.getVisibility());
        // shows searches the row's visible views, so the name must sit in a shown TextView, not
        // only in the adapter's data.
        assertTrue(shows(row(followed, 0), planner.name));

        // the followed planner's row opens the planner's home page, which shows the planner
        row(followed, 0).performClick();
        // The row's click must have started an activity; next opens it from the my-follow screen's
        // last started intent.
        Activity home = MineScreens.next(follows.get()).get();
        assertEquals(LcsPersonalHomePageActivity.class, home.getClass());
        await(() -> planner.name.equals(text(home.findViewById(R.id.tv_lcs_name))));
        assertEquals(planner.name, text(home.findViewById(R.id.tv_lcs_name)));
        // and its 动态 tab lists the planner's dynamics, the newest first
        RecyclerView dynamics = home.findViewById(R.id.recycler_view);
        await(() -> count(dynamics) > 0);
        // The expected first row is this planner's dynamic with the largest time; get throws if
        // the planner has none, failing the test here.
        String newest = store.dynamics.stream().filter(d -> d.plannerId.equals(planner.id))
                .max(Comparator.comparingLong(d -> d.time)).get().content;
        assertTrue(shows(row(dynamics, 0), newest));

        // unfollowed as the planner's page sends it: the list is empty again
        DiscoverApis.userPlanner("LcsIntroduceActivity", (FragmentActivity) find, find, planner.id, "del", new ResponseCallback<Object>() {
            public void onFailure(int code, String message) { }
            public void onSuccess(Object data) { }
        });
        await(() -> !user.followed.contains(planner.id));
        follows.pause().resume();
        // With the planner gone the adapter holds no rows and the empty view shows again.
        await(() -> count(followed) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** A planner page's service tab with several services, tapped again while current, lists them to choose from. */
    @Test
    public void theCurrentServiceTabTappedAgainListsTheServices() {
        // A bare activity supplies a context and a content view to attach the tab to; no back end
        // is started in this test.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(page);
        // Two pages titled 动态 and 服务, so position 1 is the service tab.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public CharSequence getPageTitle(int position) { return position == 0 ? "动态" : "服务"; }
        });
        TabIndicator tabs = new TabIndicator(page);
        // Gson parses a tab bean holding two services by title; two is the child count the popup
        // must show.
        PlannerInfoModel.TabBean services = new Gson().fromJson("{\"service\":[{\"title\":\"诊股\"},{\"title\":\"策略\"}]}", PlannerInfoModel.TabBean.class);
        // The remaining answers are null or empty: no popup background, no selected id, and child
        // tab selection ignored.
        LcsCustomOnGetIndicatorViewAdapter titles = new LcsCustomOnGetIndicatorViewAdapter() {
            public TabIndicator getTabIndicator() { return tabs; }
            public PlannerInfoModel.TabBean getTabBean() { return services; }
            public View getPopBackGroundView() { return null; }
            public List<String> getTabList() { return List.of("动态", "服务"); }
            public void childTabSelected(int tabIndex, String id) { }
            public String getSelectedId() { return null; }
        };
        tabs.setGetIndicatorViewAdapter(titles);
        tabs.setupWithViewPager(pager);
        // getTitleView builds the tab view for position 1; adding it to the content view attaches
        // it to the window before it is clicked.
        View serviceTab = (View) titles.getTitleView(page, 1);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(serviceTab);
        // The first click makes the service tab current; the second taps it while current, the
        // case that lists the services.
        serviceTab.performClick();
        serviceTab.performClick();
        // Robolectric keeps the latest PopupWindow shown in the app; its content view's children
        // are the listed services.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ViewGroup) options.getContentView()).getChildCount());
    }

    /** Whether a shown text view of the row reads text. */
    static boolean shows(View view, String text) {
        // A hidden view counts as not showing even when its text matches, and its children are not
        // searched.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A TextView matches only on equal text; one that merely contains the string gives false.
        if (view instanceof android.widget.TextView) {
            return text.equals(text(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched depth first and the first match ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
