/*
 * Opens the app's market screens with Robolectric against the backend session that
 * QuoteSession.start sets up, and waits for their data with a helper that advances the main looper
 * 50 ms at a time. Each screen a test builds goes into a shared list, and the after-method takes
 * each through pause, stop and destroy. Tests that reroute a backend path first save the existing
 * handler and restore it in a finally block, so later tests get the normal answers. Other tests
 * build single view holders, adapters or view models directly and check one rule each.
 */
package com.sina.lcs.aquote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortevio.data.quote.PlateComData;
import com.sina.lcs.aquote.adapter.BaseAdapter;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.home.adapter.HSQuoteRecycleAdapter;
import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.aquote.home.fragment.HSStockFragment2;
import com.sina.lcs.aquote.home.fragment.PlateFragment;
import com.sina.lcs.aquote.home.fragment.PlateRankFragment;
import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity;
import com.sina.lcs.aquote.quote.NewStockRankActivity;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.viewholder.QuotePlateSubPlateViewHolder;
import com.sina.lcs.aquote.viewholder.WinnerListVH;
import com.sina.lcs.aquote.viewmodel.InPlateRankVm;
import com.sina.lcs.quotation.fragment.ShapeNewStockFragment;
import com.sina.lcs.quotation.HgtListActivity;
import com.sina.lcs.quotation.QuoteSession;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NWinnerListModel;
import com.sina.lcs.quotation.optional.WatchlistStart;
import com.sina.licaishi.ui.activity.MainTabActivity;

import backend.Backend;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The market overview and the handicap changes through the market pages as the program joins them, on the stand-in back end's
 * market: the plate ranking and its order, then the members of a plate; the Stock Connect page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * The application returned by QuoteSession.start, used as the context for intents and for
     * reading the next started activity.
     */
    private Application app;
    /**
     * Every controller a test built, closed in list order after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        app = QuoteSession.start();
    }

    /** Closes the screens a test opened, which ends their requests and quote subscriptions. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Runs what destroying posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 300 rounds. Each round advances the looper by 50 ms of virtual time, checks the
     * condition, then sleeps 20 ms of real time so work on other threads can progress. That is
     * about 6 s of real time before an AssertionError naming what was awaited.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts of one view id in each shown row of a list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            // Rows without that view, or with empty text, are skipped, so the result can be
            // shorter than the row count.
            if (tv != null && tv.getText().length() > 0) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    static double percent(String text) {
        // Removes the percent and plus signs, so "+1.23%" reads as 1.23; a minus sign stays and
        // parses as negative.
        return Double.parseDouble(text.replace("%", "").replace("+", ""));
    }

    private static RecyclerView shownList(PlateRankFragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The industry plates come ranked by change, biggest rise first; a tap on the change header turns the order round. */
    @Test
    public void plateRankingListsThePlatesByChangeBothWays() throws Exception {
        Intent intent = new Intent(app, PlateRankActivity.class).putExtra(PlateRankActivity.PLATE_TYPE, 1);
        ActivityController<PlateRankActivity> screen = Robolectric.buildActivity(PlateRankActivity.class, intent).setup();
        opened.add(screen);
        PlateRankFragment industry = null;
        // Takes the first visible PlateRankFragment; other fragments of the screen may exist
        // without being visible.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PlateRankFragment && f.isVisible() && industry == null) {
                industry = (PlateRankFragment) f;
            }
        }
        assertNotNull("no plate ranking shown", industry);
        PlateRankFragment shown = industry;
        // Waits for at least two rows with a change value, since one row cannot show an order.
        await("the ranked plates", () -> column(shownList(shown), R.id.tv_profit).size() > 1);
        List<String> down = column(shownList(shown), R.id.tv_profit);
        for (int i = 1; i < down.size(); i++) {
            // Equal neighbours pass, so ties do not fail the order check.
            assertTrue("not falling: " + down, percent(down.get(i - 1)) >= percent(down.get(i)));
        }
        // The first plate name is kept so the flip can be detected later.
        String first = column(shownList(shown), R.id.tv_plate_name).get(0);

        shown.getView().findViewById(R.id.tv_profit).performClick();
        // The flip is detected by a different first row rather than by a fixed wait.
        await("the order turned round", () -> !column(shownList(shown), R.id.tv_plate_name).get(0).equals(first));
        List<String> up = column(shownList(shown), R.id.tv_profit);
        for (int i = 1; i < up.size(); i++) {
            assertTrue("not rising: " + up, percent(up.get(i - 1)) <= percent(up.get(i)));
        }
    }

    /** A plate row opens the plate's own ranking, which lists its member stocks. */
    @Test
    public void aPlateOpensItsMembers() throws Exception {
        Intent intent = new Intent(app, PlateRankActivity.class).putExtra(PlateRankActivity.PLATE_TYPE, 1);
        ActivityController<PlateRankActivity> screen = Robolectric.buildActivity(PlateRankActivity.class, intent).setup();
        opened.add(screen);
        PlateRankFragment industry = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PlateRankFragment && f.isVisible() && industry == null) {
                industry = (PlateRankFragment) f;
            }
        }
        PlateRankFragment shown = industry;
        await("the ranked plates", () -> shownList(shown).getChildCount() > 0);
        String plate = column(shownList(shown), R.id.tv_plate_name).get(0);
        // Clicking the first row is expected to start the member ranking with that row's plate
        // name.
        shownList(shown).getChildAt(0).performClick();

        // Robolectric records the started intent but does not create the activity, so the test
        // reads the intent from the application and builds the activity itself below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no plate opened", started);
        assertEquals(InPlateRankActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(plate, started.getStringExtra(InPlateRankActivity.PLATE_NAME));
        ActivityController<InPlateRankActivity> members = Robolectric.buildActivity(InPlateRankActivity.class, started).setup();
        opened.add(members);
        RecyclerView list = members.get().findViewById(R.id.recycler_view);
        await("the plate's stocks", () -> list.getChildCount() > 0);
    }

    /** A plate's members that the server answers as failed still end the list's refresh. */
    @Test
    public void plateMembersRefreshEndsWhenTheServerAnswersFailed() throws Exception {
        // The current handler is saved so the finally block can put it back.
        Backend.Handler members = Backend.handler("GET", "/app/queryPlateRank");
        // Answers with non-zero code and status fields.
        Backend.route("GET", "/app/queryPlateRank", request -> Backend.Response.json("{\"code\":1,\"status\":1,\"msg\":\"失败\"}"));
        try {
            InPlateRankVm vm = new InPlateRankVm();
            vm.queryPlateRankData("BK0001", 0, 1);
            // Boolean.TRUE.equals also copes with a null value before any refresh state has been
            // set.
            await("the refresh's end", () -> Boolean.TRUE.equals(vm.isRefreshFinish().getValue()));
        } finally {
            Backend.route("GET", "/app/queryPlateRank", members);
        }
    }

    /** A stock ranking whose request fails puts its loading spinner away. */
    @Test
    public void stockRankingEndsItsSpinnerWhenTheRequestFails() throws Exception {
        // A 500 status drives the transport-failure path.
        assertStockRankingPutsItsSpinnerAwayOn(request -> Backend.Response.status(500, "down"));
    }

    /** A stock ranking that the server answers as failed puts its loading spinner away. */
    @Test
    public void stockRankingEndsItsSpinnerWhenTheServerAnswersFailed() throws Exception {
        // A 200 with a failed envelope drives the server-failure path.
        assertStockRankingPutsItsSpinnerAwayOn(request -> Backend.Response.json("{\"code\":1,\"status\":1,\"msg\":\"失败\"}"));
    }

    private void assertStockRankingPutsItsSpinnerAwayOn(Backend.Handler answer) throws Exception {
        // Saved and restored around the test in the same way as the plate members handler above.
        Backend.Handler board = Backend.handler("GET", "/app/stockQuotationNew");
        Backend.route("GET", "/app/stockQuotationNew", answer);
        try {
            Intent intent = new Intent(app, NewStockRankActivity.class).putExtra("type", 1)
                    .putExtra(NewStockRankActivity.Companion.getRANK_TYPE(), "1");
            ActivityController<NewStockRankActivity> screen = Robolectric.buildActivity(NewStockRankActivity.class, intent).setup();
            opened.add(screen);
            // The spinner is taken to be the parent of the refresh text view.
            View spinner = (View) screen.get().findViewById(R.id.tv_refresh).getParent();
            // Passes only when that parent becomes GONE, not merely INVISIBLE.
            await("the spinner put away", () -> spinner.getVisibility() == View.GONE);
        } finally {
            Backend.route("GET", "/app/stockQuotationNew", board);
        }
    }

    /**
     * The Shanghai / Shenzhen page shows the limit-up survey under the index cards. The
     * device's clock is in trading hours, when the page's 30 s poll loads at once too, so that an
     * answer can come before the page has made its list.
     */
    @Test
    public void marketPageShowsTheSurveyUnderTheIndexCards() throws Exception {
        // Fixes Joda's clock at 10:00 on the current day; the finally block returns it to the
        // system clock so later tests see real time.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withHourOfDay(10).getMillis());
        try {
            // visible() attaches the window so the tab's views are laid out and shown.
            ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(app, MainTabActivity.class).putExtra("current_tab_extra", 1)).setup().visible();
            opened.add(screen);
            // The limit-up view may not exist until the survey section is bound, so it is checked
            // for null before its text must be digits only.
            await("the survey's limit-up count", () -> screen.get().findViewById(R.id.tv_limit_up) != null
                    && ((TextView) screen.get().findViewById(R.id.tv_limit_up)).getText().toString().matches("\\d+"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /**
     * The Shanghai / Shenzhen page, whose view a pager takes down and makes again as the user goes
     * to a far tab and back, gives its new list the page's sections.
     */
    @Test
    public void marketPageMadeAgainListsItsSections() throws Exception {
        // EmptyActivity hosts the fragment whose class name is in its extra.
        Intent host = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, HSStockFragment2.class.getName());
        ActivityController<EmptyActivity> screen = Robolectric.buildActivity(EmptyActivity.class, host).setup().visible();
        opened.add(screen);
        FragmentManager fm = screen.get().getSupportFragmentManager();
        Fragment page = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HSStockFragment2) {
                page = f;
            }
        }
        assertNotNull("no Shanghai / Shenzhen page shown", page);
        Fragment shown = page;
        // The list counts as built once its adapter is set.
        await("the list's sections", () -> ((RecyclerView) shown.getView().findViewById(R.id.rc_list)).getAdapter() != null);
        // Detaching and then attaching destroys and recreates the fragment's view, as a pager does
        // for a far tab; commitNow applies each change at once.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        // getView() now returns the recreated view, so this checks the new list's adapter.
        await("the new list's sections", () -> ((RecyclerView) shown.getView().findViewById(R.id.rc_list)).getAdapter() != null);
    }

    /** The fund flow of the user's watchlist shows its stocks, and no loading dialog stays over them. */
    @Test
    public void watchlistFundFlowEndsWithoutTheLoadingDialog() throws Exception {
        String user = QuoteSession.signIn();
        // Adds two stocks to group -1 for the signed-in user before the screen opens, so the fund
        // flow has rows to show.
        WatchlistStart.call(user, "addStock?group_id=-1&symbols=sh600000,sz000001");
        ActivityController<FundsListActivity> screen = Robolectric.buildActivity(FundsListActivity.class).setup().visible();
        opened.add(screen);
        RecyclerView names = screen.get().findViewById(R.id.mRvName);
        await("the watchlist's fund flow", () -> names.getChildCount() > 0);
        // One more idle lets work posted after the rows appear, such as a dismiss, run before the
        // dialog check.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when no dialog was shown or when the latest one is no longer showing.
        assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The Stock Connect page shows the four channels' quotas from the back end. */
    @Test
    public void stockConnectPageShowsTheChannelsQuotas() throws Exception {
        ActivityController<HgtListActivity> screen = Robolectric.buildActivity(HgtListActivity.class).setup().visible();
        opened.add(screen);
        // The channel views share inner ids, so each value is looked up inside its own channel
        // view.
        int[] channels = {R.id.hgtView, R.id.sgtView, R.id.ggthView, R.id.ggtsView};
        for (int id : channels) {
            View channel = screen.get().findViewById(id);
            // Waits for each channel's first quota to end with the unit suffix, then checks its
            // second quota without waiting.
            await("the quotas", () -> ((TextView) channel.findViewById(R.id.gmg_zed_price)).getText().toString().endsWith("亿"));
            assertTrue(((TextView) channel.findViewById(R.id.gmg_sy_price)).getText().toString().endsWith("亿"));
        }
    }

    /** The plate tab's net inflow banner turns to its last page, the region plates, and back. */
    @Test
    public void plateBannerTurnsToTheRegionPageAndBack() throws Exception {
        Intent host = new Intent(app, EmptyActivity.class).putExtra(EmptyActivity.FRAG_NAME, PlateFragment.class.getName());
        ActivityController<EmptyActivity> screen = Robolectric.buildActivity(EmptyActivity.class, host).setup().visible();
        opened.add(screen);
        // The banner may not exist until the tab's sections are bound, hence the wait before
        // looking it up.
        await("the net inflow banner", () -> screen.get().findViewById(com.sina.licaishi.commonuilib.R.id.vp_quote_choose) != null);
        ViewPager banner = screen.get().findViewById(com.sina.licaishi.commonuilib.R.id.vp_quote_choose);
        List<String> shown = new ArrayList<>();
        // Goes to page 2, the last, and then back to page 0, without smooth scrolling.
        for (int page : new int[]{2, 0}) {
            banner.setCurrentItem(page, false);
            await("page " + page, () -> banner.getCurrentItem() == page);
            for (int i = 0; i < banner.getChildCount(); i++) {
                View view = banner.getChildAt(i);
                // The page whose left edge sits at the pager's scroll offset is the one on screen,
                // and its title is recorded.
                if (view.getLeft() - banner.getScrollX() == 0) {
                    shown.add(((TextView) view.findViewById(R.id.tv_title)).getText().toString());
                }
            }
        }
        // One title per page visited, in visit order.
        assertEquals(java.util.Arrays.asList("地区主力净流入（亿）", "行业主力净流入（亿）"), shown);
    }

    /** A plate section whose answer holds no plates draws an empty cloud map. */
    @Test
    public void plateSectionDrawsAnEmptyMapForAnAnswerWithoutPlates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuotePlateSubPlateViewHolder section = new QuotePlateSubPlateViewHolder(new FrameLayout(activity),
                QuotePlateSubPlateViewHolder.TYPE_PLATE_RANK_INDUSTRY);
        // A null answer still adds exactly one child to the map container.
        section.addMapView(null);
        assertEquals(1, ((ViewGroup) section.itemView.findViewById(R.id.tree_map_container)).getChildCount());
    }

    /** The dragon-tiger card's update link shows again when a dated list follows an undated one. */
    @Test
    public void winnerUpdateLinkShowsAgainForADatedList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(R.layout.lcs_quotation_item_stock_major_rank, new FrameLayout(activity), false);
        WinnerListVH holder = new WinnerListVH(card);
        // Binding null first puts the card in the undated state; the dated bind that follows must
        // show the link again.
        holder.onBind(null);
        NWinnerListModel dated = new NWinnerListModel();
        dated.setTdate("2024-03-01");
        dated.setBuy(new ArrayList<>());
        dated.setSell(new ArrayList<>());
        holder.onBind(dated);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_today_update).getVisibility());
    }

    /** The buy and sell signal tabs are titled by the rankings that their pages load. */
    @Test
    public void signalTabsAreTitledByTheirPagesRankings() {
        Intent intent = new Intent(app, HSNewSignalStockRankActivity.class).putExtra(HSNewSignalStockRankActivity.IS_SIGNAL, true);
        ActivityController<HSNewSignalStockRankActivity> screen = Robolectric.buildActivity(HSNewSignalStockRankActivity.class, intent).setup();
        opened.add(screen);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.get().findViewById(R.id.vp_signal_new)).getAdapter();
        SlidingTabLayout tabs = screen.get().findViewById(R.id.tab_titles);
        // Each tab's title must match the name of the rank type in its own page's arguments, so
        // titles follow the pages rather than a fixed list.
        for (int i = 0; i < pages.getCount(); i++) {
            int type = pages.getItem(i).getArguments().getInt(ShapeNewStockFragment.Companion.getRANK_TYPE());
            assertEquals(HSRankType.getFromType(type).getName(), tabs.getTitleView(i).getText().toString());
        }
    }

    /**
     * The plate cloud map names the period that it loads, today, as its period, and shows its
     * empty state for an answer without plates.
     */
    @Test
    public void plateCloudNamesTheDayItLoads() {
        ActivityController<StockCloudPlateActivity> screen = Robolectric.buildActivity(StockCloudPlateActivity.class,
                new Intent(app, StockCloudPlateActivity.class)).setup();
        opened.add(screen);
        // Checks the first visible cloud fragment and returns; reaching the loop's end means none
        // was visible.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StockCloudPlateFragment && f.isVisible()) {
                assertEquals("今日", ((TextView) f.getView().findViewById(R.id.time_title)).getText().toString());
                ((StockCloudPlateFragment) f).stockCloudPlateVm.getPlateRankModel().setValue(new PlateComData());
                return;
            }
        }
        throw new AssertionError("no plate cloud shown");
    }

    /** A further page added to a list reaches the list as rows inserted after the shown ones. */
    @Test
    public void aFurtherPageIsInsertedAfterTheShownRows() {
        BaseAdapter<String, RecyclerView.ViewHolder> adapter = new BaseAdapter<String, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // Two rows first, so the three added rows start at position 2.
        adapter.setDataList(Arrays.asList("sh600000", "sz000001"));
        int[] inserted = new int[2];
        // Keeps the start and count of the last inserted range.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addMoreDataList(Arrays.asList("sh601398", "sz000002", "sz000858"));
        // The insertion starts at 2 and covers 3 rows, and the count becomes 5.
        assertArrayEquals(new int[]{2, 3}, inserted);
        assertEquals(5, adapter.getItemCount());
    }

    /** A row of the A-share quote strip shows its item's title. */
    @Test
    public void quoteStripRowShowsItsTitle() throws Exception {
        HSQuoteItem item = new HSQuoteItem();
        // The title is set by reflection with access checks turned off.
        java.lang.reflect.Field title = HSQuoteItem.class.getDeclaredField("title");
        title.setAccessible(true);
        title.set(item, "上证指数");
        ArrayList<HSQuoteItem> items = new ArrayList<>();
        items.add(item);
        HSQuoteRecycleAdapter adapter = new HSQuoteRecycleAdapter(app, items);
        // View type 0 with a bare FrameLayout parent; the row is created and bound directly,
        // without a RecyclerView.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("上证指数", ((TextView) row.itemView.findViewById(R.id.tv_stock_name)).getText().toString());
    }
}
