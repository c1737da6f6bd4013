package com.sina.licaishi.mock_trade;

import android.app.Application;

import backend.Backend;
import backend.mocktrade.MockTradeHttp;
import backend.mocktrade.MockTradeStore;
import backend.quote.QuoteStore;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Map;

/**
 * Starts mock trading as the app's start-up would (its ComponentManager, pending with the app):
 * MockTradeInitHelper.init, with the app's provider at /mock/trade/helpservice stood in for by
 * TestMockTradeService, joined to the router like the other route tables. As a start.setup of
 * the start command it also signs in a user and gives the stand-in back end its data: the user's
 * mock account with holdings, a deal and a waiting entrust, and a contest of five with the user's
 * holdings, medals and prize money.
 */
public class MockTradeStart implements Runnable {
    public static final String USER = "mock-trade-user";
    private static boolean routed;

    /** A route table for the provider's group "mock", as ARouter's generated ones are. */
    public static class Root implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("mock", Group.class);
        }
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/mock/trade/helpservice", RouteMeta.build(RouteType.PROVIDER, TestMockTradeService.class,
                    "/mock/trade/helpservice", "mock", null, -1, Integer.MIN_VALUE));
        }
    }

    /** The module started, signed in as token (null for nobody), with no accounts yet. */
    public static void start(Application app, String token) throws ReflectiveOperationException {
        if (!routed) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, Root.class.getName());
            routed = true;
        }
        TestMockTradeService.token = token;
        TestMockTradeService.accountId = null;
        TestMockTradeService.matchAccountId = null;
        TestMockTradeService.showShare = true;
        TestMockTradeService.asked.clear();
        MockTradeInitHelper.init(app, false);
    }

    /** The market's price of a symbol such as "sh600000" now. */
    static double price(String symbol) {
        QuoteStore.Instrument in = Backend.quotes().find(symbol.substring(0, 2), symbol.substring(2));
        synchronized (in) {
            return Math.round(in.last * 100) / 100.0;
        }
    }

    @Override
    public void run() {
        try {
            start(RuntimeEnvironment.getApplication(), USER);
            MockTradeStore store = MockTradeHttp.store();
            MockTradeStore.Account own = store.openAccount(USER);
            store.addHolding(own, "sh600000", 2000, price("sh600000") * 0.97);
            store.addHolding(own, "sz000001", 500, price("sz000001") * 1.02);
            store.submit(USER, own.id, 1, "100", "sz000001", String.valueOf(price("sz000001")));
            store.submit(USER, own.id, 1, "200", "sh600000", String.format(java.util.Locale.ROOT, "%.2f", price("sh600000") * 0.97));
            TestMockTradeService.accountId = own.id;

            LocalDate today = LocalDate.now();
            MockTradeStore.Contest contest = store.addContest("百万股神", today.minusDays(10), today.plusDays(20), "");
            MockTradeStore.Account mine = store.join(contest, USER);
            store.addHolding(mine, "sh600519", 100, price("sh600519") * 0.98);
            store.addHolding(mine, "sz300750", 1000, price("sz300750") * 0.95);
            store.addMedal(mine, "day", today.minusDays(3).toString(), 3);
            store.addMedal(mine, "week", today.minusDays(7).toString(), 8);
            store.addMedal(mine, "all", today.minusDays(1).toString(), 12);
            store.addAward(mine, today.minusDays(3) + " 15:30:00", 200, "日收益榜", 3);
            store.addAward(mine, today.minusDays(7) + " 15:30:00", 500, "周收益榜", 8);
            String[] others = {"sh600000", "sz000001", "sh600519", "sz300750"};
            double[] costs = {0.90, 1.05, 1.01, 0.97};
            for (int i = 0; i < others.length; i++) {
                MockTradeStore.Account other = store.join(contest, "player-" + (i + 1));
                double price = price(others[i]) * costs[i];
                store.addHolding(other, others[i], (int) ((i + 1) * 150_000 / price) / 100 * 100, price);
            }
            TestMockTradeService.matchAccountId = mine.id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
