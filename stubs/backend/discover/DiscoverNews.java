// Stand-in for the news server calls: the 7x24 flashes (dynamicNews) and praise (viewPraise,
// dynamicPraise), subjects (special, specialDetailIndex, specialDetailContent), the market
// headlines (index), tagged news (SpecialColumn) and reading (readRecord), from DiscoverStore.
package backend.discover;

import static backend.Backend.map;
import static backend.discover.DiscoverHttp.ok;
import static backend.discover.DiscoverHttp.time;
import backend.Backend.Response;
import backend.course.CourseStore;
import backend.discover.DiscoverHttp.Call;
import backend.discover.DiscoverHttp.Refusal;
import backend.discover.DiscoverStore.Article;
import backend.discover.DiscoverStore.Flash;
import backend.discover.DiscoverStore.Subject;
import backend.quote.QuoteStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverNews {

    private DiscoverNews() {
    }

    /**
     * Flashes, newest first, page_size of them: order "b" those older than the flash `id`, any
     * other order the newest.
     */
    static Response flashes(Call c) {
        List<Flash> all = new ArrayList<>(c.s.flashes);
        java.util.Collections.reverse(all);
        String cursor = "b".equals(c.get("order", "f")) ? c.get("id", "") : "";
        List<Object> list = new ArrayList<>();
        for (Flash f : DiscoverHttp.after(all, f -> f.id, cursor, c.number("page_size", 15))) {
            list.add(map("id", f.id, "content", f.content, "created_time", time(f.time), "original_pic", "",
                    "praise_num", c.s.praiseCount(f.id), "is_praise", c.s.praised(c.u, f.id) ? 1 : 0, "symbols", List.of()));
        }
        return ok(c, list);
    }

    /**
     * Praise of a flash, an article, a video or a dynamic (v_id or did): type "1" praises, or takes
     * back a praise given before ("点击成功" / "成功取消"); another type takes it back. Answers the count.
     */
    static Response viewPraise(Call c) throws Refusal {
        String id = c.get("v_id", c.get("did", ""));
        boolean praised = c.s.praised(c.user(), id);
        boolean on = "1".equals(c.get("type", "1")) && !praised;
        c.s.praise(c.u, id, on);
        return DiscoverHttp.answer(c, 0, on ? "点击成功" : "成功取消", String.valueOf(c.s.praiseCount(id)));
    }

    /** A dynamic's praise: type 1 praises, 2 takes it back. */
    static Response dynamicPraise(Call c) throws Refusal {
        String id = c.get("did", c.get("v_id", ""));
        c.s.praise(c.user(), id, !"2".equals(c.get("type", "1")));
        return ok(c, String.valueOf(c.s.praiseCount(id)));
    }

    /** The subjects, newest first, page `page` of `num`; with an `id`, the user's visit of it is counted. */
    static Response subjects(Call c) throws Refusal {
        if (c.p.containsKey("id")) {
            Subject subject = subject(c);
            subject.visitors.add(c.u == null ? "visitor" : c.u.token);
            return ok(c, String.valueOf(subject.visitors.size()));
        }
        List<Subject> all = new ArrayList<>(c.s.subjects);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        int num = c.number("num", 14);
        List<Object> list = new ArrayList<>();
        for (Subject s : DiscoverHttp.page(all, c.number("page", 1), num)) {
            list.add(map("id", s.id, "title", s.title, "desc", s.desc, "imageUrl", "", "personNum", String.valueOf(s.visitors.size())));
        }
        return ok(c, map("list", list, "page", c.number("page", 1), "pages", DiscoverHttp.pages(all.size(), num), "total", all.size()));
    }

    /**
     * The news tab's subjects (SubjectModel): on page 1 the newest with its pool, those the user
     * visited, and page `page` of `num` of all, newest first.
     */
    static Response themes(Call c, QuoteStore quotes) {
        List<Subject> all = new ArrayList<>(c.s.subjects);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        int page = c.number("page", 1);
        int num = c.number("num", 14);
        Map<String, Object> data = map("new_theme_id", all.isEmpty() ? "" : all.get(0).id);
        List<Object> newest = new ArrayList<>();
        List<Object> recent = new ArrayList<>();
        if (page == 1 && !all.isEmpty()) {
            Subject first = all.get(0);
            List<Object> symbols = new ArrayList<>();
            for (String symbol : first.pool) {
                QuoteStore.Instrument in = quotes.find(symbol.substring(0, 2).toUpperCase(), symbol.substring(2));
                if (in != null) {
                    symbols.add(map("symbol", symbol, "name", in.name, "code", in.code, "rate", DiscoverHome.percent(in.last, in.preClose),
                            "tag", first.title));
                }
            }
            newest.add(map("id", first.id, "title", first.title, "image", "", "symbols", symbols));
            for (Subject s : all) {
                if (c.u != null && s.visitors.contains(c.u.token)) {
                    recent.add(theme(s));
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Subject s : DiscoverHttp.page(all, page, num)) {
            list.add(theme(s));
        }
        data.put("new_theme", newest);
        data.put("theme_recent", recent);
        data.put("theme_list", list);
        return ok(c, data);
    }

    private static Map<String, Object> theme(Subject s) {
        return map("id", s.id, "title", s.title, "imageUrl", "", "personNum", s.visitors.size());
    }

    /** Hot topics: the subjects by their visitors, most first, page `page` of `num`. */
    static Response hotTopics(Call c) {
        List<Subject> all = new ArrayList<>(c.s.subjects);
        all.sort((a, b) -> a.visitors.size() != b.visitors.size() ? b.visitors.size() - a.visitors.size() : Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Subject s : DiscoverHttp.page(all, c.number("page", 1), c.number("num", 10))) {
            list.add(map("id", s.id, "title", s.title, "ext", map("pic_s", "")));
        }
        return ok(c, map("data", list, "lastIds", "", "last_ids", ""));
    }

    private static Subject subject(Call c) throws Refusal {
        Subject subject = c.s.subject(c.get("id", ""));
        if (subject == null) {
            throw new Refusal(DiscoverHttp.REFUSED, "专题不存在");
        }
        return subject;
    }

    static Map<String, Object> subjectHeader(Call c, QuoteStore quotes) throws Refusal {
        Subject subject = subject(c);
        List<Object> types = new ArrayList<>();
        for (Map.Entry<String, String> t : subject.types.entrySet()) {
            types.add(map("type_id", t.getKey().substring(5), "type_name", t.getValue(), "type_value", t.getKey()));
        }
        List<Object> stocks = new ArrayList<>();
        for (String symbol : subject.pool) {
            QuoteStore.Instrument in = quotes.find(symbol.substring(0, 2).toUpperCase(), symbol.substring(2));
            if (in != null) {
                stocks.add(map("name", in.name, "symbol", symbol, "desc", subject.title + "相关", "rate",
                        DiscoverHome.percent(in.last, in.preClose), "tag", subject.title));
            }
        }
        return map("header", map("title", subject.title, "desc", subject.desc, "pic_url", "", "video_id", "", "share_pic_url", ""),
                "content_type", types,
                "stock_pool", List.of(map("pool_name", subject.title + "股票池", "pool_id", subject.id,
                        "c_time", time(subject.time), "stock_detail", stocks)));
    }

    /**
     * A subject's articles by tab (type value), each a page of ReCommendModel rows, newest first:
     * all tabs' first pages, or with typeId that tab's page `page`. A subject without tabs has its
     * articles under "type_0".
     */
    static Map<String, Object> subjectContent(Call c) throws Refusal {
        Subject subject = subject(c);
        String only = c.get("typeId", "");
        List<String> types = new ArrayList<>(subject.types.keySet());
        if (types.isEmpty()) {
            types.add("type_0");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        for (String type : types) {
            if (!only.isEmpty() && !only.equals(type)) {
                continue;
            }
            List<Article> all = DiscoverHttp.articles(c.s, a -> subject.id.equals(a.subjectId)
                    && ("type_0".equals(type) || type.equals(a.subjectType)));
            int page = only.isEmpty() ? 1 : c.number("page", 1);
            List<Object> rows = new ArrayList<>();
            for (Article a : DiscoverHttp.page(all, page, 10)) {
                rows.add(row(c, a));
            }
            content.put(type, map("data", rows, "page", page, "pages", DiscoverHttp.pages(all.size(), 10)));
        }
        return content;
    }

    /** An article as a feed row (ReCommendModel of type "new"). */
    static Map<String, Object> row(Call c, Article a) {
        CourseStore.Planner p = c.s.planner(a.plannerId);
        return map("type", "new", "title", a.title, "p_time", time(a.time), "is_td", c.u != null && c.u.read.contains(a.id) ? 1 : 0,
                "newDetail", map("id", a.id, "title", a.title, "showTime", time(a.time), "url", "http://h5.example/news?id=" + a.id,
                        "image", "", "source", a.source, "author", p.name, "typeDetail", a.tag, "c_time", time(a.time)));
    }

    /**
     * The recommended news (ReCommendNewModel): articles, newest first, ten after last_ids; with
     * a relation_id (tagRelationData) only that tag's, after last_id.
     */
    static Response recommend(Call c) {
        String tag = c.get("relation_id", "");
        List<Article> all = DiscoverHttp.articles(c.s, a -> a.subjectId == null && (tag.isEmpty() || tag.equals(a.tag)));
        List<Object> rows = new ArrayList<>();
        String last = "";
        for (Article a : DiscoverHttp.after(all, a -> a.id, c.get("last_ids", c.get("last_id", "")), 10)) {
            rows.add(row(c, a));
            last = a.id;
        }
        return ok(c, map("last_ids", last, "last_id", last, "data", rows));
    }

    /**
     * The promotion tabs' pages (page `page` of `pageSize`, as currentPage and totalPage): "all"
     * the news, "video" the videos, "stock" and "topic" the planners' dynamics with their stock.
     */
    static Response promotion(Call c, String tab) {
        int page = c.number("page", 1);
        int num = c.number("pageSize", 10);
        List<Object> list = new ArrayList<>();
        int total;
        if ("all".equals(tab)) {
            List<Article> all = DiscoverHttp.articles(c.s, a -> a.subjectId == null);
            total = all.size();
            for (Article a : DiscoverHttp.page(all, page, num)) {
                list.add(map("type", "news", "id", a.id, "news_id", a.id, "title", a.title, "summary", a.summary,
                        "publish_time", time(a.time), "c_time", time(a.time), "source", a.source, "tag", a.tag,
                        "hit", String.valueOf(a.hits), "praise", String.valueOf(c.s.praiseCount(a.id)),
                        "detailLink", "http://h5.example/news?id=" + a.id, "url", "http://h5.example/news?id=" + a.id, "img", ""));
            }
        } else if ("video".equals(tab)) {
            List<DiscoverStore.Video> all = DiscoverVideo.videos(c, "", "");
            total = all.size();
            for (DiscoverStore.Video v : DiscoverHttp.page(all, page, num)) {
                CourseStore.Planner p = c.s.planner(v.plannerId);
                list.add(map("author_id", p.id, "author_img", "", "author_name", p.name, "cover_img", "", "duration", v.seconds,
                        "hit", String.valueOf(v.plays), "play_url", DiscoverVideo.mediaUrl(c.s, v.id, c.now), "prev_value", v.id,
                        "publish_time", time(v.time), "relation_id", v.id, "title", v.title, "video_id", v.id));
            }
        } else {
            List<DiscoverStore.Dynamic> all = new ArrayList<>(c.s.dynamics);
            all.sort((a, b) -> Long.compare(b.time, a.time));
            total = all.size();
            for (DiscoverStore.Dynamic d : DiscoverHttp.page(all, page, num)) {
                CourseStore.Planner p = c.s.planner(d.plannerId);
                String link = "http://h5.example/dynamic?id=" + d.id;
                if ("stock".equals(tab)) {
                    QuoteStore.Instrument in = DiscoverHttp.instrument(d.symbol);
                    list.add(map("id", d.id, "symbol", d.symbol, "symbolName", in == null ? d.symbol : in.name,
                            "symbolChange", in == null || in.preClose == 0 ? 0 : (in.last / in.preClose - 1) * 100,
                            "symbolTag", d.title, "author", p.name, "title", d.content, "showTime", time(d.time),
                            "c_time", time(d.time), "type", "dynamic", "detailLink", link));
                } else {
                    list.add(map("author_id", p.id, "author_img", "", "author_name", p.name, "content", d.content,
                            "detailLink", link, "news_id", d.id, "praise", c.s.praiseCount(d.id), "publish_time", time(d.time),
                            "topic_id", d.title));
                }
            }
        }
        String pages = String.valueOf(DiscoverHttp.pages(total, num));
        return ok(c, map("currentPage", "stock".equals(tab) ? (Object) page : String.valueOf(page),
                "totalPage", "stock".equals(tab) ? (Object) Integer.parseInt(pages) : pages, "list", list));
    }

    /** The headlines, newest first, page market_page of market_num; those the user read marked. */
    static Map<String, Object> headlines(Call c) {
        List<Article> all = DiscoverHttp.articles(c.s, a -> a.headline);
        int num = c.number("market_num", 10);
        int page = c.number("market_page", 1);
        List<Object> list = new ArrayList<>();
        for (Article a : DiscoverHttp.page(all, page, num)) {
            list.add(map("type", "new", "id", a.id, "title", a.title, "image", "", "p_time", time(a.time),
                    "show_time", time(a.time), "route", DiscoverHttp.route("new", a.id, "http://h5.example/news?id=" + a.id),
                    "is_read", c.u != null && c.u.read.contains(a.id) ? 1 : 0,
                    "foot", List.of(map("name", a.source, "is_red", 0), map("name", a.hits + "阅读", "is_red", 0))));
        }
        return map("title", "市场头条", "last_id", list.isEmpty() ? "" : all.get(Math.min(all.size(), page * num) - 1).id,
                "page", page, "pages", DiscoverHttp.pages(all.size(), num), "data", list);
    }

    /** Reading an article: counted, and kept as read for the user. */
    static Response read(Call c) {
        String id = c.get("relation_id", "");
        for (Article a : c.s.articles) {
            if (a.id.equals(id)) {
                a.hits++;
                if (c.u != null) {
                    c.u.read.add(id);
                }
            }
        }
        return ok(c, "");
    }

    /** Tagged news: the articles of the tag tab_id (all without one), newest first, pages of 10. */
    static Map<String, Object> column(Call c) {
        String tag = c.get("tab_id", "");
        List<Article> all = DiscoverHttp.articles(c.s, a -> tag.isEmpty() || tag.equals(a.tag));
        // NowReadBean groups by day: {time, data: [NowReadDataBean]}
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Article a : DiscoverHttp.page(all, c.number("page", 1), 10)) {
            days.computeIfAbsent(time(a.time).substring(0, 10), k -> new ArrayList<>()).add(map("id", a.id, "relation_id", a.id,
                    "type", "news", "title", a.title, "image", "", "p_time", time(a.time), "url", "http://h5.example/news?id=" + a.id));
        }
        List<Object> rows = new ArrayList<>();
        days.forEach((day, items) -> rows.add(map("time", day, "data", items)));
        List<Object> tabs = new ArrayList<>();
        for (Article a : c.s.articles) {
            Map<String, Object> tab = map("id", a.tag, "title", a.tag);
            if (a.subjectId == null && !tabs.contains(tab)) {
                tabs.add(tab);
            }
        }
        return map("tab", tabs, "data", rows, "page", c.number("page", 1), "pages", DiscoverHttp.pages(all.size(), 10));
    }
}
