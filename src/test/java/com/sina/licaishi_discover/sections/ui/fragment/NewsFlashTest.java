/*
 * The tests start the discover module with a fresh signed-in user before each test and drive real
 * screens under Robolectric against the back end's stores. The flash tests open the handicap page
 * on its flash tab through openFlashTab, which keeps the controller in page for teardown. They
 * then compare the fragment's adapter with the store's flashes reversed, checking day grouping
 * with assertDays and paging with pullUp, drag and the footer text found by shows. Other tests
 * replace or wrap back-end routes with Backend.route or change store contents, some of them
 * restoring these in finally blocks. await pumps the main looper, advancing its clock, until a
 * condition holds or 250 rounds pass.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.licaishi.ui.activity.FlashDetailActivity;
import com.sina.licaishi.ui.fragment.NewsFragment;
import com.sina.licaishi_discover.DiscoverStart;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.activity.MainSubjectActivity;
import com.sina.licaishi_discover.sections.ui.activity.SubjectDetailActivity;
import com.sina.licaishi_discover.sections.utils.PraiseClickListener;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishilibrary.model.MViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The 7x24 flashes and the subjects: the flash tab of the handicap changes page (the
 * fragment of the route /news/subject/newsflash) lists the back end's flashes newest first under a
 * header per day, pages on after the last flash shown, and a flash is praised and the praise taken
 * back; the subject list (/news/subject/main) opens a subject's page (/news/subject/detail).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashTest {
    /**
     * Index 0 is Monday, matching DayOfWeek.getValue() - 1, where Monday is 1 and Sunday 7.
     */
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private Application app;
    /**
     * Set by openFlashTab and destroyed in close after each test, so each test opens at most one
     * flash page.
     */
    private ActivityController<HandicapChangeActivity> page;

    @Before
    public void startParts() throws Exception {
        // the audio float and its player are app-wide: a page before may have left the float spinning
        // (its window may be gone with that page's run, and then there is nothing to close)
        try {
            AudioFloatManager.getInstance().close();
        } catch (IllegalStateException gone) {
        }
        // Runs even when close threw, because the catch ignores the missing window, so the player
        // state is always reset.
        MusicPlayer.getInstance().resetStatus();
        // the app started, with animations off for the handicap page, a new phone user signed in
        DiscoverStart.start(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theFlashTabListsTheFlashesByDayAndPagesOnAfterTheLastOne() throws Exception {
        // The copy is reversed into the order the adapter is expected to show, so kept.get(i) is
        // compared with row i; the store's own list stays unchanged.
        List<DiscoverStore.Flash> kept = new ArrayList<>(DiscoverHttp.store().flashes);
        java.util.Collections.reverse(kept);
        NewsFlashFragment flashes = openFlashTab();
        RecyclerView list = flashes.getView().findViewById(R.id.lcs_discover_news_recycleview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        NewsFlashFragment.NewsFlashAdapter adapter = (NewsFlashFragment.NewsFlashAdapter) list.getAdapter();

        // the first page: the 15 newest, newest first
        assertEquals(15, adapter.getItemCount());
        for (int i = 0; i < 15; i++) {
            assertEquals(kept.get(i).content, adapter.getItem(i).getContent());
        }
        assertDays(adapter, kept);
        // The sticky header is created and bound directly for position 0 rather than found in the
        // laid-out list.
        NewsFlashFragment.NewsFlashHeaderViewHolder header = (NewsFlashFragment.NewsFlashHeaderViewHolder) adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0);
        LocalDate day = day(kept.get(0));
        // For example, a flash on the 5th of March this year gives 3月5日, while one from another
        // year gives the year, then 年, then 3月5日; the weekday follows after a space.
        String date = day.getYear() == LocalDate.now().getYear() ? day.getMonthValue() + "月" + day.getDayOfMonth() + "日"
                : day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
        assertEquals(date + " " + WEEKDAYS[day.getDayOfWeek().getValue() - 1], header.tv_time.getText().toString());
        View first = shownRow(list, 0);
        assertEquals(kept.get(0).content, ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // INVISIBLE rather than GONE: the divider keeps its space but is not drawn on the day's
        // first row.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.divider_view).getVisibility());

        // loading more continues after the last flash shown, and a day split over two pages keeps
        // one header
        pullUp(flashes.smartRefreshLayouts, list);
        await(() -> adapter.getItemCount() > 15);
        // The second page holds at most 15 more; with 22 flashes in the store this expects 22,
        // with 40 it expects 30.
        assertEquals(Math.min(30, kept.size()), adapter.getItemCount());
        for (int i = 15; i < adapter.getItemCount(); i++) {
            assertEquals(kept.get(i).content, adapter.getItem(i).getContent());
        }
        assertDays(adapter, kept);

        // after the last flash an empty page ends the paging
        pullUp(flashes.smartRefreshLayouts, list);
        // The third pull asks past the last flash, gets an empty page, and the footer switches to
        // its nothing-more text.
        await(() -> shows(flashes.smartRefreshLayouts, ClassicsFooter.REFRESH_FOOTER_NOTHING));
        // State None shows the load finished rather than being left in a loading state.
        assertEquals(RefreshState.None, flashes.smartRefreshLayouts.getState());
        // Equality with the full store size holds only when the store has at most 30 flashes, that
        // is two pages.
        assertEquals(kept.size(), adapter.getItemCount());
    }

    @Test
    public void aFlashTabOpenedBeforeAnyFlashPagesOnOnceFlashesCome() throws Exception {
        DiscoverStore store = DiscoverHttp.store();
        List<DiscoverStore.Flash> kept = new ArrayList<>(store.flashes);
        synchronized (store) {
            // Emptied under the store's lock so the fragment's first request gets no flashes.
            store.flashes.clear();
        }
        try {
            NewsFlashFragment flashes = openFlashTab();
            // The refresh layout turning visible serves as the sign that the first, empty load has
            // finished.
            await(() -> flashes.smartRefreshLayouts.getVisibility() == View.VISIBLE);
            synchronized (store) {
                // Restored before the pull, so the next page request sees the flashes.
                store.flashes.addAll(kept);
            }

            // the first page came empty; pulled up, the list loads the flashes that came since
            drag(flashes.smartRefreshLayouts);
            RecyclerView list = flashes.getView().findViewById(R.id.lcs_discover_news_recycleview);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // The null guard turns a timeout with no adapter into an assertion failure instead of
            // a NullPointerException.
            assertEquals(Math.min(15, kept.size()), list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
            // The empty first page must not have ended the paging.
            assertFalse(shows(flashes.smartRefreshLayouts, ClassicsFooter.REFRESH_FOOTER_NOTHING));
        } finally {
            synchronized (store) {
                // Refills only when still empty: if the test failed before the restore, the store
                // is put back; if the restore already ran, adding again would duplicate every
                // flash.
                if (store.flashes.isEmpty()) {
                    store.flashes.addAll(kept);
                }
            }
        }
    }

    @Test
    public void aFlashIsPraisedAndThePraiseTakenBack() throws Exception {
        DiscoverStore store = DiscoverHttp.store();
        DiscoverStore.Flash flash = store.flashes.get(store.flashes.size() - 1);
        int before = store.praiseCount(flash.id);
        // A bare activity only supplies a context, since the listener is wired to a plain TextView
        // here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView praise = new TextView(activity);
        MViewModel model = new MViewModel();
        // The listener takes the flash to praise from the model's v_id.
        model.v_id = flash.id;
        praise.setOnClickListener(new PraiseClickListener(activity, praise, model));

        praise.performClick();
        // The model's praise flag reads 1 after praising and 3 after the praise is taken back;
        // each click waits for its state before the count is checked.
        await(() -> model.getIs_praise() == 1);
        assertEquals(before + 1, store.praiseCount(flash.id));
        assertEquals(Color.parseColor("#ff484a"), praise.getCurrentTextColor());

        praise.performClick();
        await(() -> model.getIs_praise() == 3);
        assertEquals(before, store.praiseCount(flash.id));
        assertEquals(Color.parseColor("#7F7F7F"), praise.getCurrentTextColor());
    }

    /** A flash opened while the flash detail page is on top is the one that page then asks the back end for. */
    @Test
    public void theDetailPageOnTopLoadsTheFlashOpenedOverIt() throws Exception {
        // the back end keeps no flash details: this answers as before and notes the flash asked for
        List<String> asked = new CopyOnWriteArrayList<>();
        // The handler records the id parameter, or an empty string when absent, and answers 404 so
        // the page sees a failed load.
        Backend.route("GET", "/apic1/dynamicNewsInfo", r -> {
            asked.add(r.param("id", ""));
            return Backend.Response.status(404, "no route GET /apic1/dynamicNewsInfo");
        });
        NewsFlashFragment flashes = openFlashTab();
        RecyclerView list = flashes.getView().findViewById(R.id.lcs_discover_news_recycleview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        NewsFlashFragment.NewsFlashAdapter adapter = (NewsFlashFragment.NewsFlashAdapter) list.getAdapter();
        // Clears earlier starts so the next intent read is the one the row tap started.
        shadowOf(app).clearNextStartedActivities();
        shownRow(list, 0).performClick();
        ActivityController<FlashDetailActivity> detail = Robolectric.buildActivity(FlashDetailActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup();
        // The detail page's own load makes the first request.
        await(() -> asked.size() == 1);

        // the second flash's start is single-top: it reaches the page on top as a new intent
        shownRow(list, 1).performClick();
        // newIntent delivers the second start to the existing controller instead of building a
        // second detail activity.
        detail.newIntent(shadowOf(page.get()).getNextStartedActivity());
        await(() -> asked.size() == 2);
        // The ids asked for must be the first row's and then the second row's, in that order.
        assertEquals(List.of(adapter.getItem(0).getId(), adapter.getItem(1).getId()), asked);
        detail.pause().stop().destroy();
    }

    @Test
    public void theSubjectListOpensASubjectWithItsPoolAndSectionsAndCountsTheVisit() throws Exception {
        List<DiscoverStore.Subject> subjects = new ArrayList<>(DiscoverHttp.store().subjects);
        // Sorted by time descending, so the newest subject comes first.
        subjects.sort((a, b) -> Long.compare(b.time, a.time));
        ARouter.getInstance().build("/news/subject/main").navigation(app);
        ActivityController<MainSubjectActivity> main = Robolectric.buildActivity(MainSubjectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);

        // the subjects, newest first
        assertEquals(subjects.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < subjects.size(); i++) {
            assertEquals(subjects.get(i).title, ((TextView) shownRow(list, i).findViewById(R.id.tv_title)).getText().toString());
        }

        // a tapped subject opens its page: title, stock pool, a tab per section; the visit is counted
        DiscoverStore.Subject subject = subjects.get(1);
        // Read before the tap so the visit the detail page records can be seen as an increase of
        // one.
        int visits = subject.visitors.size();
        shownRow(list, 1).performClick();
        ActivityController<SubjectDetailActivity> detail = Robolectric.buildActivity(SubjectDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        TextView title = detail.get().findViewById(R.id.tv_title);
        // Waits for both the title and the back end's visitor count, since they arrive through
        // separate requests.
        await(() -> title.getText().length() > 0 && subject.visitors.size() > visits);
        assertEquals(subject.title, title.getText().toString());
        RecyclerView pools = detail.get().findViewById(R.id.recycler_view_shares);
        // The pool list's first row is named after the subject followed by the 股票池 suffix.
        assertEquals(subject.title + "股票池", ((TextView) shownRow(pools, 0).findViewById(R.id.tv_name)).getText().toString());
        // One tab is expected for each section type the subject keeps.
        assertEquals(subject.types.size(), ((TabLayout) detail.get().findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(visits + 1, subject.visitors.size());
        detail.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** A live course among a subject's contents shows its own title in its row. */
    @Test
    public void aSubjectShowsTheLiveCourseAmongItsContents() throws Exception {
        assertEquals("盘前直播课", liveCourseRowText("{\"title\":\"盘前直播课\",\"subscription_price\":\"99.00\"}", R.id.tips_title));
    }

    /** A live course with its times shows the time left until it starts. */
    @Test
    public void aSubjectsLiveCourseShowsTheTimeLeftUntilItStarts() throws Exception {
        // The server time is half an hour before the start, so the countdown reads 30:00.
        assertEquals("30:00", liveCourseRowText("{\"title\":\"盘前直播课\",\"subscription_price\":\"99.00\","
                + "\"sys_time\":\"2024-03-01 09:00:00\",\"start_time\":\"2024-03-01 09:30:00\",\"end_time\":\"2024-03-01 10:30:00\"}", R.id.day_show));
    }

    /** The text of a view in the first row of a subject whose contents start with the live course silkDetail. */
    private String liveCourseRowText(String silkDetail, int viewId) throws Exception {
        // The existing handler is kept both to build the real answer and to be restored
        // afterwards.
        Backend.Handler contents = Backend.handler("GET", "/app/specialDetailContent");
        Backend.route("GET", "/app/specialDetailContent", r -> {
            // The real response is parsed and, in every section under data, a silk entry is
            // inserted at index 0 so it becomes the first row.
            JSONObject body = JSON.parseObject(new String(contents.handle(r).body, StandardCharsets.UTF_8));
            for (Object section : body.getJSONObject("data").values()) {
                ((JSONObject) section).getJSONArray("data").add(0,
                        JSON.parseObject("{\"type\":\"silk\",\"silkDetail\":" + silkDetail + "}"));
            }
            return Backend.Response.json(body.toJSONString());
        });
        try {
            ReCommendModel.SpecialListBean subject = new ReCommendModel.SpecialListBean();
            // Only the id is set; the detail page loads the rest from the back end.
            subject.id = DiscoverHttp.store().subjects.get(0).id;
            ActivityController<SubjectDetailActivity> detail = Robolectric.buildActivity(SubjectDetailActivity.class,
                    new Intent(app, SubjectDetailActivity.class).putExtra("subject", subject)).setup();
            RecyclerView list = detail.get().findViewById(R.id.recycler_view_content);
            await(() -> list.getAdapter().getItemCount() > 0);
            String text = ((TextView) shownRow(list, 0).findViewById(viewId)).getText().toString();
            detail.pause().stop().destroy();
            return text;
        } finally {
            // Restores the original handler even when the activity or an assertion fails.
            Backend.route("GET", "/app/specialDetailContent", contents);
        }
    }

    /** The news screen opens on its recommend tab; its first tab (关注) holds the followed planners' list. */
    @Test
    public void theNewsScreensTabsHoldTheirOwnLists() {
        // EmptyActivity hosts the fragment whose class name is passed in the extra.
        Intent intent = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, NewsFragment.class.getName());
        ActivityController<EmptyActivity> news = Robolectric.buildActivity(EmptyActivity.class, intent).setup();
        ViewPager pager = news.get().findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(NewsFragment.PAGE_RECOMMEND, pager.getCurrentItem());
        assertTrue(pages.getItem(NewsFragment.PAGE_RECOMMEND) instanceof NewsRecommendFragment);
        assertTrue(pages.getItem(NewsFragment.PAGE_ATTENTION) instanceof NewsAttentionFragment);
        news.pause().stop().destroy();
    }

    /** Rows of one day share a header; the first row of a day hides its divider, the others show it. */
    private static void assertDays(NewsFlashFragment.NewsFlashAdapter adapter, List<DiscoverStore.Flash> kept) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A row starts a new day when its flash's local date differs from the previous
            // flash's; kept indices line up with adapter rows.
            boolean newDay = i == 0 || !day(kept.get(i)).equals(day(kept.get(i - 1)));
            // getIsone is 0 on a day's first row and 1 on the rows after it.
            assertEquals("isone of row " + i, newDay ? 0 : 1, adapter.getItem(i).getIsone());
            if (i > 0) {
                if (newDay) {
                    // Header ids must change across days and stay equal within a day, which keeps
                    // one header for a day split over two pages.
                    assertNotEquals(adapter.getHeaderId(i - 1), adapter.getHeaderId(i));
                } else {
                    assertEquals(adapter.getHeaderId(i - 1), adapter.getHeaderId(i));
                }
            }
        }
    }

    private NewsFlashFragment openFlashTab() {
        Intent intent = new Intent(app, HandicapChangeActivity.class)
                .putExtra(HandicapChangeActivity.TAB_POSITION, HandicapChangeActivity.FLASH_NEWS);
        page = Robolectric.buildActivity(HandicapChangeActivity.class, intent).setup();
        // The flash tab is found by type among the activity's fragments.
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFlashFragment) {
                return (NewsFlashFragment) f;
            }
        }
        // assertNotNull on null always fails with the message, so the return below is reached only
        // if the assertion does not throw.
        assertNotNull("no flash tab", null);
        return null;
    }

    private static View shownRow(RecyclerView list, int position) {
        // Width fixed at 720 px and height capped at 4000 px; a position whose row falls beyond
        // that height has no holder, and the lookup then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user scrolls to the end of the list and pulls it up past the footer. */
    public static void pullUp(View refresh, RecyclerView list) throws InterruptedException {
        // Scrolls to the last row and waits until the list cannot scroll further down, so the drag
        // reaches the footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        drag(refresh);
    }

    /** The user pulls the list up past the footer, whatever it shows. */
    private static void drag(View refresh) {
        // The gesture starts at 80% of the view's height, moves up 40 px and then 1000 px, and
        // lifts, with events 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 1000, 0));
    }

    private static boolean shows(View view, String text) {
        // A match needs equal text and isShown, so a view that is hidden, or has a hidden
        // ancestor, does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // Depth-first through all descendants; the first match ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static LocalDate day(DiscoverStore.Flash flash) {
        // The epoch milliseconds are converted to a date in the system zone, the same grouping
        // assertDays and the header date expect.
        return Instant.ofEpochMilli(flash.time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Unlike a plain idle, each round also advances the looper clock by 50 ms, so delayed
            // posts such as refresh animations get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
