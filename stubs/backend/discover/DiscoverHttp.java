// Stand-in for the home and discover servers (their hosts cannot be reached here): answers the
// calls of com.sina.licaishi_discover at the app host's /app/..., /speed/... and the web host's
// /apic1/... from the state that DiscoverStore keeps and changes, in the JSON shapes that the
// part's models read. Planners and following are the course back end's (CourseStore); a
// discover video or audio plays, as a course lesson does, the course back end's local media file
// through the video host's /video.php.
package backend.discover;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Response;
import backend.course.CourseHttp;
import backend.course.CourseStore;
import backend.discover.DiscoverStore.Article;
import backend.discover.DiscoverStore.User;
import backend.quote.QuoteStore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DiscoverHttp {

    static final int NOT_SIGNED_IN = -1001;
    static final int REFUSED = -1;
    private static final Gson GSON = new Gson();

    private static volatile DiscoverStore store;
    private static volatile QuoteStore quotes;

    private DiscoverHttp() {
    }

    interface Answer {
        Response answer(Call c) throws Refusal;
    }

    /** One call: its parameters, its users in this store and the course store, and the time. */
    static final class Call {
        final DiscoverStore s;
        final Map<String, String> p;
        final User u;
        final CourseStore.User cu;
        final long now;

        Call(DiscoverStore s, Map<String, String> p, long now) {
            this.s = s;
            this.p = p;
            this.u = s.user(p.get("access-token"));
            this.cu = s.course.user(p.get("access-token"));
            this.now = now;
        }

        String get(String name, String otherwise) {
            String value = p.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        int number(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name, String.valueOf(otherwise)));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        User user() throws Refusal {
            if (u == null) {
                throw new Refusal(NOT_SIGNED_IN, "请先登录");
            }
            return u;
        }
    }

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Registers the routes on a new store, after the course back end (whose store it shares). */
    public static void register(QuoteStore quotes) {
        DiscoverStore s = new DiscoverStore(CourseHttp.store(), System.currentTimeMillis());
        store = s;
        DiscoverHttp.quotes = quotes;
        // home
        route("GET", "/speed/index", c -> ok(c, DiscoverHome.index(c, quotes)));
        route("GET", "/speed/hypertext", c -> ok(c, DiscoverHome.hypertext(c, c.get("hypertext_tag_id", ""),
                Math.max(1, c.number("hypertext_page", 1)), c.number("hypertext_num", 10))));
        route("GET", "/speed/getAdByCode", c -> ok(c, DiscoverHome.ads(c, c.get("code", ""))));
        route("GET", "/app/messageReplyNum", c -> ok(c, map("unread_num", c.user().unreadReplies, "sister_unread_num", 0,
                "have_new_message", c.u.unreadReplies > 0 ? 1 : 0)));
        route("GET", "/app/plannerIndexLive", c -> ok(c, DiscoverHome.attentionFeed(c)));
        route("GET", "/speed/chance", c -> ok(c, DiscoverHome.chance(c, quotes)));
        route("GET", "/app/realTimeCount", c -> ok(c, map("count", c.s.reports.merge(c.get("type", ""), 1, Integer::sum))));
        // news, flashes, subjects, headlines
        route("GET", "/app/dynamicNews", DiscoverNews::flashes);
        route("*", "/app/viewPraise", DiscoverNews::viewPraise);
        route("*", "/apic1/viewPraise", DiscoverNews::viewPraise);
        route("GET", "/app/dynamicPraise", DiscoverNews::dynamicPraise);
        route("GET", "/app/special", DiscoverNews::subjects);
        route("GET", "/app/specialDetailIndex", c -> ok(c, DiscoverNews.subjectHeader(c, quotes)));
        route("GET", "/app/specialDetailContent", c -> ok(c, DiscoverNews.subjectContent(c)));
        route("GET", "/app/index", c -> ok(c, map("market_headlines", DiscoverNews.headlines(c))));
        route("GET", "/app/readRecord", DiscoverNews::read);
        route("GET", "/app/SpecialColumn", c -> ok(c, DiscoverNews.column(c)));
        route("GET", "/app/homePage", DiscoverNews::recommend);
        route("GET", "/app/tagRelationData", DiscoverNews::recommend);
        route("GET", "/app/plannerAttentionData", DiscoverPeople::attention);
        route("GET", "/app/stockInfoVDList", c -> ok(c, DiscoverHome.dynamicRows(c,
                d -> d.symbol.endsWith(c.get("Ei", "-")), c.get("lastIds", ""))));
        route("GET", "/app/themeList", c -> DiscoverNews.themes(c, quotes));
        route("GET", "/app/informationVideo", DiscoverVideo::newsVideos);
        route("GET", "/apic1/hotDynamicTopic", DiscoverNews::hotTopics);
        route("GET", "/speed/headlineRecommend", c -> DiscoverNews.promotion(c, "all"));
        route("GET", "/speed/headlineVideo", c -> DiscoverNews.promotion(c, "video"));
        route("GET", "/speed/headlineStockChoice", c -> DiscoverNews.promotion(c, "stock"));
        route("GET", "/speed/headlineTopic", c -> DiscoverNews.promotion(c, "topic"));
        // planners and following
        route("GET", "/app/findTeacherNew", DiscoverPeople::find);
        route("GET", "/app/userPlanner", DiscoverPeople::followed);
        route("GET", "/apic1/plannerAttention", DiscoverPeople::followedUsers);
        // The course back end follows (opt add or 1) and unfollows (del or -1); the home's
        // one-tap follow of the chosen planners sends no opt: it follows.
        Backend.Handler courseFollow = Backend.handler("GET", "/app/attentionPlanner");
        Backend.route("GET", "/app/attentionPlanner", request -> {
            Map<String, String> query = new LinkedHashMap<>(request.query);
            query.putIfAbsent("opt", "add");
            return courseFollow.handle(new Backend.Request(request.method, request.path, query, request.headers, request.body));
        });
        // mine and welfare
        route("GET", "/app/myPage", DiscoverPeople::mine);
        route("GET", "/app/getSignStatus", DiscoverPeople::signStatus);
        route("GET", "/app/clientUserIndex", c -> ok(c, map("banner", DiscoverPeople.adBanners(c))));
        route("GET", "/app/setting", c -> ok(c, map("fortune_circle", 1, "view", 1)));
        route("GET", "/app/myBenefits", DiscoverPeople::welfare);
        route("GET", "/app/welfareRecord", DiscoverPeople::claim);
        route("GET", "/app/courseExchange", DiscoverPeople::claimCourse);
        // videos, audios, wealth college
        route("GET", "/app/videoList", DiscoverVideo::videoList);
        route("GET", "/app/livePlayBack", DiscoverVideo::videoList);
        route("GET", "/app/playBackVideoTab", DiscoverVideo::videoList);
        route("GET", "/app/getShortVideoList", DiscoverVideo::shortVideos);
        route("GET", "/app/tagVideoList", DiscoverVideo::tagVideos);
        route("GET", "/app/channelList", DiscoverVideo::channel);
        route("GET", "/app/getVideoOutline", DiscoverVideo::outline);
        route("GET", "/speed/videoDetail", DiscoverVideo::detail);
        route("POST", "/speed/radio", DiscoverVideo::radio);
        route("POST", "/speed/columnAuthor", c -> ok(c, map("authors", DiscoverVideo.authors(c))));
        route("POST", "/speed/authorInfo", DiscoverVideo::author);
        route("GET", "/app/fortuneCircleRegionPage", c -> ok(c, DiscoverVideo.college(c)));
        route("POST", "/app/getMoreFortuneCircleGroupList", c -> ok(c, map("group_list",
                DiscoverVideo.groups(c, c.get("last_sequence", "0")))));
        Backend.Handler courseVideo = Backend.handler("GET", "/video.php");
        Backend.route("GET", "/video.php", request -> DiscoverVideo.media(s, request, courseVideo));
    }

    /** The store of the running back end; null before it starts. */
    public static DiscoverStore store() {
        return store;
    }

    /** The query and form parameters; the user of the access-token parameter. */
    private static void route(String method, String path, Answer answer) {
        DiscoverStore s = store;
        Backend.route(method, path, request -> {
            Map<String, String> p = new LinkedHashMap<>(request.query);
            if ("POST".equals(request.method)) {
                p.putAll(Backend.decode(request.text()));
            }
            synchronized (s) {
                Call c = new Call(s, p, System.currentTimeMillis());
                try {
                    return answer.answer(c);
                } catch (Refusal refusal) {
                    return answer(c, refusal.code, refusal.getMessage(), null);
                }
            }
        });
    }

    // ---------------------------------------------------------------- shared pieces

    static Map<String, Object> planner(CourseStore.Planner p) {
        return map("planner_id", p.id, "p_uid", p.id, "id", p.id, "name", p.name, "image", "", "summary", p.summary,
                "company_name", p.company);
    }

    /** The name of a symbol ("sh600036") in the quote market; the symbol when it has none. */
    static String name(String symbol) {
        QuoteStore.Instrument in = instrument(symbol);
        return in == null ? symbol : in.name;
    }

    /** The instrument of a symbol ("sh600036"); null for none. */
    static QuoteStore.Instrument instrument(String symbol) {
        return quotes.find(symbol.substring(0, 2).toUpperCase(), symbol.substring(2));
    }

    static boolean follows(Call c, String plannerId) {
        return c.cu != null && c.cu.followed.contains(plannerId);
    }

    /** A page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int num) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * num));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, num))));
    }

    static int pages(int total, int num) {
        return num <= 0 ? 1 : Math.max(1, (total + num - 1) / num);
    }

    /** The items after the one whose id is the cursor (all of them for no cursor), at most num. */
    static <T> List<T> after(List<T> all, java.util.function.Function<T, String> id, String cursor, int num) {
        int from = 0;
        for (int i = 0; cursor != null && !cursor.isEmpty() && i < all.size(); i++) {
            if (id.apply(all.get(i)).equals(cursor)) {
                from = i + 1;
            }
        }
        return page(all.subList(from, all.size()), 1, num);
    }

    static String time(long millis) {
        return DiscoverStore.time(millis);
    }

    static Map<String, Object> route(String type, String relationId, String url) {
        return map("type", type, "relation_id", relationId, "url", url);
    }

    static Response ok(Call c, Object data) {
        return answer(c, 0, "成功", data);
    }

    /** The envelope of DataWrapper and NDataWrapper: code, msg, is_login, sys_time, data. */
    static Response answer(Call c, int code, String msg, Object data) {
        Map<String, Object> answer = map("code", code, "msg", msg, "is_login", c.u != null ? "1" : "0",
                "sys_time", time(c.now), "sys_time_num", c.now / 1000);
        if (data != null) {
            answer.put("data", data);
        }
        return Response.json(GSON.toJson(answer));
    }

    static List<Article> articles(DiscoverStore s, java.util.function.Predicate<Article> which) {
        List<Article> list = new ArrayList<>();
        for (Article a : s.articles) {
            if (which.test(a)) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static List<Object> praiseState(Call c, String id) {
        return List.of(c.s.praiseCount(id), c.s.praised(c.u, id) ? 1 : 0);
    }
}
