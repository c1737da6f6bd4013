/*
 * Drives the watchlist screens under Robolectric for a newly signed-in user whose default group
 * "-1" starts with sh600000, sz000001 and sh600519. Each test works a screen through clicks,
 * dialogs and synthetic touches. It then polls with await until the screen or the back end shows
 * the result; the back end is read through backEnd, kept and groupId. Group ids are not known
 * ahead of time, so tests that add groups look each one up by name afterwards. Rows of the edit
 * screens are built straight from the adapter, so they can be read and clicked without the list
 * being laid out.
 */
package com.sina.lcs.quotation.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sina.lcs.MyStockConstantsKt;
import com.sina.lcs.quotation.IndexStockSettingActivity;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.QuoteSession;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.ui.group.OptionGroupEditActivity;
import com.sina.lcs.quotation.optional.ui.group.OptionGroupMoveActivity;
import com.sina.lcs.quotation.optional.ui.group.OptionStockEditActivity;
import com.sina.lcs.quotation.optional.ui.group.OptionStockGroupEditActivity;
import com.sina.lcs.quotation.optional.ui.tab.NewMyStockTabFragment;
import com.sina.lcs.quotation.optional.ui.warn.WarnSettingActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;

import backend.Backend;
import backend.quote.QuoteStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The watchlist (a group's stocks deleted, pinned and moved to another group on the
 * edit screens, and what they send) and the price alerts' way in (a stock's alert screen from the edit
 * screen), through the app's screens on the stand-in back end's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest {
    private Application app;
    /**
     * Access token returned by QuoteSession.signIn; backEnd passes it on every call, so the tests
     * read and change the same account the screens are signed in with.
     */
    private String user;

    @Before
    public void start() throws Exception {
        app = QuoteSession.start();
        user = QuoteSession.signIn();
        // Every test starts from these three stocks in group -1. Tests that depend on their order
        // read it back through kept instead of assuming the order given here.
        backEnd("addStock?group_id=-1&symbols=sh600000,sz000001,sh600519");
    }

    /** The data of a back-end call made as the test user. */
    private JsonElement backEnd(String call) throws Exception {
        return WatchlistStart.call(user, call);
    }

    /** The symbols of a group as the back end keeps them, in order. */
    private List<String> kept(String groupId) throws Exception {
        List<String> symbols = new ArrayList<>();
        // Expects the call's data to be an object holding a "list" array of objects with a
        // "symbol" field. Any other shape throws, which is why the await lambdas that call kept
        // catch and rethrow as IllegalStateException.
        for (JsonElement e : backEnd("getStockList?group_id=" + groupId).getAsJsonObject().getAsJsonArray("list")) {
            symbols.add(e.getAsJsonObject().get("symbol").getAsString());
        }
        return symbols;
    }

    private String groupId(String name) throws Exception {
        // Scans the group list in the back end's order and returns the id of the first group whose
        // name matches exactly.
        for (JsonElement e : backEnd("getStockGroupList").getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("group_name").getAsString())) {
                return e.getAsJsonObject().get("group_id").getAsString();
            }
        }
        // Throwing AssertionError rather than returning null lets a test use groupId itself as the
        // check. renameAndDeleteGroups catches this error to mean "not there yet".
        throw new AssertionError("no group " + name);
    }

    /**
     * Runs up to 300 rounds. Each round advances the main looper 50 ms of virtual time, then
     * checks the condition, then sleeps 20 ms of real time so that work on other threads, such as
     * network calls, can finish. At worst it gives up after about 6 s of real time and 15 s of
     * looper time.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after an idle, so even a condition that is already
            // true costs one 50 ms idle.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private ActivityController<OptionStockEditActivity> editScreen(String groupId, String name) throws InterruptedException {
        Intent intent = new Intent(app, OptionStockEditActivity.class)
                .putExtra(OptionStockEditActivity.GROUP_ID, groupId).putExtra(OptionStockEditActivity.GROUP_NAME, name);
        // setup() runs create, start and resume but never makes the activity visible. That is why
        // rows are read through the adapter and not from laid-out children.
        ActivityController<OptionStockEditActivity> screen = Robolectric.buildActivity(OptionStockEditActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        // Waits for exactly three rows, so this helper only fits groups holding the three stocks
        // added in start.
        await("the group's stocks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return screen;
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_symbol_name)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Passing a null convert view makes the adapter build a fresh row each time. Reading or
        // clicking it reflects the adapter's current data, but the view is not the one shown in
        // the list.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly. A hidden
     * view stops the search into its whole subtree, so text on a folded or gone panel does not
     * count.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The watchlist tab of the main screen lists the user's stocks below the indexes' quotes. */
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void watchlistTabShowsTheUsersStocks() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        TabLayout tabs = main.findViewById(com.sina.licaishi.R.id.tab_layout);
        ((View) tabs.getTabAt(MainTabActivity.MYSTOCK_INDEX).getCustomView().getParent()).performClick();
        View tab = main.getWindow().getDecorView();
        // The watchlist tab fills in asynchronously, so its index quotes and then the user's three
        // stock names are awaited by their visible text.
        await("the indexes' quotes", () -> shows(tab, "上证指数"));
        await("the user's stocks", () -> shows(tab, "浦发银行") && shows(tab, "平安银行") && shows(tab, "贵州茅台"));
    }

    /** An index's chart, folded and opened again from the arrow, still leads to that index's page. */
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void anIndexChartOpenedAgainLeadsToItsOwnIndex() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        TabLayout tabs = main.findViewById(com.sina.licaishi.R.id.tab_layout);
        ((View) tabs.getTabAt(MainTabActivity.MYSTOCK_INDEX).getCustomView().getParent()).performClick();
        View screen = main.getWindow().getDecorView();
        await("the indexes' quotes", () -> shows(screen, "创业板指"));
        // Only a shown arrow is found, so this picks the arrow of the index card that is currently
        // on screen.
        View arrow = shownWithId(screen, R.id.rl_tab_status);
        View card = arrow;
        // Walks up from the arrow to the enclosing card, the ancestor with id ll_content. The tab
        // layout and the quote views are then searched only inside that card.
        while (card.getId() != R.id.ll_content) {
            card = (View) card.getParent();
        }
        TabLayout indexes = card.findViewById(R.id.tab_layout);
        // Selects the card's third index tab; the symbol asserted at the end is the one this tab
        // is expected to lead to.
        indexes.getTabAt(2).view.performClick();
        // the arrow folds the chart, then opens it again
        arrow.performClick();
        arrow.performClick();
        // Clicking the arrow twice folds the chart and opens it again. Idling lets any fold and
        // unfold work queued on the looper run before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // a tap on the open chart's quotes
        View quotes = card.findViewById(R.id.tv_base_handicap_today_open);
        int[] at = new int[2];
        int[] from = new int[2];
        quotes.getLocationInWindow(at);
        card.getLocationInWindow(from);
        // Turns the quote view's window position into coordinates relative to the card, one pixel
        // inside its top-left corner. For example, a view at (120, 640) in a card at (0, 500) is
        // touched at (121, 141).
        float x = at[0] - from[0] + 1;
        float y = at[1] - from[1] + 1;
        // Clears earlier starts so that getNextStartedActivity below returns the activity started
        // by this tap alone.
        shadowOf(app).clearNextStartedActivities();
        // The touch is dispatched to the card, not the quote view, so the card's own touch
        // handling decides which page to open.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("sz399006", detail.getStringExtra(QuotationDetailActivity.SYMBOL_KEY));
    }

    /**
     * Returns the first shown view with the id in depth-first order, or null when no shown view
     * has it.
     */
    private static View shownWithId(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownWithId(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The edit screen lists the group's stocks; all selected and deleted, they leave the back end's group. */
    @Test
    public void selectAllAndDeleteEmptiesTheGroup() throws Exception {
        List<String> kept = kept("-1");
        ActivityController<OptionStockEditActivity> screen = editScreen("-1", "我的自选");
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        // the rows in the back end's order, with the code without its market
        for (int i = 0; i < kept.size(); i++) {
            // substring(2) drops the two-letter market prefix, so "sh600000" is expected to show
            // as "600000". The rows must follow the back end's order.
            assertEquals(kept.get(i).substring(2), ((TextView) row(list, i).findViewById(R.id.tv_symbol_code)).getText().toString());
        }
        // Each expected name is matched to the row at its symbol's position in the back end's
        // order, so the check holds whatever that order is.
        assertEquals(List.of("浦发银行", "平安银行", "贵州茅台"), List.of(name(list, kept.indexOf("sh600000")),
                name(list, kept.indexOf("sz000001")), name(list, kept.indexOf("sh600519"))));

        screen.get().findViewById(R.id.rl_all).performClick();
        // The delete label carries the count of selected rows, here all three.
        assertEquals("删除(3)", ((TextView) screen.get().findViewById(R.id.stocl_detele)).getText().toString());
        screen.get().findViewById(R.id.stocl_detele).performClick();
        // the confirmation dialog: its sure button
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        await("the back end to drop the stocks", () -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so failures of the back-end
                // call are rethrown unchecked and end the test at once.
                return kept("-1").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        await("the empty view", () -> screen.get().findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
    }

    /** A stock pinned on the edit screen comes first, on the screen and in the back end's order. */
    @Test
    public void pinPutsTheStockFirst() throws Exception {
        List<String> before = kept("-1");
        ActivityController<OptionStockEditActivity> screen = editScreen("-1", "我的自选");
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        String last = name(list, 2);
        // Pins the third row. The screen order is asserted without waiting, so the list is
        // expected to reorder as soon as the click happens.
        row(list, 2).findViewById(R.id.layout_iv_up).performClick();
        assertEquals(last, name(list, 0));
        // Pinning moves the stock to the front and keeps the others in their order. For example,
        // [a, b, c] becomes [c, a, b].
        List<String> after = List.of(before.get(2), before.get(0), before.get(1));
        await("the back end's new order", () -> {
            try {
                return kept("-1").equals(after);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A pin the back end refuses, the stock having left the group elsewhere, is told and the screen shows the group as the back end keeps it. */
    @Test
    public void refusedPinShowsTheGroupAsKept() throws Exception {
        List<String> before = kept("-1");
        ActivityController<OptionStockEditActivity> screen = editScreen("-1", "我的自选");
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        // Removes the last stock on the back end after the screen has loaded, so the screen still
        // shows a row the back end no longer has in the group.
        backEnd("deleteStock?group_id=-1&symbols=" + before.get(2));
        row(list, 2).findViewById(R.id.layout_iv_up).performClick();
        // The refusal arrives as a toast with a custom view; its message sits in the view's
        // dialog_text.
        await("the refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_text);
        assertEquals("股票不在该分组中", said.getText().toString());
        // After the refusal the screen reloads the group: two rows remain, in the back end's
        // order, without the removed stock.
        await("the group as the back end keeps it", () -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(before.get(i).substring(2), ((TextView) row(list, i).findViewById(R.id.tv_symbol_code)).getText().toString());
        }
    }

    /** A stock checked on a group's edit screen and moved to another group through the move dialog. */
    @Test
    public void moveToAnotherGroup() throws Exception {
        // Group names go into the query string URL-encoded as UTF-8, since they are not ASCII.
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
        String banks = groupId("银行");
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("白酒", "UTF-8"));
        String liquor = groupId("白酒");
        // Moving all three into the new group leaves group -1 still listing them, as the final
        // check of three stocks in -1 shows.
        backEnd("moveStock?from_group_id=-1&to_group_id=" + banks + "&symbols=sh600000,sz000001,sh600519");

        ActivityController<OptionStockEditActivity> screen = editScreen(banks, "银行");
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        // The row to check is found through the back end's order for the group, so the right row
        // is used whatever that order is.
        int moutai = kept(banks).indexOf("sh600519");
        row(list, moutai).findViewById(R.id.check_layout).performClick();
        screen.get().findViewById(R.id.layout_move).performClick();

        // Robolectric records the start without running it, so the move activity is built from the
        // recorded intent and shows its group dialog itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<OptionGroupMoveActivity> move = Robolectric.buildActivity(OptionGroupMoveActivity.class, started).setup();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView groups = dialog.findViewById(R.id.recycler_view);
        // Three groups are expected here: the default one plus the two added above.
        await("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        // The dialog's list is never laid out by a visible window, so it is measured and laid out
        // by hand at 1080 by 1920. This creates its child rows, which rowWithText reads.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        rowWithText(groups, "白酒").findViewById(R.id.tv_checked).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();

        await("the move to reach the back end", () -> {
            try {
                return kept(liquor).contains("sh600519");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The moved stock leaves the source group, which keeps two, while the default group still
        // lists all three.
        assertEquals(2, kept(banks).size());
        assertFalse(kept(banks).contains("sh600519"));
        assertEquals(3, kept("-1").size());
        await("the move screen to close", () -> move.get().isFinishing());
        // The edit screen reloads once the move screen finishes and shows the group without the
        // moved stock.
        await("the edit screen to show the group without it", () -> list.getAdapter().getCount() == 2);
    }

    /** The move dialog, its screen turned while it shows, still moves the stock to the group picked. */
    @Test
    public void moveDialogStillMovesAfterTheScreenIsTurned() throws Exception {
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
        String banks = groupId("银行");
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("白酒", "UTF-8"));
        String liquor = groupId("白酒");
        backEnd("moveStock?from_group_id=-1&to_group_id=" + banks + "&symbols=sh600000,sz000001,sh600519");
        ActivityController<OptionGroupMoveActivity> move = Robolectric.buildActivity(OptionGroupMoveActivity.class,
                new Intent(app, OptionGroupMoveActivity.class).putExtra("symbols", "sh600519").putExtra("from_group_id", banks)).setup();
        // recreate rebuilds the activity as on a configuration change, so the dialog taken below
        // is the one shown after the rebuild.
        move.recreate();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView groups = dialog.findViewById(R.id.recycler_view);
        await("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        rowWithText(groups, "白酒").findViewById(R.id.tv_checked).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        await("the move to reach the back end", () -> {
            try {
                return kept(liquor).contains("sh600519");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** On the group screen a group renamed and another deleted, as the back end then keeps them. */
    @Test
    public void renameAndDeleteGroups() throws Exception {
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("白酒", "UTF-8"));
        String liquor = groupId("白酒");
        MGroupModel all = new MGroupModel();
        all.group_id = "-1";
        all.group_name = "我的自选";
        // The screen is given the default group, but it lists only the user's own groups, so two
        // rows are awaited, not three.
        ActivityController<OptionStockGroupEditActivity> screen = Robolectric.buildActivity(OptionStockGroupEditActivity.class,
                new Intent(app, OptionStockGroupEditActivity.class).putExtra("groupModel", all)).setup();
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        // the user's own groups: the default one is not edited here
        await("the groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int banksRow = -1;
        for (int i = 0; i < 2; i++) {
            // Rows are found by name because the screen's order is not fixed by this test.
            if ("银行".contentEquals(((TextView) row(list, i).findViewById(R.id.tv_group_name)).getText())) {
                banksRow = i;
            }
        }
        row(list, banksRow).findViewById(R.id.layout_edit).performClick();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) edit.findViewById(R.id.dialog_edit)).setText("券商");
        edit.findViewById(R.id.dialog_sure).performClick();
        // groupId throws AssertionError until a group with the new name exists, and that error is
        // read here as "not yet".
        await("the new name in the back end", () -> {
            try {
                groupId("券商");
                return true;
            } catch (AssertionError e) {
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        for (int i = 0; i < 2; i++) {
            if ("白酒".contentEquals(((TextView) row(list, i).findViewById(R.id.tv_group_name)).getText())) {
                row(list, i).findViewById(R.id.check_layout).performClick();
            }
        }
        // The delete label counts the checked groups, here only the one row.
        assertEquals("删除(1)", ((TextView) screen.get().findViewById(R.id.stocl_detele)).getText().toString());
        screen.get().findViewById(R.id.stocl_detele).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        await("the group to leave the back end", () -> {
            try {
                // The back end's list holds the default group too, so three groups become two
                // after the delete.
                return backEnd("getStockGroupList").getAsJsonArray().size() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The id is searched for as a quoted string in the JSON text, so a longer id that merely
        // contains it does not count.
        assertFalse(backEnd("getStockGroupList").toString().contains("\"" + liquor + "\""));
        await("the screen's one group", () -> list.getAdapter().getCount() == 1);
    }

    /** A group deleted on the group screen, then another hidden there, stays out of the watchlist's stored tabs. */
    @Test
    public void deletedGroupLeavesTheStoredTabs() throws Exception {
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("白酒", "UTF-8"));
        String liquor = groupId("白酒");
        MGroupModel all = new MGroupModel();
        all.group_id = "-1";
        all.group_name = "我的自选";
        ActivityController<OptionStockGroupEditActivity> screen = Robolectric.buildActivity(OptionStockGroupEditActivity.class,
                new Intent(app, OptionStockGroupEditActivity.class).putExtra("groupModel", all)).setup();
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        await("the groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if ("白酒".contentEquals(((TextView) row(list, i).findViewById(R.id.tv_group_name)).getText())) {
                row(list, i).findViewById(R.id.check_layout).performClick();
            }
        }
        screen.get().findViewById(R.id.stocl_detele).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // The screen must show the single remaining group before that group is hidden, so the
        // switch is clicked on the right row.
        await("the screen's one group", () -> list.getAdapter().getCount() == 1);

        row(list, 0).findViewById(R.id.switchbutton).performClick();
        // Hiding is recorded in the stored tab JSON as "is_hide":"1", so waiting for that text
        // shows the tabs have been written again after the delete.
        await("the hidden group in the stored tabs", () -> MyStockConstantsKt.getMyStockTabTitleJson(app, null).contains("\"is_hide\":\"1\""));
        List<String> tabs = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(MyStockConstantsKt.getMyStockTabTitleJson(app, null)).getAsJsonArray()) {
            tabs.add(e.getAsJsonObject().get("group_id").getAsString());
        }
        assertFalse(tabs.contains(liquor));
        // Two stored tabs remain, and the deleted group is not among them.
        assertEquals(2, tabs.size());
    }

    /** The index settings open before the watchlist has stored its groups: three slots, the notice and the indexes. */
    @Test
    public void indexSettingsOpenBeforeTheGroupsAreStored() throws Exception {
        // Clearing the stored tab JSON gives the screen the state in which the watchlist has not
        // yet stored its groups.
        MyStockConstantsKt.setMyStockTabTitleJson(app, null, "");
        ActivityController<IndexStockSettingActivity> screen = Robolectric.buildActivity(IndexStockSettingActivity.class,
                new Intent(app, IndexStockSettingActivity.class).putExtra("my_stock_group_id", "-1")).setup();
        RecyclerView slots = screen.get().findViewById(R.id.rcList);
        // The item count is asserted straight after setup, without waiting, so the list must be
        // filled while the activity is created.
        assertEquals(20, slots.getAdapter().getItemCount());
        screen.pause().stop().destroy();
    }

    /** The group chooser opened with no current group lists the user's groups. */
    @Test
    public void groupChooserOpensWithoutACurrentGroup() throws Exception {
        ActivityController<OptionGroupEditActivity> screen = Robolectric.buildActivity(OptionGroupEditActivity.class,
                new Intent(app, OptionGroupEditActivity.class).putExtra("isSelect", false)).setup();
        RecyclerView groups = screen.get().findViewById(R.id.recycler_view);
        // At least one group is expected, since the back end's group list holds the default group.
        await("the user's groups", () -> groups.getAdapter().getItemCount() > 0);
        screen.pause().stop().destroy();
    }

    /** A new group on the group screen; a name the user already has is refused with the server's word. */
    @Test
    public void addGroupAndItsRefusal() throws Exception {
        backEnd("addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
        MGroupModel all = new MGroupModel();
        all.group_id = "-1";
        all.group_name = "我的自选";
        ActivityController<OptionStockGroupEditActivity> screen = Robolectric.buildActivity(OptionStockGroupEditActivity.class,
                new Intent(app, OptionStockGroupEditActivity.class).putExtra("groupModel", all)).setup();
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        await("the groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Tries the existing name first and a new one second. Only the first try is expected to be
        // refused, and the second to add a group.
        for (String name : new String[]{"银行", "白酒"}) {
            screen.get().findViewById(R.id.stocl_add).performClick();
            android.app.Dialog add = ShadowDialog.getLatestDialog();
            ((android.widget.EditText) add.findViewById(R.id.dialog_edit)).setText(name);
            add.findViewById(R.id.dialog_sure).performClick();
            if (name.equals("银行")) {
                await("the refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
                TextView said = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_text);
                assertEquals("分组名称已存在", said.getText().toString());
                // The refused add leaves the back end with its two groups: the default one and the
                // one added before the screen opened.
                assertEquals(2, backEnd("getStockGroupList").getAsJsonArray().size());
            }
        }
        await("the new group on the screen", () -> list.getAdapter().getCount() == 2);
        // groupId throws when the name is absent, so this call is itself the check that the new
        // group reached the back end.
        groupId("白酒");
    }

    /** A row's alert button opens the alert screen for that stock, which shows its change as the alert rules read it. */
    @Test
    public void alertButtonOpensTheStocksAlertScreen() throws Exception {
        ActivityController<OptionStockEditActivity> screen = editScreen("-1", "我的自选");
        ListView list = screen.get().findViewById(R.id.stock_option_listview);
        row(list, 1).findViewById(R.id.layout_iv_warn).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WarnSettingActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the symbol of the clicked row, taken from the back end's
        // order of group -1.
        assertEquals(kept("-1").get(1), started.getStringExtra("symbol"));
        ActivityController<WarnSettingActivity> alert = Robolectric.buildActivity(WarnSettingActivity.class, started).setup();
        assertTrue(alert.get().findViewById(R.id.switch_up_price).isShown());
        // the change it shows beside the price: signed, and 0.00% without a previous close
        assertEquals("+5.00%", alert.get().getPrePrice(10.5, 10.0));
        assertEquals("-5.00%", alert.get().getPrePrice(9.5, 10.0));
        assertEquals("0.00%", alert.get().getPrePrice(10.0, 10.0));
        assertEquals("0.00%", alert.get().getPrePrice(10.0, 0.0));
    }

    /** The alert screen, left for a moment and opened again, goes on showing the stock's price as it moves. */
    @Test
    public void alertScreenFollowsThePriceAfterComingBack() throws Exception {
        QuoteStore.Instrument stock = Backend.quotes().find("SH", "600000");
        // With the market stopped, the price moves only when the test steps it, so the value shown
        // before the pause stays fixed until then.
        Backend.quotes().stop();
        try {
            Intent intent = new Intent(app, WarnSettingActivity.class).putExtra("symbol", "sh600000");
            ActivityController<WarnSettingActivity> alert = Robolectric.buildActivity(WarnSettingActivity.class, intent).setup();
            TextView price = alert.get().findViewById(R.id.tv_new_price);
            await("the price", () -> price.getText().length() > 0);
            String before = price.getText().toString();

            alert.pause();
            // The price is moved while the screen is paused, so the check after resume shows the
            // screen picks the quote up again once it comes back.
            String now = stepUntilMoved(stock, before);
            alert.resume();
            await("the price it moved to", () -> now.contentEquals(price.getText()));
        } finally {
            // Restarted in finally so that later tests run against a moving market even if this
            // one fails.
            Backend.quotes().start();
        }
    }

    /** Steps the stopped market until the stock's price, to the cent, is no longer the one shown; returns the new price. */
    public static String stepUntilMoved(QuoteStore.Instrument stock, String shown) {
        String moved = shown;
        // Steps at most 1000 times and stops at the first step whose price, rounded to the cent,
        // differs from the text shown.
        for (int i = 0; i < 1000 && moved.equals(shown); i++) {
            Backend.quotes().step();
            // last is read under the stock's own lock, which keeps the read in step with any
            // update of the stock synchronized on that same object.
            synchronized (stock) {
                // Locale.ROOT keeps the decimal point a dot whatever the default locale is. For
                // example, 10.004 still reads "10.00" and the loop goes on, while 10.012 reads
                // "10.01" and stops it.
                moved = String.format(Locale.ROOT, "%.2f", stock.last);
            }
        }
        assertFalse("the price never moved", moved.equals(shown));
        return moved;
    }

    private static View rowWithText(RecyclerView list, String text) {
        // Only laid-out children are scanned, so the list must be measured and laid out before
        // this is called.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_group_name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
