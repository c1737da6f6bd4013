// Stand-in for the home page's server calls (speed/index, speed/hypertext, speed/getAdByCode,
// plannerIndexLive) and the chance tab's (speed/chance): the home sections are built on each call from DiscoverStore, the course back
// end's planners, lives and banners, and the quote market.
package backend.discover;

import static backend.Backend.map;
import static backend.discover.DiscoverHttp.follows;
import static backend.discover.DiscoverHttp.planner;
import static backend.discover.DiscoverHttp.route;
import static backend.discover.DiscoverHttp.time;
import backend.course.CourseStore;
import backend.discover.DiscoverHttp.Call;
import backend.discover.DiscoverStore.Article;
import backend.discover.DiscoverStore.Diagnosis;
import backend.discover.DiscoverStore.Dynamic;
import backend.quote.QuoteStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DiscoverHome {

    private DiscoverHome() {
    }

    /** The home page: every section from the kept state; an empty section is left out. */
    static Map<String, Object> index(Call c, QuoteStore quotes) {
        Map<String, Object> home = map("banner", banners(c.s));
        List<Object> barrage = new ArrayList<>();
        for (int i = c.s.diagnoses.size() - 1; i >= 0; i--) {
            Diagnosis d = c.s.diagnoses.get(i);
            barrage.add(map("name", d.name, "image", "", "symbol_name", d.symbolName));
        }
        home.put("compass", map("total", c.s.diagnoses.size(), "lock", c.u == null ? 1 : 0, "barrage", barrage,
                "miniProgram", map("title", "AI诊股", "type", "diagnose", "url", "http://h5.example/FE_vue_wap/diagnose.html")));
        // The lives on now, those announced, and the two latest replays; room_type 1, 0 and 2.
        List<Object> hot = new ArrayList<>();
        List<CourseStore.Live> replays = new ArrayList<>();
        for (CourseStore.Live l : c.s.course.lives) {
            if (l.live(c.now) || l.announced(c.now)) {
                hot.add(hotLive(c, l, l.live(c.now) ? "1" : "0"));
            } else {
                replays.add(l);
            }
        }
        replays.sort((a, b) -> Long.compare(b.start, a.start));
        for (CourseStore.Live l : replays.subList(0, Math.min(2, replays.size()))) {
            hot.add(hotLive(c, l, "2"));
        }
        put(home, "hotLive", hot);
        put(home, "specialStocks", specialStocks(c, quotes));
        List<Object> daily = new ArrayList<>();
        for (Article a : DiscoverHttp.articles(c.s, a -> a.daily)) {
            CourseStore.Planner p = c.s.planner(a.plannerId);
            daily.add(map("news_id", a.id, "label_name", a.tag, "author_id", p.id, "author_name", p.name, "author_img", "",
                    "cover_img", "", "title", a.title, "publish_time", time(a.time), "hit", String.valueOf(a.hits),
                    "praise", String.valueOf(c.s.praiseCount(a.id)), "detailLink", "http://h5.example/news?id=" + a.id));
        }
        put(home, "dailySelection", daily);
        put(home, "radio", DiscoverVideo.audios(c, null, 3));
        put(home, "index_strategy", strategies(c, quotes));
        List<Object> followedLives = new ArrayList<>();
        List<Object> allLives = new ArrayList<>();
        int followedLive = 0;
        int live = 0;
        CourseStore.Live lastFollowed = null;
        for (CourseStore.Live l : c.s.course.lives) {
            boolean followed = follows(c, l.planner.id);
            if (l.live(c.now) || l.announced(c.now)) {
                Map<String, Object> item = live(c, l);
                allLives.add(item);
                live += l.live(c.now) ? 1 : 0;
                if (followed) {
                    followedLives.add(item);
                    followedLive += l.live(c.now) ? 1 : 0;
                }
            } else if (followed && (lastFollowed == null || l.start > lastFollowed.start)) {
                lastFollowed = l;
            }
        }
        Map<String, Object> attention = map("live_number", followedLive, "list", followedLives);
        if (lastFollowed != null) {
            attention.put("last_live_info", map("title", lastFollowed.title, "start_time", time(lastFollowed.start),
                    "planner_info", planner(lastFollowed.planner)));
        }
        home.put("index_user_attention", attention);
        // The stars' lives show to those who follow nobody.
        if (c.cu == null || c.cu.followed.isEmpty()) {
            home.put("index_super_start", map("live_number", live, "list", allLives));
        }
        put(home, "index_recommend_live", allLives);
        List<Object> banners = banners(c.s);
        if (!banners.isEmpty()) {
            home.put("index_banner", banners.get(0));
        }
        home.put("index_hypertext", hypertext(c, "", 1, 10));
        return home;
    }

    private static Map<String, Object> hotLive(Call c, CourseStore.Live l, String roomType) {
        return map("id", l.id, "author_id", l.planner.id, "author_name", l.planner.name, "real_name", l.planner.name,
                "title", l.title, "hit_count", String.valueOf(l.viewers), "start_time", time(l.start), "status", roomType,
                "room_type", roomType, "video_type", "1", "room_no", l.id, "circle_id", l.id,
                "is_order", l.subscribers.contains(c.p.get("access-token")) ? 1 : 0);
    }

    private static void put(Map<String, Object> home, String key, Object value) {
        if (value instanceof List && ((List<?>) value).isEmpty()) {
            return;
        }
        home.put(key, value);
    }

    static List<Object> banners(DiscoverStore s) {
        List<Object> list = new ArrayList<>();
        for (CourseStore.Banner b : s.course.banners) {
            list.add(map("title", b.title, "img", "", "image", "", "route", route(b.type, b.relationId, "")));
        }
        return list;
    }

    static Map<String, Object> live(Call c, CourseStore.Live l) {
        boolean on = l.live(c.now);
        return map("id", l.id, "circle_id", l.id, "notice_id", l.id, "title", l.title, "p_uid", l.planner.id,
                "name", l.planner.name, "image", "", "start_time", time(l.start), "people_num", String.valueOf(l.viewers),
                "live_status", on ? 1 : 0, "tag_text", on ? "直播中" : "预告", "live_time", time(l.start),
                "is_order", l.subscribers.contains(c.p.get("access-token")) ? 1 : 0,
                "is_attention", follows(c, l.planner.id) ? 1 : 0, "planner_info", planner(l.planner),
                "route", route("circle", l.id, ""), "router", route("circle", l.id, ""));
    }

    /**
     * plannerIndexLive: the dynamics (ReCommendModel rows) of the planner p_uid, or else of the
     * followed planners (all planners' for one who follows nobody), newest first, ten after lastIds.
     */
    static Map<String, Object> attentionFeed(Call c) {
        String planner = c.get("p_uid", "");
        boolean followsSome = c.cu != null && !c.cu.followed.isEmpty();
        return dynamicRows(c, d -> planner.isEmpty() ? !followsSome || follows(c, d.plannerId) : planner.equals(d.plannerId),
                c.get("lastIds", ""));
    }

    /** Dynamics as ReCommendModel rows, newest first, ten after the cursor, with the last one's id. */
    static Map<String, Object> dynamicRows(Call c, java.util.function.Predicate<Dynamic> which, String cursor) {
        List<Dynamic> all = new ArrayList<>();
        for (Dynamic d : c.s.dynamics) {
            if (which.test(d)) {
                all.add(d);
            }
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> rows = new ArrayList<>();
        String last = "";
        for (Dynamic d : DiscoverHttp.after(all, d -> d.id, cursor, 10)) {
            CourseStore.Planner p = c.s.planner(d.plannerId);
            rows.add(map("type", "dynamic", "title", d.title, "dynamicDetail", map("id", d.id, "unique_value", d.id,
                    "p_uid", p.id, "content", d.content, "c_time", time(d.time), "showTime", time(d.time),
                    "clicknums", String.valueOf(d.views), "praisenums", String.valueOf(c.s.praiseCount(d.id)),
                    "is_praise", c.s.praised(c.u, d.id) ? 1 : 0, "is_attention", follows(c, p.id) ? 1 : 0,
                    "video_id", d.kind == 3 ? d.id : "", "planner", map("p_uid", p.id, "name", p.name, "image", "",
                            "company", p.company, "is_attention", follows(c, p.id) ? 1 : 0))));
            last = d.id;
        }
        return map("data", rows, "lastIds", last, "last_ids", last);
    }

    /**
     * Planners' dynamics, newest first, a page (from 1) of num: tag "1" only followed planners',
     * tag "2" only videos.
     */
    static Map<String, Object> hypertext(Call c, String tag, int page, int num) {
        List<Object> all = new ArrayList<>();
        List<Dynamic> dynamics = new ArrayList<>(c.s.dynamics);
        dynamics.sort((a, b) -> Long.compare(b.time, a.time));
        for (Dynamic d : dynamics) {
            if (("1".equals(tag) && !follows(c, d.plannerId)) || ("2".equals(tag) && d.kind != 3)) {
                continue;
            }
            CourseStore.Planner p = c.s.planner(d.plannerId);
            Map<String, Object> info = map("id", Integer.parseInt(d.id), "title", d.title, "desc", d.content,
                    "content", d.content, "images", List.of(), "type", d.kind,
                    "symbols", List.of(map("symbol", d.symbol, "name", DiscoverHttp.name(d.symbol))), "publish_time", time(d.time));
            if (d.kind == 3) {
                info.put("video_id", d.id);
                info.put("video_duration", String.valueOf(CourseStore.MEDIA_SECONDS));
            }
            all.add(map("type", "dynamic", "id", Integer.parseInt(d.id), "title", d.title,
                    "is_attention", follows(c, p.id) ? 1 : 0, "praise_number", String.valueOf(c.s.praiseCount(d.id)),
                    "is_praise", c.s.praised(c.u, d.id) ? 1 : 0, "view_number", String.valueOf(d.views),
                    "planner_info", planner(p), "info", info, "live_status", "0", "circle_id", ""));
        }
        List<Object> tags = List.of(map("id", 0, "title", "全部"), map("id", 1, "title", "关注"), map("id", 2, "title", "视频"));
        return map("tag_list", tags, "list", DiscoverHttp.page(all, page, num));
    }

    /** Ads by place: the top banners, the home's entrances; the other places have none. */
    static List<Object> ads(Call c, String code) {
        List<Object> list = new ArrayList<>();
        if ("syl_banner_sytop".equals(code)) {
            for (CourseStore.Banner b : c.s.course.banners) {
                list.add(map("id", b.id, "title", b.title, "img", "", "type", b.type, "relation_id", b.relationId,
                        "route", route(b.type, b.relationId, "")));
            }
        } else if ("syl_entry_sytop".equals(code)) {
            String[][] entries = {{"7x24", "/news/subject/newsflash"}, {"专题", "themes"},
                    {"财富学院", "fortune_college"}, {"找老师", "find_planner"}, {"短视频", "video_list"}, {"电台", "stock_radio"}};
            for (int i = 0; i < entries.length; i++) {
                String path = entries[i][1];
                String type = path.startsWith("/") ? "arouter" : path;
                list.add(map("id", String.valueOf(i + 1), "title", entries[i][0], "img", "", "type", type,
                        "url", path.startsWith("/") ? path : "", "route", route(type, "", path.startsWith("/") ? path : "")));
            }
        }
        return list;
    }

    /**
     * The special stocks: the three Shanghai and Shenzhen shares that rose most in the five
     * trading days before today, picked at the close five days ago, with their change since.
     */
    static Map<String, Object> specialStocks(Call c, QuoteStore quotes) {
        List<QuoteStore.Instrument> shares = new ArrayList<>();
        for (QuoteStore.Instrument in : quotes.all()) {
            if (("SH".equals(in.market) || "SZ".equals(in.market)) && in.totalShares > 0 && in.days.size() > 6) {
                shares.add(in);
            }
        }
        shares.sort(Comparator.comparingDouble(in -> -rise(in)));
        List<Object> items = new ArrayList<>();
        for (QuoteStore.Instrument in : shares.subList(0, Math.min(3, shares.size()))) {
            QuoteStore.Bar picked = in.days.get(in.days.size() - 6);
            String symbol = in.market.toLowerCase() + in.code;
            items.add(map("id", symbol, "name", in.name, "tag", "近5日强势", "desc", "五日涨幅居前",
                    "detail_info", map("symbol", symbol, "code", in.code, "name", in.name, "trade", fmt(in.last),
                            "change_percent", fmt((in.last / in.preClose - 1) * 100),
                            "change_percent_total", fmt((in.last / picked.close - 1) * 100),
                            "select_time", time(picked.time * 1000).substring(0, 10) + " 15:00:00"),
                    "router", map("type", "stock", "relation_id", symbol)));
        }
        return map("is_unlock", c.u == null ? 0 : 1, "items", items);
    }

    private static double rise(QuoteStore.Instrument in) {
        List<QuoteStore.Bar> days = in.days;
        return days.get(days.size() - 1).close / days.get(days.size() - 6).close;
    }

    /**
     * Three strategies, each a rule over the daily bars with the shares that meet it now (up to
     * three) and their average change over seven trading days.
     */
    static List<Object> strategies(Call c, QuoteStore quotes) {
        String[][] kinds = {{"1", "均线多头", "收盘站上5日均线"}, {"2", "放量上涨", "成交量超过5日均量"}, {"3", "低位反弹", "较20日最低价反弹超过3%"}};
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < kinds.length; k++) {
            List<Object> symbols = new ArrayList<>();
            double sum = 0;
            for (QuoteStore.Instrument in : quotes.all()) {
                List<QuoteStore.Bar> d = in.days;
                if (!("SH".equals(in.market) || "SZ".equals(in.market)) || in.totalShares <= 0 || d.size() < 21 || symbols.size() >= 3) {
                    continue;
                }
                QuoteStore.Bar last = d.get(d.size() - 1);
                double ma5 = 0, vol5 = 0, low20 = Double.MAX_VALUE;
                for (int i = 2; i <= 6; i++) {
                    ma5 += d.get(d.size() - i).close / 5;
                    vol5 += d.get(d.size() - i).volume / 5.0;
                }
                for (int i = 1; i <= 20; i++) {
                    low20 = Math.min(low20, d.get(d.size() - i).low);
                }
                boolean meets = k == 0 ? last.close > ma5 : k == 1 ? last.volume > vol5 : last.close > low20 * 1.03;
                if (meets) {
                    String symbol = in.market.toLowerCase() + in.code;
                    double week = (last.close / d.get(d.size() - 8).close - 1) * 100;
                    sum += week;
                    symbols.add(map("name", in.name, "symbol", symbol, "trade", fmt(in.last), "chg", percent(in.last, in.preClose),
                            "desc", kinds[k][2]));
                }
            }
            CourseStore.Planner p = c.s.course.planners.get(k % c.s.course.planners.size());
            double seven = symbols.isEmpty() ? 0 : sum / symbols.size();
            list.add(map("type", kinds[k][0], "title", kinds[k][1], "desc", kinds[k][2],
                    "seven_day", String.format("%+.2f%%", seven), "symbols", symbols, "planner_info", planner(p),
                    "route", map("type", "strategy", "relation_id", kinds[k][0])));
        }
        return list;
    }

    /**
     * The chance tab (speed/chance): the kept entrances, and the strategies of the home with the
     * shares that meet their rule now.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> chance(Call c, QuoteStore quotes) {
        List<Object> entrance = new ArrayList<>();
        for (String[] e : c.s.entrances) {
            entrance.add(map("title", e[0], "img", "", "route", map("type", e[1], "relation_id", e[1])));
        }
        List<Object> strategy = new ArrayList<>();
        for (Object o : strategies(c, quotes)) {
            Map<String, Object> st = (Map<String, Object>) o;
            for (Object symbol : (List<Object>) st.get("symbols")) {
                ((Map<String, Object>) symbol).put("is_optional", 0);
            }
            strategy.add(map("type", "T", "title", st.get("title"), "desc", st.get("desc"), "content", st.get("desc"),
                    "seven_day", st.get("seven_day"), "symbols", st.get("symbols"),
                    "tags", List.of(map("txt", "日线", "font_color", "#FFE53935", "bg_color", "#FFFDECEA")),
                    "u_time", time(c.now), "header_image", "",
                    "url", "http://h5.example/strategy?id=" + ((Map<String, Object>) st.get("route")).get("relation_id")));
        }
        return map("entrance", entrance, "strategy", strategy);
    }

    static String fmt(double price) {
        return String.format("%.2f", price);
    }

    /** A signed change in percent, "+1.23%" or "-0.50%". */
    static String percent(double price, double base) {
        return base == 0 ? "0.00%" : String.format("%+.2f%%", (price / base - 1) * 100);
    }
}
