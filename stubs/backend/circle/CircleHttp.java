// Stand-in for the community circle's server (its hosts cannot be reached here): answers the
// circle's HTTP calls (the app host's /app/... and the web host's /apic1/...) and the comet server
// list (/app/getCometServersNew) from the state that CircleStore keeps and changes, in the JSON
// shapes that the app's circle models read; gifts spend the points of the points store
// (backend.integral.IntegralStore); a gift is shown in the circle through CircleSocketServer; the
// coin balance is the pay store's (backend.app.PayHttp).
package backend.circle;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.app.PayHttp;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;
import backend.quote.QuoteStore;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CircleHttp {

    static final String TOKEN = "access-token";
    private static volatile CircleStore store;
    private static volatile CircleSocketServer socket;

    private CircleHttp() {
    }

    /** Registers the routes on a new store and starts its web socket on the back end's host. */
    public static void register(String host) {
        CircleStore s = new CircleStore(System.currentTimeMillis());
        CircleSocketServer server = CircleSocketServer.open(s, host, Integer.getInteger("lcs.backend.port.circle", 0));
        store = s;
        socket = server;
        Backend.route("GET", "/app/getCometServersNew", request -> answer(0, "", List.of(map("addrs", host + ":" + server.getPort()))));
        for (String base : new String[]{"/app/", "/apic1/"}) {
            Backend.route("GET", base + "indexCircle", request -> call(s, request, CircleHttp::mine));
            Backend.route("GET", base + "listCircle", request -> call(s, request, CircleHttp::mine));
            Backend.route("GET", base + "recommendCircle", request -> call(s, request, CircleHttp::recommend));
        }
        Backend.route("GET", "/apic1/SearchCircle", request -> call(s, request, CircleHttp::search));
        Backend.route("GET", "/apic1/searchHotCircle", request -> call(s, request, CircleHttp::search));
        Backend.route("GET", "/apic1/circleUnread", request -> call(s, request, CircleHttp::unread));
        Backend.route("GET", "/apic1/stickyCircle", request -> call(s, request, CircleHttp::sticky));
        Backend.route("GET", "/apic1/circleLive", request -> call(s, request, CircleHttp::live));
        Backend.route("GET", "/apic1/peopleHot", request -> call(s, request, CircleHttp::hot));
        Backend.route("GET", "/apic1/listNoticeCircle", request -> call(s, request, CircleHttp::notices));
        Backend.route("GET", "/apic1/saveNoticeCircle", request -> call(s, request, CircleHttp::saveNotice));
        Backend.route("GET", "/apic1/batchJoinCircle", request -> call(s, request, CircleHttp::batchJoin));
        Backend.route("GET", "/apic1/articleInfo", request -> call(s, request, CircleHttp::article));
        Backend.route("*", "/app/infoCircle", request -> call(s, request, CircleHttp::info));
        Backend.route("GET", "/app/joinCircle", request -> call(s, request, CircleHttp::join));
        Backend.route("GET", "/app/quitCircle", request -> call(s, request, CircleHttp::quit));
        Backend.route("GET", "/app/joinFansClub", request -> call(s, request, CircleHttp::joinClub));
        Backend.route("GET", "/app/circleCommentList", request -> call(s, request, CircleHttp::comments));
        Backend.route("GET", "/app/circleUserAlive", request -> call(s, request, CircleHttp::alive));
        Backend.route("GET", "/app/userBalance", request -> call(s, request, CircleHttp::balance));
        Backend.route("GET", "/app/gifts", request -> call(s, request, CircleHttp::gifts));
        Backend.route("POST", "/app/rewardGift", request -> call(s, request, CircleHttp::reward));
        Backend.route("GET", "/app/teacherAnswers", request -> call(s, request, CircleHttp::quickQuestion));
    }

    /** The store of the running back end; null before it starts. */
    public static CircleStore store() {
        return store;
    }

    public static CircleSocketServer socket() {
        return socket;
    }

    public static void stop() {
        if (socket != null) {
            socket.close();
        }
    }

    private interface Call {
        Response answer(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal;
    }

    /** Query and form parameters together; the user of the access token (null: a visitor). */
    private static Response call(CircleStore s, Request request, Call call) {
        Map<String, String> p = new LinkedHashMap<>(request.query);
        if ("POST".equals(request.method)) {
            p.putAll(Backend.decode(request.text()));
        }
        synchronized (s) {
            try {
                return call.answer(s, p, s.user(p.get(TOKEN)));
            } catch (CircleStore.Refusal refusal) {
                return answer(refusal.code, refusal.getMessage(), null);
            }
        }
    }

    private static CircleStore.User signedIn(CircleStore.User user) throws CircleStore.Refusal {
        if (user == null) {
            throw new CircleStore.Refusal(CircleStore.NOT_SIGNED_IN, "请先登录");
        }
        return user;
    }

    private static CircleStore.Circle circle(CircleStore s, String id) throws CircleStore.Refusal {
        CircleStore.Circle circle = s.circle(id);
        if (circle == null) {
            throw new CircleStore.Refusal(-1, "圈子不存在");
        }
        return circle;
    }

    // ---------------------------------------------------------------- lists

    /** The user's circles, stuck ones first, then by their latest message. */
    static Response mine(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        signedIn(user);
        List<CircleStore.Circle> list = new ArrayList<>();
        for (CircleStore.Circle circle : s.circles()) {
            if (circle.members.contains(user.uid)) {
                list.add(circle);
            }
        }
        list.sort(Comparator.comparing((CircleStore.Circle c) -> user.sticky.contains(c.id) ? 0 : 1)
                .thenComparing(c -> -latest(c)));
        return page(s, list, user, p, 15);
    }

    /** Circles the user has not joined, the most members first. */
    static Response recommend(CircleStore s, Map<String, String> p, CircleStore.User user) {
        List<CircleStore.Circle> list = new ArrayList<>();
        for (CircleStore.Circle circle : s.circles()) {
            if (!s.isMember(user, circle)) {
                list.add(circle);
            }
        }
        list.sort(Comparator.comparing((CircleStore.Circle c) -> -c.members.size()));
        return page(s, list, user, p, 10);
    }

    /** Circles whose title or planner holds the words; without words, the hottest. */
    static Response search(CircleStore s, Map<String, String> p, CircleStore.User user) {
        String words = p.getOrDefault("s", "").trim();
        List<Object> data = new ArrayList<>();
        List<CircleStore.Circle> list = s.circles();
        list.sort(Comparator.comparing((CircleStore.Circle c) -> -c.messages.size()));
        for (CircleStore.Circle circle : list) {
            if (words.isEmpty() || circle.title.contains(words) || circle.plannerName.contains(words)) {
                data.add(circle(s, circle, user));
            }
        }
        return answer(0, "", map("data", data, "total", data.size()));
    }

    static Response unread(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        signedIn(user);
        List<Object> data = new ArrayList<>();
        for (String id : user.circles) {
            data.add(map("circle_id", id, "un_read_num", String.valueOf(s.unread(user, s.circle(id)))));
        }
        return answer(0, "", data);
    }

    static Response sticky(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Circle circle = circle(s, p.get("circle_id"));
        if (!s.isMember(signedIn(user), circle)) {
            throw new CircleStore.Refusal(-1, "未加入该圈子");
        }
        if ("set".equals(p.get("type"))) {
            user.sticky.add(circle.id);
        } else {
            user.sticky.remove(circle.id);
        }
        return answer(0, "", null);
    }

    /** The circles' tops: no lives are kept, so only the hot circles. */
    static Response live(CircleStore s, Map<String, String> p, CircleStore.User user) {
        List<Object> hot = new ArrayList<>();
        for (CircleStore.Circle circle : s.circles()) {
            hot.add(map("circle_id", circle.id, "circleId", circle.id, "title", circle.title, "liveTitle", circle.title,
                    "hot", String.valueOf(circle.messages.size()), "real_name", circle.plannerName, "image", "",
                    "identify", "1", "people", String.valueOf(s.online(circle)),
                    "begin_time", CircleStore.time(latest(circle)), "planner_info", planner(circle)));
        }
        // No ads, videos or announced lives are kept: those lists are left out (the app shows a
        // section, even an empty one, for every list it is given).
        return answer(0, "", map("hot", hot));
    }

    /**
     * The circles ranked by their messages of the day, week, month and all time, each period's
     * status 1 when its ranking has circles, and whether the quote market trades today.
     */
    static Response hot(CircleStore s, Map<String, String> p, CircleStore.User user) {
        long now = System.currentTimeMillis();
        long day = 86_400_000L;
        Map<String, Object> ranking = map("Day", ranking(s, now - day), "Week", ranking(s, now - 7 * day),
                "Month", ranking(s, now - 30 * day), "All", ranking(s, 0));
        Map<String, Object> status = new LinkedHashMap<>();
        ranking.forEach((period, list) -> status.put(period.toLowerCase(), ((List<?>) list).isEmpty() ? 0 : 1));
        QuoteStore market = Backend.quotes();
        long today = QuoteStore.seconds(LocalDate.now(QuoteStore.ZONE));
        return answer(0, "", map("isTradeDay", market != null && market.tradingDay() == today ? "1" : "0",
                "ranking", ranking, "status", status));
    }

    private static List<Object> ranking(CircleStore s, long since) {
        List<CircleStore.Circle> list = s.circles();
        list.sort(Comparator.comparing((CircleStore.Circle c) -> -s.hot(c, since)));
        List<Object> ranking = new ArrayList<>();
        for (CircleStore.Circle circle : list) {
            ranking.add(map("id", circle.id, "circle_id", circle.id, "p_uid", circle.plannerUid, "title", circle.title,
                    "summary", circle.summary, "remark", circle.summary, "image", "", "hot", String.valueOf(s.hot(circle, since)),
                    "key", ranking.size() + 1, "planner_info", planner(circle)));
        }
        return ranking;
    }

    // ---------------------------------------------------------------- a circle

    /** The circle's page: the circle, its planner, latest notices, and what the user may do. */
    static Response info(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Circle circle = circle(s, p.get("circle_id"));
        boolean member = s.isMember(user, circle);
        List<Object> lives = new ArrayList<>();
        Object latest = null;
        for (CircleStore.Notice notice : circle.notices) {
            if ("2".equals(notice.type)) {
                lives.add(notice(circle, notice));
            } else if (latest == null) {
                latest = notice(circle, notice);
            }
        }
        Map<String, Object> data = map("plan_status", 0, "silk_status", 0, "course_status", 0,
                "user_service", member ? 1 : 0, "notice_total", circle.notices.size(),
                "PageSetting", map("circle", 1, "ask", 1, "viewComment", 1),
                "circle_info", rankedCircle(s, circle, user), "notice_live_info", lives,
                "planner_info", planner(circle));
        if (latest != null) {
            data.put("notice_info", latest);
        }
        return answer(0, "", data);
    }

    /**
     * The circle as its page shows it: with its place among all circles by their messages
     * ("circleTop", 0 when it has none) and its three most active members ("ranking").
     */
    private static Map<String, Object> rankedCircle(CircleStore s, CircleStore.Circle circle, CircleStore.User user) {
        Map<String, Object> data = circle(s, circle, user);
        List<CircleStore.Circle> all = s.circles();
        all.sort(Comparator.comparing((CircleStore.Circle c) -> -s.hot(c, 0)));
        data.put("circleTop", String.valueOf(s.hot(circle, 0) == 0 ? 0 : all.indexOf(circle) + 1));
        Map<String, Integer> posts = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (CircleStore.Message message : circle.messages) {
            posts.merge(message.uid, 1, Integer::sum);
            names.put(message.uid, message.name);
        }
        List<Object> ranking = new ArrayList<>();
        posts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(e ->
                ranking.add(map("uid", e.getKey(), "name", names.get(e.getKey()), "image", "", "circle_id", circle.id,
                        "sum", String.valueOf(e.getValue()))));
        data.put("ranking", ranking);
        return data;
    }

    /** A page of messages: only members read a priced circle. */
    static Response comments(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Circle circle = circle(s, p.get("circle_id"));
        if (circle.price > 0 && !s.isMember(user, circle)) {
            throw new CircleStore.Refusal(-1, "付费圈子，请先购买");
        }
        List<Object> list = new ArrayList<>();
        for (CircleStore.Message message : s.messages(circle, "2".equals(p.get("u_type")),
                number(p.get("page_start_t"), 0), number(p.get("page_end_t"), 0), (int) number(p.get("page_size"), 20))) {
            list.add(message(message));
        }
        return answer(0, "", map("comment_page", map("data", list)));
    }

    static Response notices(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Circle circle = circle(s, p.get("circle_id"));
        int page = Math.max(1, (int) number(p.get("page"), 1));
        int num = Math.max(1, (int) number(p.get("num"), 15));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * num; i < Math.min(circle.notices.size(), page * num); i++) {
            data.add(notice(circle, circle.notices.get(i)));
        }
        return answer(0, "", map("pages", (circle.notices.size() + num - 1) / num, "page", page, "num", num,
                "total", circle.notices.size(), "planner_info", planner(circle), "data", data));
    }

    static Response saveNotice(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Notice notice = s.notice(signedIn(user), p.get("circle_id"), p.getOrDefault("type", "1"), p.get("title"),
                p.get("content"), p.get("start_time"), p.get("end_time"), System.currentTimeMillis());
        return answer(0, "", notice(s.circle(notice.circleId), notice));
    }

    // ---------------------------------------------------------------- joining and paying

    static Response join(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        s.join(signedIn(user), p.get("circle_id"));
        return answer(0, "", null);
    }

    static Response batchJoin(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        signedIn(user);
        for (String id : p.getOrDefault("circle_id", "").split(",")) {
            CircleStore.Circle circle = s.circle(id);
            if (circle != null && circle.price == 0 && !s.isMember(user, circle)) {
                s.join(user, id);
            }
        }
        return answer(0, "", null);
    }

    static Response quit(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        s.quit(signedIn(user), p.get("circle_id"));
        return answer(0, "", null);
    }

    static Response joinClub(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        s.joinClub(signedIn(user), p.get("fans_club_id"));
        return answer(0, "", null);
    }

    /** An article opens only once paid. */
    static Response article(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        if (!signedIn(user).paid.contains(p.get("id"))) {
            throw new CircleStore.Refusal(-1, "未购买");
        }
        return answer(0, "", map("id", p.get("id")));
    }

    static Response alive(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        s.alive(signedIn(user), circle(s, p.get("circle_id")), "1".equals(p.get("is_online")), System.currentTimeMillis());
        return answer(0, "", null);
    }

    // ---------------------------------------------------------------- coins, points and gifts

    static Response balance(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        signedIn(user);
        IntegralStore.User points = points(user);
        String coins = String.valueOf(PayHttp.balance(user.token));
        return answer(0, "", map("coin", coins, "balance", coins,
                "integral", String.valueOf(points == null ? 0 : points.points)));
    }

    /** The gifts, priced in points (category 1), under the gift tab (category 2) that the live room's panel lists. */
    static Response gifts(CircleStore s, Map<String, String> p, CircleStore.User user) {
        List<Object> list = new ArrayList<>();
        for (CircleStore.Gift gift : s.gifts()) {
            list.add(map("id", gift.id, "title", gift.title, "price", String.valueOf(gift.price), "image", "",
                    "type", "1", "category", "1", "num", "1", "status", 1, "is_show", "1"));
        }
        return answer(0, "", map("backpack", List.of(), "gifts", List.of(map("tab", map("category", "2"), "list", list))));
    }

    /** A member's gift to the circle: its points are spent and it shows in the circle. */
    static Response reward(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        CircleStore.Circle circle = circle(s, p.get("circle_id"));
        if (!s.isMember(signedIn(user), circle)) {
            throw new CircleStore.Refusal(-1, "请先加入圈子");
        }
        CircleStore.Gift gift = s.gift(p.get("gift_id"));
        if (gift == null) {
            throw new CircleStore.Refusal(-1, "礼物不存在");
        }
        int quantity = (int) number(p.get("quantity"), 1);
        if (quantity < 1) {
            throw new CircleStore.Refusal(-1, "数量有误");
        }
        IntegralStore.User points = points(user);
        if (points == null) {
            throw new CircleStore.Refusal(IntegralStore.SHORT_OF_POINTS, "积分不足");
        }
        long now = System.currentTimeMillis();
        try {
            IntegralHttp.store().spend(points, gift.price * quantity, now, "圈子礼物-" + gift.title);
        } catch (IntegralStore.Refusal refusal) {
            throw new CircleStore.Refusal(refusal.code, refusal.getMessage());
        }
        CircleStore.Message message = s.post(user, circle.id, CircleStore.GIFT, "送出" + quantity + "个" + gift.title, now, "");
        socket.push(message, null);
        return answer(0, "", String.valueOf(points.points));
    }

    /** Quick questions: the planner's latest words in their circles, and on the stock asked about. */
    static Response quickQuestion(CircleStore s, Map<String, String> p, CircleStore.User user) throws CircleStore.Refusal {
        String plannerUid = p.get("p_uid");
        CircleStore.User planner = s.userByUid(plannerUid);
        if (planner == null) {
            throw new CircleStore.Refusal(-1, "理财师不存在");
        }
        String stock = p.getOrDefault("option_stock", "");
        CircleStore.Message said = null;
        CircleStore.Message onStock = null;
        CircleStore.Circle where = null;
        for (CircleStore.Circle circle : s.circles()) {
            for (CircleStore.Message message : circle.messages) {
                if (message.uid.equals(plannerUid) && (said == null || message.time > said.time)) {
                    said = message;
                    where = circle;
                }
                if (message.uid.equals(plannerUid) && !stock.isEmpty() && message.content.contains(stock)) {
                    onStock = message;
                }
            }
        }
        return answer(0, "", map("system_content", stock.isEmpty() ? "" : (onStock == null ? planner.name + "暂未谈到" + stock : onStock.content),
                "teacher_content", said == null ? "" : said.content, "circle_content", where == null ? "" : where.title));
    }

    private static IntegralStore.User points(CircleStore.User user) {
        IntegralStore integral = IntegralHttp.store();
        return integral == null ? null : integral.user(user.token);
    }

    // ---------------------------------------------------------------- shapes

    private static Response page(CircleStore s, List<CircleStore.Circle> list, CircleStore.User user, Map<String, String> p, int size) {
        int page = Math.max(1, (int) number(p.get("page"), 1));
        int num = Math.max(1, (int) number(p.get("num"), size));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * num; i < Math.min(list.size(), page * num); i++) {
            data.add(circle(s, list.get(i), user));
        }
        return answer(0, "", map("pages", (list.size() + num - 1) / num, "page", page, "num", num, "total", list.size(), "data", data));
    }

    private static Map<String, Object> circle(CircleStore s, CircleStore.Circle circle, CircleStore.User user) {
        CircleStore.Message last = circle.messages.isEmpty() ? null : circle.messages.get(circle.messages.size() - 1);
        boolean member = s.isMember(user, circle);
        Map<String, Object> data = map("circle_id", circle.id, "relation_id", circle.id, "title", circle.title,
                "summary", circle.summary, "image", "", "planner_name", circle.plannerName, "p_uid", circle.plannerUid,
                "user_num", String.valueOf(circle.members.size()), "comment_num", String.valueOf(circle.messages.size()),
                "status", "0", "c_time", CircleStore.time(circle.created), "type", circle.price > 0 ? 2 : 1,
                "circle_type", circle.price > 0 ? 2 : 1, "is_join", member ? 1 : 0,
                "is_top", user != null && user.sticky.contains(circle.id) ? 1 : 0,
                "un_read_num", member ? s.unread(user, circle) : 0, "hot", circle.messages.size(),
                "hot_sum", String.valueOf(circle.praise), "planner_info", planner(circle));
        if (last != null) {
            data.put("latest_comment_time", CircleStore.time(last.time));
            data.put("lasest_comment", map("name", last.name, "u_type", last.uType, "content", last.content,
                    "cmn_id", last.id, "msg_type", last.cmnType, "image", "", "c_time_fmt", CircleStore.time(last.time)));
        }
        return data;
    }

    /** The time of the circle's latest message, or of its opening. */
    private static long latest(CircleStore.Circle circle) {
        return circle.messages.isEmpty() ? circle.created : circle.messages.get(circle.messages.size() - 1).time;
    }

    private static Map<String, Object> planner(CircleStore.Circle circle) {
        return map("p_uid", circle.plannerUid, "name", circle.plannerName, "planner_name", circle.plannerName,
                "image", "", "circle_id", circle.id);
    }

    private static Map<String, Object> notice(CircleStore.Circle circle, CircleStore.Notice notice) {
        return map("id", notice.id, "notice_id", notice.id, "circle_id", circle.id, "p_uid", circle.plannerUid,
                "name", circle.plannerName, "title", notice.title, "content", notice.content, "type", notice.type,
                "c_time", CircleStore.time(notice.time), "c_time_fmt", CircleStore.time(notice.time),
                "notice", new Gson().toJson(map("title", notice.title, "content", notice.content,
                        "start_time", notice.start, "end_time", notice.end)));
    }

    /** A message as the app's MCircleMSGModel reads it. */
    static Map<String, Object> message(CircleStore.Message message) {
        return map("id", message.id, "cmn_id", message.id, "relation_id", message.circleId, "uid", message.uid,
                "name", message.name, "u_type", message.uType, "cmn_type", message.cmnType, "content", message.content,
                "c_time", CircleStore.time(message.time), "c_time_fmt", CircleStore.time(message.time),
                "identify", message.identify, "status", "0", "is_display", "1",
                "msg_type", CircleStore.GIFT.equals(message.cmnType) ? "LCSG:IM:REWARD" : "LCSG:IM:TXT");
    }


    private static long number(String text, long otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The app's answer envelope: code and msg as text, the data and the server time. */
    static Response answer(int code, String msg, Object data) {
        Map<String, Object> answer = map("code", String.valueOf(code), "msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        answer.put("sys_time", CircleStore.time(System.currentTimeMillis()));
        return Response.json(new Gson().toJson(answer));
    }
}
