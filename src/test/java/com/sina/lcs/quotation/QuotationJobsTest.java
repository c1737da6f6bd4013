package com.sina.lcs.quotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.sina.lcs.aquote.home.model.GoldTDStock;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.quotation.view.ChartTabLayout;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Jobs of the quotation screens as the program joins them, on the stand-in back end: a stock's
 * minute chart and day K-line, the K-line index order and index parameters and a
 * gold spot-deferred contract's quote.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationJobsTest {
    private Application app;

    @Before
    public void startModule() throws Exception {
        app = QuoteSession.start();
        QuoteSession.signIn();
    }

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

    private static ActivityController<DragSortKLineActivity> sortScreen(String symbol, String... indexes) {
        return sortScreen(0, symbol, indexes);
    }

    private static ActivityController<DragSortKLineActivity> sortScreen(int sortType, String symbol, String... indexes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragSortKLineActivity.class)
                .putStringArrayListExtra(DragSortKLineActivity.SORT_LIST, new ArrayList<>(Arrays.asList(indexes)))
                .putExtra(DragSortKLineActivity.SORT_TYPE, sortType)
                .putExtra(DragSortKLineActivity.SID, symbol)
                .putExtra(DragSortKLineActivity.LINE_TYPE_VALUE, LineType.k1d.value);
        return Robolectric.buildActivity(DragSortKLineActivity.class, intent).setup().visible();
    }

    private static List<String> rows(DragSortListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** A finger that holds a row, moves it onto another row and lets go. */
    private static void drag(DragSortListView list, int from, int to) {
        View row = list.getChildAt(from);
        list.getOnItemLongClickListener().onItemLongClick(list, row, from, list.getItemIdAtPosition(from));
        View target = list.getChildAt(to);
        long now = SystemClock.uptimeMillis();
        float x = target.getLeft() + 1;
        float y = target.getTop() + target.getHeight() / 2f;
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A stock's detail opens on its minute chart and keeps the stock; the 日K tab shows the day K-line. */
    @Test
    public void stockDetailShowsMinuteChartThenDayKLine() throws Exception {
        Intent intent = new Intent(app, QuotationDetailActivity.class).putExtra(QuotationDetailActivity.SYMBOL_KEY, "sh600000");
        QuotationDetailActivity page = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup().visible().get();
        await("the minute chart", () -> page.findViewById(R.id.avgChartView) != null && page.findViewById(R.id.avgChartView).isShown());
        await("the stock kept in the quote database", () -> FdzqDbHelper.getInstance().getStock("SHA", "sh600000") != null);

        assertTrue("no 日K tab", clickText(page.getWindow().getDecorView(), "日K"));
        await("the day K-line", () -> page.findViewById(R.id.mainKlineChartView).isShown());
        assertTrue(!page.findViewById(R.id.avgChartView).isShown());
    }

    /** The day K-line pulled back takes the bars just before its first one from the quote database, oldest first. */
    @Test
    public void olderDayKLineBarsComeFromTheQuoteDatabase() throws Exception {
        List<QuoteData> bars = new ArrayList<>();
        for (int day = 2; day <= 11; day++) {
            QuoteData bar = new QuoteData();
            bar.tradeDate = new DateTime(2024, 1, day, 0, 0);
            bar.close = day;
            bars.add(bar);
        }
        KLineDataHelper.getInstance().saveOrUpdate(bars, "sh600000", 0, LineType.k1d);
        await("the bars kept", () -> KLineDataHelper.getInstance().getKlineWithLimit("sh600000", LineType.k1d, 0, 75).size() == 10);

        List<QuoteData> older = KLineDataHelper.getInstance().getListsFromStartTime("sh600000", LineType.k1d, 0,
                new DateTime(2024, 1, 9, 0, 0).getMillis(), 3);
        List<Integer> days = new ArrayList<>();
        for (QuoteData bar : older) {
            days.add(bar.tradeDate.getDayOfMonth());
        }
        assertEquals(Arrays.asList(6, 7, 8), days);
    }

    /** Clicks the first shown view with the text, or the clickable parent it sits in. */
    private static boolean clickText(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The process-wide K-line cache keeps the data of the last eight stocks added only. */
    @Test
    public void klineCacheDropsTheFirstStockBeyondEight() {
        GlobalCacheQuoteData cache = GlobalCacheQuoteData.getInstance();
        for (int i = 0; i <= GlobalCacheQuoteData.CACHE_SIZE; i++) {
            cache.addCache("sz30010" + i, new HashMap<>());
        }
        assertNull(cache.getCache("sz300100"));
        assertNotNull(cache.getCache("sz30010" + GlobalCacheQuoteData.CACHE_SIZE));
    }

    /** The main-chart indexes, dragged into a new order, keep that order for the stock once the page closes. */
    @Test
    public void klineIndexOrderIsKeptAfterDragging() throws Exception {
        ActivityController<DragSortKLineActivity> screen = sortScreen("sh600000", "MA", "BOLL", "EXPMA");
        DragSortListView list = screen.get().findViewById(R.id.drag_list_view_index);
        await("the index rows", () -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("MA", "BOLL", "EXPMA"), rows(list));

        drag(list, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("EXPMA", "MA", "BOLL"), rows(list));

        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertArrayEquals(new String[]{"EXPMA", "MA", "BOLL"}, PreferencesUtil.getStringArray(app, "kline_main_sort_sh600000"));
    }

    /** The sub-chart indexes are kept bottom first, the order in which the chart stacks them, and each stock keeps its own. */
    @Test
    public void subChartOrderIsKeptReversedPerStock() throws Exception {
        ActivityController<DragSortKLineActivity> screen = sortScreen(2, "sz000001", "VOL", "MACD", "KDJ");
        DragSortListView list = screen.get().findViewById(R.id.drag_list_view_index);
        await("the index rows", () -> list.getChildCount() == 3);
        drag(list, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("MACD", "VOL", "KDJ"), rows(list));
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        assertArrayEquals(new String[]{"KDJ", "VOL", "MACD"}, PreferencesUtil.getStringArray(app, "kline_sub_sort_sz000001"));
        assertArrayEquals("another stock keeps none", new String[]{""}, PreferencesUtil.getStringArray(app, "kline_sub_sort_sh600000"));
    }

    /** The sub-chart order left with the back key stays reversed, though the page saves once more as it stops. */
    @Test
    public void subChartOrderLeftWithTheBackKeyStaysReversed() throws Exception {
        ActivityController<DragSortKLineActivity> screen = sortScreen(2, "sz000002", "VOL", "MACD", "KDJ");
        DragSortListView list = screen.get().findViewById(R.id.drag_list_view_index);
        await("the index rows", () -> list.getChildCount() == 3);
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.pause().stop().destroy();

        assertArrayEquals(new String[]{"KDJ", "MACD", "VOL"}, PreferencesUtil.getStringArray(app, "kline_sub_sort_sz000002"));
    }

    /** An index's parameters set in its settings window are kept for the day K-line. */
    @Test
    public void indexParametersSetInTheWindowAreKept() throws Exception {
        ActivityController<DragSortKLineActivity> screen = sortScreen("sh600000", "MA", "BOLL");
        DragSortListView list = screen.get().findViewById(R.id.drag_list_view_index);
        await("the index rows", () -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no settings window", window);
        View settings = window.getContentView();
        ((EditText) settings.findViewById(R.id.et_index_value_0)).setText("7");
        ((EditText) settings.findViewById(R.id.et_index_value_1)).setText("21");
        settings.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int[] kept = PreferencesUtil.getIndexSetting(app, "sh600000", LineType.k1d, "MA");
        assertNotNull("nothing kept", kept);
        assertEquals(7, kept[0]);
        assertEquals(21, kept[1]);
        assertTrue(kept.length >= 3);
    }

    /** The period tabs of a chart as BaseChartFragment sets them up in portrait, for a gold T+D contract's periods. */
    private static ChartTabLayout tdChartTabs() {
        ChartTabLayout tabs = new ChartTabLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ChartNoActionBarTheme));
        tabs.init(LineType.avg, false, Arrays.asList(LineType.avg, LineType.k1d, LineType.k1w, LineType.k1M,
                LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m));
        return tabs;
    }

    private static String tabText(ChartTabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    /** A chart's period tabs: one for each period up to the month, then the 分钟 tab that lists the minute periods. */
    @Test
    public void chartTabsShowThePeriodsAndTheMinuteTab() {
        ChartTabLayout tabs = tdChartTabs();
        assertEquals(5, tabs.getTabCount());
        assertEquals("月K", tabText(tabs, 3));
        assertEquals("分钟", tabText(tabs, 4));
    }

    /** A minute period set on the chart from outside its tabs, as the landscape chart hands one back, is taken by the 分钟 tab. */
    @Test
    public void aMinutePeriodSetFromOutsideTheTabsIsTakenByTheMinuteTab() {
        ChartTabLayout tabs = tdChartTabs();
        tabs.performSelect(LineType.k15m);
        assertEquals(LineType.k15m, tabs.getCurrentPeriod());
        assertEquals("15分", tabText(tabs, 4));
    }

    /** The period tabs set up again in landscape give the 5分 period a tab of its own, which takes it when tapped. */
    @Test
    public void chartTabsSetUpAgainInLandscapeTakeTheFiveMinuteTab() {
        ChartTabLayout tabs = tdChartTabs();
        tabs.init(LineType.avg, true, Arrays.asList(LineType.avg, LineType.k1d, LineType.k1w, LineType.k1M,
                LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m));
        tabs.getTabAt(4).select();
        assertEquals(LineType.k5m, tabs.getCurrentPeriod());
    }

    /** Opened without a contract, the gold T+D page closes. */
    @Test
    public void goldTdPageWithoutAContractCloses() throws Exception {
        ActivityController<TDQuotationDetailActivity> screen = Robolectric.buildActivity(TDQuotationDetailActivity.class,
                new Intent(app, TDQuotationDetailActivity.class)).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    /** The gold T+D page names the contract; its add button puts it in the user's watchlist, which the page shows once opened again. */
    @Test
    public void goldTdPageAddsTheContractToTheWatchlist() throws Exception {
        Intent intent = new Intent(app, TDQuotationDetailActivity.class).putExtra("key_td_stock", new GoldTDStock());
        ActivityController<TDQuotationDetailActivity> screen = Robolectric.buildActivity(TDQuotationDetailActivity.class, intent).setup().visible();
        TDQuotationDetailActivity page = screen.get();
        assertEquals("黄金(T+D)", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("Au(T+D)", ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        TextView add = page.findViewById(R.id.tv_add);
        await("the watchlist state", () -> "自选".contentEquals(add.getText()));

        page.findViewById(R.id.rl_add_to_collections_list).performClick();
        await("the contract added", () -> "已添加".contentEquals(add.getText()));
        screen.pause().stop().destroy();

        ActivityController<TDQuotationDetailActivity> again = Robolectric.buildActivity(TDQuotationDetailActivity.class, intent).setup().visible();
        TextView shown = again.get().findViewById(R.id.tv_add);
        await("the kept watchlist state", () -> "已添加".contentEquals(shown.getText()));
        again.pause().stop().destroy();
    }

    /** An API event of code 9001 has the open gold T+D page ask for the contract's signals once more. */
    @Test
    public void goldTdPageAsksForTheSignalsAgainOnApiEvent9001() throws Exception {
        Backend.Handler signals = Backend.handler("GET", "/app/stockInfoSignal");
        AtomicInteger asked = new AtomicInteger();
        Backend.route("GET", "/app/stockInfoSignal", r -> {
            if (GoldTDStock.symbol.equals(r.param("symbol", ""))) {
                asked.incrementAndGet();
            }
            return signals.handle(r);
        });
        try {
            Intent intent = new Intent(app, TDQuotationDetailActivity.class).putExtra("key_td_stock", new GoldTDStock());
            ActivityController<TDQuotationDetailActivity> screen = Robolectric.buildActivity(TDQuotationDetailActivity.class, intent).setup().visible();
            await("the first signal request", () -> asked.get() == 1);
            EventBus.getDefault().post(new ApiEvent(9001, null));
            await("the signal request once more", () -> asked.get() >= 2);
            screen.pause().stop().destroy();
        } finally {
            Backend.route("GET", "/app/stockInfoSignal", signals);
        }
    }
}
