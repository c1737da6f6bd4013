/*
 * Runs the mock-trade and contest screens against the back end's mock-trade store and its quote
 * market. Before each test the app is started and the store fetched. A test fills the store for a
 * phone's token, signs that phone in, starts a screen through TurnToDetailUtil, and opens it from
 * the intent recorded on the application. Screens then load asynchronously, so checks poll with
 * Screens.await until the expected text or visibility appears. The last test stops the moving
 * quotes and steps them by hand, restarting them in a finally block so later tests see a moving
 * market.
 */
package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import backend.Backend;
import backend.mocktrade.MockTradeHttp;
import backend.mocktrade.MockTradeStore;

import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.mock_trade.fragment.TradedealFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Mock trading and its contests through the screens as the program joins them: the app started and a phone user
 * signed in (AppSession), the routes of ARouter, the app's provider MockTradeServiceImpl, the
 * mock-trade API and the stand-in back end with its moving market.
 */
@RunWith(RobolectricTestRunner.class)
public class MockTradeJobsTest {
    /**
     * Both are set afresh before each test: the started app and the mock-trade store the tests
     * fill directly.
     */
    private Application app;
    private MockTradeStore store;

    @Before
    public void startApp() throws Exception {
        app = AppSession.start();
        store = MockTradeHttp.store();
    }

    @After
    public void signOut() {
        AppSession.signOut();
    }

    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> ActivityController<T> openStarted(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A buy on the trade screen reaches the back end and the holding shows in the hold list. */
    @Test
    public void buyOnTheTradeScreenShowsTheHolding() throws Exception {
        // The account is opened on the back end for this phone's token before the app signs the
        // same phone in.
        String user = MockTradeStart.token("13800001717");
        String account = store.openAccount(user).id;
        AppSession.signIn("13800001717");
        TurnToDetailUtil.turn2TradeActivity(app, 0, "sz000001", account, true, false);
        ActivityController<SimulatedTradeActivity> trade = openStarted(SimulatedTradeActivity.class);

        TradedealFragment buy = null;
        // Of all fragments, the TradedealFragment whose type is buy is kept; if none matches, buy
        // stays null.
        for (Fragment f : trade.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TradedealFragment && ((TradedealFragment) f).getType_fragment() == TradedealFragment.TYPE_BUY_IN) {
                buy = (TradedealFragment) f;
            }
        }
        View header = buy.getMTraderHeaderView();
        EditText price = header.findViewById(R.id.et_trade_price);
        // The price field fills only once a quote has come, so the test waits before overwriting
        // it.
        Screens.await("the market price", () -> price.getText().length() > 0);
        ((EditText) header.findViewById(R.id.et_entrustment_amount)).setText("300");
        // the market's price now, so that the buy deals at once
        price.setText(String.format(java.util.Locale.ROOT, "%.2f", MockTradeStart.price("sz000001") * 1.02));
        header.findViewById(R.id.btn_trade).performClick();
        // The trade button asks in a dialog; its view with the confirm text sends the order.
        View confirm = Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        confirm.performClick();
        Screens.await("the order", () -> "委托成功".equals(ShadowToast.getTextOfLatestToast()));

        View holdList = buy.getTradeHoldFragment().requireView();
        // The hold list shows the stock's name once the back end reports the holding, and then its
        // 300 shares.
        Screens.await("the holding", () -> Screens.texts(holdList).contains("平安银行"));
        assertTrue(Screens.texts(holdList).contains("300"));
        MockTradeStore.Account kept = store.account(user, account);
        assertEquals(300, kept.holdings.get("sz000001").hold);
        // The cash must have fallen by more than 300 × 5 = 1500 from INIT_MONEY.
        assertTrue(kept.cash < MockTradeStore.INIT_MONEY - 300 * 5);
        Screens.close(trade);
    }

    /** The contest screen shows the back end's contest, and its medals open as a list. */
    @Test
    public void contestScreenShowsRanksPrizesAndMedals() throws Exception {
        String user = MockTradeStart.token("13800001718");
        LocalDate today = LocalDate.now();
        // Began three days ago and ends in ten, so the contest is running.
        MockTradeStore.Contest contest = store.addContest("百万股神", today.minusDays(3), today.plusDays(10), "");
        MockTradeStore.Account mine = store.join(contest, user);
        // The cost is half today's price, so the user should lead the one rival, who holds
        // nothing; the screen must show 100.0% and position 1.
        store.addHolding(mine, "sh600519", 100, MockTradeStart.price("sh600519") * 0.5);
        store.join(contest, "job18-rival");
        // A week medal at rank 2, a day medal at rank 1 and a 300 prize; with no month medal, that
        // row must stay GONE.
        store.addMedal(mine, "week", today.minusDays(7).toString(), 2);
        store.addMedal(mine, "day", today.minusDays(1).toString(), 1);
        store.addAward(mine, today.minusDays(1) + " 15:30:00", 300, "日收益榜", 1);
        AppSession.signIn("13800001718");

        TurnToDetailUtil.turn2MatchMarketActivity(app);
        ActivityController<MatchMarketActivity> match = openStarted(MatchMarketActivity.class);
        View screen = match.get().getWindow().getDecorView();
        Screens.await("the contest", () -> Screens.texts(screen).contains("总收益战胜了100.0%的参赛选手"));
        // The week row becomes visible only after the medals arrive, so the test waits for it as
        // well.
        Screens.await("the medals", () -> screen.findViewById(R.id.layout_mock_trade_analog_market_medal_week).getVisibility() == View.VISIBLE);
        assertEquals("1", text(screen, R.id.tv_mock_trade_analog_market_all_win_position));
        assertEquals("2", text(screen, R.id.tv_mock_trade_medal_rank_week));
        assertEquals("1", text(screen, R.id.tv_mock_trade_medal_rank_day));
        assertEquals("￥300", text(screen, R.id.mock_trade_match_money_num));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_mock_trade_analog_market_medal_month).getVisibility());

        // The more-medals link opens the medal list, which must name the contest's week and day
        // boards and the rank.
        screen.findViewById(R.id.tv_mock_trade_analog_market_more_medal).performClick();
        ActivityController<MockTradeMedalListActivity> medals = openStarted(MockTradeMedalListActivity.class);
        View list = medals.get().getWindow().getDecorView();
        Screens.await("the medal wall", () -> Screens.texts(list).contains("百万股神周排行榜"));
        assertTrue(Screens.texts(list).contains("第1名"));
        assertTrue(Screens.texts(list).contains("百万股神日排行榜"));
        Screens.close(medals);
        Screens.close(match);
    }

    /** Once a contest has ended its screen refuses buys and sells, and prize money of 0 cannot be drawn. */
    @Test
    public void endedContestRefusesTradesAndEmptyWithdrawal() throws Exception {
        String user = MockTradeStart.token("13800001719");
        LocalDate today = LocalDate.now();
        // Started thirty days ago and ended yesterday, so the contest is over.
        MockTradeStore.Contest contest = store.addContest("百万股神", today.minusDays(30), today.minusDays(1), "");
        store.join(contest, user);
        AppSession.signIn("13800001719");
        TurnToDetailUtil.turn2MatchMarketActivity(app);
        ActivityController<MatchMarketActivity> match = openStarted(MatchMarketActivity.class);
        View screen = match.get().getWindow().getDecorView();
        // With the contest over, the beat percentage shows --.
        Screens.await("the contest", () -> Screens.texts(screen).contains("总收益战胜了--的参赛选手"));

        // Buy only raises a toast; withdrawing with no prize money raises another, and neither
        // starts a screen.
        screen.findViewById(R.id.layout_mock_trade_analog_market_layout_buy).performClick();
        assertEquals("比赛已结束", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_mock_trade_match_withdraw).performClick();
        assertEquals("金额不足无法提现", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Screens.close(match);
    }

    /** The mock-trade hall shows the totals of an account that holds nothing yet. */
    @Test
    public void hallShowsTheTotalsOfAnAccountWithoutHoldings() throws Exception {
        String user = MockTradeStart.token("13800001720");
        store.openAccount(user);
        AppSession.signIn("13800001720");
        TurnToDetailUtil.turn2AnalogMarketActivity(app);
        ActivityController<AnalogMarketActivity> hall = openStarted(AnalogMarketActivity.class);
        View screen = hall.get().getWindow().getDecorView();
        // An account with no holdings must show total 1000000.00 and market value 0.00.
        Screens.await("the totals", () -> "1000000.00".equals(text(screen, R.id.tv_mock_trade_analog_market_all_money)));
        assertEquals("0.00", text(screen, R.id.tv_mock_trade_analog_market_all_value));
        Screens.close(hall);
    }

    /** On the contest screen the total assets of a single holding keep following its quotes. */
    @Test
    public void contestTotalsFollowTheQuotesOfASingleHolding() throws Exception {
        String user = MockTradeStart.token("13800001721");
        LocalDate today = LocalDate.now();
        MockTradeStore.Contest contest = store.addContest("百万股神", today.minusDays(3), today.plusDays(10), "");
        store.addHolding(store.join(contest, user), "sh600519", 100, MockTradeStart.price("sh600519"));
        AppSession.signIn("13800001721");
        // Quotes stop so the market moves only by the steps below; finally starts them again.
        Backend.quotes().stop();
        try {
            TurnToDetailUtil.turn2MatchMarketActivity(app);
            ActivityController<MatchMarketActivity> match = openStarted(MatchMarketActivity.class);
            View screen = match.get().getWindow().getDecorView();
            // -- shows until the totals are first computed.
            Screens.await("the totals", () -> !"--".equals(text(screen, R.id.tv_mock_trade_analog_market_all_money)));
            String first = text(screen, R.id.tv_mock_trade_analog_market_all_money);
            // the market steps until the holding's price has moved by a cent
            double price = MockTradeStart.price("sh600519");
            // price rounds to cents, so up to 1000 steps run until the rounded price differs:
            // 1800.004 to 1800.006 turns 1800.00 into 1800.01.
            for (int i = 0; i < 1000 && MockTradeStart.price("sh600519") == price; i++) {
                Backend.quotes().step();
            }
            // The screen must then pick up the new quote and redraw total assets.
            Screens.await("the totals to move with the market", () -> !first.equals(text(screen, R.id.tv_mock_trade_analog_market_all_money)));
            Screens.close(match);
        } finally {
            Backend.quotes().start();
        }
    }

    /**
     * Reads the text of the view with this id, which must be a TextView.
     */
    private static String text(View screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
