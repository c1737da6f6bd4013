// Stand-in for the server calls about people: planners to find and those followed (findTeacherNew,
// userPlanner, plannerAttention; following is the course back end's attentionPlanner), the "mine"
// page (myPage, getSignStatus) and the user's welfare (myBenefits, welfareRecord, courseExchange).
package backend.discover;

import static backend.Backend.map;
import static backend.discover.DiscoverHttp.follows;
import static backend.discover.DiscoverHttp.ok;
import static backend.discover.DiscoverHttp.time;
import backend.Backend.Response;
import backend.course.CourseStore;
import backend.discover.DiscoverHttp.Call;
import backend.discover.DiscoverHttp.Refusal;
import backend.discover.DiscoverStore.Gift;
import backend.discover.DiscoverStore.User;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DiscoverPeople {

    private DiscoverPeople() {
    }

    /** The planners, page `page` of `page_num` (PageDataWrapper). */
    static Response find(Call c) {
        List<Object> list = new ArrayList<>();
        for (CourseStore.Planner p : DiscoverHttp.page(c.s.course.planners, c.number("page", 1), c.number("page_num", 10))) {
            CourseStore.Live live = live(c, p);
            list.add(map("p_uid", p.id, "name", p.name, "image", "", "summary", p.summary,
                    "circle_id", live == null ? "" : live.id, "live_status", live == null ? "0" : "1",
                    "is_attention", follows(c, p.id) ? 1 : 0));
        }
        return ok(c, map("data", list, "lastIds", "", "last_ids", ""));
    }

    private static CourseStore.Live live(Call c, CourseStore.Planner p) {
        for (CourseStore.Live l : c.s.course.lives) {
            if (l.planner == p && l.live(c.now)) {
                return l;
            }
        }
        return null;
    }

    /** The planners the user follows, in the order followed, page `page` of `page_num`. */
    static Response followed(Call c) throws Refusal {
        c.user();
        List<CourseStore.Planner> all = followedPlanners(c);
        int num = c.number("page_num", 10);
        int page = c.number("page", 1);
        List<Object> list = new ArrayList<>();
        String today = time(c.now).substring(0, 10);
        for (CourseStore.Planner p : DiscoverHttp.page(all, page, num)) {
            int todays = 0;
            for (DiscoverStore.Dynamic d : c.s.dynamics) {
                todays += d.plannerId.equals(p.id) && time(d.time).startsWith(today) ? 1 : 0;
            }
            boolean course = false;
            for (CourseStore.Course co : c.s.course.courses) {
                course |= co.planner == p;
            }
            CourseStore.Live live = live(c, p);
            list.add(map("p_uid", p.id, "name", p.name, "image", "", "summary", p.summary, "department", p.company,
                    "dynamic_sum", todays, "is_live", live == null ? "0" : "1", "is_attention", 1, "is_course", course ? 1 : 0,
                    "route", live == null ? DiscoverHttp.route("planner", p.id, "") : DiscoverHttp.route("circle", live.id, "")));
        }
        return ok(c, map("page", page, "num", num, "total", all.size(), "pages", DiscoverHttp.pages(all.size(), num), "data", list));
    }

    static List<CourseStore.Planner> followedPlanners(Call c) {
        List<CourseStore.Planner> all = new ArrayList<>();
        if (c.cu != null) {
            for (String id : c.cu.followed) {
                CourseStore.Planner p = c.s.planner(id);
                if (p != null) {
                    all.add(p);
                }
            }
        }
        return all;
    }

    /** The followed planners as users (VMUserModel), page `page` of `num`. */
    static Response followedUsers(Call c) throws Refusal {
        c.user();
        List<CourseStore.Planner> all = followedPlanners(c);
        int num = c.number("num", 100);
        List<Object> list = new ArrayList<>();
        for (CourseStore.Planner p : DiscoverHttp.page(all, c.number("page", 1), num)) {
            list.add(map("uid", p.id, "p_uid", p.id, "name", p.name, "image", "", "company", p.company, "summary", p.summary));
        }
        return ok(c, map("data", list, "pages", DiscoverHttp.pages(all.size(), num)));
    }

    /**
     * The news tab's attention page (NewsAttModel): the followed planners' dynamics after lastIds,
     * and the planners' offers not taken yet, each claimed on following (type 1 a free course by
     * courseExchange, 2 a gift by welfareRecord).
     */
    static Response attention(Call c) {
        Map<String, Object> feed = DiscoverHome.dynamicRows(c, d -> follows(c, d.plannerId), c.get("lastIds", ""));
        List<Object> offers = new ArrayList<>();
        for (Gift gift : c.s.gifts) {
            if (c.u == null || !c.u.claimed.containsKey(gift.id)) {
                offers.add(offer(c, c.s.planner(gift.plannerId), gift.id, "2", gift.title));
            }
        }
        for (CourseStore.Course course : c.s.course.courses) {
            if (course.price == 0 && course.circleId == null && (c.cu == null || !c.cu.owned.contains(course.id))) {
                offers.add(offer(c, course.planner, course.id, "1", course.title));
            }
        }
        return ok(c, map("data", feed.get("data"), "lastIds", feed.get("lastIds"), "last_id", "", "planner_list", offers));
    }

    private static Map<String, Object> offer(Call c, CourseStore.Planner p, String id, String type, String title) {
        String attention = follows(c, p.id) ? "1" : "0";
        return map("id", id, "type", type, "title", title, "p_uid", p.id, "name", p.name, "image", "", "summary", p.summary,
                "department", p.company, "is_attention", attention, "is_live", live(c, p) == null ? "0" : "1",
                "planner_info", map("p_uid", p.id, "name", p.name, "image", "", "company", p.company, "is_attention", "1".equals(attention) ? 1 : 0));
    }

    // ---------------------------------------------------------------- mine

    static Response mine(Call c) {
        Map<String, Object> mine = map();
        IntegralStore points = IntegralHttp.store();
        IntegralStore.User pu = points == null || c.u == null ? null : points.user(c.u.token);
        if (c.cu != null) {
            String day = time(c.now).substring(0, 10);
            mine.put("user", map("study_day", String.valueOf(c.cu.studyDays.size()), "image", "", "name", c.cu.name,
                    "tag", c.cu.lastLesson.isEmpty() ? "新同学" : "学习中",
                    "is_click", pu != null && pu.lastSign != null && pu.lastSign.toString().equals(day) ? 1 : 0,
                    "is_guess", pu != null && pu.lastResult != null ? 1 : 0, "guess_result", "",
                    "integral", String.valueOf(pu == null ? 0 : pu.points)));
        }
        List<Object> banners = new ArrayList<>();
        for (CourseStore.Banner b : c.s.course.banners) {
            banners.add(map("id", b.id, "title", b.title, "summary", b.title, "type", b.type, "relation_id", b.relationId,
                    "img", "", "route", DiscoverHttp.route(b.type, b.relationId, "")));
        }
        mine.put("banner", banners);
        int followed = followedPlanners(c).size();
        int welfare = c.u == null ? 0 : valid(c).size();
        String[][] entries = {{"我的关注" + (followed > 0 ? "(" + followed + ")" : ""), "my_follow"},
                {"我的福利" + (welfare > 0 ? "(" + welfare + ")" : ""), "my_welfare"}, {"我的课程", "my_course"},
                {"财富学院", "/wealth_college/home"}, {"7x24快讯", "/news/subject/newsflash"}, {"找老师", "find_planner"}};
        List<Object> entrance = new ArrayList<>();
        for (String[] e : entries) {
            boolean path = e[1].startsWith("/");
            entrance.add(map("title", e[0], "img", "", "route", DiscoverHttp.route(path ? "arouter" : e[1], "", path ? e[1] : "")));
        }
        mine.put("entrance", entrance);
        mine.put("modules", List.of(
                map("title", "模拟交易", "desc", "百万资金练手", "image", "", "router", map("type", "mock_trade")),
                map("title", "猜涨跌", "desc", "猜对赢积分", "image", "", "router", map("type", "guess"))));
        if (pu != null) {
            mine.put("user_sign", IntegralHttp.signList(points, pu, c.now));
        }
        mine.put("unread_num", c.u == null ? 0 : c.u.unreadReplies);
        return ok(c, mine);
    }

    /** The mine page's ads (UserAdvertisingModel banner rows): the course back end's banners. */
    static List<Object> adBanners(Call c) {
        List<Object> list = new ArrayList<>();
        for (CourseStore.Banner b : c.s.course.banners) {
            list.add(map("id", b.id, "title", b.title, "img", "", "url", "", "type", b.type, "relation_id", b.relationId));
        }
        return list;
    }

    static Response signStatus(Call c) throws Refusal {
        c.user();
        IntegralStore points = IntegralHttp.store();
        IntegralStore.User pu = points == null ? null : points.user(c.u.token);
        boolean signed = pu != null && pu.lastSign != null && pu.lastSign.toString().equals(time(c.now).substring(0, 10));
        return ok(c, map("signed", signed ? 1 : 0));
    }

    // ---------------------------------------------------------------- welfare

    /** The user's claimed gifts still valid, the latest claimed first. */
    static List<Gift> valid(Call c) {
        List<Gift> list = new ArrayList<>();
        for (String id : c.u.claimed.keySet()) {
            Gift gift = c.s.gift(id);
            if (gift != null && c.s.expiry(c.u, gift) > c.now) {
                list.add(0, gift);
            }
        }
        return list;
    }

    static Response welfare(Call c) throws Refusal {
        c.user();
        List<Object> list = new ArrayList<>();
        for (Gift gift : valid(c)) {
            CourseStore.Planner p = c.s.planner(gift.plannerId);
            list.add(map("id", gift.id, "type", gift.kind, "title", gift.title, "img", "", "planner_name", p.name,
                    "end_time", time(c.s.expiry(c.u, gift)), "url", "http://h5.example/welfare?id=" + gift.id));
        }
        return ok(c, list);
    }

    /** Claims a planner's gift (gift_id) once; the user must follow the planner. */
    static Response claim(Call c) throws Refusal {
        User u = c.user();
        Gift gift = c.s.gift(c.get("gift_id", ""));
        if (gift == null) {
            throw new Refusal(DiscoverHttp.REFUSED, "福利不存在");
        }
        if (!follows(c, gift.plannerId)) {
            throw new Refusal(DiscoverHttp.REFUSED, "关注老师后才能领取");
        }
        int code = c.s.claim(u, gift, c.now);
        if (code != 0) {
            throw new Refusal(code, "你已经领过啦");
        }
        return ok(c, "");
    }

    /** Claims a planner's free course (course_id) once: the course opens to the user. */
    static Response claimCourse(Call c) throws Refusal {
        c.user();
        CourseStore.Course course = c.s.course.course(c.get("course_id", ""));
        if (course == null || course.price != 0 || course.circleId != null) {
            throw new Refusal(DiscoverHttp.REFUSED, "课程不可领取");
        }
        if (!follows(c, course.planner.id)) {
            throw new Refusal(DiscoverHttp.REFUSED, "关注老师后才能领取");
        }
        synchronized (c.s.course) {
            if (!c.cu.owned.add(course.id)) {
                throw new Refusal(DiscoverStore.CLAIMED, "你已经领过啦");
            }
        }
        return ok(c, "");
    }
}
