// Stand-in for the course server (its hosts cannot be reached here): answers the course plugin's
// calls on the app host (/app/...), the web host (/apic1/...) and the video host (/video.php) from
// the state that CourseStore keeps and changes, in the JSON shapes that the plugin's models read.
package backend.course;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.course.CourseStore.Chapter;
import backend.course.CourseStore.Circle;
import backend.course.CourseStore.Comment;
import backend.course.CourseStore.Course;
import backend.course.CourseStore.Lesson;
import backend.course.CourseStore.Live;
import backend.course.CourseStore.Order;
import backend.course.CourseStore.Planner;
import backend.course.CourseStore.Post;
import backend.course.CourseStore.User;
import backend.quote.QuoteStore;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the course plugin's HTTP calls from one CourseStore: register builds the store, puts it
 * in the static field and only then binds each route, because route reads that field when it is
 * called. For each request, the query and, for a POST, the decoded form body become one parameter
 * map, the access-token parameter picks the user, and the handler runs while holding that store's
 * lock. Handlers build nested maps that answer wraps as JSON in the code/msg/is_login/sys_time
 * envelope; a thrown Refusal becomes the same envelope with its code and message and no data. When
 * the store returns an order for a purchase, the answer is code 1 (UNPAID) rather than success.
 */
public final class CourseHttp {

    static final int NOT_SIGNED_IN = -1001;
    /** A purchase that waits for its payment: the order is kept, nothing opens yet. */
    static final int UNPAID = 1;
    static final int REFUSED = -1;
    static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    private static volatile CourseStore store;

    private CourseHttp() {
    }

    interface Answer {
        Response answer(CourseStore s, Map<String, String> p, User user, long now) throws Refusal;
    }

    /** A call refused with a code and a message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Registers the routes on a new store. */
    public static void register(QuoteStore quotes) {
        CourseStore s = new CourseStore(System.currentTimeMillis());
        store = s;
        app("GET", "recommendCourse", (st, p, u, now) -> channel(st, u, now));
        app("GET", "myCourse", (st, p, u, now) -> ok(u, myCourses(st, p, signedIn(u), now)));
        app("GET", "groupCourse", (st, p, u, now) -> ok(u, groupCourses(st, p.get("group_id"), u, now)));
        app("GET", "courseMake", (st, p, u, now) -> ok(u, offered(st, u, now)));
        app("GET", "courseDetail", (st, p, u, now) -> ok(u, detail(st, u, course(st, p.get("course_id")), p.containsKey("group_banner"), now)));
        app("GET", "fortuneCourseDetail", (st, p, u, now) -> ok(u, detail(st, u, course(st, p.get("course_id")), false, now)));
        app("GET", "freeCourse", CourseHttp::buyCourse);
        app("GET", "attentionPlanner", CourseHttp::follow);
        app("GET", "courseRecord", CourseHttp::record);
        app("GET", "liveHall", (st, p, u, now) -> ok(u, liveHall(st, u, now)));
        app("GET", "advanceNotice", CourseHttp::advanceNotices);
        app("GET", "orderLive", CourseHttp::orderLive);
        app("GET", "videoLiveList", CourseHttp::videoLiveList);
        app("GET", "discussionArea", (st, p, u, now) -> ok(u, discussion(st, u, now)));
        app("GET", "proList", (st, p, u, now) -> ok(u, pro(st, u, number(p.get("page"), 1), number(p.get("num"), PAGE), now)));
        app("GET", "compositeVideo", CourseHttp::compositeVideo);
        app("GET", "playBackList", (st, p, u, now) -> ok(u, pageBean(liveInfos(st, replays(st, null, now), now),
                number(p.get("page"), 1), number(p.get("num"), PAGE))));
        app("GET", "joinFortuneCircle", CourseHttp::joinCircle);
        app("POST", "fortuneCircleMine", (st, p, u, now) -> ok(u, myCircles(st, signedIn(u), now)));
        app("GET", "fortuneCircleOrderDetail", CourseHttp::circleOrder);
        app("POST", "fortuneCircleGroupDetail", CourseHttp::circleList);
        app("POST", "fortuneCircleDetail", CourseHttp::circleDetail);
        app("POST", "getMoreFortuneCircleCourseList", CourseHttp::moreCircleCourses);
        app("POST", "getMoreFortuneCircleDynamicList", CourseHttp::moreCirclePosts);
        app("POST", "fortuneCircleDynamicPraise", CourseHttp::praise);
        app("GET", "circleMarket", (st, p, u, now) -> ok(u, map("market_url",
                "http://web.x.example/wap/circleMarket?fortune_circle_id=" + circle(st, p.get("fortune_circle_id")).id)));
        web("GET", "newMyCoursePkg", (st, p, u, now) -> ok(u, coursePkgs(st, u, now)));
        web("GET", "CourseIndex", CourseHttp::courseIndex);
        web("GET", "CourseDetail", (st, p, u, now) -> ok(u, infinity(st, u, course(st, p.get("course_id")), now)));
        web("GET", "CourseComment", CourseHttp::comments);
        web("GET", "saveCourseComment", CourseHttp::addComment);
        web("GET", "CourseAddStudy", CourseHttp::addStudy);
        web("GET", "courseStatistics", CourseHttp::statistics);
        web("GET", "courseShareLeft", (st, p, u, now) -> ok(u, shares(st, signedIn(u), course(st, p.get("course_id")), false, now)));
        web("GET", "courseShareSuccess", (st, p, u, now) -> ok(u, shares(st, signedIn(u), course(st, p.get("course_id")), true, now)));
        route("GET", "/video.php", CourseHttp::video);
    }

    /** The store of the running back end; null before it starts. Tests mark orders paid on it. */
    public static CourseStore store() {
        return store;
    }

    private static void app(String method, String path, Answer answer) {
        route(method, "/app/" + path, answer);
    }

    private static void web(String method, String path, Answer answer) {
        route(method, "/apic1/" + path, answer);
    }

    /** The query and form parameters; the user of the access-token parameter. */
    private static void route(String method, String path, Answer answer) {
        CourseStore s = store;
        Backend.route(method, path, request -> {
            Map<String, String> p = new LinkedHashMap<>(request.query);
            if ("POST".equals(request.method)) {
                p.putAll(Backend.decode(request.text()));
            }
            long now = System.currentTimeMillis();
            synchronized (s) {
                User user = s.user(p.get("access-token"));
                try {
                    return answer.answer(s, p, user, now);
                } catch (Refusal refusal) {
                    return answer(refusal.code, refusal.getMessage(), user, null);
                }
            }
        });
    }

    // ---------------------------------------------------------------- the channel page

    static Response channel(CourseStore s, User u, long now) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (u != null) {
            backend.integral.IntegralStore points = backend.integral.IntegralHttp.store();
            backend.integral.IntegralStore.User pointsUser = points == null ? null : points.user(u.token);
            data.put("user", map("study_day", String.valueOf(u.studyDays.size()), "image", "", "name", u.name,
                    "tag", u.lastLesson.isEmpty() ? "新同学" : "学习中", "is_click", 0, "is_guess", 0,
                    "integral", String.valueOf(pointsUser == null ? 0 : pointsUser.points)));
        }
        List<Object> mine = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Course c : s.courses) {
            (s.owns(u, c, now) ? mine : others).add(myCourse(s, u, c));
        }
        data.put("my_course", mine);
        data.put("my_course_num", String.valueOf(mine.size()));
        data.put("group_course_recommend", others);
        List<Object> banners = new ArrayList<>();
        for (CourseStore.Banner b : s.banners) {
            Map<String, Object> route = map("type", b.type, "relation_id", b.relationId, "url", "");
            banners.add(map("title", b.title, "id", b.id, "summary", b.title, "type", b.type, "route", route,
                    "relation_id", b.relationId, "img", "", "url", ""));
        }
        data.put("banner", banners);
        List<Object> tabs = new ArrayList<>();
        List<Object> recommend = new ArrayList<>();
        for (CourseStore.Group g : s.groups) {
            tabs.add(map("title", g.title, "is_hot", g == s.groups.get(0) ? 1 : 0, "group_id", g.id));
            recommend.add(map("group_title", g.title, "group_desc", g.desc, "group_id", g.id,
                    "group_course", groupCourses(s, g.id, u, now)));
        }
        data.put("tab", tabs);
        data.put("is_expanded", true);
        data.put("recommend", recommend);
        data.put("live", liveHall(s, u, now));
        List<Object> notices = new ArrayList<>();
        for (Live l : s.lives) {
            if (l.live(now)) {
                notices.add(map("circle_id", l.id, "image", "", "name", l.planner.name, "p_uid", l.planner.id,
                        "people_num", l.viewers, "sort", String.valueOf(notices.size() + 1), "start_time",
                        CourseStore.time(l.start), "tag", "直播中", "title", l.title, "comments", l.chat));
            }
        }
        data.put("live_notice", notices);
        return ok(u, data);
    }

    static Map<String, Object> myCourse(CourseStore s, User u, Course c) {
        int lessons = c.lessons().size();
        int read = 0;
        for (Lesson l : c.lessons()) {
            read += u != null && u.read.contains(l.id) ? 1 : 0;
        }
        return map("id", c.id, "image", "", "title", c.title, "subscription_price", yuan(c.price),
                "price", c.price, "free_show", c.price == 0 ? "1" : "0", "p_uid", c.planner.id, "name", c.planner.name,
                "percentage", lessons == 0 ? 0 : read * 100 / lessons, "recommend_desc", c.summary,
                "class_number", String.valueOf(lessons), "tag", c.tag);
    }

    static List<Object> groupCourses(CourseStore s, String groupId, User u, long now) {
        List<Object> list = new ArrayList<>();
        for (Course c : s.courses) {
            if (c.groupId.equals(groupId)) {
                list.add(map("id", c.id, "title", c.title, "image", "", "recommend_desc", c.summary, "desc", c.summary,
                        "class_number", String.valueOf(c.lessons().size()), "price", String.valueOf(c.price), "tag", c.tag,
                        "sequence", String.valueOf(list.size() + 1), "free_show", c.price == 0 ? 1 : 0));
            }
        }
        return list;
    }

    static Map<String, Object> myCourses(CourseStore s, Map<String, String> p, User u, long now) {
        List<Object> owned = new ArrayList<>();
        for (Course c : s.courses) {
            if (s.owns(u, c, now)) {
                owned.add(detail(s, u, c, false, now));
            }
        }
        int num = number(p.get("num"), 20);
        return map("my_course", map("data", page(owned, number(p.get("page"), 1), num), "pages", pages(owned.size(), num)));
    }

    /**
     * "My course plans" as LcsMyCourseNewModel reads them: a plan (taocan) per planner with the
     * planner's courses, bought ("1") once one of them is open to the user, each course with its
     * end date only while open; and as packages the fortune circles the user is a member of.
     */
    static Map<String, Object> coursePkgs(CourseStore s, User u, long now) {
        List<Object> plans = new ArrayList<>();
        for (Planner planner : s.planners) {
            List<Object> courses = new ArrayList<>();
            boolean bought = false;
            for (Course c : s.courses) {
                if (c.planner == planner) {
                    boolean owns = s.owns(u, c, now);
                    bought |= owns;
                    courses.add(map("id", c.id, "title", c.title, "type", c.type, "image", "",
                            "end_time", owns ? c.end + " 23:59:59" : null, "jump_type", "course_play",
                            "summary", owns ? "去学习" : "", "url", "", "bz", c.type, "ver", "1",
                            "ext", map("status", owns ? "1" : "0")));
                }
            }
            if (!courses.isEmpty()) {
                plans.add(map("pkg_id", 0, "p_uid", planner.id, "title", planner.name + "的课程", "image", "",
                        "end_time", "", "is_buy", bought ? "1" : "0", "cfg", map("img", ""), "course", courses));
            }
        }
        List<Object> packages = new ArrayList<>();
        for (Circle c : s.circles) {
            if (s.member(u, c, now)) {
                packages.add(map("pkg_id", Integer.parseInt(c.id), "p_uid", c.planner.id, "title", c.name, "image", "",
                        "end_time", c.members.get(u.token) + " 23:59:59", "is_buy", "1", "course", List.of()));
            }
        }
        return map("taocan", plans, "package", packages);
    }

    /** The courses that the first guide offers to subscribe to: those not open to the user yet. */
    static List<Object> offered(CourseStore s, User u, long now) {
        List<Object> list = new ArrayList<>();
        for (Course c : s.courses) {
            if (c.circleId == null && !s.owns(u, c, now)) {
                list.add(map("id", c.id, "course_id", c.id, "summary", c.title + "：" + c.summary + "，共"
                        + c.lessons().size() + "课时", "button_name", c.price == 0 ? "免费订阅" : "¥" + c.price + " 订阅"));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- a course

    /** A course as CourseDetailModel reads it: type 1 (the buy path) until the course is open to the user. */
    static Map<String, Object> detail(CourseStore s, User u, Course c, boolean banner, long now) {
        boolean owns = s.owns(u, c, now);
        Map<String, Object> d = map("type", owns ? 0 : 1, "risk_appraisal", 1, "first_preferential", 1,
                "first_preferential_price", String.valueOf(c.price), "disclaimer", "课程内容仅供学习参考，不构成投资建议。");
        d.put("course_info", map("id", c.id, "title", c.title, "image", "", "tag", c.tag, "price", String.valueOf(c.price),
                "free_show", c.price == 0 && c.circleId == null ? "1" : "0",
                "continued_update", c.end.isAfter(CourseStore.day(now)) ? "1" : "0"));
        d.put("planner_info", planner(c.planner, u));
        if (banner) {
            d.put("group_banner", map("url", "http://web.x.example/wap/courseGroup?course_id=" + c.id, "reply", c.title + "学习群"));
        }
        if (!c.summary.isEmpty()) {
            d.put("course_summary", map("video_id", c.lessons().get(0).videoId, "video_image", "", "summary", c.summary,
                    "images", List.of()));
        }
        List<Object> chapters = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<Object> classes = new ArrayList<>();
            for (Lesson l : ch.lessons) {
                classes.add(map("class_id", l.id, "class_title", l.title, "video_id", l.videoId,
                        "video_length", "00:0" + CourseStore.MEDIA_SECONDS, "image", "",
                        "last_read", u != null && l.id.equals(u.lastLesson.get(c.id)) ? 1 : 0,
                        "free_show", s.canPlay(u, c, l, now) ? 1 : 0, "u_time", l.time / 1000, "chapter", ch.title));
            }
            chapters.add(map("chapter_title", ch.title, "chapter_content", classes));
        }
        d.put("course_list", chapters);
        List<Object> recommend = new ArrayList<>();
        for (Course other : s.courses) {
            if (other != c && other.circleId == null && !s.owns(u, other, now)) {
                recommend.add(map("id", other.id, "title", other.title, "summary", other.summary, "image", "", "tag", other.tag,
                        "price", String.valueOf(other.price), "class_number", String.valueOf(other.lessons().size()),
                        "free_show", other.price == 0 ? "1" : "0"));
            }
        }
        d.put("course_recommend", recommend);
        if (c.circleId != null) {
            Circle f = s.circle(c.circleId);
            LocalDate end = u == null ? null : f.members.get(u.token);
            d.put("fortune_circle_info", map("fortune_circle_id", f.id, "fortune_circle_image", "", "p_uid", f.planner.id,
                    "name", f.name, "summary", f.summary, "price", f.prices[0][2], "fake_price", f.prices[0][2],
                    "planner_name", f.planner.name, "fortune_status", s.member(u, f, now) ? 2 : 1,
                    "month_string", f.prices[0][1] + "个月", "cert_number", f.planner.cert, "planner_image", "",
                    "end_time", end == null ? "" : end.toString()));
        }
        return d;
    }

    static Map<String, Object> planner(Planner p, User u) {
        return map("p_uid", p.id, "name", p.name, "image", "", "summary", p.summary, "short_summary", p.summary,
                "company", p.company, "position", "投资顾问", "cert_number", p.cert,
                "is_attention", u != null && u.followed.contains(p.id) ? 1 : 0);
    }

    /** A course as the infinity card's page (InfinityModel) reads it, its lessons as chapters and as a program. */
    static Map<String, Object> infinity(CourseStore s, User u, Course c, long now) {
        boolean owns = s.owns(u, c, now);
        List<Lesson> lessons = c.lessons();
        int released = 0;
        for (Lesson l : lessons) {
            released += l.time <= now ? 1 : 0;
        }
        long last = lessons.get(lessons.size() - 1).time;
        Map<String, Object> d = map("id", c.id, "course_id", c.id, "title", c.title, "type", c.type, "image", "",
                "video", lessons.get(0).videoId, "ali_video", lessons.get(0).videoId, "summary", c.summary,
                "summary_image", "", "target_user", "想系统学习投资的投资者", "tags", List.of(c.tag),
                "subscription_price", yuan(c.price), "start_date", c.start.toString(), "end_date", c.end.toString(),
                "sub_end_date", owns ? c.end.toString() : "", "expect_class_num", String.valueOf(lessons.size()),
                "class_num", String.valueOf(released), "comment_num", c.comments.size(), "is_buy", owns ? 1 : 0,
                "is_comment", commented(u, c) ? 1 : 0, "is_tj_planner", "", "recommend", c.summary,
                "c_time", CourseStore.time(c.time), "u_time", CourseStore.time(last), "last_utime", CourseStore.time(last));
        d.put("planner_info", planner(c.planner, u));
        List<Object> chapters = new ArrayList<>();
        List<Object> program = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<Object> items = new ArrayList<>();
            for (Lesson l : ch.lessons) {
                Map<String, Object> item = lessonItem(s, u, c, l, now);
                item.put("number", program.size() + 1);
                items.add(item);
                program.add(item);
            }
            chapters.add(map("id", ch.id, "title", ch.title, "class", items));
        }
        d.put("chapter", chapters);
        d.put("program", program);
        List<Object> relations = new ArrayList<>();
        for (Course other : s.courses) {
            if (other != c && other.planner == c.planner) {
                relations.add(map("id", other.id, "course_id", other.id, "title", other.title, "image", "", "type", other.type,
                        "subscription_price", yuan(other.price), "start_date", other.start.toString(),
                        "end_date", other.end.toString(), "last_utime", CourseStore.time(other.time)));
            }
        }
        d.put("relation_courses", relations);
        return d;
    }

    /** A lesson: its video only for a user it plays for. */
    static Map<String, Object> lessonItem(CourseStore s, User u, Course c, Lesson l, long now) {
        boolean plays = s.canPlay(u, c, l, now);
        return map("id", l.id, "program_id", l.id, "course_id", c.id, "chapter_id", l.chapterId, "title", l.title,
                "content", l.title, "picture", "", "ali_video", plays ? l.videoId : "", "m3u8_url", "",
                "length", String.valueOf(CourseStore.MEDIA_SECONDS), "click_num", l.clicks, "is_buy", plays ? 1 : 0,
                "playnow", u != null && l.id.equals(u.lastLesson.get(c.id)) ? "playnow" : "",
                "update", now - l.time < 24 * CourseStore.HOUR && l.time <= now ? 1 : 0, "u_time", CourseStore.time(l.time),
                "c_time", CourseStore.time(l.time), "subscription_price", yuan(c.price), "type", c.type,
                "p_uid", c.planner.id, "qrcode_url", "");
    }

    static boolean commented(User u, Course c) {
        for (Comment comment : c.comments) {
            if (comment.user == u) {
                return true;
            }
        }
        return false;
    }

    /** The course list: type "list", tag the course type, price all/charge/free, status all/before/ing/end. */
    static Response courseIndex(CourseStore s, Map<String, String> p, User u, long now) {
        String type = p.getOrDefault("tag", "");
        String price = p.getOrDefault("price", "");
        String status = p.getOrDefault("status", "");
        LocalDate today = CourseStore.day(now);
        List<Object> list = new ArrayList<>();
        List<Object> recommend = new ArrayList<>();
        for (Course c : s.courses) {
            boolean matches = (type.isEmpty() || "all".equals(type) || type.equals(c.type))
                    && (!"charge".equals(price) || c.price > 0) && (!"free".equals(price) || c.price == 0 && c.circleId == null)
                    && (!"before".equals(status) || today.isBefore(c.start))
                    && (!"ing".equals(status) || !today.isBefore(c.start) && !today.isAfter(c.end))
                    && (!"end".equals(status) || today.isAfter(c.end));
            if (matches) {
                list.add(courseView(s, u, c, now));
            }
            if (!s.owns(u, c, now) && c.circleId == null && recommend.size() < 3) {
                recommend.add(courseView(s, u, c, now));
            }
        }
        return ok(u, map("sys_time", CourseStore.time(now), "list", page(list, number(p.get("page"), 1), number(p.get("num"), 20)),
                "recommend", recommend));
    }

    static Map<String, Object> courseView(CourseStore s, User u, Course c, long now) {
        Map<String, Object> v = map("id", c.id, "course_id", c.id, "p_uid", c.planner.id, "title", c.title, "image", "",
                "video", c.lessons().get(0).videoId, "recommend", c.summary, "type", c.type, "target_user", "投资者",
                "summary", c.summary, "summary_image", "", "expect_class_num", String.valueOf(c.lessons().size()),
                "class_num", c.lessons().size(), "tags", List.of(c.tag), "subscription_price", yuan(c.price),
                "start_date", c.start.toString(), "end_date", c.end.toString(), "is_buy", s.owns(u, c, now) ? 1 : 0,
                "is_comment", commented(u, c) ? 1 : 0, "comment_num", c.comments.size(), "c_time", CourseStore.time(c.time),
                "u_time", CourseStore.time(c.time), "last_utime", CourseStore.time(c.time));
        v.put("planner_info", planner(c.planner, u));
        return v;
    }

    /** Subscribes to a free course; a priced one keeps an unpaid order and opens once it is paid. */
    static Response buyCourse(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Course c = course(s, p.get("relation_id"));
        signedIn(u);
        if (c.circleId != null) {
            throw new Refusal(REFUSED, "加入" + s.circle(c.circleId).name + "后即可学习");
        }
        if (s.owns(u, c, now)) {
            return ok(u, map("order_info", map("price", "0", "order_no", "")));
        }
        Order order = s.buyCourse(u, c, now);
        if (order != null) {
            throw new Refusal(UNPAID, "订单" + order.id + "待支付（¥" + order.price + "），支付后即可学习");
        }
        return ok(u, map("order_info", map("price", "0", "order_no", "")));
    }

    /** Starts studying a course: a free one is subscribed to; a priced one must be bought first. */
    static Response addStudy(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Course c = course(s, p.get("course_id"));
        signedIn(u);
        if (!s.owns(u, c, now)) {
            if (c.price > 0 || c.circleId != null) {
                throw new Refusal(REFUSED, "购买后即可学习");
            }
            s.buyCourse(u, c, now);
        }
        Object[] found = s.lesson(p.getOrDefault("class_id", ""));
        s.study(u, c, found == null ? null : (Lesson) found[1], now);
        return ok(u, "");
    }

    static Response record(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Course c = course(s, p.get("course_id"));
        Object[] found = s.lesson(p.getOrDefault("class_id", ""));
        if (found == null || found[0] != c) {
            throw new Refusal(REFUSED, "课时不存在");
        }
        if (!s.canPlay(signedIn(u), c, (Lesson) found[1], now)) {
            throw new Refusal(REFUSED, "购买后即可学习");
        }
        s.study(u, c, (Lesson) found[1], now);
        return ok(u, "");
    }

    static Response statistics(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        if (p.containsKey("course_id")) {
            course(s, p.get("course_id")).clicks++;
        } else {
            Object[] found = s.lesson(p.getOrDefault("class_id", ""));
            if (found == null) {
                throw new Refusal(REFUSED, "课时不存在");
            }
            ((Lesson) found[1]).clicks++;
        }
        return ok(u, "");
    }

    static Map<String, Object> shares(CourseStore s, User u, Course c, boolean shared, long now) {
        int made = shared ? s.share(u, c) : u.shares.getOrDefault(c.id, 0);
        int locked = 0;
        for (Lesson l : c.lessons()) {
            locked += s.canPlay(u, c, l, now) ? 0 : 1;
        }
        return map("has_shared", made, "can_share", CourseStore.SHARES, "course_left", CourseStore.SHARES - made,
                "class_left", locked);
    }

    /** A lesson's or replay's media file, for a user it plays for. */
    static Response video(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        String id = p.getOrDefault("videoId", "");
        Object[] found = s.lesson(id);
        boolean plays = false;
        if (found != null) {
            plays = s.canPlay(u, (Course) found[0], (Lesson) found[1], now);
        } else {
            for (Live l : s.lives) {
                plays |= l.videoId.equals(id) && !l.announced(now) && !l.live(now);
            }
        }
        if (!plays) {
            throw new Refusal(found == null ? REFUSED : UNPAID, found == null ? "视频不存在" : "购买后即可观看");
        }
        return ok(u, map("coverURL", "", "duration", String.valueOf(CourseStore.MEDIA_SECONDS),
                "url", s.media(id).toUri().toString()));
    }

    // ---------------------------------------------------------------- comments

    static Response comments(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Course c = course(s, p.get("course_id"));
        int num = number(p.get("num"), PAGE);
        int page = number(p.get("page"), 1);
        int stars = 0;
        List<Object> all = new ArrayList<>();
        for (Comment comment : c.comments) {
            stars += comment.star;
            all.add(map("id", comment.id, "cmn_id", comment.id, "reply_id", comment.id, "uid", comment.user.id,
                    "name", comment.user.name, "image", "", "content", comment.content,
                    "c_time", CourseStore.time(comment.time), "c_time_fmt", CourseStore.time(comment.time).substring(5, 16),
                    "comment_star", comment.star, "user_comment_star", comment.star,
                    "user_is_comment", commented(u, c) ? 1 : 0, "u_type", "1", "cmn_type", "1", "relation_id", c.id,
                    "parise_num", "0", "praise_num", "0", "is_praise", 0, "replay_num", "0", "reply_num", "0",
                    "is_top", "0", "is_good", "0", "is_anonymous", "0"));
        }
        return ok(u, map("total", String.valueOf(all.size()), "num", num, "page", page, "pages", pages(all.size(), num),
                "is_buy", s.owns(u, c, now) ? 1 : 0, "is_comment", commented(u, c) ? 1 : 0,
                "comment_star", all.isEmpty() ? 0 : Math.round((float) stars / all.size()), "data", page(all, page, num)));
    }

    /** A buyer's comment with its stars, once per course; it is shown first. */
    static Response addComment(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Course c = course(s, p.get("course_id"));
        String text = p.getOrDefault("comment", "").trim();
        if (!s.owns(signedIn(u), c, now)) {
            throw new Refusal(REFUSED, "购买课程后才能评价");
        }
        if (text.isEmpty()) {
            throw new Refusal(REFUSED, "请输入评价内容");
        }
        if (commented(u, c)) {
            throw new Refusal(REFUSED, "您已评价过该课程");
        }
        s.comment(u, c, text, number(p.get("star"), 5), now);
        return ok(u, "");
    }

    static Response follow(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        String opt = p.getOrDefault("opt", "");
        boolean on = "1".equals(opt) || "add".equals(opt);
        if (!on && !"-1".equals(opt) && !"del".equals(opt)) {
            throw new Refusal(REFUSED, "参数错误");
        }
        s.follow(signedIn(u), Arrays.asList(p.getOrDefault("p_uids", "").split(",")), on);
        return ok(u, "");
    }

    // ---------------------------------------------------------------- lives

    static List<Live> lives(CourseStore s, String groupId, long now) {
        List<Live> list = new ArrayList<>();
        for (Live l : s.lives) {
            if (l.live(now) && (groupId == null || groupId.isEmpty() || groupId.equals(l.groupId))) {
                list.add(l);
            }
        }
        return list;
    }

    /** Replays, newest first. */
    static List<Live> replays(CourseStore s, String groupId, long now) {
        List<Live> list = new ArrayList<>();
        for (Live l : s.lives) {
            if (now >= l.end && (groupId == null || groupId.isEmpty() || groupId.equals(l.groupId))) {
                list.add(l);
            }
        }
        list.sort((a, b) -> Long.compare(b.start, a.start));
        return list;
    }

    /** Announced lives, soonest first. */
    static List<Live> notices(CourseStore s, long now) {
        List<Live> list = new ArrayList<>();
        for (Live l : s.lives) {
            if (l.announced(now)) {
                list.add(l);
            }
        }
        list.sort((a, b) -> Long.compare(a.start, b.start));
        return list;
    }

    static List<Live> ofFollowed(List<Live> lives, User u) {
        List<Live> list = new ArrayList<>();
        for (Live l : lives) {
            if (u != null && u.followed.contains(l.planner.id)) {
                list.add(l);
            }
        }
        return list;
    }

    /** A live, notice or replay as RespCourseLiveItemModel reads it. */
    static Map<String, Object> liveItem(Live l, User u, long now) {
        boolean live = l.live(now);
        boolean notice = l.announced(now);
        return map("id", l.id, "notice_id", l.id, "sequence", l.id, "title", l.title, "image", "", "name", l.planner.name,
                "p_uid", l.planner.id, "circle_id", l.id, "video_id", live || notice ? "" : l.videoId,
                "start_time", CourseStore.time(l.start), "end_time", CourseStore.time(l.end),
                "tag", live ? "直播中" : notice ? "预告" : "回放", "is_order", u != null && l.subscribers.contains(u.token) ? "1" : "0",
                "router", map("type", "circle", "relation_id", l.id),
                "unique_value", l.id, "img_url", "", "live_img", "", "live_url", "", "tag_type", live ? "1" : notice ? "3" : "2",
                "is_td", 0, "video_duration", live || notice ? 0 : CourseStore.MEDIA_SECONDS,
                "people_num", notice ? l.subscribers.size() : l.viewers, "is_top_video", false);
    }

    static List<Object> liveItems(List<Live> lives, User u, long now) {
        List<Object> list = new ArrayList<>();
        for (Live l : lives) {
            list.add(liveItem(l, u, now));
        }
        return list;
    }

    static Map<String, Object> liveHall(CourseStore s, User u, long now) {
        List<Live> live = lives(s, null, now);
        List<Object> back = liveItems(replays(s, null, now), u, now);
        List<Object> pre = liveItems(notices(s, now), u, now);
        Map<String, Object> hall = map("live", liveItems(live, u, now), "pre", pre, "back", back, "live_playback", back,
                "notice_data", pre);
        if (!live.isEmpty()) {
            hall.put("live_top", liveItem(live.get(0), u, now));
        }
        return hall;
    }

    static Response advanceNotices(CourseStore s, Map<String, String> p, User u, long now) {
        List<Object> all = liveItems(notices(s, now), u, now);
        int page = number(p.get("page"), 1);
        return ok(u, map("total_page", pages(all.size(), PAGE), "current_page", page, "list", page(all, page, PAGE)));
    }

    /** Subscribes to a live's notice, or with type -1 cancels the subscription. */
    static Response orderLive(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Live l = s.live(p.getOrDefault("notice_id", ""));
        if (l == null) {
            throw new Refusal(REFUSED, "预告不存在");
        }
        if (!s.subscribe(signedIn(u), l, !"-1".equals(p.get("type")), now)) {
            throw new Refusal(REFUSED, "直播已开始");
        }
        return ok(u, map("is_bind_weixin", 0));
    }

    /** Type 1 (and 4): lives and replays; 2: those of followed planners; 3: replays; of a group, paged. */
    static Response videoLiveList(CourseStore s, Map<String, String> p, User u, long now) {
        String type = p.getOrDefault("type", "1");
        String group = p.get("group_id");
        List<Live> items = new ArrayList<>();
        if (!"3".equals(type)) {
            items.addAll(lives(s, group, now));
        }
        items.addAll(replays(s, group, now));
        if ("2".equals(type)) {
            items = ofFollowed(items, u);
        }
        int num = number(p.get("num"), 0);
        List<Object> data = liveItems(items, u, now);
        Map<String, Object> video = map("live_data", num > 0 ? page(data, Math.max(1, number(p.get("page"), 1)), num) : data,
                "recommend_last_id", items.isEmpty() ? "" : items.get(items.size() - 1).id);
        List<Live> live = lives(s, group, now);
        if (!live.isEmpty() && !"3".equals(type)) {
            Map<String, Object> top = liveItem(live.get(0), u, now);
            top.put("is_top_video", true);
            video.put("top_video", top);
        }
        video.put("planner_recommend", plannerRecommend(s, u));
        List<Object> groups = new ArrayList<>();
        for (CourseStore.Group g : s.groups) {
            groups.add(map("title", g.title, "group_id", g.id));
        }
        return ok(u, map("video", video, "group", groups, "is_atten", u != null && !u.followed.isEmpty() ? 1 : 0));
    }

    /** Planners that the user does not follow. */
    static List<Object> plannerRecommend(CourseStore s, User u) {
        List<Object> list = new ArrayList<>();
        for (Planner p : s.planners) {
            if (u == null || !u.followed.contains(p.id)) {
                boolean live = false;
                String room = "";
                for (Live l : lives(s, null, System.currentTimeMillis())) {
                    if (l.planner == p) {
                        live = true;
                        room = l.id;
                    }
                }
                list.add(map("s_uid", p.id, "p_uid", p.id, "name", p.name, "image", "", "image_photo", "",
                        "summary", p.summary, "is_live", live ? "1" : "0", "sequence", String.valueOf(list.size() + 1),
                        "circle_id", room, "is_attention", "0"));
            }
        }
        return list;
    }

    /** A live or replay as the live tab's MLiveInfo reads it. */
    static List<Object> liveInfos(CourseStore s, List<Live> lives, long now) {
        List<Object> list = new ArrayList<>();
        for (Live l : lives) {
            boolean live = l.live(now);
            list.add(map("type", live ? "LIVING" : "LOOK_BACK", "title", l.title, "band_logo", "",
                    "tag_text", live ? "直播中" : "回放", "tag_type", live ? "1" : "2",
                    "people_num", String.valueOf(l.viewers), "circle_id", l.id, "video_id", live ? "" : l.videoId,
                    "p_uid", l.planner.id, "live_img", "", "img_url", "", "image", "", "name", l.planner.name,
                    "video_duration", live ? 0 : CourseStore.MEDIA_SECONDS, "unique_value", l.id,
                    "router", map("type", "circle", "relation_id", l.id)));
        }
        return list;
    }

    /** Advance notices as the live tab's MAdvanceNotice reads them. */
    static List<Object> advanceNotices(List<Live> lives, User u) {
        List<Object> list = new ArrayList<>();
        for (Live l : lives) {
            list.add(map("id", l.id, "notice_id", l.id, "type", "notice", "title", l.title, "name", l.planner.name,
                    "p_uid", l.planner.id, "start_time", CourseStore.time(l.start),
                    "is_order", u != null && l.subscribers.contains(u.token) ? "1" : "0",
                    "order_num", String.valueOf(l.subscribers.size()), "image", "", "band_logo", "",
                    "recommend_img_url", "", "live_img", "", "route", map("type", "circle", "relation_id", l.id)));
        }
        return list;
    }

    /** The notices: the user's subscribed ones on top, today's in the middle, all of them paged. */
    static Map<String, Object> pro(CourseStore s, User u, int page, int num, long now) {
        List<Live> all = notices(s, now);
        List<Live> mine = new ArrayList<>();
        List<Live> today = new ArrayList<>();
        for (Live l : all) {
            if (u != null && l.subscribers.contains(u.token)) {
                mine.add(l);
            }
            if (CourseStore.day(l.start).equals(CourseStore.day(now))) {
                today.add(l);
            }
        }
        List<Object> mid = new ArrayList<>();
        if (!today.isEmpty()) {
            mid.add(map("name", "今日直播", "time", CourseStore.day(now).toString(), "data", advanceNotices(today, u)));
        }
        return map("top", advanceNotices(mine, u), "mid", mid, "other", pageBean(advanceNotices(all, u), page, num));
    }

    /** Type 1: banners, lives, replays and notices; type 2: those of followed planners. */
    static Response compositeVideo(CourseStore s, Map<String, String> p, User u, long now) {
        int page = number(p.get("page"), 1);
        int num = number(p.get("num"), PAGE);
        if ("2".equals(p.get("type"))) {
            List<Live> back = ofFollowed(replays(s, null, now), u);
            return ok(u, map("back", liveInfos(s, back, now), "is_atten", u != null && !u.followed.isEmpty() ? 1 : 0,
                    "live", liveInfos(s, ofFollowed(lives(s, null, now), u), now), "planner_recommend", plannerRecommend(s, u),
                    "pro", advanceNotices(ofFollowed(notices(s, now), u), u),
                    "recommend_last_id", back.isEmpty() ? "" : back.get(back.size() - 1).id));
        }
        List<Object> banners = new ArrayList<>();
        for (CourseStore.Banner b : s.banners) {
            banners.add(map("title", b.title, "id", b.id, "summary", b.title, "type", b.type, "relation_id", b.relationId,
                    "img", "", "url", "", "route", map("type", b.type, "relation_id", b.relationId, "url", "")));
        }
        return ok(u, map("banner", banners, "live", liveInfos(s, lives(s, null, now), now),
                "other", pageBean(liveInfos(s, replays(s, null, now), now), page, num), "pro", pro(s, u, 1, num, now)));
    }

    static Map<String, Object> discussion(CourseStore s, User u, long now) {
        List<Object> planners = new ArrayList<>();
        for (Planner p : s.planners) {
            if (u != null && u.followed.contains(p.id)) {
                planners.add(map("s_uid", p.id, "name", p.name, "summary", p.summary, "image", "", "is_show", "1",
                        "company", p.company, "type", "planner"));
            }
        }
        List<Object> circles = new ArrayList<>();
        for (Live l : lives(s, null, now)) {
            circles.add(map("people_num", l.viewers, "title", l.title, "image", "", "name", l.planner.name,
                    "p_uid", l.planner.id, "circle_id", l.id, "start_time", CourseStore.time(l.start), "tag", "直播中",
                    "comments", l.chat));
        }
        return map("browse_planner", planners, "live_circle", circles);
    }

    // ---------------------------------------------------------------- fortune circles

    /** Keeps an unpaid order for months of a circle; the circle opens once a test marks it paid. */
    static Response joinCircle(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Circle c = circle(s, p.get("fortune_circle_id"));
        Order order = s.buyCircle(signedIn(u), c, number(p.get("buy_type"), 0), now);
        if (order == null) {
            throw new Refusal(REFUSED, "请选择开通时长");
        }
        throw new Refusal(UNPAID, "订单" + order.id + "待支付（" + order.price + "盈元宝），支付后开通" + c.name);
    }

    static Response circleOrder(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Circle c = circle(s, p.get("fortune_circle_id"));
        List<Object> prices = new ArrayList<>();
        for (int[] price : c.prices) {
            prices.add(map("buy_type", price[0], "month", price[1], "month_string", price[1] + "个月", "price", price[2],
                    "discount_price", price[3]));
        }
        return ok(u, map("fortune_name", c.name, "user_coin", signedIn(u).coins, "prices", prices));
    }

    static List<Object> myCircles(CourseStore s, User u, long now) {
        List<Object> list = new ArrayList<>();
        for (Circle c : s.circles) {
            LocalDate end = c.members.get(u.token);
            if (end != null) {
                list.add(circleItem(s, c, now, "e_time", end.toString(), "is_expired", !s.member(u, c, now), "is_changed", 0));
            }
        }
        return list;
    }

    static Map<String, Object> circleItem(CourseStore s, Circle c, long now, Object... more) {
        boolean courses = false;
        for (Course course : s.courses) {
            courses |= c.id.equals(course.circleId);
        }
        Map<String, Object> item = map("id", c.id, "name", c.name, "planner_name", c.planner.name, "p_uid", c.planner.id,
                "surface_image", "", "surface_summary", c.summary, "is_relation_cource", courses,
                "is_relation_dynamic", !c.posts.isEmpty(), "show_sale_num", String.valueOf(c.members.size()),
                "tags", List.of(c.planner.company), "c_time", CourseStore.time(c.time));
        item.putAll(map(more));
        return item;
    }

    /** Circles of a group (all for none), newest first, a page after the time last_c_time. */
    static Response circleList(CourseStore s, Map<String, String> p, User u, long now) {
        String group = p.getOrDefault("group_id", "");
        String last = p.getOrDefault("last_c_time", "");
        List<Circle> circles = new ArrayList<>(s.circles);
        circles.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Circle c : circles) {
            String time = CourseStore.time(c.time);
            if ((group.isEmpty() || group.equals(c.groupId)) && (last.isEmpty() || time.compareTo(last) < 0) && list.size() < PAGE) {
                list.add(circleItem(s, c, now));
            }
        }
        return ok(u, map("circle_list", list));
    }

    /** A circle with its prices, courses and posts; a post's text only for members. */
    static Response circleDetail(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Circle c = circle(s, p.get("circle_id"));
        int size = number(p.get("page_size"), PAGE);
        return ok(u, circleDetail(s, u, c, now, circleCourses(s, c, ""), circlePosts(s, u, c, "", now),
                number(p.get("cur_page"), 1), size));
    }

    static Map<String, Object> circleDetail(CourseStore s, User u, Circle c, long now, List<Object> courses,
                                            List<Object> posts, int page, int size) {
        boolean member = s.member(u, c, now);
        LocalDate end = u == null ? null : c.members.get(u.token);
        int[] first = c.prices[0];
        return map("has_privilege", member, "status", 1, "title", c.name, "circle_name", c.name,
                "surface_summary", c.summary, "show_sale_num", String.valueOf(c.members.size()),
                "company_name", c.planner.company, "end_time", end == null ? "" : end.toString(),
                "planner_avatar", "", "planner_name", c.planner.name, "cert_number", c.planner.cert, "p_uid", c.planner.id,
                "dynamic_count", String.valueOf(c.posts.size()), "course_count", String.valueOf(courses.size()),
                "course_list", page(courses, page, size), "dynamic_list", page(posts, page, size),
                "discount_info", map("price", String.valueOf(first[3] > 0 ? first[3] : first[2]),
                        "origin_price", String.valueOf(first[2]), "time_text", first[1] + "个月"),
                "user_list", List.of());
    }

    /** The circle's courses created before the time `before` (all for ""), newest first. */
    static List<Object> circleCourses(CourseStore s, Circle c, String before) {
        List<Course> courses = new ArrayList<>();
        for (Course course : s.courses) {
            if (c.id.equals(course.circleId) && (before.isEmpty() || CourseStore.time(course.time).compareTo(before) < 0)) {
                courses.add(course);
            }
        }
        courses.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Course course : courses) {
            list.add(map("id", course.id, "title", course.title, "summary", course.summary, "image", "",
                    "tags", List.of(course.tag), "c_time", CourseStore.time(course.time)));
        }
        return list;
    }

    /** The circle's posts before the time `before` (all for ""), newest first; their text for members. */
    static List<Object> circlePosts(CourseStore s, User u, Circle c, String before, long now) {
        boolean member = s.member(u, c, now);
        List<Object> list = new ArrayList<>();
        for (Post post : c.posts) {
            String time = CourseStore.time(post.time);
            if (before.isEmpty() || time.compareTo(before) < 0) {
                list.add(map("id", post.id, "title", post.title, "p_uid", c.planner.id, "planner_name", c.planner.name,
                        "planner_avatar", "", "p_time", time, "comment_num", "0",
                        "is_praise", u != null && post.praisers.contains(u.token) ? 1 : 0,
                        "praise_num", String.valueOf(post.praisers.size()),
                        "content_info", map("title", post.title, "images", List.of(), "strip_content", member ? post.content : "")));
            }
        }
        return list;
    }

    static Response moreCircleCourses(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Circle c = circle(s, p.get("circle_id"));
        return ok(u, circleDetail(s, u, c, now, circleCourses(s, c, p.getOrDefault("last_c_time", "")), List.of(), 1, PAGE));
    }

    static Response moreCirclePosts(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Circle c = circle(s, p.get("circle_id"));
        return ok(u, circleDetail(s, u, c, now, List.of(), circlePosts(s, u, c, p.getOrDefault("last_p_time", ""), now), 1, PAGE));
    }

    /** A member praises a post once. */
    static Response praise(CourseStore s, Map<String, String> p, User u, long now) throws Refusal {
        Object[] found = s.post(p.getOrDefault("dynamic_id", ""));
        if (found == null) {
            throw new Refusal(REFUSED, "动态不存在");
        }
        if (!s.member(signedIn(u), (Circle) found[0], now)) {
            throw new Refusal(REFUSED, "加入圈子后才能点赞");
        }
        if (!s.praise(u, (Post) found[1])) {
            throw new Refusal(REFUSED, "已经赞过了");
        }
        return ok(u, map("praise_num", ((Post) found[1]).praisers.size()));
    }

    // ---------------------------------------------------------------- helpers

    static User signedIn(User u) throws Refusal {
        if (u == null) {
            throw new Refusal(NOT_SIGNED_IN, "请先登录");
        }
        return u;
    }

    static Course course(CourseStore s, String id) throws Refusal {
        Course c = id == null ? null : s.course(id);
        if (c == null) {
            throw new Refusal(REFUSED, "课程不存在");
        }
        return c;
    }

    static Circle circle(CourseStore s, String id) throws Refusal {
        Circle c = id == null ? null : s.circle(id);
        if (c == null) {
            throw new Refusal(REFUSED, "圈子不存在");
        }
        return c;
    }

    /** PageBeanWrapper: a page of the list with its counts. */
    static Map<String, Object> pageBean(List<Object> all, int page, int num) {
        return map("page", page, "num", num, "pages", pages(all.size(), num), "total", all.size(), "data", page(all, page, num));
    }

    static List<Object> page(List<Object> all, int page, int num) {
        int from = Math.max(0, (page - 1) * num);
        return from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    static int pages(int count, int num) {
        return num <= 0 ? 1 : (count + num - 1) / num;
    }

    /** A price in yuan as the server writes it, with two decimals: "99.00", "0.00". */
    static String yuan(int price) {
        return price + ".00";
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }


    static Response ok(User u, Object data) {
        return answer(0, "成功", u, data);
    }

    /** The envelope of DataWrapper and NDataWrapper: code, msg, is_login, sys_time, data. */
    static Response answer(int code, String msg, User u, Object data) {
        Map<String, Object> answer = map("code", String.valueOf(code), "msg", msg, "is_login", u != null ? "1" : "0",
                "sys_time", CourseStore.time(System.currentTimeMillis()), "sys_time_num", System.currentTimeMillis() / 1000);
        if (data != null) {
            answer.put("data", data);
        }
        return Response.json(GSON.toJson(answer));
    }
}
