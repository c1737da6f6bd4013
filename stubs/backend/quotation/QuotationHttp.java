// Stand-in for the app's quotation servers (its API host's quote calls, the web host's market
// calls and the value-added hosts' calls), which cannot be reached here: the market screens'
// boards, indices, rankings, the limit-up survey, handicap changes and gold contracts, answered
// from the market of backend.quote.QuoteStore and what QuotationStore keeps, in the JSON shapes
// that the app's models read. It registers the other parts: PlateFundsHttp (plates, fund flow,
// north-bound money), StockInfoHttp (STAR market, stock tools, news) and WatchlistHttp.
package backend.quotation;

import static backend.Backend.map;
import static backend.Backend.number;
import static backend.Backend.slice;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore;
import backend.quote.QuoteStore.Instrument;
import backend.quote.QuoteStore.Minute;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Answers carry every success flag the app's wrappers read ({@code code} 0 for DataWrapper,
 * FdResult, NResult, JAResult and PageResult, {@code status} 0, {@code errorCode} 0 for AResult,
 * {@code Code} 0 for ValueInfoResult) around {@code data} (or {@code Data}, {@code datas}).
 * Percentages the app shows as text are signed strings ("+1.23%"); fractions stay numbers.
 */
public final class QuotationHttp {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static volatile QuotationStore store;

    private QuotationHttp() {
    }

    /** The store of the running back end; null before register. */
    public static QuotationStore store() {
        return store;
    }

    public static void register(QuoteStore market) {
        QuotationStore s = new QuotationStore(market);
        store = s;
        // boards, indices, gold
        Backend.route("GET", "/app/stockQuotationNew", r -> ok(board(s, r)));
        Backend.route("GET", "/app/stockQuotation", r -> ok(handicap(s)));
        Backend.route("GET", "/app/stockMarket", r -> ok(stockMarket(s, r)));
        Backend.route("GET", "/apic1/getMarketIndex", r -> ok(marketIndex(s)));
        Backend.route("POST", "/quotes/market/home", r -> ok(marketHome(s, Backend.decode(r.text()).getOrDefault("exchange", ""))));
        Backend.route("POST", "/quotes/stock/detail", r -> ok(stockDetail(s, Backend.decode(r.text()))));
        Backend.route("POST", "/quotes/stock/get_info", r -> ok(map("stockMap", stockInfos(s, Backend.decode(r.text()).getOrDefault("symbol", "")))));
        Backend.route("GET", "/app/tdInstrumentList", r -> ok(tdList(s)));
        Backend.route("GET", "/app/getTdBannerInfo", r -> ok(Map.of("android", map("remark", "黄金T+D 开户", "image", "",
                "is_td", 1, "router", map("type", "url", "relation_id", "", "url", "http://td.example/open", "path", "")))));
        // rankings
        Backend.route("GET", "/app/stockRanking", r -> ok(ranking(s, r)));
        Backend.route("GET", "/app/strongStock", r -> ok(page(s, rows(strong(s), in -> QuotationStore.rate(in, 5)), r, "num")));
        // the limit-up survey
        Backend.route("GET", "/app/ydayLimitUpRanking", r -> ok(List.of(yesterdayLimitUp(s, r.param("bin_type", "1")))));
        Backend.route("POST", "/quoteapi/v1/realtime/updownsection", r -> valueInfo(distribution(s)));
        PlateFundsHttp.register(s);
        StockInfoHttp.register(s);
        WatchlistHttp.register(s);
    }

    // ---------------------------------------------------------------- envelopes

    static Response ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("status", 0);
        body.put("errorCode", 0);
        body.put("msg", "成功");
        body.put("sys_time", QuotationStore.time(System.currentTimeMillis() / 1000));
        body.put("data", data);
        return Response.json(GSON.toJson(body));
    }

    static Response fail(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("status", code);
        body.put("errorCode", code);
        body.put("msg", msg);
        return Response.json(GSON.toJson(body));
    }

    static Response valueInfo(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Code", 0);
        body.put("Msg", "");
        body.put("Data", data);
        return Response.json(GSON.toJson(body));
    }

    /** PageResult: {code, data: {total, totalPage, data}}, the rows a page of "page" and "num". */
    static Response pageResult(List<?> rows, Request r) {
        int num = Math.max(1, number(r.param("num", "20"), 20));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("totalPage", (rows.size() + num - 1) / num);
        page.put("data", slice(rows, number(r.param("page", "1"), 1), num));
        return ok(page);
    }



    static JsonObject body(Request r) {
        String text = r.text().trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    static int field(JsonObject body, String name, int otherwise) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsInt() : otherwise;
    }

    static String percent(double fraction) {
        return String.format(Locale.ROOT, "%+.2f%%", fraction * 100);
    }

    static String price(Instrument in) {
        synchronized (in) {
            return String.format(Locale.ROOT, "%." + in.decimals + "f", in.last);
        }
    }

    static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    // ---------------------------------------------------------------- stock rows

    /** A stock row as NStockModel reads it; rate is the ranking's measure as shown. */
    static Map<String, Object> row(Instrument in, String rate) {
        Map<String, Object> m = new LinkedHashMap<>();
        String symbol = QuotationStore.symbol(in);
        double change = QuotationStore.rate(in);
        m.put("symbol", symbol);
        m.put("code", in.code);
        m.put("name", in.name);
        m.put("stock_code", in.code);
        m.put("stock_name", in.name);
        m.put("company_code", in.code);
        m.put("company_name", in.name);
        m.put("price", price(in));
        m.put("chg", percent(change));
        m.put("changepercent", percent(change));
        m.put("rate", rate);
        m.put("five_chg", percent(QuotationStore.rate(in, 5)));
        m.put("five_turnover_rate", String.format(Locale.ROOT, "%.2f%%", QuotationStore.turnover(in, 5) * 100));
        synchronized (in) {
            m.put("buy", String.format(Locale.ROOT, "%.2f", in.bidPrices[0]));
            m.put("sell", String.format(Locale.ROOT, "%.2f", in.askPrices[0]));
            m.put("tdate", QuotationStore.time(in.time).substring(0, 10));
        }
        m.put("tags", QuotationStore.star(in) ? new String[]{"科创板"} : new String[0]);
        m.put("is_option", 0);
        return m;
    }

    /** Rows of the stocks, sorted by the measure, highest first, each with its rank. */
    static List<Map<String, Object>> rows(List<Instrument> stocks, ToDoubleFunction<Instrument> measure) {
        return rows(stocks, measure, false, v -> percent(v));
    }

    static List<Map<String, Object>> rows(List<Instrument> stocks, ToDoubleFunction<Instrument> measure, boolean ascending,
                                          java.util.function.DoubleFunction<String> shown) {
        List<Instrument> sorted = new ArrayList<>(stocks);
        Comparator<Instrument> order = Comparator.comparingDouble(measure);
        sorted.sort(ascending ? order : order.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instrument in : sorted) {
            Map<String, Object> row = row(in, shown.apply(measure.applyAsDouble(in)));
            row.put("rank", String.valueOf(rows.size() + 1));
            rows.add(row);
        }
        return rows;
    }

    /** NPageStockModel: {page, pages, num, total, data} of the rows' page. */
    static Map<String, Object> page(QuotationStore s, List<Map<String, Object>> rows, Request r, String sizeParam) {
        return page(rows, number(r.param("page", "1"), 1), number(r.param(sizeParam, "10"), 10), "");
    }

    static Map<String, Object> page(List<?> rows, int page, int num, String title) {
        num = Math.max(1, num);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("page", Math.max(1, page));
        m.put("pages", Math.max(1, (rows.size() + num - 1) / num));
        m.put("num", num);
        m.put("total", rows.size());
        m.put("data", slice(rows, Math.max(1, page), num));
        return m;
    }

    // ---------------------------------------------------------------- rankings

    /** Strong stocks: above their 5- and 20-day averages and up over five days. */
    static List<Instrument> strong(QuotationStore s) {
        List<Instrument> list = new ArrayList<>();
        for (Instrument in : s.shares()) {
            double last;
            synchronized (in) {
                last = in.last;
            }
            if (last > QuotationStore.average(in, 5) && last > QuotationStore.average(in, 20) && QuotationStore.rate(in, 5) > 0) {
                list.add(in);
            }
        }
        return list;
    }

    /**
     * stockRanking: the ranking of type and sub_type (the app's codes: 1 three-day rise or fall,
     * 2 at the limit, 4 rise, 256 fall, 64 new highs, 128 new lows, 8 swing, 16 turnover, 32
     * volume ratio, 512 STAR market, 1024 speed), page "page" of "num", under its place in
     * RankingBean; without a type, the first ten of every ranking.
     */
    private static Map<String, Object> ranking(QuotationStore s, Request r) {
        int page = number(r.param("page", "1"), 1);
        int num = number(r.param("num", "10"), 10);
        String type = r.param("type", null);
        Map<String, Object> bean = new LinkedHashMap<>();
        int[][] all = {{1, 1}, {1, 2}, {2, 0}, {4, 1}, {4, 2}, {256, 1}, {256, 2}, {64, 1}, {64, 2}, {64, 4}, {64, 8},
                {128, 1}, {128, 2}, {128, 4}, {128, 8}, {8, 1}, {8, 2}, {16, 0}, {32, 0}, {512, 1}, {512, 2}, {512, 4}, {512, 8}, {1024, 0}};
        int[] asked = type == null ? null : new int[]{number(type, 4), sub(number(type, 4), number(r.param("sub_type", "1"), 1))};
        for (int[] t : all) {
            if (asked != null && (t[0] != asked[0] || t[1] != asked[1])) {
                continue;
            }
            String[] path = place(t[0], t[1]);
            Map<String, Object> target = bean;
            for (int i = 0; i < path.length - 1; i++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> next = (Map<String, Object>) target.computeIfAbsent(path[i], k -> new LinkedHashMap<String, Object>());
                target = next;
            }
            target.put(path[path.length - 1], page(ranked(s, t[0], t[1]), type == null ? 1 : page, type == null ? 10 : num, ""));
        }
        return bean;
    }

    /** The sub-type as the rankings know it: 0 for a type without sub-types. */
    private static int sub(int type, int sub) {
        switch (type) {
            case 1:
            case 4:
            case 256:
            case 8:
                return sub == 1 ? 1 : 2;
            case 64:
            case 128:
                return sub == 1 || sub == 2 || sub == 4 ? sub : 8;
            case 512:
                return sub == 2 || sub == 4 || sub == 8 ? sub : 1;
            default:
                return 0;
        }
    }

    /** Where RankingBean keeps a ranking. */
    private static String[] place(int type, int sub) {
        switch (type) {
            case 1:
                return new String[]{"up_down", sub == 1 ? "up_three" : "down_three"};
            case 2:
                return new String[]{"limit_up"};
            case 4:
                return new String[]{"rise", sub == 1 ? "rise_today" : "rise_five"};
            case 256:
                return new String[]{"fall", sub == 1 ? "fall_today" : "fall_five"};
            case 64:
            case 128:
                return new String[]{type == 64 ? "new_high" : "new_low", sub == 1 ? "week" : sub == 2 ? "month" : sub == 4 ? "season" : "year"};
            case 8:
                return new String[]{"swing", sub == 1 ? "swing_today" : "swing_five"};
            case 16:
                return new String[]{"turnover_rate"};
            case 32:
                return new String[]{"quantity"};
            case 512:
                return new String[]{"star_market", sub == 1 ? "rise" : sub == 2 ? "fall" : sub == 4 ? "turnover_rate" : "swing"};
            default:
                return new String[]{"speed_up"};
        }
    }

    private static List<Map<String, Object>> ranked(QuotationStore s, int type, int sub) {
        List<Instrument> shares = s.shares();
        List<Instrument> star = new ArrayList<>(shares);
        star.removeIf(in -> !QuotationStore.star(in));
        java.util.function.DoubleFunction<String> plain = v -> String.format(Locale.ROOT, "%.2f%%", v * 100);
        switch (type) {
            case 1:
                return rows(shares, in -> QuotationStore.rate(in, 3), sub != 1, QuotationHttp::percent);
            case 2:
                return rows(filter(shares, in -> in.limit > 0 && in.last >= in.upperLimit()), QuotationStore::rate);
            case 4:
                return rows(shares, sub == 1 ? QuotationStore::rate : in -> QuotationStore.rate(in, 5));
            case 256:
                return rows(shares, sub == 1 ? QuotationStore::rate : in -> QuotationStore.rate(in, 5), true, QuotationHttp::percent);
            case 64:
            case 128: {
                int days = sub == 1 ? 5 : sub == 2 ? 20 : sub == 4 ? 60 : 250;
                return rows(filter(shares, in -> QuotationStore.extreme(in, days, type == 64)), QuotationStore::rate, type == 128, QuotationHttp::percent);
            }
            case 8:
                return rows(shares, sub == 1 ? QuotationStore::swing : in -> QuotationStore.swing(in, 5), false, plain);
            case 16:
                return rows(shares, QuotationStore::turnover, false, plain);
            case 32:
                return rows(shares, QuotationStore::volumeRatio, false, v -> String.format(Locale.ROOT, "%.2f", v));
            case 512:
                if (sub == 4) {
                    return rows(star, QuotationStore::turnover, false, plain);
                }
                if (sub == 8) {
                    return rows(star, QuotationStore::swing, false, plain);
                }
                return rows(star, QuotationStore::rate, sub == 2, QuotationHttp::percent);
            default:
                return rows(shares, QuotationStore::speed);
        }
    }

    static List<Instrument> filter(List<Instrument> list, Predicate<Instrument> keep) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument in : list) {
            synchronized (in) {
                if (keep.test(in)) {
                    out.add(in);
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- boards

    /**
     * stockQuotationNew: the A-share board's sections (type "all"), each {type, ...}: the index
     * cards first (the page fills them from the quotes), the market survey, hot plates, handicap
     * changes, today's risers, the strong stocks and the shares with a technical signal; with type
     * good_shape_stock, the shares of each technical shape.
     */
    private static List<Map<String, Object>> board(QuotationStore s, Request r) {
        int num = number(r.param("num", "5"), 5);
        List<Map<String, Object>> board = new ArrayList<>();
        if ("good_shape_stock".equals(r.param("type", "all"))) {
            board.add(map("type", "good_shape_stock", "is_trade_day", 1, "good_shape_stock", shapes(s, number(r.param("page", "1"), 1), num)));
            return board;
        }
        board.add(map("type", "market_index", "is_trade_day", 1));
        board.add(map("type", "market", "is_trade_day", 1, "market", survey(s)));
        board.add(map("type", "hot_plate", "is_trade_day", 1, "plate", hotPlates(s)));
        Map<String, Object> changes = handicap(s);
        changes.put("type", "plate_changes");
        board.add(changes);
        board.add(map("type", "stock_ranking", "is_trade_day", 1, "stock_ranking",
                map("rise_today", page(rows(s.shares(), QuotationStore::rate), 1, num, "涨幅榜"))));
        board.add(map("type", "strong_stock", "is_trade_day", 1, "strong_stock",
                slice(rows(strong(s), in -> QuotationStore.rate(in, 5)), 1, num)));
        board.add(map("type", "stock_signal", "is_trade_day", 1, "stock_signal", slice(chances(s), 1, num)));
        return board;
    }

    /** NMarketChanceModel: the shares that show a technical shape today, each with its first. */
    private static List<Map<String, Object>> chances(QuotationStore s) {
        String[] titles = {"MACD金叉", "MACD底背离", "KDJ金叉", "KDJ底背离"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instrument in : s.shares()) {
            boolean[] shape = QuotationStore.shapes(in);
            for (int i = 0; i < shape.length; i++) {
                if (shape[i]) {
                    double rate = QuotationStore.rate(in);
                    list.add(map("symbol", QuotationStore.symbol(in), "code", in.code, "name", in.name, "price", price(in),
                            "chg", percent(rate), "rate", percent(rate), "color", rate >= 0 ? "1" : "2", "tag", titles[i],
                            "desc", in.name + "出现" + titles[i]));
                    break;
                }
            }
        }
        return list;
    }

    /** NShapeStock: the shares whose daily line shows each shape today (QuotationStore.shapes), page "page" of "num". */
    private static Map<String, Object> shapes(QuotationStore s, int page, int num) {
        String[] keys = {"macd_jc", "macd_bdl", "kdj_jc", "kdj_bdl"};
        String[] titles = {"MACD金叉", "MACD底背离", "KDJ金叉", "KDJ底背离"};
        List<List<Instrument>> found = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            found.add(new ArrayList<>());
        }
        for (Instrument in : s.shares()) {
            boolean[] shape = QuotationStore.shapes(in);
            for (int i = 0; i < keys.length; i++) {
                if (shape[i]) {
                    found.get(i).add(in);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            m.put(keys[i], page(rows(found.get(i), QuotationStore::rate), page, num, titles[i]));
        }
        m.put("update_time", QuotationStore.time(System.currentTimeMillis() / 1000));
        return m;
    }

    /** MarketBean: rises, falls, the limit counts through the day, net main money, yesterday's limit-ups today. */
    private static Map<String, Object> survey(QuotationStore s) {
        int up = 0;
        int down = 0;
        int flat = 0;
        int[] ups = new int[5];
        int[] downs = new int[5];
        double net = 0;
        int yesterdayUp = 0;
        double yesterdayRate = 0;
        for (Instrument in : s.shares()) {
            double rate = QuotationStore.rate(in);
            if (rate > 0) {
                up++;
            } else if (rate < 0) {
                down++;
            } else {
                flat++;
            }
            int band = band(in, rate);
            if (rate > 0) {
                ups[band]++;
            } else if (rate < 0) {
                downs[band]++;
            }
            net += QuotationStore.flow(in)[2];
            if (QuotationStore.limitStreak(in) > 0) {
                yesterdayUp++;
                yesterdayRate += rate;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("up_num", String.valueOf(up));
        m.put("down_num", String.valueOf(down));
        m.put("flat_num", String.valueOf(flat));
        List<List<Integer>> counts = limitCounts(s);
        m.put("limit_up", counts.get(0));
        m.put("limit_down", counts.get(1));
        m.put("limit_up_down_compare", ups[0] + ":" + downs[0]);
        m.put("net_inflow", String.format(Locale.ROOT, "%.2f亿", net / 1e8));
        m.put("net_inflow_symbol", net >= 0 ? "+" : "-");
        m.put("yesterday_limit_down", yesterdayUp == 0 ? "--" : percent(yesterdayRate / yesterdayUp));
        m.put("yesterday_symbol", yesterdayRate >= 0 ? "+" : "-");
        return m;
    }

    /**
     * The number of shares at their upper and at their lower limit in each session minute of
     * the line's day (QuotationStore.dayMinutes), for the survey's line chart.
     */
    private static List<List<Integer>> limitCounts(QuotationStore s) {
        java.util.TreeMap<Long, int[]> byMinute = new java.util.TreeMap<>();
        for (Instrument in : s.shares()) {
            synchronized (in) {
                if (in.limit == 0) {
                    continue;
                }
                List<Minute> minutes = QuotationStore.dayMinutes(in);
                boolean today = !minutes.isEmpty() && minutes.get(0).tradingDay == in.tradingDay;
                double preClose = today ? in.preClose : in.days.get(in.days.size() - 1).preClose;
                double upper = Math.round(preClose * (1 + in.limit) * 100) / 100.0;
                double lower = Math.round(preClose * (1 - in.limit) * 100) / 100.0;
                for (Minute minute : minutes) {
                    if (QuotationStore.session(minute.time)) {
                        int[] c = byMinute.computeIfAbsent(minute.time, k -> new int[2]);
                        c[0] += minute.price >= upper ? 1 : 0;
                        c[1] += minute.price <= lower ? 1 : 0;
                    }
                }
            }
        }
        List<Integer> up = new ArrayList<>();
        List<Integer> down = new ArrayList<>();
        for (int[] c : byMinute.values()) {
            up.add(c[0]);
            down.add(c[1]);
        }
        return List.of(up, down);
    }

    /** 0 at the limit, 1 over 7%, 2 over 5%, 3 over 3%, 4 below. */
    private static int band(Instrument in, double rate) {
        double abs = Math.abs(rate);
        synchronized (in) {
            if (in.limit > 0 && (in.last >= in.upperLimit() || in.last <= in.lowerLimit())) {
                return 0;
            }
        }
        return abs > 0.07 ? 1 : abs > 0.05 ? 2 : abs > 0.03 ? 3 : 4;
    }

    /** PlateBean: the concept plates by today's change, each with its leading stock. */
    private static Map<String, Object> hotPlates(QuotationStore s) {
        List<QuotationStore.Plate> plates = new ArrayList<>();
        for (QuotationStore.Plate plate : s.plates) {
            if (plate.kind == 2) {
                plates.add(plate);
            }
        }
        plates.sort(Comparator.comparingDouble((QuotationStore.Plate p) -> QuotationStore.rate(p)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (QuotationStore.Plate plate : plates) {
            Instrument top = QuotationStore.leader(plate);
            data.add(map("plate_code", plate.code, "plate_name", plate.name, "plate_rate", percent(QuotationStore.rate(plate)),
                    "top_stock_code", QuotationStore.symbol(top), "top_stock_name", top.name,
                    "top_stock_rate", percent(QuotationStore.rate(top))));
        }
        return map("data", data);
    }

    /**
     * stockQuotation (the handicap-change screen, bin_type 384): the Shanghai index's line today
     * (ChartsBean), the plates' changes, the newest stock change and the market changes.
     */
    private static Map<String, Object> handicap(QuotationStore s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "");
        m.put("is_trade_day", 1);
        m.put("charts", chart(s.market.find("SH", "000001")));
        List<Map<String, Object>> plates = new ArrayList<>();
        for (QuotationStore.Change change : s.changes(true)) {
            plates.add(plateChange(change));
        }
        m.put("plate_changes", plates);
        List<QuotationStore.Change> stocks = s.changes(false);
        if (!stocks.isEmpty()) {
            m.put("stock_changes", stockChange(stocks.get(0)));
        }
        List<Map<String, Object>> market = new ArrayList<>();
        for (QuotationStore.Change change : slice(stocks, 1, 20)) {
            market.add(map("symbols", stockChange(change), "type", 1, "type_text", change.tag,
                    "content", change.stock.name + change.tag, "tag", "TYPE_ITEM_TYPE_CONTENT", "c_time", change.time));
        }
        m.put("market_changes", market);
        return m;
    }

    private static Map<String, Object> chart(Instrument index) {
        List<Map<String, Object>> data = new ArrayList<>();
        double max = 0;
        double min = Double.MAX_VALUE;
        long volMax = 0;
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (index) {
            long previous = 0;
            List<Minute> minutes = QuotationStore.dayMinutes(index);
            // before the open the line is the last day's, against that day's previous close
            boolean today = minutes.isEmpty() || minutes.get(0).tradingDay == index.tradingDay;
            QuoteStore.Bar last = index.days.get(index.days.size() - 1);
            double preClose = today ? index.preClose : last.preClose;
            double price = today ? index.last : last.close;
            for (Minute minute : minutes) {
                long volume = minute.volume - previous;
                previous = minute.volume;
                if (!QuotationStore.session(minute.time)) {
                    continue;
                }
                data.add(map("price", minute.price, "trade_vol", volume, "c_time", minute.time));
                max = Math.max(max, minute.price);
                min = Math.min(min, minute.price);
                volMax = Math.max(volMax, volume);
            }
            if (data.isEmpty()) {
                max = min = price;
            }
            m.put("code", QuotationStore.symbol(index));
            m.put("price", price);
            m.put("rate", percent(price / preClose - 1));
            m.put("pre_close_price", preClose);
            m.put("rate_max", percent(max / preClose - 1));
            m.put("rate_min", percent(min / preClose - 1));
        }
        m.put("price_max", max);
        m.put("price_min", min);
        m.put("trade_vol_max", volMax);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> stockChange(QuotationStore.Change change) {
        Instrument in = change.stock;
        return map("name", in.name, "code", in.code, "symbol", QuotationStore.symbol(in), "chg", percent(change.rate),
                "tag", change.tag, "c_time", change.time, "color", change.up ? 1 : 2, "volume", String.valueOf(change.volume));
    }

    private static Map<String, Object> plateChange(QuotationStore.Change change) {
        QuotationStore.Plate plate = change.plate;
        List<Map<String, Object>> stocks = new ArrayList<>();
        for (Instrument in : plate.members) {
            stocks.add(map("stock_name", in.name, "stock_code", QuotationStore.symbol(in), "stock_rate", percent(QuotationStore.rate(in))));
        }
        return map("plate_id", plate.code, "plate_name", plate.name, "theme_desc", plate.theme.isEmpty() ? change.tag : plate.theme,
                "c_time", change.time, "plate_rate", percent(change.rate),
                "net_inflow", String.format(Locale.ROOT, "%.2f万", QuotationStore.flow(plate)[2] / 1e4), "similear", change.tag,
                "stock_info", stocks);
    }

    /** stockMarket: type 1 the plates' changes, 2 the stocks' changes, newest first, page "page" of "num". */
    private static Map<String, Object> stockMarket(QuotationStore s, Request r) {
        int page = number(r.param("page", "1"), 1);
        int num = number(r.param("num", "20"), 20);
        int type = number(r.param("type", "2"), 2);
        List<Map<String, Object>> plates = new ArrayList<>();
        List<Map<String, Object>> stocks = new ArrayList<>();
        if (type != 2) {
            for (QuotationStore.Change change : s.changes(true)) {
                plates.add(plateChange(change));
            }
        }
        if (type != 1) {
            for (QuotationStore.Change change : s.changes(false)) {
                stocks.add(stockChange(change));
            }
        }
        return map("plate_changes", page(plates, page, num, ""), "stock_changes", page(stocks, page, num, ""));
    }

    /** getMarketIndex: the rises, falls and unchanged of the US and Hong Kong indices' markets. */
    private static Map<String, Object> marketIndex(QuotationStore s) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] keys = {{"DJI", "US"}, {"ixic", "US"}, {"inx", "US"}, {"hsi", "HK"}, {"hscei", "HK"}, {"hscci", "HK"}};
        for (String[] key : keys) {
            int rise = 0;
            int fall = 0;
            int equal = 0;
            for (Instrument in : s.market.list(key[1])) {
                if (in.eps == 0) {
                    continue;
                }
                double rate = QuotationStore.rate(in);
                if (rate > 0) {
                    rise++;
                } else if (rate < 0) {
                    fall++;
                } else {
                    equal++;
                }
            }
            m.put(key[0], map("rise", rise, "fall", fall, "equal", equal));
        }
        return m;
    }

    /**
     * quotes/market/home (the Hong Kong and US boards): the market's indices and its lists of
     * shares (Industry: the market, the listed codes in symbol for Hong Kong, and in upDown how
     * many the quote socket lists); exchange HKEX, US, CN (the Shanghai and Shenzhen connects, whose
     * lists the socket knows as "GT"), or "" for the US-listed Chinese shares.
     */
    private static Map<String, Object> marketHome(QuotationStore s, String exchange) {
        if ("CN".equalsIgnoreCase(exchange)) {
            List<Map<String, Object>> indices = new ArrayList<>();
            List<Map<String, Object>> lists = new ArrayList<>();
            String[][] markets = {{"SH", "SSE", "沪股通"}, {"SZ", "SZSE", "深股通"}};
            for (String[] m : markets) {
                int shares = 0;
                for (Instrument in : s.market.list(m[0])) {
                    if (in.eps == 0) {
                        indices.add(map("symbol", in.code, "name", in.name, "market", m[0], "exchange", m[1],
                                "upDown", percent(QuotationStore.rate(in))));
                    } else {
                        shares++;
                    }
                }
                lists.add(map("symbol", "GT", "name", m[2], "market", m[0], "exchange", m[1], "upDown", String.valueOf(shares)));
            }
            return map("indexList", indices, "marketList", lists);
        }
        boolean us = !exchange.toUpperCase(Locale.ROOT).startsWith("HK");
        String market = us ? "US" : "HK";
        String exchangeName = us ? "US" : "HKEX";
        List<Map<String, Object>> indices = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Instrument in : s.market.list(market)) {
            if (in.eps == 0) {
                indices.add(map("symbol", in.code, "name", in.name, "market", market, "exchange", exchangeName,
                        "upDown", percent(QuotationStore.rate(in))));
            } else if (!exchange.isEmpty() || "BABA".equals(in.code)) {
                codes.add(in.code);
            }
        }
        String title = exchange.isEmpty() ? "中概股" : us ? "热门美股" : "热门港股";
        return map("indexList", indices, "marketList", List.of(map("symbol", String.join(",", codes), "name", title,
                "market", market, "exchange", exchangeName, "upDown", String.valueOf(codes.size()))));
    }

    /** quotes/stock/get_info: each "CODE.EXCHANGE" of symbol (comma separated) with its name and market. */
    private static Map<String, Object> stockInfos(QuotationStore s, String symbols) {
        Map<String, Object> stocks = new LinkedHashMap<>();
        for (String key : symbols.split(",")) {
            int dot = key.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String exchange = key.substring(dot + 1);
            Instrument in = s.market.find(exchange.startsWith("SS") || exchange.equals("SH") ? "SH" : exchange.startsWith("SZ") ? "SZ" : exchange,
                    key.substring(0, dot));
            if (in != null) {
                stocks.put(key, map("name", in.name, "symbol", in.code, "exchange", exchange, "market", in.market, "status", 0));
            }
        }
        return stocks;
    }

    /** quotes/stock/detail (StockDetail of a Hong Kong or US share): its names, shares and ratios at today's price. */
    private static Map<String, Object> stockDetail(QuotationStore s, Map<String, String> form) {
        String exchange = form.getOrDefault("exchange", "");
        String symbol = form.getOrDefault("symbol", "");
        Instrument in = s.market.find(exchange.toUpperCase(Locale.ROOT).startsWith("HK") ? "HK" : exchange.isEmpty() ? "US" : exchange, symbol);
        if (in == null) {
            in = s.find(symbol);
        }
        if (in == null) {
            return null;
        }
        synchronized (in) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("symbol", in.code);
            m.put("exchange", exchange);
            m.put("market", in.market);
            m.put("name", in.name);
            m.put("name_en", in.code);
            m.put("ei", in.exchangeName);
            m.put("level", "1");
            m.put("set_reminder", "0");
            m.put("ttmepsxclx", String.format(Locale.ROOT, "%.2f", in.eps));
            m.put("SharesOut", String.format(Locale.ROOT, "%.0f", in.totalShares));
            m.put("SharesOutTotalFloat", String.format(Locale.ROOT, "%.0f", in.floatShares));
            m.put("peexclxor", in.eps == 0 ? "--" : String.format(Locale.ROOT, "%.2f", in.last / in.eps));
            m.put("events", new ArrayList<>());
            return m;
        }
    }

    /** tdInstrumentList: the gold exchange's contracts. */
    private static List<Map<String, Object>> tdList(QuotationStore s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instrument in : s.market.list("SGE")) {
            list.add(map("instrument", in.code, "symbol", in.code, "name", in.name, "market", "SGE", "code", in.code));
        }
        return list;
    }

    // ---------------------------------------------------------------- the limit-up survey

    /**
     * ydayLimitUpRanking: the shares that closed yesterday at their upper limit, today: bin_type
     * 1 by today's rise, 2 by today's fall, 4 by turnover; rate is the limit-up streak ("1" a first
     * board) or, for 4, the turnover.
     */
    private static Map<String, Object> yesterdayLimitUp(QuotationStore s, String type) {
        List<Instrument> list = filter(s.shares(), in -> QuotationStore.limitStreak(in) > 0);
        List<Map<String, Object>> rows;
        if ("4".equals(type)) {
            rows = rows(list, QuotationStore::turnover, false, v -> String.format(Locale.ROOT, "%.2f%%", v * 100));
        } else {
            rows = rows(list, QuotationStore::rate, "2".equals(type), QuotationHttp::percent);
            for (Map<String, Object> row : rows) {
                row.put("rate", String.valueOf(QuotationStore.limitStreak(s.find((String) row.get("symbol")))));
            }
        }
        for (Map<String, Object> row : rows) {
            row.put("tag", QuotationStore.star(s.find((String) row.get("symbol"))) ? "科创板" : "");
        }
        return map("type", type, "data", rows);
    }

    /** updownsection (DistributionComData): today's rises, falls and unchanged, and yesterday's. */
    private static Map<String, Object> distribution(QuotationStore s) {
        int up = 0;
        int down = 0;
        int flat = 0;
        int preUp = 0;
        int preDown = 0;
        int preFlat = 0;
        double profit = 0;
        double preProfit = 0;
        List<Instrument> shares = s.shares();
        for (Instrument in : shares) {
            double rate = QuotationStore.rate(in);
            up += rate > 0 ? 1 : 0;
            down += rate < 0 ? 1 : 0;
            flat += rate == 0 ? 1 : 0;
            profit += rate / shares.size();
            synchronized (in) {
                QuoteStore.Bar y = in.days.get(in.days.size() - 1);
                double pre = y.close / y.preClose - 1;
                preUp += pre > 0 ? 1 : 0;
                preDown += pre < 0 ? 1 : 0;
                preFlat += pre == 0 ? 1 : 0;
                preProfit += pre / shares.size();
            }
        }
        LocalTime now = LocalTime.now(QuoteStore.ZONE);
        return map("TradingDay", Integer.parseInt(QuotationStore.time(s.market.tradingDay()).substring(0, 10).replace("-", "")),
                "Time", now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond(), "Market", "SHSZ",
                "UpNum", up, "DownNum", down, "FlatNum", flat, "PreUpNum", preUp, "PreDownNum", preDown, "PreFlatNum", preFlat,
                "TotalNum", shares.size(), "SuspensionNum", 0, "ProfitRate", profit, "PreProfitRate", preProfit,
                "Detail", new ArrayList<>());
    }
}
