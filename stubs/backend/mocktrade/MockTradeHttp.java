// Stand-in for the app's mock-trading server and its stock suggest host (neither can be reached
// here): the HTTP calls of the mock-trade screens, answered from the accounts, entrusts, deals,
// contests and medals that MockTradeStore keeps, in the JSON shapes the app reads.
package backend.mocktrade;

import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes: on the web host (apic1) initTradeAccount, submitTradeOrder, cancelTradeOrder,
 * tradeOrderList, tradeTransactionList and myHonorWall; on the API host (app) myAccount and
 * myHonor; and the suggest host's /suggest/ search. The caller is the user of the request's
 * access-token parameter; an account answers only its owner. Answers are {code, msg, data} with
 * code "0" for success. The list calls answer page "page" of "num" rows, newest first.
 */
public final class MockTradeHttp {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static volatile MockTradeStore store;

    private MockTradeHttp() {
    }

    /** The store of the running back end; null before register. */
    public static MockTradeStore store() {
        return store;
    }

    public static void register(QuoteStore market) {
        MockTradeStore s = new MockTradeStore(market);
        store = s;
        Backend.route("GET", "/apic1/initTradeAccount", r -> call(() -> Map.of("id", s.openAccount(owner(r)).id)));
        Backend.route("GET", "/apic1/submitTradeOrder", r -> call(() -> {
            MockTradeStore.Order order = s.submit(owner(r), r.param("account_id", null), parseInt(r.param("type", "0")),
                    r.param("order_amount", ""), r.param("symbol", ""), r.param("order_price", ""));
            return Map.of("order_id", order.id, "status", order.status);
        }));
        Backend.route("GET", "/apic1/cancelTradeOrder", r -> call(() -> {
            s.cancel(owner(r), r.param("account_id", null), r.param("order_id", ""));
            return null;
        }));
        Backend.route("GET", "/apic1/tradeOrderList", r -> call(() -> orders(s, r)));
        Backend.route("GET", "/apic1/tradeTransactionList", r -> call(() -> deals(s, r)));
        Backend.route("GET", "/apic1/myHonorWall", r -> call(() -> medalWall(s, r)));
        Backend.route("GET", "/app/myAccount", r -> call(() -> account(s, r)));
        Backend.route("GET", "/app/myHonor", r -> call(() -> medals(s, r)));
        Backend.route("GET", "/suggest/*", r -> suggest(s, r));
    }

    /**
     * The user's accounts as the app's user info lists them (trade_account_id): its own account
     * with active_id "1", a contest's with "2".
     */
    public static List<Map<String, Object>> userAccounts(String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        MockTradeStore s = store;
        if (s != null && owner != null) {
            for (MockTradeStore.Account a : s.accounts(owner)) {
                list.add(Map.of("id", a.id, "active_id", a.contest == null ? "1" : "2"));
            }
        }
        return list;
    }

    interface Answer {
        Object data() throws MockTradeStore.TradeException;
    }

    private static Response call(Answer answer) {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data = answer.data();
            body.put("code", "0");
            body.put("msg", "成功");
            body.put("data", data);
        } catch (MockTradeStore.TradeException e) {
            body.put("code", String.valueOf(e.code));
            body.put("msg", e.getMessage());
            body.put("data", null);
        }
        return Response.json(GSON.toJson(body));
    }

    private static String owner(Request r) {
        return r.param("access-token", "");
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> account(MockTradeStore s, Request r) throws MockTradeStore.TradeException {
        synchronized (s) {
            MockTradeStore.Account a = s.account(owner(r), r.param("account_id", null));
            LocalDate today = MockTradeStore.now().toLocalDate();
            double asset = s.asset(a);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("asset", asset);
            d.put("available_money", a.cash);
            d.put("freeze_money", a.frozen);
            d.put("init_money", a.initMoney);
            d.put("total_profit", MockTradeStore.round2(asset - a.initMoney));
            d.put("cur_profit", MockTradeStore.round2(asset - a.dayStartAsset));
            d.put("rate", MockTradeStore.round2(s.rate(a)));
            d.put("day_rate", MockTradeStore.round2(Math.max(a.bestDayRate, s.dayRate(a))));
            d.put("week_rate", MockTradeStore.round2(Math.max(a.bestWeekRate, s.weekRate(a))));
            d.put("yesterday_money", a.dayStartAsset);
            d.put("succ", s.beaten(a));
            d.put("cur_rank", s.rank(a, s::dayRate));
            d.put("all_rank", s.rank(a, s::rate));
            d.put("week_rank", s.rank(a, s::weekRate));
            d.put("value", s.marketValue(a));
            d.put("trans_rate", String.valueOf(MockTradeStore.COMMISSION_RATE));
            List<Map<String, Object>> holds = new ArrayList<>();
            for (MockTradeStore.Holding h : a.holdings.values()) {
                double price = s.price(h.symbol);
                double cost = MockTradeStore.round2(h.averageCost());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("symbol", h.symbol);
                m.put("name", h.name);
                m.put("hold", h.hold);
                m.put("available", h.available);
                m.put("price", price);
                m.put("cost", cost);
                m.put("value", MockTradeStore.round2(price * h.hold));
                m.put("riseValue", MockTradeStore.round2(price * h.hold - h.cost));
                m.put("riseRate", h.cost == 0 ? 0 : (price * h.hold) / h.cost - 1);
                m.put("close_price", s.preClose(h.symbol));
                holds.add(m);
            }
            d.put("hold_info", holds);
            if (a.contest != null) {
                MockTradeStore.Contest c = a.contest;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("is_firstday", today.equals(c.start) ? 1 : 0);
                info.put("is_firstweek", today.isBefore(c.start.plusDays(7)) ? 1 : 0);
                info.put("url", c.prizeCodeUrl);
                info.put("is_end", c.ended(today) ? 1 : 0);
                d.put("match_info", info);
                double total = 0;
                List<Map<String, Object>> list = new ArrayList<>();
                for (MockTradeStore.Award w : a.awards) {
                    total += w.money;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("c_time", w.time);
                    m.put("u_time", w.time);
                    m.put("money", String.format(Locale.ROOT, "%.2f", w.money));
                    m.put("reason", w.reason);
                    m.put("rank", String.valueOf(w.rank));
                    m.put("match_uid", a.id);
                    list.add(m);
                }
                Map<String, Object> income = new LinkedHashMap<>();
                income.put("total", (int) Math.round(total));
                income.put("list", list);
                d.put("match_income", income);
                MockTradeStore.Deal best = null;
                for (MockTradeStore.Deal deal : a.deals) {
                    if (deal.soldOut && deal.profit > 0 && (best == null || deal.profit > best.profit)) {
                        best = deal;
                    }
                }
                if (best != null) {
                    Map<String, Object> succ = new LinkedHashMap<>();
                    succ.put("profit", best.profit);
                    succ.put("cost", MockTradeStore.round2(best.averageCost));
                    succ.put("sale", best.price);
                    succ.put("symbol", best.symbol);
                    succ.put("name", best.name);
                    d.put("succ_info", succ);
                }
            }
            return d;
        }
    }

    /** is_curr 1: the waiting entrusts; else all entrusts of the days st to et (either may be empty). */
    private static Map<String, Object> orders(MockTradeStore s, Request r) throws MockTradeStore.TradeException {
        synchronized (s) {
            MockTradeStore.Account a = s.account(owner(r), r.param("account_id", null));
            boolean current = "1".equals(r.param("is_curr", "0"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = a.orders.size() - 1; i >= 0; i--) {
                MockTradeStore.Order o = a.orders.get(i);
                if (current ? o.status != 1 : !within(o.time.toLocalDate(), r)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("symbol", o.symbol);
                m.put("stock_name", o.name);
                m.put("category", o.category);
                m.put("status", o.status);
                m.put("c_time", MockTradeStore.TIME.format(o.time));
                m.put("order_price", o.price);
                m.put("order_amount", o.amount);
                m.put("deal_price", o.dealPrice);
                m.put("deal_amount", o.dealAmount);
                m.put("warrant_value", o.frozen);
                rows.add(m);
            }
            return page(rows, r);
        }
    }

    private static Map<String, Object> deals(MockTradeStore s, Request r) throws MockTradeStore.TradeException {
        synchronized (s) {
            MockTradeStore.Account a = s.account(owner(r), r.param("account_id", null));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = a.deals.size() - 1; i >= 0; i--) {
                MockTradeStore.Deal d = a.deals.get(i);
                if (!within(d.time.toLocalDate(), r)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", d.id);
                m.put("symbol", d.symbol);
                m.put("name", d.name);
                m.put("stock_name", d.name);
                m.put("category", d.category);
                m.put("status", 2);
                m.put("c_time", MockTradeStore.TIME.format(d.time));
                m.put("deal_price", d.price);
                m.put("deal_amount", d.amount);
                m.put("change_fund", d.change);
                m.put("hold_avg_cost", MockTradeStore.round2(d.averageCost));
                m.put("is_soldout", d.soldOut ? 1 : 0);
                m.put("profit", d.category == 2 ? String.valueOf(d.profit) : null);
                rows.add(m);
            }
            return page(rows, r);
        }
    }

    private static boolean within(LocalDate day, Request r) {
        String st = r.param("st", "");
        String et = r.param("et", "");
        return (st.isEmpty() || !day.isBefore(LocalDate.parse(st, MockTradeStore.DATE)))
                && (et.isEmpty() || !day.isAfter(LocalDate.parse(et, MockTradeStore.DATE)));
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Request r) {
        int number = Math.max(1, parseInt(r.param("page", "1")));
        int size = Math.max(1, parseInt(r.param("num", "10")));
        int from = Math.min(rows.size(), (number - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return page;
    }

    /** The newest medal of each ranking: day, week, month and total; absent ones stay null. */
    private static Map<String, Object> medals(MockTradeStore s, Request r) throws MockTradeStore.TradeException {
        synchronized (s) {
            MockTradeStore.Account a = s.account(owner(r), r.param("account_id", null));
            Map<String, Object> d = new LinkedHashMap<>();
            String[][] kinds = {{"day", "day"}, {"week", "week"}, {"month", "month"}, {"all", "total"}};
            for (String[] kind : kinds) {
                for (int i = a.medals.size() - 1; i >= 0; i--) {
                    MockTradeStore.Medal m = a.medals.get(i);
                    if (m.type.equals(kind[0])) {
                        d.put(kind[1], Map.of("date", m.date, "rank", m.rank));
                        break;
                    }
                }
            }
            return d;
        }
    }

    private static List<Map<String, Object>> medalWall(MockTradeStore s, Request r) throws MockTradeStore.TradeException {
        synchronized (s) {
            MockTradeStore.Account a = s.account(owner(r), r.param("account_id", null));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = a.medals.size() - 1; i >= 0; i--) {
                MockTradeStore.Medal m = a.medals.get(i);
                list.add(Map.of("type", m.type, "date", m.date, "rank", m.rank));
            }
            return list;
        }
    }

    /**
     * /suggest/type=111&name=suggestData&key=KEY (the query written into the path): the matching
     * stocks as var suggestData="name,11,code,symbol,name,code;...";
     */
    private static Response suggest(MockTradeStore s, Request r) {
        String path = r.path.substring("/suggest/".length());
        String key = "";
        for (String part : path.split("&")) {
            if (part.startsWith("key=")) {
                key = part.substring(4);
            }
        }
        StringBuilder out = new StringBuilder();
        for (QuoteStore.Instrument in : s.search(key)) {
            if (out.length() > 0) {
                out.append(';');
            }
            out.append(in.name).append(",11,").append(in.code).append(',').append(in.key().toLowerCase(Locale.ROOT))
                    .append(',').append(in.name).append(',').append(in.code);
        }
        return Response.bytes("application/javascript; charset=utf-8",
                ("var suggestData=\"" + out + "\";").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
