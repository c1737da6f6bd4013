// Stand-in for the app's search server and its picture recognition server (neither can be reached
// here). The search page's calls: the hot searches (/speed/recommandSearch), its banners
// (/speed/searchBanner: the back end keeps none) and /app/search by bin_type: 255 the stocks (the
// quote part's stock search, whose answer is passed on), 256 the planners (the course back end's,
// with whether the caller follows them), 512 the planners' viewpoints, 1023 the first few of each.
// A search without bin_type is the quote part's own. Each search counts its caller (token, or the
// device of a visitor) for what its key leads to; the hot searches rank that, then the shares most
// traded today. The recognition (/app/stockImageRecognize) reads the uploaded picture's bytes as
// text and answers the shares whose name or code it carries, none for a picture without.
package backend.app;

import static backend.Backend.map;
import static backend.Backend.number;
import static backend.Backend.slice;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.course.CourseStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class SearchHttp {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The rows of each kind that the all-results search answers. */
    private static final int ALL_NUM = 3;

    private static volatile SearchStore store;

    private SearchHttp() {
    }

    /** The store of the running back end; null before it starts. */
    public static SearchStore store() {
        return store;
    }

    /** Registers the routes; after the quote part's, whose stock search it passes calls on to. */
    public static void register() {
        SearchStore s = new SearchStore(Backend.quotes(), backend.course.CourseHttp.store());
        store = s;
        for (String base : new String[]{"/speed/", "/app/"}) {
            Backend.route("GET", base + "recommandSearch", r -> {
                List<Object> rows = new ArrayList<>();
                for (SearchStore.Hit hit : s.hot(number(r.param("num", "10"), 10))) {
                    rows.add(map("title", hit.title, "type", hit.type, "relation_id", hit.id, "planner_id", hit.plannerId, "url", ""));
                }
                return ok(map("data", rows));
            });
        }
        Backend.route("GET", "/speed/searchBanner", r -> ok(map("search", new ArrayList<>())));
        Backend.Handler stocks = Backend.handler("GET", "/app/search");
        Backend.route("GET", "/app/search", r -> {
            String type = r.query.get("bin_type");
            if (type == null) {
                return stocks.handle(r);
            }
            String key = r.param("key", "").trim();
            if (!key.isEmpty() && number(r.param("page", "1"), 1) <= 1) {
                s.searched(caller(r), key);
            }
            int page = Math.max(1, number(r.param("page", "1"), 1));
            int num = Math.max(1, number(r.param("num", "20"), 20));
            switch (type) {
                case "256": {
                    List<Object> rows = planners(s, r, key);
                    return ok(map("data", slice(rows, page, num), "pages", pages(rows, num)));
                }
                case "512": {
                    List<Object> rows = views(s, key);
                    return ok(map("data", slice(rows, page, num), "pages", pages(rows, num), "num", num, "page", page, "total", rows.size()));
                }
                case "1023": {
                    Map<String, String> query = new LinkedHashMap<>(r.query);
                    query.remove("bin_type");
                    query.put("page", "1");
                    query.put("num", String.valueOf(ALL_NUM));
                    Response answer = stocks.handle(new Request(r.method, r.path, query, r.headers, r.body));
                    JsonElement symbols = GSON.fromJson(new String(answer.body, StandardCharsets.UTF_8), JsonObject.class)
                            .getAsJsonObject("data").get("data");
                    return ok(map("data", map("symbol", symbols, "planner", slice(planners(s, r, key), 1, ALL_NUM),
                            "view", slice(views(s, key), 1, ALL_NUM))));
                }
                default:
                    return stocks.handle(r);
            }
        });
        Backend.route("POST", "/app/stockImageRecognize", r -> {
            List<Object> rows = new ArrayList<>();
            for (backend.quote.QuoteStore.Instrument in : s.sharesIn(uploadedFiles(r))) {
                rows.add(map("id", in.market.toLowerCase(Locale.ROOT) + in.code, "code", in.code, "name", in.name,
                        "market", in.market, "type", "symbol", "type_text", "股票"));
            }
            return ok(rows);
        });
    }

    /** The contents of a multipart/form-data request's file parts, as UTF-8 text one after another. */
    private static String uploadedFiles(Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return "";
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        StringBuilder files = new StringBuilder();
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("filename=")) {
                continue;
            }
            String content = part.substring(end + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            files.append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append('\n');
        }
        return files.toString();
    }

    /** The caller: the access token, or for a visitor the device id. */
    private static String caller(Request r) {
        String token = r.param("access-token", r.headers.get("access-token"));
        if (token != null && !token.isEmpty()) {
            return token;
        }
        return "device:" + r.param("deviceid", r.headers.getOrDefault("deviceid", ""));
    }

    private static List<Object> planners(SearchStore s, Request r, String key) {
        String token = r.param("access-token", r.headers.get("access-token"));
        CourseStore.User user = s.course.user(token);
        List<Object> rows = new ArrayList<>();
        for (CourseStore.Planner p : s.planners(key)) {
            boolean followed = user != null && user.followed.contains(p.id);
            rows.add(map("p_uid", p.id, "uid", p.id, "name", p.name, "image", "", "company", p.company, "position", "投资顾问",
                    "summary", p.summary, "cert_id", p.cert, "is_attention", followed ? 1 : 2, "is_live", "0"));
        }
        return rows;
    }

    private static List<Object> views(SearchStore s, String key) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        time.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        List<Object> rows = new ArrayList<>();
        for (ViewHttp.View v : s.views(key)) {
            CourseStore.Planner p = s.course.planner(v.plannerId);
            Map<String, Object> planner = map("p_uid", p.id, "name", p.name, "image", "", "company_id", p.company);
            rows.add(map("type", "view", "id", v.id, "title", v.title, "viewDetail", map("id", v.id, "title", v.title,
                    "summary", v.summary, "highlight", v.title, "content", v.summary, "c_time", time.format(new Date(v.time)),
                    "view_media_type", 1, "p_uid", p.id, "planner", planner, "planner_info", planner)));
        }
        return rows;
    }

    private static int pages(List<?> rows, int num) {
        return (rows.size() + num - 1) / num;
    }

    private static Response ok(Object data) {
        return Response.json(GSON.toJson(map("code", 0, "msg", "成功", "data", data)));
    }
}
