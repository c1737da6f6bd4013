package com.sina.licaishi.mock_trade;

import backend.Backend;
import backend.app.AppHttp;
import backend.app.AppStore;
import backend.mocktrade.MockTradeHttp;
import backend.mocktrade.MockTradeStore;
import backend.quote.QuoteStore;

import com.sina.licaishi.AppSession;

import java.time.LocalDate;

/**
 * A start.setup of the start command: gives the stand-in back end the data of the phone user
 * {@link #PHONE} (its mock account with holdings, a deal and a waiting entrust, and a contest of
 * five with the user's holdings, medals and prize money), then signs that user in through the app
 * (AppSession), whose user info lists both accounts.
 */
public class MockTradeStart implements Runnable {
    public static final String PHONE = "13800001700";

    /** The access token by which the back end knows the user of this phone (added if new). */
    static String token(String phone) {
        AppStore users = AppHttp.store();
        AppStore.User user = users.userByPhone(phone);
        return AppHttp.signIn(user != null ? user : users.addUser(phone, null));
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
            AppSession.start();
            String user = token(PHONE);
            MockTradeStore store = MockTradeHttp.store();
            MockTradeStore.Account own = store.openAccount(user);
            store.addHolding(own, "sh600000", 2000, price("sh600000") * 0.97);
            store.addHolding(own, "sz000001", 500, price("sz000001") * 1.02);
            store.submit(user, own.id, 1, "100", "sz000001", String.valueOf(price("sz000001")));
            store.submit(user, own.id, 1, "200", "sh600000", String.format(java.util.Locale.ROOT, "%.2f", price("sh600000") * 0.97));

            LocalDate today = LocalDate.now();
            MockTradeStore.Contest contest = store.addContest("百万股神", today.minusDays(10), today.plusDays(20), "");
            MockTradeStore.Account mine = store.join(contest, user);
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
            AppSession.signIn(PHONE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
