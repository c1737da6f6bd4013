// Stand-in for the app's quotation servers (its API host's quote calls, the web host's market
// calls and the value-added hosts' plate and fund-flow calls), which cannot be reached here: the
// market screens' boards, indices, rankings, plates, fund flow, north-bound money, the limit-up
// survey, handicap changes and gold contracts, answered from the market of backend.quote.QuoteStore
// and what QuotationStore keeps, in the JSON shapes that the app's models read.
package backend.quotation;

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

import java.time.Instant;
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
        Backend.route("POST", "/quotes/stock/get_info", r -> ok(map("stockMap", stockInfos(s, Backend.decode(r.text()).getOrDefault("symbol", "")))));
        Backend.route("GET", "/app/tdInstrumentList", r -> ok(tdList(s)));
        Backend.route("GET", "/app/getTdBannerInfo", r -> ok(Map.of("android", map("remark", "黄金T+D 开户", "image", "",
                "is_td", 1, "router", map("type", "url", "relation_id", "", "url", "http://td.example/open", "path", "")))));
        // rankings
        Backend.route("GET", "/app/stockRanking", r -> ok(ranking(s, r)));
        Backend.route("GET", "/app/strongStock", r -> ok(page(s, rows(strong(s), in -> QuotationStore.rate(in, 5)), r, "num")));
        // plates
        Backend.route("GET", "/app/queryPlateList", r -> pageResult(plateList(s, r), r));
        Backend.route("GET", "/app/queryPlateRank", r -> ok(inPlate(s, r)));
        Backend.route("POST", "/infoapi/v2/sectors/list", r -> valueInfo(sectors(s, body(r))));
        // fund flow and north-bound money
        Backend.route("POST", "/curhq/QueryStockFinanceRank", r -> stockFunds(s, body(r)));
        Backend.route("POST", "/curhq/QueryPlateFinanceRank", r -> plateFunds(s, body(r)));
        Backend.route("GET", "/app/queryStockFinanceRankList", r -> ok(customFunds(s, r)));
        Backend.route("POST", "/curhq/QueryStockNDayFinance", r -> stockDays(s, body(r)));
        Backend.route("GET", "/apic1/getMarketBalance", r -> ok(balance(s)));
        Backend.route("GET", "/app/marketContentDistribution", r -> ok(content(s)));
        // the limit-up survey
        Backend.route("GET", "/app/ydayLimitUpRanking", r -> ok(List.of(yesterdayLimitUp(s, r.param("bin_type", "1")))));
        Backend.route("POST", "/quoteapi/v1/realtime/updownsection", r -> valueInfo(distribution(s)));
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

    private static Response valueInfo(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Code", 0);
        body.put("Msg", "");
        body.put("Data", data);
        return Response.json(GSON.toJson(body));
    }

    /** PageResult: {code, data: {total, totalPage, data}}, the rows a page of "page" and "num". */
    private static Response pageResult(List<?> rows, Request r) {
        int num = Math.max(1, number(r.param("num", "20"), 20));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("totalPage", (rows.size() + num - 1) / num);
        page.put("data", slice(rows, number(r.param("page", "1"), 1), num));
        return ok(page);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static <T> List<T> slice(List<T> rows, int page, int num) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * num));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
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
     * stockQuotationNew: the A-share board's sections (type "all"), each {type, ...}: the market
     * survey, hot plates, handicap changes, today's risers and the strong stocks; with type
     * good_shape_stock, the shares of each technical shape.
     */
    private static List<Map<String, Object>> board(QuotationStore s, Request r) {
        int num = number(r.param("num", "5"), 5);
        List<Map<String, Object>> board = new ArrayList<>();
        if ("good_shape_stock".equals(r.param("type", "all"))) {
            board.add(map("type", "good_shape_stock", "is_trade_day", 1, "good_shape_stock", shapes(s, number(r.param("page", "1"), 1), num)));
            return board;
        }
        board.add(map("type", "market", "is_trade_day", 1, "market", survey(s)));
        board.add(map("type", "hot_plate", "is_trade_day", 1, "plate", hotPlates(s)));
        Map<String, Object> changes = handicap(s);
        changes.put("type", "plate_changes");
        board.add(changes);
        board.add(map("type", "stock_ranking", "is_trade_day", 1, "stock_ranking",
                map("rise_today", page(rows(s.shares(), QuotationStore::rate), 1, num, "涨幅榜"))));
        board.add(map("type", "strong_stock", "is_trade_day", 1, "strong_stock",
                slice(rows(strong(s), in -> QuotationStore.rate(in, 5)), 1, num)));
        return board;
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

    /** MarketBean: rises, falls, the counts per band of change, net main money, yesterday's limit-ups. */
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
        m.put("limit_up", toList(ups));
        m.put("limit_down", toList(downs));
        m.put("limit_up_down_compare", ups[0] + ":" + downs[0]);
        m.put("net_inflow", String.format(Locale.ROOT, "%.2f亿", net / 1e8));
        m.put("net_inflow_symbol", net >= 0 ? "+" : "-");
        m.put("yesterday_limit_down", yesterdayUp == 0 ? "--" : percent(yesterdayRate / yesterdayUp));
        m.put("yesterday_symbol", yesterdayRate >= 0 ? "+" : "-");
        return m;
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

    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) {
            list.add(v);
        }
        return list;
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
            for (Minute minute : QuotationStore.dayMinutes(index)) {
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
                max = min = index.last;
            }
            m.put("code", QuotationStore.symbol(index));
            m.put("price", index.last);
            m.put("rate", percent(index.last / index.preClose - 1));
            m.put("pre_close_price", index.preClose);
            m.put("rate_max", percent(max / index.preClose - 1));
            m.put("rate_min", percent(min / index.preClose - 1));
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

    /** tdInstrumentList: the gold exchange's contracts. */
    private static List<Map<String, Object>> tdList(QuotationStore s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instrument in : s.market.list("SGE")) {
            list.add(map("instrument", in.code, "symbol", in.code, "name", in.name, "market", "SGE", "code", in.code));
        }
        return list;
    }

    // ---------------------------------------------------------------- plates

    /** queryPlateList: plates of type (1 industry, 2 concept, 3 region) by change, rank_type 1 ascending. */
    private static List<Map<String, Object>> plateList(QuotationStore s, Request r) {
        int kind = number(r.param("type", "1"), 1);
        List<QuotationStore.Plate> plates = new ArrayList<>();
        for (QuotationStore.Plate plate : s.plates) {
            if (plate.kind == kind) {
                plates.add(plate);
            }
        }
        Comparator<QuotationStore.Plate> order = Comparator.comparingDouble(QuotationStore::rate);
        plates.sort("1".equals(r.param("rank_type", "0")) ? order : order.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (QuotationStore.Plate plate : plates) {
            Instrument top = QuotationStore.leader(plate);
            rows.add(map("PlateCode", plate.code, "PlateEi", ei(s, plate), "PlateRate", round(QuotationStore.rate(plate) * 100, 2),
                    "PlateName", plate.name, "TopSecurityCode", QuotationStore.symbol(top), "TopEi", 0,
                    "TopLsPri", top.last, "TopRate", round(QuotationStore.rate(top) * 100, 2), "TopSecurityName", top.name));
        }
        return rows;
    }

    private static int ei(QuotationStore s, QuotationStore.Plate plate) {
        return 2000000 + s.plates.indexOf(plate);
    }

    /** queryPlateRank: a plate's figures and its members by change (rank_type 1 ascending), page "page" of "num". */
    private static Object inPlate(QuotationStore s, Request r) {
        QuotationStore.Plate plate = s.plate(r.param("plate_code", ""));
        if (plate == null) {
            return null;
        }
        List<Instrument> members = new ArrayList<>(plate.members);
        Comparator<Instrument> order = Comparator.comparingDouble(QuotationStore::rate);
        members.sort("1".equals(r.param("rank_type", "0")) ? order : order.reversed());
        double value = 0;
        double floating = 0;
        double amount = 0;
        long volume = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instrument in : members) {
            synchronized (in) {
                value += in.totalShares * in.last;
                floating += in.floatShares * in.last;
                amount += in.amount;
                volume += in.volume;
                rows.add(map("Rate", round((in.last / in.preClose - 1) * 100, 2), "LsPri", in.last, "UpdTm", in.time,
                        "PreClPri", in.preClose, "SecurityName", in.name, "SecurityCode", QuotationStore.symbol(in)));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PlateName", plate.name);
        m.put("PlateRate", round(QuotationStore.rate(plate) * 100, 2));
        m.put("PlateEi", ei(s, plate));
        m.put("StockTotal", members.size());
        m.put("PlateCirculation", String.format(Locale.ROOT, "%.2f亿", floating / 1e8));
        m.put("PlateTotalValue", String.format(Locale.ROOT, "%.2f亿", value / 1e8));
        m.put("PlateTurnover", String.format(Locale.ROOT, "%.2f亿", amount / 1e8));
        m.put("PlateVolume", String.format(Locale.ROOT, "%.2f万手", volume / 1e6));
        m.put("Datas", slice(rows, number(r.param("page", "1"), 1), number(r.param("num", "20"), 20)));
        return m;
    }

    /**
     * infoapi/v2/sectors/list: plates of SelectorType (1 industry, 2 concept, 3 region), or with
     * Code the members of that plate, ordered by OrderField (1 change, 2 money in) in
     * OrderDirection (1 descending), at most MarketValueRange of them (0 for all).
     */
    private static Map<String, Object> sectors(QuotationStore s, JsonObject body) {
        String code = body.has("Code") && !body.get("Code").isJsonNull() ? body.get("Code").getAsString() : "";
        int kind = field(body, "SelectorType", 1);
        int orderField = field(body, "OrderField", 1);
        boolean descending = field(body, "OrderDirection", 1) == 1;
        int limit = field(body, "MarketValueRange", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        QuotationStore.Plate inside = code.isEmpty() ? null : s.plate(code);
        if (inside != null) {
            for (Instrument in : inside.members) {
                double[] flow = QuotationStore.flow(in);
                synchronized (in) {
                    items.add(map("Category", 0, "Name", in.name, "Code", in.code, "Market", in.market,
                            "UpDown", in.last / in.preClose - 1, "CapitalInflow", (long) flow[2],
                            "MarketValue", in.totalShares * in.last, "PED", in.eps == 0 ? 0 : in.last / in.eps, "PES", in.eps == 0 ? 0 : in.last / in.eps));
                }
            }
        } else {
            for (QuotationStore.Plate plate : s.plates) {
                if (plate.kind != kind) {
                    continue;
                }
                double value = 0;
                for (Instrument in : plate.members) {
                    value += in.totalShares * in.last;
                }
                items.add(map("Category", plate.kind, "Name", plate.name, "Code", plate.code, "Market", "BK",
                        "UpDown", QuotationStore.rate(plate), "CapitalInflow", (long) QuotationStore.flow(plate)[2],
                        "MarketValue", value, "PED", 0, "PES", 0));
            }
        }
        String key = orderField == 2 ? "CapitalInflow" : "UpDown";
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(m -> ((Number) m.get(key)).doubleValue());
        items.sort(descending ? order.reversed() : order);
        double upMax = 0;
        double upMin = 0;
        long inMax = 0;
        long inMin = 0;
        for (Map<String, Object> item : items) {
            upMax = Math.max(upMax, (Double) item.get("UpDown"));
            upMin = Math.min(upMin, (Double) item.get("UpDown"));
            inMax = Math.max(inMax, (Long) item.get("CapitalInflow"));
            inMin = Math.min(inMin, (Long) item.get("CapitalInflow"));
        }
        return map("CapitalInflowMax", inMax, "CapitalInflowMin", inMin, "UpDownMax", upMax, "UpDownMin", upMin,
                "Items", limit > 0 ? slice(items, 1, limit) : items);
    }

    // ---------------------------------------------------------------- fund flow

    /** Finance: a stock's price, change and main-force money today. */
    private static Map<String, Object> finance(Instrument in) {
        double[] flow = QuotationStore.flow(in);
        synchronized (in) {
            return map("Ei", 0, "SecurityCode", QuotationStore.symbol(in), "SecurityName", in.name,
                    "Rate", round((in.last / in.preClose - 1) * 100, 2), "LsPri", in.last, "MainIn", round(flow[0], 0),
                    "MainOut", round(flow[1], 0), "NetMainIn", round(flow[2], 0), "NetMaxOrd", flow[3]);
        }
    }

    /** The Finance field that a sort code of the fund screens names (allAEi 1000007..12, RankKind 1..5). */
    private static String financeField(int code) {
        switch (code) {
            case 1000008:
            case 2:
                return "NetMainIn";
            case 1000009:
            case 3:
                return "MainIn";
            case 1000010:
            case 4:
                return "MainOut";
            case 1000011:
            case 5:
                return "Rate";
            case 1000012:
                return "LsPri";
            default:
                return "NetMaxOrd";
        }
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String field, boolean ascending) {
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(m -> ((Number) m.get(field)).doubleValue());
        rows.sort(ascending ? order : order.reversed());
        return rows;
    }

    /** curhq/QueryStockFinanceRank: the shares by the field allAEi names, RankType 1 ascending, Start and Lmt. */
    private static Response stockFunds(QuotationStore s, JsonObject body) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Instrument in : s.shares()) {
            rows.add(finance(in));
        }
        sorted(rows, financeField(field(body, "allAEi", 1000007)), field(body, "RankType", 0) == 1);
        int start = field(body, "Start", 0);
        List<Map<String, Object>> page = new ArrayList<>(rows.subList(Math.min(start, rows.size()),
                Math.min(rows.size(), start + field(body, "Lmt", 20))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("errorMsg", "");
        answer.put("datas", page);
        return Response.json(GSON.toJson(answer));
    }

    /** curhq/QueryPlateFinanceRank: the plates of PlateType by RankKind's field, RankType 1 ascending, Start and Lmt. */
    private static Response plateFunds(QuotationStore s, JsonObject body) {
        int kind = field(body, "PlateType", 1);
        String field = financeField(field(body, "RankKind", 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (QuotationStore.Plate plate : s.plates) {
            if (plate.kind != kind) {
                continue;
            }
            double[] flow = QuotationStore.flow(plate);
            rows.add(map("PlateEi", ei(s, plate), "SecurityCode", plate.code, "SecurityName", plate.name, "plateName", plate.name,
                    "PlateRate", round(QuotationStore.rate(plate) * 100, 2), "Rate", round(QuotationStore.rate(plate) * 100, 2),
                    "LsPri", 0, "MainIn", round(flow[0], 0), "MainOut", round(flow[1], 0), "NetMainIn", round(flow[2], 0),
                    "NetMaxOrd", flow[3]));
        }
        sorted(rows, field, field(body, "RankType", 0) == 1);
        int start = field(body, "Start", 0);
        List<Map<String, Object>> page = new ArrayList<>(rows.subList(Math.min(start, rows.size()),
                Math.min(rows.size(), start + field(body, "Lmt", 20))));
        for (Map<String, Object> row : page) {
            row.remove("Rate");
        }
        String key = kind == 2 ? "ConceptPlate" : kind == 3 ? "RegionPlate" : "IndustryPlate";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("errorMsg", "");
        answer.put("data", map(key, page));
        return Response.json(GSON.toJson(answer));
    }

    /** The shares of the active money taken for extra-large, large, middle and small orders. */
    private static final double[] ORDER_SHARES = {0.15, 0.20, 0.30, 0.35};

    /**
     * curhq/QueryStockNDayFinance (F10 fund flow): the stock's money by order size on each day
     * that keeps its minutes (today and the four before), newest first, at most Num days: the
     * active buying and selling (outer and inner volume at each minute's average price), split
     * by ORDER_SHARES; main money is the extra-large and large orders.
     */
    private static Response stockDays(QuotationStore s, JsonObject body) {
        String code = body.has("InstCode") ? body.get("InstCode").getAsString() : "";
        Instrument in = s.find(code);
        List<Map<String, Object>> days = new ArrayList<>();
        if (in != null) {
            synchronized (in) {
                List<List<Minute>> lines = new ArrayList<>();
                lines.add(new ArrayList<>(in.minutes.values()));
                for (Long day : in.pastMinutes.descendingKeySet()) {
                    lines.add(in.pastMinutes.get(day));
                }
                for (List<Minute> line : slice(lines, 1, Math.max(1, field(body, "Num", 5)))) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    double buy = 0;
                    double sell = 0;
                    long inner = 0;
                    long outer = 0;
                    for (Minute minute : line) {
                        buy += (minute.outer - outer) * minute.average;
                        sell += (minute.inner - inner) * minute.average;
                        inner = minute.inner;
                        outer = minute.outer;
                    }
                    String[] names = {"Max", "Big", "Mid", "Min"};
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (int i = 0; i < names.length; i++) {
                        m.put(names[i] + "FundIn", round(buy * ORDER_SHARES[i], 0));
                        m.put(names[i] + "FundOut", round(sell * ORDER_SHARES[i], 0));
                        m.put("Net" + names[i] + "Fund", round((buy - sell) * ORDER_SHARES[i], 0));
                    }
                    double main = ORDER_SHARES[0] + ORDER_SHARES[1];
                    m.put("MainIn", round(buy * main, 0));
                    m.put("MainOut", round(sell * main, 0));
                    m.put("NetMainIn", round((buy - sell) * main, 0));
                    m.put("Trad", QuotationStore.time(line.get(0).tradingDay).substring(0, 10).replace("-", ""));
                    m.put("Turnover", round(line.get(line.size() - 1).amount, 0));
                    days.add(m);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Rc", 0);
        answer.put("errorCode", 0);
        answer.put("errorMsg", "");
        answer.put("dataSize", days.size());
        answer.put("datas", days);
        return Response.json(GSON.toJson(answer));
    }

    /** queryStockFinanceRankList: the given symbols (symbol[]) by type's field, rank_type 1 ascending. */
    private static List<Map<String, Object>> customFunds(QuotationStore s, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String symbols = r.param("symbol[]", "");
        for (String symbol : symbols.split(",")) {
            Instrument in = s.find(symbol);
            if (in != null && in.eps > 0) {
                rows.add(finance(in));
            }
        }
        return sorted(rows, financeField(number(r.param("type", "1000007"), 1000007)), "1".equals(r.param("rank_type", "0")));
    }

    /** The share of the shares' active buying less selling that the connects' money is taken to be. */
    private static final double NORTH_SHARE = 0.3;

    /**
     * North-bound money (Shanghai and Shenzhen connect) by session minute, in hundred millions:
     * a share of each market's active buying less active selling (outer less inner volume at the
     * minute's average price), summed over the day so far; before today's open, the last day's.
     */
    private static double[] northbound(QuotationStore s, List<String> lines) {
        Map<Long, double[]> byMinute = new java.util.TreeMap<>();
        for (Instrument in : s.shares()) {
            int column = "SH".equals(in.market) ? 1 : 2;
            synchronized (in) {
                long inner = 0;
                long outer = 0;
                for (Minute minute : QuotationStore.dayMinutes(in)) {
                    long net = (minute.outer - outer) - (minute.inner - inner);
                    inner = minute.inner;
                    outer = minute.outer;
                    if (!QuotationStore.session(minute.time)) {
                        continue;
                    }
                    byMinute.computeIfAbsent(minute.time, k -> new double[3])[column] += net * minute.average * NORTH_SHARE / 1e8;
                }
            }
        }
        double hgt = 0;
        double sgt = 0;
        for (Map.Entry<Long, double[]> e : byMinute.entrySet()) {
            hgt += e.getValue()[1];
            sgt += e.getValue()[2];
            LocalTime t = Instant.ofEpochSecond(e.getKey()).atZone(QuoteStore.ZONE).toLocalTime();
            if (lines != null) {
                lines.add(String.format(Locale.ROOT, "%02d:%02d,%.4f,%.4f,%.4f", t.getHour(), t.getMinute(), hgt + sgt, hgt, sgt));
            }
        }
        return new double[]{hgt, sgt};
    }

    /** getMarketBalance: the connects' money today (used) and the day's quota left, in hundred millions. */
    private static Map<String, Object> balance(QuotationStore s) {
        double[] north = northbound(s, null);
        double quota = 520;
        return map("stockName", "上证指数", "stockCode", "sh000001",
                "hgt", sgt(north[0], quota), "sgt", sgt(north[1], quota), "ggt", sgt(-north[0] / 2, 420), "gst", sgt(-north[1] / 2, 420));
    }

    private static Map<String, Object> sgt(double used, double quota) {
        return map("total", String.format(Locale.ROOT, "%.2f亿", used), "balance", String.format(Locale.ROOT, "%.2f亿", quota - used));
    }

    /** marketContentDistribution: north-bound money by minute, the counts by change band, and the trading day. */
    private static Map<String, Object> content(QuotationStore s) {
        List<String> lines = new ArrayList<>();
        northbound(s, lines);
        int[] rise = new int[5];
        int[] fall = new int[5];
        int up = 0;
        int down = 0;
        int flat = 0;
        int limitUp = 0;
        int limitDown = 0;
        for (Instrument in : s.shares()) {
            double rate = QuotationStore.rate(in);
            double pct = Math.abs(rate) * 100;
            int band = pct >= 7 ? 4 : pct >= 5 ? 3 : pct >= 3 ? 2 : pct >= 0.01 ? 1 : 0;
            synchronized (in) {
                if (in.limit > 0 && in.last >= in.upperLimit()) {
                    limitUp++;
                } else if (in.limit > 0 && in.last <= in.lowerLimit()) {
                    limitDown++;
                }
            }
            if (rate > 0) {
                up++;
                rise[band]++;
            } else if (rate < 0) {
                down++;
                fall[band]++;
            } else {
                flat++;
                rise[0]++;
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        for (int i = 1; i < 5; i++) {
            detail.put("fall_" + i, fall[i]);
        }
        for (int i = 0; i < 5; i++) {
            detail.put("rise_" + i, rise[i]);
        }
        detail.put("rise", up);
        detail.put("flat", flat);
        detail.put("fall", down);
        detail.put("limit_up", limitUp);
        detail.put("limit_down", limitDown);
        detail.put("suspension", 0);
        String day = QuotationStore.time(s.market.tradingDay()).substring(0, 10);
        return map("north_capital_flow", map("date", day, "list", lines), "limit_move_detail", detail,
                "trade_info", map("trade_title", "交易中", "trade_time", QuotationStore.time(System.currentTimeMillis() / 1000)));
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
