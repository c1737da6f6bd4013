// Stand-in for the app's quotation servers (see QuotationHttp), their plate and fund-flow calls:
// plate lists and in-plate ranks, the hot plates, the value-added host's sectors, the main-force
// money of stocks and plates, a stock's fund flow by order size, and the connects' north-bound
// money, from the trades and minutes of backend.quote.QuoteStore's market and QuotationStore's
// plates.
package backend.quotation;

import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore;
import backend.quote.QuoteStore.Instrument;
import backend.quote.QuoteStore.Minute;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.quotation.QuotationHttp.GSON;
import static backend.quotation.QuotationHttp.body;
import static backend.quotation.QuotationHttp.field;
import static backend.Backend.map;
import static backend.Backend.number;
import static backend.quotation.QuotationHttp.ok;
import static backend.quotation.QuotationHttp.pageResult;
import static backend.quotation.QuotationHttp.round;
import static backend.Backend.slice;
import static backend.quotation.QuotationHttp.valueInfo;

final class PlateFundsHttp {

    private PlateFundsHttp() {
    }

    /**
     * The hot plates (tuyereHotList of the home and chance tabs): the five plates that rise most
     * today, each with its main-force money, rising members, top three members and the line of
     * its leading stock today in hundredths of a percent, one point every five minutes.
     */
    static List<Object> hotPlates(QuotationStore s) {
        List<QuotationStore.Plate> plates = new ArrayList<>(s.plates);
        plates.sort(Comparator.comparingDouble((QuotationStore.Plate p) -> QuotationStore.rate(p)).reversed());
        List<Object> list = new ArrayList<>();
        for (QuotationStore.Plate plate : plates.subList(0, Math.min(5, plates.size()))) {
            List<Instrument> members = new ArrayList<>(plate.members);
            members.sort(Comparator.comparingDouble((Instrument in) -> QuotationStore.rate(in)).reversed());
            int up = 0;
            List<Object> symbols = new ArrayList<>();
            for (Instrument in : members) {
                up += QuotationStore.rate(in) > 0 ? 1 : 0;
                if (symbols.size() < 3) {
                    symbols.add(map("code", QuotationStore.symbol(in), "name", in.name, "changepercent",
                            QuotationHttp.percent(QuotationStore.rate(in))));
                }
            }
            List<Integer> line = new ArrayList<>();
            Instrument leader = QuotationStore.leader(plate);
            if (leader != null) {
                synchronized (leader) {
                    List<Minute> minutes = QuotationStore.dayMinutes(leader);
                    for (int i = 0; i < minutes.size(); i += 5) {
                        line.add((int) Math.round((minutes.get(i).price / leader.preClose - 1) * 10000));
                    }
                }
            }
            list.add(map("name", plate.name, "news_title", plate.theme, "desc", plate.theme, "main_in",
                    QuotationStore.flow(plate)[2], "code", plate.code, "changepercent",
                    QuotationHttp.percent(QuotationStore.rate(plate)), "yesterday_point", 0, "point_num", 49,
                    "up_symbol_num", up, "min", line, "symbols", symbols, "route",
                    map("type", "link", "url", "http://h5.example/plate?code=" + plate.code)));
        }
        return list;
    }

    static void register(QuotationStore s) {
        // plates
        Backend.route("GET", "/app/queryPlateList", r -> pageResult(plateList(s, r), r));
        Backend.route("GET", "/app/queryPlateRank", r -> ok(inPlate(s, r)));
        Backend.route("GET", "/app/tuyereHotList", r -> ok(hotPlates(s)));
        Backend.route("POST", "/infoapi/v2/sectors/list", r -> valueInfo(sectors(s, body(r))));
        // fund flow and north-bound money
        Backend.route("POST", "/curhq/QueryStockFinanceRank", r -> stockFunds(s, body(r)));
        Backend.route("POST", "/curhq/QueryPlateFinanceRank", r -> plateFunds(s, body(r)));
        Backend.route("GET", "/app/queryStockFinanceRankList", r -> ok(customFunds(s, r)));
        Backend.route("POST", "/curhq/QueryStockNDayFinance", r -> stockDays(s, body(r)));
        Backend.route("GET", "/apic1/getMarketBalance", r -> ok(balance(s)));
        Backend.route("GET", "/app/marketContentDistribution", r -> ok(content(s)));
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
     * Code the members of that plate, ordered by OrderField (1 market value, 2 change, 3 money in) in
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
        String key = orderField == 3 ? "CapitalInflow" : orderField == 1 ? "MarketValue" : "UpDown";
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

    /** The trading day of the north-bound line: today's once it has begun, before that the last day's. */
    private static long northDay(QuotationStore s) {
        Instrument index = s.market.find("SH", "000001");
        synchronized (index) {
            List<Minute> minutes = QuotationStore.dayMinutes(index);
            return minutes.isEmpty() ? s.market.tradingDay() : minutes.get(0).tradingDay;
        }
    }

    /** getMarketBalance: each connect's day quota (total) and what is left of it (balance), in hundred millions, as numbers the page parses. */
    private static Map<String, Object> balance(QuotationStore s) {
        double[] north = northbound(s, null);
        double quota = 520;
        return map("stockName", "上证指数", "stockCode", "sh000001",
                "hgt", sgt(north[0], quota), "sgt", sgt(north[1], quota), "ggt", sgt(-north[0] / 2, 420), "gst", sgt(-north[1] / 2, 420));
    }

    private static Map<String, Object> sgt(double used, double quota) {
        return map("total", String.format(Locale.ROOT, "%.2f", quota), "balance", String.format(Locale.ROOT, "%.2f", quota - used));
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
        String day = QuotationStore.time(northDay(s)).substring(0, 10);
        return map("north_capital_flow", map("date", day, "list", lines), "limit_move_detail", detail,
                "trade_info", map("trade_title", "交易中", "trade_time", QuotationStore.time(System.currentTimeMillis() / 1000)));
    }
}
