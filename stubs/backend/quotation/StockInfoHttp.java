// Stand-in for the app's quotation servers (see QuotationHttp), its stock-tool and stock-info
// calls: the STAR market's atlas, movers, filings and dynamics, the stock screener and its
// conditions, the strategies, their subscriptions and signals, and a stock's news and
// announcements, answered from what QuotationStore keeps and the market of QuoteStore.
package backend.quotation;

import backend.Backend;
import backend.Backend.Request;
import backend.quote.QuoteStore.Bar;
import backend.quote.QuoteStore.Instrument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Backend.map;
import static backend.Backend.number;
import static backend.quotation.QuotationHttp.ok;
import static backend.quotation.QuotationHttp.percent;
import static backend.Backend.slice;

final class StockInfoHttp {
    private static final AtomicInteger SCREENER_CLICKS = new AtomicInteger();

    private StockInfoHttp() {
    }

    static void register(QuotationStore s) {
        // the STAR market
        Backend.route("GET", "/app/starMarket", r -> ok(star(s, r)));
        Backend.route("GET", "/app/starMarketProgress", r -> ok(progress(s, r)));
        // the screener, strategies and signals
        Backend.route("GET", "/app/seekStock", r -> ok(map("url", "http://quote.example/wap/index.html#/xuangu?type=" + r.param("type", "0"),
                "is_hide", false, "click_num", SCREENER_CLICKS.incrementAndGet())));
        Backend.route("GET", "/apic1/getDuoKongReGu", r -> screen(s, r));
        Backend.route("GET", "/app/strategyList", r -> ok(strategies(s, r, null)));
        Backend.route("GET", "/app/strategyStock", r -> ok(strategies(s, r, r.param("group_id", QuotationStore.ALL_GROUP))));
        Backend.route("GET", "/app/strategySubscription", r -> subscribe(s, r));
        Backend.route("GET", "/app/userStockSignal", r -> ok(signals(s, r)));
        Backend.route("GET", "/app/stockInfoSignal", r -> ok(daySignals(s.find(r.param("symbol", "")))));
        Backend.route("GET", "/app/search", r -> ok(search(s, r)));
        // news and announcements
        Backend.route("GET", "/app/stockNew", r -> ok(news(s, r)));
        Backend.route("GET", "/app/announcement", r -> ok(announcements(s, r)));
        Backend.route("GET", "/app/stockAnnouncement", r -> productAnnouncements(s, r));
    }

    static String token(Request r) {
        String token = r.param("access-token", null);
        return token != null ? token : r.headers.getOrDefault("access-token", "");
    }

    // ---------------------------------------------------------------- the STAR market

    /**
     * starMarket: type 1 the atlas (the filings counted by state), 2 the STAR shares by sub_type
     * (1 rise, 2 fall, 4 turnover, 8 swing), 4 the dynamics (the filings last changed first), any
     * other type the filings in order of their ids.
     */
    private static Map<String, Object> star(QuotationStore s, Request r) {
        String type = r.param("type", "1");
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (s) {
            if ("1".equals(type)) {
                List<Map<String, Object>> states = new ArrayList<>();
                String updated = "";
                for (int state = 1; state < QuotationStore.FILING_STATES.length; state++) {
                    int count = 0;
                    for (QuotationStore.Filing filing : s.filings) {
                        if (filing.state == state) {
                            count++;
                        }
                        String time = QuotationStore.TIME.format(filing.updated);
                        updated = time.compareTo(updated) > 0 ? time : updated;
                    }
                    states.add(map("dclr_state", String.valueOf(state), "dclr_text", QuotationStore.FILING_STATES[state],
                            "num", String.valueOf(count), "not_pass", state == 7 ? String.valueOf(count) : "0"));
                }
                data.put("atlas", map("title", "科创板申报图谱", "total", String.valueOf(s.filings.size()), "update_time", updated,
                        "progress", states));
            } else if ("2".equals(type)) {
                List<Instrument> star = QuotationHttp.filter(s.shares(), QuotationStore::star);
                Map<String, Object> market = new LinkedHashMap<>();
                market.put("title", "科创板行情");
                int sub = number(r.param("sub_type", "1"), 1);
                String key = sub == 2 ? "fall" : sub == 4 ? "turnover_rate" : sub == 8 ? "swing" : "rise";
                List<Map<String, Object>> rows = sub == 4
                        ? QuotationHttp.rows(star, QuotationStore::turnover, false, v -> String.format(Locale.ROOT, "%.2f%%", v * 100))
                        : sub == 8 ? QuotationHttp.rows(star, QuotationStore::swing, false, v -> String.format(Locale.ROOT, "%.2f%%", v * 100))
                        : QuotationHttp.rows(star, QuotationStore::rate, sub == 2, QuotationHttp::percent);
                market.put(key, map("data", rows));
                data.put("market", market);
            } else {
                List<QuotationStore.Filing> list = new ArrayList<>(s.filings);
                if ("4".equals(type)) {
                    list.sort((a, b) -> b.updated.compareTo(a.updated));
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (QuotationStore.Filing filing : list) {
                    rows.add(filing(filing, false));
                }
                data.put("progress", map("data", rows));
            }
        }
        return data;
    }

    /** NKCAtalasProgressDataStockModel: a filing, with its documents when files is true. */
    private static Map<String, Object> filing(QuotationStore.Filing filing, boolean files) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", filing.id);
        m.put("name", filing.name);
        m.put("csrc_industry", filing.industry);
        m.put("dclr_state", String.valueOf(filing.state));
        m.put("dclr_text", QuotationStore.FILING_STATES[filing.state]);
        m.put("update_time", QuotationStore.TIME.format(filing.updated));
        List<Map<String, Object>> stock = new ArrayList<>();
        if (filing.listed != null) {
            stock.add(map("symbol", QuotationStore.symbol(filing.listed), "name", filing.listed.name, "code", filing.listed.code));
        }
        m.put("stock", stock);
        if (files) {
            List<Map<String, Object>> docs = new ArrayList<>();
            for (String[] file : filing.files) {
                docs.add(map("id", file[0], "title", file[1], "date", file[2], "url", file[3]));
            }
            m.put("declare_file", docs);
        }
        return m;
    }

    /**
     * starMarketProgress: with an id, that filing and its documents (page "page" of "pagesize");
     * without, the filings in state dclr_state (all for an empty state), page "page" of ten.
     */
    private static Map<String, Object> progress(QuotationStore s, Request r) {
        synchronized (s) {
            String id = r.param("id", "");
            int page = Math.max(1, number(r.param("page", "1"), 1));
            if (!id.isEmpty()) {
                QuotationStore.Filing filing = s.filing(id);
                if (filing == null) {
                    return null;
                }
                Map<String, Object> m = filing(filing, true);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> docs = (List<Map<String, Object>>) m.get("declare_file");
                m.put("declare_file", slice(docs, page, number(r.param("pagesize", "20"), 20)));
                return m;
            }
            String state = r.param("dclr_state", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (QuotationStore.Filing filing : s.filings) {
                if (state.isEmpty() || state.equals(String.valueOf(filing.state))) {
                    rows.add(filing(filing, false));
                }
            }
            return map("data", slice(rows, page, 10));
        }
    }

    // ---------------------------------------------------------------- the screener

    /**
     * getDuoKongReGu: the shares that meet the chosen conditions, page p of num: whfl (mild
     * volume rise: today's volume per minute 1.2 to 3 times the last five days'), zjlr (main money
     * flowing in today) and dtqs (a rising trend: price over the 5-day average over the 20-day).
     * Each row: the day, the symbol, the net main money (je) and its share of the turnover (jzb).
     */
    private static Backend.Response screen(QuotationStore s, Request r) {
        boolean mild = "1".equals(r.param("whfl", "0"));
        boolean inflow = "1".equals(r.param("zjlr", "0"));
        boolean trend = "1".equals(r.param("dtqs", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instrument in : s.shares()) {
            double ratio = QuotationStore.volumeRatio(in);
            double[] flow = QuotationStore.flow(in);
            double last;
            double amount;
            synchronized (in) {
                last = in.last;
                amount = in.amount;
            }
            if (mild && (ratio < 1.2 || ratio > 3) || inflow && flow[2] <= 0
                    || trend && !(last > QuotationStore.average(in, 5) && QuotationStore.average(in, 5) > QuotationStore.average(in, 20))) {
                continue;
            }
            rows.add(map("dt", QuotationStore.time(s.market.tradingDay()).substring(0, 10), "stock_code", QuotationStore.symbol(in),
                    "je", String.format(Locale.ROOT, "%.0f", flow[2]),
                    "jzb", String.format(Locale.ROOT, "%.2f", amount == 0 ? 0 : flow[2] / amount * 100)));
        }
        rows.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("je")), Double.parseDouble((String) a.get("je"))));
        int p = Math.max(1, number(r.param("p", "1"), 1));
        int num = Math.max(1, number(r.param("num", "30"), 30));
        List<Map<String, Object>> page = slice(rows, p, num);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "成功");
        body.put("sys_time", QuotationStore.time(System.currentTimeMillis() / 1000));
        body.put("data", map("sum", rows.size(), "p", p, "num", page.size(), "data", page));
        return Backend.Response.json(QuotationHttp.GSON.toJson(body));
    }

    // ---------------------------------------------------------------- strategies

    /**
     * strategyList (all strategies) or strategyStock (those that picked a stock of the user's
     * group), each with the caller's subscription and its picks at today's prices.
     */
    private static List<Map<String, Object>> strategies(QuotationStore s, Request r, String group) {
        QuotationStore.User user = s.user(token(r));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s) {
            QuotationStore.Group g = group == null ? null : user.groups.getOrDefault(group, user.groups.get(QuotationStore.ALL_GROUP));
            QuotationStore.Group all = user.groups.get(QuotationStore.ALL_GROUP);
            for (QuotationStore.Strategy strategy : s.strategies) {
                List<Map<String, Object>> pool = new ArrayList<>();
                double income = 0;
                String lastBuy = "";
                String lastName = "";
                for (QuotationStore.Pick pick : strategy.pool) {
                    if (g != null && QuotationStore.index(g, pick.stock) < 0) {
                        continue;
                    }
                    Instrument in = pick.stock;
                    String day = QuotationStore.time(pick.bought.tradingDay).substring(0, 10) + " 14:50:00";
                    double price;
                    synchronized (in) {
                        price = in.last;
                    }
                    income += (price / pick.bought.close - 1) * 100 / Math.max(1, strategy.pool.size());
                    if (day.compareTo(lastBuy) > 0) {
                        lastBuy = day;
                        lastName = in.name;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("symbol", QuotationStore.symbol(in));
                    m.put("market", in.market.toLowerCase(Locale.ROOT));
                    m.put("name", in.name);
                    m.put("price", QuotationHttp.price(in));
                    m.put("changepercent", percent(QuotationStore.rate(in)));
                    m.put("reason", pick.reason);
                    m.put("buy_time", day);
                    m.put("buy_price", String.format(Locale.ROOT, "%.2f", pick.bought.close));
                    m.put("expect_buy_time", day);
                    m.put("expect_sell_time", "");
                    m.put("sell_time", "");
                    m.put("is_user_stock", QuotationStore.index(all, in) >= 0 ? 1 : 0);
                    m.put("is_today_buy", pick.bought.tradingDay == s.market.tradingDay() ? 1 : 0);
                    m.put("state_code", "00");
                    m.put("stockType", 1);
                    pool.add(m);
                }
                if (g != null && pool.isEmpty()) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(strategy.id));
                m.put("title", strategy.title);
                m.put("desc", strategy.desc);
                m.put("tag", strategy.tags);
                m.put("is_subscription", user.strategies.contains(strategy.id) ? 1 : 0);
                m.put("income", String.format(Locale.ROOT, "%.2f", income));
                m.put("last_buy_time", lastBuy);
                m.put("update_tag", lastName.isEmpty() ? "" : "最新操作：买入" + lastName);
                m.put("pool", pool);
                list.add(m);
            }
        }
        return list;
    }

    /** strategySubscription: type 1 subscribes the caller to the strategy, any other type unsubscribes. */
    private static Backend.Response subscribe(QuotationStore s, Request r) {
        String id = r.param("strategy_id", "");
        synchronized (s) {
            if (s.strategy(id) == null) {
                return QuotationHttp.fail(-1, "策略不存在");
            }
            QuotationStore.User user = s.user(token(r));
            user.strategies.remove(id);
            if ("1".equals(r.param("type", "1"))) {
                user.strategies.add(id);
            }
            return ok(map("strategy_id", id, "is_subscription", user.strategies.contains(id) ? 1 : 0));
        }
    }

    /**
     * userStockSignal: the signals of the stocks in the caller's watchlist, from their daily bars:
     * a close crossing its 5-day average, a volume over twice the last five days', a new 20-day
     * high or low.
     */
    private static Map<String, Object> signals(QuotationStore s, Request r) {
        QuotationStore.User user = s.user(token(r));
        List<Instrument> stocks = new ArrayList<>();
        synchronized (s) {
            for (QuotationStore.Entry entry : user.groups.get(QuotationStore.ALL_GROUP).stocks) {
                stocks.add(entry.stock);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Instrument in : stocks) {
            List<Map<String, Object>> signals = new ArrayList<>();
            synchronized (in) {
                int n = in.days.size();
                double ma5 = 0;
                double vol5 = 0;
                for (int i = n - 5; i < n; i++) {
                    ma5 += in.days.get(i).close / 5;
                    vol5 += in.days.get(i).volume / 5.0;
                }
                double perMinute = in.volume / (double) Math.max(1, in.minutes.size());
                Bar y = in.days.get(n - 1);
                if (y.close <= ma5 && in.last > ma5) {
                    signals.add(map("tag", "买", "name", "站上5日均线", "type", "1", "optional_guidance", "短线转强"));
                } else if (y.close >= ma5 && in.last < ma5) {
                    signals.add(map("tag", "卖", "name", "跌破5日均线", "type", "2", "optional_guidance", "短线转弱"));
                }
                if (perMinute > vol5 / 1440 * 2) {
                    signals.add(map("tag", "量", "name", "成交放量", "type", "3", "optional_guidance", "量能放大"));
                }
            }
            if (QuotationStore.extreme(in, 20, true)) {
                signals.add(map("tag", "高", "name", "创20日新高", "type", "1", "optional_guidance", "趋势向上"));
            } else if (QuotationStore.extreme(in, 20, false)) {
                signals.add(map("tag", "低", "name", "创20日新低", "type", "2", "optional_guidance", "趋势向下"));
            }
            if (!signals.isEmpty()) {
                data.add(map("symbol", QuotationStore.symbol(in), "symbol_name", in.name, "rate", percent(QuotationStore.rate(in)),
                        "signal", signals));
            }
        }
        return map("stock_num", data.size(), "data", data);
    }

    private static final String[] DAY_SIGNALS = {"MACD金叉", "KDJ金叉", "放量上涨"};

    /**
     * stockInfoSignal (DayKSignalModel): a stock's daily-line signals of the last five days
     * (MACD and KDJ golden crosses, a rise on over twice the five-day volume), each with how
     * the stock went on the day after the same signal before in its year of bars; its trend
     * (over or under its 20-day average) with the 20 days' high as pressure and low as support.
     */
    private static Map<String, Object> daySignals(Instrument in) {
        if (in == null) {
            return null;
        }
        double[] closes = QuotationStore.closes(in);
        double[][] macd = QuotationStore.macd(closes);
        double[][] kdj = QuotationStore.kdj(in);
        int n = closes.length;
        double[] volumes = new double[n];
        double[] highs = new double[n];
        double[] lows = new double[n];
        String[] dates = new String[n];
        synchronized (in) {
            for (int i = 0; i < n - 1; i++) {
                Bar bar = in.days.get(i);
                volumes[i] = bar.volume;
                highs[i] = bar.high;
                lows[i] = bar.low;
                dates[i] = QuotationStore.time(bar.tradingDay).substring(0, 10);
            }
            volumes[n - 1] = in.volume;
            highs[n - 1] = in.high;
            lows[n - 1] = in.low;
            dates[n - 1] = QuotationStore.time(in.tradingDay).substring(0, 10);
        }
        boolean[][] seen = new boolean[DAY_SIGNALS.length][n];
        for (int i = 6; i < n; i++) {
            double average = 0;
            for (int k = i - 5; k < i; k++) {
                average += volumes[k] / 5;
            }
            seen[0][i] = macd[0][i] > macd[1][i] && macd[0][i - 1] <= macd[1][i - 1];
            seen[1][i] = kdj[0][i] > kdj[1][i] && kdj[0][i - 1] <= kdj[1][i - 1];
            seen[2][i] = volumes[i] > average * 2 && closes[i] > closes[i - 1];
        }
        List<Map<String, Object>> signals = new ArrayList<>();
        for (int i = n - 1; i >= n - 5; i--) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int k = 0; k < DAY_SIGNALS.length; k++) {
                if (!seen[k][i]) {
                    continue;
                }
                int count = 0;
                int up = 0;
                double sum = 0;
                double maxUp = 0;
                double maxDown = 0;
                for (int j = 0; j < i - 1; j++) {
                    if (seen[k][j]) {
                        double next = closes[j + 1] / closes[j] - 1;
                        count++;
                        up += next > 0 ? 1 : 0;
                        sum += next;
                        maxUp = Math.max(maxUp, next);
                        maxDown = Math.min(maxDown, next);
                    }
                }
                String upRate = count == 0 ? "--" : String.format(Locale.ROOT, "%.0f%%", up * 100.0 / count);
                data.add(map("title", DAY_SIGNALS[k], "content", in.name + "出现" + DAY_SIGNALS[k], "type", String.valueOf(k + 1),
                        "up_rate", upRate, "dw_rate", count == 0 ? "--" : String.format(Locale.ROOT, "%.0f%%", (count - up) * 100.0 / count),
                        "exist_num", String.valueOf(count), "next_up", String.valueOf(up), "next_dw", String.valueOf(count - up),
                        "avg_chg", count == 0 ? "--" : percent(sum / count), "max_up_chg", percent(maxUp), "max_dw_chg", percent(maxDown),
                        "describe", "近一年出现" + count + "次，次日上涨概率" + upRate));
            }
            if (!data.isEmpty()) {
                signals.add(map("date", dates[i], "time", "15:00", "count", data.size(), "title", data.get(0).get("title"),
                        "show_date", dates[i].substring(5), "data", data));
            }
        }
        double pressure = 0;
        double support = Double.MAX_VALUE;
        List<Map<String, Object>> lines = new ArrayList<>();
        double ma20 = 0;
        for (int i = n - 20; i < n; i++) {
            pressure = Math.max(pressure, highs[i]);
            support = Math.min(support, lows[i]);
            ma20 += closes[i] / 20;
            lines.add(map("date", dates[i], "high", highs[i], "low", lows[i], "close", closes[i]));
        }
        int trend = closes[n - 1] > ma20 * 1.01 ? 1 : closes[n - 1] < ma20 * 0.99 ? 2 : 3;
        String zl = String.format(Locale.ROOT, "%.2f", pressure);
        String zc = String.format(Locale.ROOT, "%.2f", support);
        String guidance = trend == 1 ? "股价在20日均线之上，趋势向上" : trend == 2 ? "股价在20日均线之下，趋势向下" : "股价围绕20日均线震荡";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sub", map("date", dates[n - 1], "time", QuotationStore.time(System.currentTimeMillis() / 1000).substring(11),
                "zl", zl, "zc", zc, "trade", guidance));
        m.put("stock_trend", map("type", trend, "type_dsc", trend == 1 ? "上升趋势" : trend == 2 ? "下降趋势" : "震荡趋势",
                "zl", zl, "zc", zc, "title", "趋势研判", "is_show", "1", "update_time", dates[n - 1], "day_lines", lines));
        m.put("h5_url", "");
        m.put("optional_guidance", guidance);
        m.put("signal", signals);
        return m;
    }

    /** search: the instruments whose code, symbol or name holds the key, page "page" of "num". */
    private static Map<String, Object> search(QuotationStore s, Request r) {
        String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instrument in : s.market.all()) {
            String symbol = QuotationStore.symbol(in);
            if (key.isEmpty() || !(in.code.toLowerCase(Locale.ROOT).contains(key) || symbol.toLowerCase(Locale.ROOT).contains(key)
                    || in.name.toLowerCase(Locale.ROOT).contains(key))) {
                continue;
            }
            boolean index = in.eps == 0 && !"SGE".equals(in.market);
            String exchange = "SH".equals(in.market) || "SZ".equals(in.market) ? "CN" : in.market;
            rows.add(map("id", symbol, "code", in.code, "name", in.name, "ei", in.exchangeName, "exchange", exchange,
                    "market", in.market, "type", "symbol", "sub_type", QuotationStore.star(in) ? "kcb" : "",
                    "type_text", index ? "指数" : "股票", "map_type", "symbol", "is_option", 0));
        }
        int num = Math.max(1, number(r.param("num", "20"), 20));
        int page = Math.max(1, number(r.param("page", "1"), 1));
        return map("data", slice(rows, page, num), "pages", (rows.size() + num - 1) / num, "num", num, "page", page, "total", rows.size());
    }

    // ---------------------------------------------------------------- news and announcements

    /** stockNew: the stock's news, newest first, page PageIndex of Num. */
    private static Map<String, Object> news(QuotationStore s, Request r) {
        Instrument in = s.find(r.param("symbol", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (in != null) {
            for (QuotationStore.Article a : s.articles(in, false, 0)) {
                rows.add(map("id", a.id, "Symbol", QuotationStore.symbol(in), "Title", a.title, "Author", a.author,
                        "UpdateTime", QuotationStore.time(a.time), "content", a.content, "Url", "http://news.example/" + a.id));
            }
        }
        return map("datas", slice(rows, number(r.param("PageIndex", "1"), 1), number(r.param("Num", "20"), 20)));
    }

    /** announcement: the stock's announcements of category_id (0 or empty for all), newest first, page "page" of "num". */
    private static Map<String, Object> announcements(QuotationStore s, Request r) {
        Instrument in = s.find(r.param("symbol", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (in != null) {
            for (QuotationStore.Article a : s.articles(in, true, number(r.param("category_id", "0"), 0))) {
                rows.add(map("id", a.id, "symbol", QuotationStore.symbol(in), "title", a.title,
                        "publish_time", QuotationStore.time(a.time), "url", a.content, "category_id", String.valueOf(a.category)));
            }
        }
        return map("data", slice(rows, number(r.param("page", "1"), 1), number(r.param("num", "10"), 10)));
    }

    /** stockAnnouncement (PageResult of ProductAnnouncement): the stock's announcements, page "page" (from 0) of "num". */
    private static Backend.Response productAnnouncements(QuotationStore s, Request r) {
        Instrument in = s.find(r.param("symbol", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (in != null) {
            for (QuotationStore.Article a : s.articles(in, true, 0)) {
                String time = QuotationStore.time(a.time);
                rows.add(map("AnnounmtID", Long.parseLong(a.id.substring(1).replaceAll("\\D", "")) * 10 + a.category,
                        "Entrydate", time.substring(0, 10), "Entrytime", time.substring(11), "Publishdate", time.substring(0, 10),
                        "Symbol", QuotationStore.symbol(in), "Title", a.title, "Type", String.valueOf(a.category),
                        "Url", a.content, "Link", a.content));
            }
        }
        int num = Math.max(1, number(r.param("num", "10"), 10));
        return ok(map("total", rows.size(), "totalPage", (rows.size() + num - 1) / num,
                "data", slice(rows, number(r.param("page", "0"), 0) + 1, num)));
    }
}
