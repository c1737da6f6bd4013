// Stand-in for the app's stock diagnosis and score server and its H5 page (investingStock.html on
// the score and quote hosts), and for the "ask a planner" matching (famousTeacherAnswers), which
// cannot be reached here. A share's score (0 to 100, getScoreSymbol) and its diagnosis are worked
// out on each call from the daily bars and the last price that the quote market keeps for it:
// trend (price against its 20- and 60-day averages, up to 30), 20-day momentum (up to 25), calm
// (the spread of its daily changes, up to 20) and volume (5 days against 20, up to 25). An index
// gets no score; its diagnosis is the market's trend. A share with fewer than 60 days of bars gets
// none either. The page reads its stock from its address's fragment (#/stockDetail?symbol=...)
// and asks /FE_vue_wap/api/diagnose for it; without one it shows the Shanghai index's trend (the
// AI trend page). The planner to ask about a share is the one with the newest dynamic on it, else
// the first planner of the course part, opened at the chat with questions on that share.
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.Backend.Response;
import backend.course.CourseStore;
import backend.discover.DiscoverStore;
import backend.quote.QuoteStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DiagnoseHttp {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private DiagnoseHttp() {
    }

    /** A share's or an index's diagnosis from the market's bars; null for an unknown symbol. */
    public static Map<String, Object> diagnose(QuoteStore quotes, String symbol) {
        QuoteStore.Instrument in = instrument(quotes, symbol);
        if (in == null) {
            return null;
        }
        synchronized (in) {
            List<QuoteStore.Bar> days = in.days;
            int n = days.size();
            double last = in.last;
            Map<String, Object> d = map("symbol", symbol.toLowerCase(), "name", in.name, "price", in.last,
                    "score", score(in));
            if (n < 20) {
                d.put("summary", "上市时间较短，暂无诊断");
                d.put("items", new ArrayList<>());
                return d;
            }
            double ma20 = average(days, 20);
            double ma60 = n >= 60 ? average(days, 60) : ma20;
            double r20 = last / days.get(n - 20).close - 1;
            String trend = last > ma20 && ma20 >= ma60 ? "多头趋势" : last < ma20 && ma20 <= ma60 ? "空头趋势" : "震荡整理";
            List<Object> items = new ArrayList<>();
            items.add(map("title", "趋势", "text", trend + "，现价" + (last >= ma20 ? "高于" : "低于") + "20日均线"
                    + String.format("%.2f", ma20)));
            items.add(map("title", "动能", "text", "近20日" + (r20 >= 0 ? "上涨" : "下跌") + String.format("%.2f%%", Math.abs(r20) * 100)));
            items.add(map("title", "波动", "text", String.format("近20日日均波动%.2f%%", spread(days, 20) * 100)));
            items.add(map("title", "量能", "text", String.format("近5日成交量为20日均量的%.0f%%", volumeRatio(days) * 100)));
            d.put("trend", trend);
            d.put("items", items);
            d.put("summary", in.name + "：" + trend);
            return d;
        }
    }

    /** The score of a share, 1 to 100; 0 for an index or a share with fewer than 60 days of bars. */
    public static int score(QuoteStore.Instrument in) {
        synchronized (in) {
            List<QuoteStore.Bar> days = in.days;
            int n = days.size();
            if (in.limit <= 0 || n < 60) {
                return 0;
            }
            double last = in.last;
            double ma20 = average(days, 20);
            double ma60 = average(days, 60);
            double trend = (last > ma20 ? 15 : 0) + (ma20 > ma60 ? 15 : 0);
            double momentum = clamp(12.5 + (last / days.get(n - 20).close - 1) * 125, 25);
            double calm = clamp(20 - spread(days, 20) * 400, 20);
            double volume = clamp(12.5 + (volumeRatio(days) - 1) * 25, 25);
            return (int) Math.max(1, Math.round(trend + momentum + calm + volume));
        }
    }

    public static void register(QuoteStore quotes) {
        Backend.route("POST", "/app/getScoreSymbol", request -> {
            List<Object> scores = new ArrayList<>();
            String symbols = Backend.decode(request.text()).getOrDefault("symbols", request.param("symbols", ""));
            for (String symbol : symbols.split(",")) {
                QuoteStore.Instrument in = instrument(quotes, symbol.trim());
                if (in != null) {
                    scores.add(map("symbol", symbol.trim().toLowerCase(), "type", 1, "score", score(in), "is_old", 0));
                }
            }
            // the quotation part's envelope (FdResult): status and errorCode beside code
            return Response.json(GSON.toJson(map("code", 0, "status", 0, "errorCode", 0, "msg", "成功", "data", scores)));
        });
        Backend.route("GET", "/FE_vue_wap/api/diagnose", request -> {
            Map<String, Object> d = diagnose(quotes, request.param("symbol", "sh000001"));
            return Response.json(GSON.toJson(d == null ? map("code", -1, "msg", "没有该股票") : map("code", 0, "msg", "成功", "data", d)));
        });
        Backend.route("GET", "/FE_vue_wap/investingStock.html", request -> {
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>知了诊股</title></head><body>\n"
                    + "<h1 id=\"name\"></h1><p id=\"score\"></p><p id=\"summary\"></p><ul id=\"items\"></ul>\n<script>\n"
                    + "var m = /[?&]symbol=([a-zA-Z]{2}[0-9A-Za-z]+)/.exec(location.hash);\n"
                    + "var symbol = m ? m[1] : 'sh000001';\n"
                    + "prompt(JSON.stringify({name: 'registerAbility', token: 1, param: JSON.stringify([{ability: 'switchStockData', globalNames: 'onSwitch'}])}));\n"
                    + "fetch('/FE_vue_wap/api/diagnose?symbol=' + symbol).then(function (r) { return r.json(); }).then(function (a) {\n"
                    + "  var d = a.data;\n"
                    + "  document.getElementById('name').textContent = d.name;\n"
                    + "  document.getElementById('score').textContent = d.score > 0 ? d.score + '分' : '';\n"
                    + "  document.getElementById('summary').textContent = d.summary;\n"
                    + "  d.items.forEach(function (i) { var li = document.createElement('li'); li.textContent = i.title + '：' + i.text;"
                    + " document.getElementById('items').appendChild(li); });\n"
                    + "  prompt(JSON.stringify({name: 'analyseStockInfo', token: 2, param: {symbol_name: d.name, symbol: d.symbol,"
                    + " score: String(d.score), url: location.href}}));\n"
                    + "});\n</script>\n</body></html>\n";
            return Response.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        Backend.route("GET", "/app/famousTeacherAnswers", request -> {
            String symbol = request.param("symbol", "");
            QuoteStore.Instrument in = instrument(quotes, symbol);
            if (in == null) {
                return Response.json(GSON.toJson(map("code", -1, "msg", "没有该股票")));
            }
            DiscoverStore discover = backend.discover.DiscoverHttp.store();
            String planner = null;
            synchronized (discover) {
                long newest = Long.MIN_VALUE;
                for (DiscoverStore.Dynamic d : discover.dynamics) {
                    if (symbol.equalsIgnoreCase(d.symbol) && d.time > newest) {
                        newest = d.time;
                        planner = d.plannerId;
                    }
                }
            }
            CourseStore course = backend.course.CourseHttp.store();
            if (planner == null) {
                synchronized (course) {
                    planner = course.planners.get(0).id;
                }
            }
            List<String> questions = List.of(in.name + "后市怎么看？", in.name + "现在能买吗？", in.name + "的支撑位在哪里？");
            return Response.json(GSON.toJson(map("code", 0, "msg", "成功", "data",
                    map("route", map("type", "planner", "relation_id", planner, "index", "chat", "speechList", questions)))));
        });
    }

    private static QuoteStore.Instrument instrument(QuoteStore quotes, String symbol) {
        if (symbol == null || symbol.length() < 3) {
            return null;
        }
        QuoteStore.Instrument in = quotes.find(symbol.substring(0, 2).toUpperCase(), symbol.substring(2));
        return in != null && ("SH".equals(in.market) || "SZ".equals(in.market)) ? in : null;
    }

    private static double average(List<QuoteStore.Bar> days, int count) {
        double sum = 0;
        for (int i = days.size() - count; i < days.size(); i++) {
            sum += days.get(i).close;
        }
        return sum / count;
    }

    /** The standard deviation of the daily changes of the last days. */
    private static double spread(List<QuoteStore.Bar> days, int count) {
        int n = days.size();
        double[] r = new double[count];
        double mean = 0;
        for (int i = 0; i < count; i++) {
            QuoteStore.Bar b = days.get(n - count + i);
            r[i] = b.preClose > 0 ? b.close / b.preClose - 1 : 0;
            mean += r[i] / count;
        }
        double var = 0;
        for (double x : r) {
            var += (x - mean) * (x - mean) / count;
        }
        return Math.sqrt(var);
    }

    private static double volumeRatio(List<QuoteStore.Bar> days) {
        int n = days.size();
        double v5 = 0;
        double v20 = 0;
        for (int i = n - 20; i < n; i++) {
            v20 += days.get(i).volume / 20.0;
            if (i >= n - 5) {
                v5 += days.get(i).volume / 5.0;
            }
        }
        return v20 > 0 ? v5 / v20 : 1;
    }

    private static double clamp(double value, double max) {
        return Math.max(0, Math.min(max, value));
    }
}
