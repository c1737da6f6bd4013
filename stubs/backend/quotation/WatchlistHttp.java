// Stand-in for the app's watchlist server (its API host's /app/ watchlist calls and the web host's
// optionalConfig), which cannot be reached here: each user's groups and their stocks, kept by
// QuotationStore per access token (a caller without one is the visitor, whose list the app syncs
// and then deletes), changed by adding, removing, moving, ordering, renaming and hiding, and read
// back with the stocks' prices from the market of QuoteStore.
package backend.quotation;

import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore.Bar;
import backend.quote.QuoteStore.Instrument;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.quotation.QuotationHttp.fail;
import static backend.Backend.map;
import static backend.quotation.QuotationHttp.ok;

final class WatchlistHttp {
    /** The list columns a group can show, in their default order. */
    private static final String[][] FIELDS = {{"最新价", "cur_price"}, {"涨跌幅", "chg"}, {"涨跌额", "ud"}, {"换手率", "turnover_rate"},
            {"成交额", "amount"}, {"总市值", "total_value"}, {"市盈率", "pe"}, {"加入以来", "drift_rate"}};

    private WatchlistHttp() {
    }

    interface Change {
        Object apply(QuotationStore.User user) throws Refused;
    }

    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    static void register(QuotationStore s) {
        Backend.route("GET", "/app/getStockGroupList", r -> call(s, r, user -> groups(user)));
        // The start's watchlist config (type "optional"): the symbols of the user's watchlist, as
        // one text, which the app keeps for its modules.
        Backend.route("GET", "/apic1/optionalConfig", r -> call(s, r, user -> {
            List<String> symbols = new ArrayList<>();
            for (QuotationStore.Entry e : user.groups.get(QuotationStore.ALL_GROUP).stocks) {
                symbols.add(QuotationStore.symbol(e.stock));
            }
            return String.join(",", symbols);
        }));
        Backend.route("GET", "/app/addStockGroup", r -> call(s, r, user -> {
            String name = r.param("group_name", "").trim();
            if (name.isEmpty()) {
                throw new Refused("分组名称不能为空");
            }
            for (QuotationStore.Group g : user.groups.values()) {
                if (g.name.equals(name)) {
                    throw new Refused("分组名称已存在");
                }
            }
            QuotationStore.newGroup(user, name);
            return groups(user);
        }));
        Backend.route("GET", "/app/deleteStockGroup", r -> call(s, r, user -> {
            QuotationStore.Group group = group(user, r.param("group_id", ""));
            if (group.id.equals(QuotationStore.ALL_GROUP)) {
                throw new Refused("默认分组不能删除");
            }
            user.groups.remove(group.id);
            return groups(user);
        }));
        Backend.route("GET", "/app/modifyStockGroupName", r -> call(s, r, user -> {
            QuotationStore.Group group = group(user, r.param("group_id", ""));
            String name = r.param("group_name", "").trim();
            if (name.isEmpty()) {
                throw new Refused("分组名称不能为空");
            }
            group.name = name;
            return groups(user);
        }));
        Backend.route("GET", "/app/stockGroupHide", r -> call(s, r, user -> {
            group(user, r.param("group_id", "")).hidden = "1".equals(r.param("is_hide", "0"));
            return "";
        }));
        Backend.route("GET", "/app/addStockGroupIndex", r -> call(s, r, user -> {
            order(user, r.param("group_ids", ""), r.param("indexs", ""));
            return "";
        }));
        Backend.route("GET", "/app/getStockList", r -> call(s, r, user -> stocks(s, group(user, r.param("group_id", QuotationStore.ALL_GROUP)))));
        Backend.route("GET", "/app/addStock", r -> call(s, r, user -> {
            QuotationStore.Group group = group(user, r.param("group_id", QuotationStore.ALL_GROUP));
            List<Instrument> stocks = instruments(s, r.param("symbols", ""));
            int added = QuotationStore.add(user, group, stocks);
            return map("all_success", added == stocks.size() && !stocks.isEmpty() ? 1 : 0, "symbol", r.param("symbols", ""),
                    "message", added == 0 ? "已在自选中" : "添加成功", "group_list", groups(user));
        }));
        Backend.route("GET", "/app/deleteStock", r -> call(s, r, user -> {
            QuotationStore.remove(user, group(user, r.param("group_id", QuotationStore.ALL_GROUP)), instruments(s, r.param("symbols", "")));
            return groups(user);
        }));
        Backend.route("GET", "/app/moveStock", r -> call(s, r, user -> {
            QuotationStore.Group from = group(user, r.param("from_group_id", ""));
            QuotationStore.Group to = group(user, r.param("to_group_id", ""));
            List<Instrument> stocks = instruments(s, r.param("symbols", ""));
            QuotationStore.add(user, to, stocks);
            if (!from.id.equals(QuotationStore.ALL_GROUP) && from != to) {
                QuotationStore.remove(user, from, stocks);
            }
            return groups(user);
        }));
        Backend.route("GET", "/app/setTopStock", r -> call(s, r, user -> {
            QuotationStore.Group group = group(user, r.param("group_id", QuotationStore.ALL_GROUP));
            Instrument stock = s.find(r.param("symbol", ""));
            int i = stock == null ? -1 : QuotationStore.index(group, stock);
            if (i < 0) {
                throw new Refused("股票不在该分组中");
            }
            group.stocks.add(0, group.stocks.remove(i));
            return List.of(stocks(s, group));
        }));
        Backend.route("GET", "/app/changeStockGroup", r -> call(s, r, user -> {
            List<Instrument> stocks = instruments(s, r.param("symbol", ""));
            List<String> ids = List.of(r.param("group_ids", "").split(","));
            for (QuotationStore.Group g : user.groups.values()) {
                if (g.id.equals(QuotationStore.ALL_GROUP)) {
                    continue;
                }
                if (ids.contains(g.id)) {
                    QuotationStore.add(user, g, stocks);
                } else {
                    QuotationStore.remove(user, g, stocks);
                }
            }
            QuotationStore.add(user, user.groups.get(QuotationStore.ALL_GROUP), stocks);
            return "";
        }));
        Backend.route("GET", "/app/getUserStockInGroups", r -> {
            Instrument stock = s.find(r.param("symbol", r.param("Ei", "")));
            synchronized (s) {
                List<Integer> ids = new ArrayList<>();
                for (QuotationStore.Group g : s.user(StockInfoHttp.token(r)).groups.values()) {
                    if (stock != null && QuotationStore.index(g, stock) >= 0) {
                        ids.add(Integer.parseInt(g.id));
                    }
                }
                return ok(ids);
            }
        });
        Backend.route("GET", "/app/getStockInfo", r -> call(s, r, user -> statuses(s, r.param("symbols", ""))));
        Backend.route("GET", "/app/checkOptionStock", r -> call(s, r, user -> {
            // the watchlist's "today's must-read": new (status "1") when the watchlist holds stocks
            int count = user.groups.get(QuotationStore.ALL_GROUP).stocks.size();
            return map("status", count > 0 ? "1" : "0", "type", "url", "url", "http://quote.example/wap/mystock/daily?time=8",
                    "url_nine", "http://quote.example/wap/mystock/daily?time=21", "stock_num", count);
        }));
        Backend.route("GET", "/app/getSystemStockList", r -> call(s, r, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Instrument in : instruments(s, r.param("symbol", ""))) {
                synchronized (in) {
                    rows.add(stock(new QuotationStore.Entry(in, in.time, in.last)));
                }
            }
            return rows;
        }));
        Backend.route("GET", "/app/syncStockList", r -> call(s, r, user -> {
            QuotationStore.Group group = user.groups.get(r.param("group_id", QuotationStore.ALL_GROUP));
            QuotationStore.add(user, group == null ? user.groups.get(QuotationStore.ALL_GROUP) : group, instruments(s, r.param("symbols", "")));
            return "";
        }));
        Backend.route("GET", "/app/syncStockGroupList", r -> call(s, r, user -> {
            for (String name : r.param("group_ids", "").split(",")) {
                boolean known = name.isBlank();
                for (QuotationStore.Group g : user.groups.values()) {
                    known |= g.name.equals(name.trim()) || g.id.equals(name.trim());
                }
                if (!known) {
                    QuotationStore.newGroup(user, name.trim());
                }
            }
            return groups(user);
        }));
        Backend.route("GET", "/app/deleteUnloginStockList", r -> {
            synchronized (s) {
                s.users.remove("");
            }
            return ok("");
        });
        Backend.route("POST", "/app/applySelectFields", r -> call(s, r, user -> {
            Map<String, String> form = Backend.decode(r.text());
            JsonArray fields = JsonParser.parseString(form.getOrDefault("select_fields", "[]")).getAsJsonArray();
            for (String id : form.getOrDefault("user_stock_group_ids", "").split(",")) {
                QuotationStore.Group g = user.groups.get(id.trim());
                if (g == null) {
                    continue;
                }
                g.fields.clear();
                for (JsonElement e : fields) {
                    JsonObject f = e.getAsJsonObject();
                    g.fields.add(new Object[]{f.get("field").getAsString(), f.has("is_selected") ? f.get("is_selected").getAsInt() : 1});
                }
            }
            return "";
        }));
    }

    private static Response call(QuotationStore s, Request r, Change change) {
        synchronized (s) {
            try {
                return ok(change.apply(s.user(StockInfoHttp.token(r))));
            } catch (Refused e) {
                return fail(-1, e.getMessage());
            }
        }
    }

    private static QuotationStore.Group group(QuotationStore.User user, String id) throws Refused {
        QuotationStore.Group group = user.groups.get(id == null || id.isEmpty() ? QuotationStore.ALL_GROUP : id);
        if (group == null) {
            throw new Refused("分组不存在");
        }
        return group;
    }

    private static List<Instrument> instruments(QuotationStore s, String symbols) throws Refused {
        List<Instrument> list = new ArrayList<>();
        for (String symbol : symbols.split(",")) {
            if (symbol.isBlank()) {
                continue;
            }
            Instrument in = s.find(symbol.trim());
            if (in == null) {
                throw new Refused("股票代码不存在：" + symbol);
            }
            list.add(in);
        }
        return list;
    }

    /** Puts the groups in the order that indexs gives each id of group_ids (the all-stocks group stays first). */
    private static void order(QuotationStore.User user, String ids, String indexes) {
        String[] id = ids.split(",");
        String[] index = indexes.split(",");
        List<QuotationStore.Group> groups = new ArrayList<>(user.groups.values());
        Map<QuotationStore.Group, Integer> rank = new LinkedHashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            rank.put(groups.get(i), i * 1000);
        }
        for (int i = 0; i < id.length && i < index.length; i++) {
            QuotationStore.Group g = user.groups.get(id[i].trim());
            if (g != null && !g.id.equals(QuotationStore.ALL_GROUP)) {
                rank.put(g, Backend.number(index[i], 0) * 1000 + 1);
            }
        }
        groups.sort((a, b) -> a.id.equals(QuotationStore.ALL_GROUP) ? -1 : b.id.equals(QuotationStore.ALL_GROUP) ? 1
                : Integer.compare(rank.get(a), rank.get(b)));
        user.groups.clear();
        for (QuotationStore.Group g : groups) {
            user.groups.put(g.id, g);
        }
    }

    /** MGroupModel: the groups in their order, with their stock counts and columns. */
    private static List<Map<String, Object>> groups(QuotationStore.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuotationStore.Group g : user.groups.values()) {
            List<Map<String, Object>> fields = new ArrayList<>();
            if (g.fields.isEmpty()) {
                for (String[] f : FIELDS) {
                    fields.add(map("name", f[0], "field", f[1], "is_selected", 1, "is_disabled", f[1].equals("cur_price") ? 1 : 0));
                }
            } else {
                for (Object[] f : g.fields) {
                    String name = f[0].toString();
                    for (String[] known : FIELDS) {
                        name = known[1].equals(f[0]) ? known[0] : name;
                    }
                    fields.add(map("name", name, "field", f[0], "is_selected", f[1], "is_disabled", "cur_price".equals(f[0]) ? 1 : 0));
                }
            }
            List<String> symbols = new ArrayList<>();
            for (QuotationStore.Entry e : g.stocks) {
                symbols.add(QuotationStore.symbol(e.stock));
            }
            list.add(map("group_id", g.id, "group_name", g.name, "is_hide", g.hidden ? "1" : "0",
                    "stock_num", String.valueOf(g.stocks.size()), "symbol", String.join(",", symbols), "header_fields", fields));
        }
        return list;
    }

    /** MGroupStocksModel: the group's stocks in their order. */
    private static Map<String, Object> stocks(QuotationStore s, QuotationStore.Group group) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuotationStore.Entry e : group.stocks) {
            list.add(stock(e));
        }
        return map("group_id", group.id, "group_name", group.name, "list", list);
    }

    /** MStocksModel: a stock with its price, previous close, the change since it was added and over a month. */
    private static Map<String, Object> stock(QuotationStore.Entry e) {
        Instrument in = e.stock;
        synchronized (in) {
            Bar month = in.days.get(Math.max(0, in.days.size() - 20));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("symbol", QuotationStore.symbol(in));
            m.put("name", in.name);
            m.put("code", in.code);
            m.put("market", in.market.toLowerCase(Locale.ROOT));
            m.put("cur_price", String.format(Locale.ROOT, "%." + in.decimals + "f", in.last));
            m.put("Pre_cl_pri", String.format(Locale.ROOT, "%." + in.decimals + "f", in.preClose));
            m.put("drift_rate", String.format(Locale.ROOT, "%.2f", (in.last / month.preClose - 1) * 100));
            m.put("drift_date", QuotationStore.time(month.tradingDay).substring(0, 10));
            m.put("all_rate", String.format(Locale.ROOT, "%.2f", e.price == 0 ? 0 : (in.last / e.price - 1) * 100));
            m.put("state_code", "00");
            m.put("state_type", 1);
            m.put("is_td", "SGE".equals(in.market) ? 1 : 0);
            m.put("type", 1);
            m.put("browseTime", e.added);
            return m;
        }
    }

    /** NStockStatus: the stock's closes a week, a month and a year ago, its state and tags. */
    private static List<Map<String, Object>> statuses(QuotationStore s, String symbols) throws Refused {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instrument in : instruments(s, symbols)) {
            synchronized (in) {
                int n = in.days.size();
                List<String> tags = new ArrayList<>();
                if (QuotationStore.star(in)) {
                    tags.add("科创板");
                }
                if (in.limit > 0 && in.last >= in.upperLimit()) {
                    tags.add("涨停");
                }
                list.add(map("symbol", QuotationStore.symbol(in), "is_td", "SGE".equals(in.market) ? 1 : 0,
                        "w_close", in.days.get(Math.max(0, n - 5)).close, "m_close", in.days.get(Math.max(0, n - 20)).close,
                        "y_close", in.days.get(0).close, "status", "00", "status_text", "交易中", "tags", tags));
            }
        }
        return list;
    }
}
