// Stand-in for the app's own user and start-up servers (their hosts cannot be reached here): answers
// the calls of com.sina.licaishi at the app host's /app/... and /speed/getAdByCode and the web host's
// /apic1/... from the state that AppStore keeps and changes, in the JSON shapes that the app's models
// read (DataWrapper: code "0" is success, msg, data). Start-up: the splash's ads, the privacy
// policy's version, the releases, the home's pop-up guides. Sign-in by phone with an SMS code that
// the back end sends (kept in the store, where a test reads it), or a password (RSA-encrypted by the
// app), registering and resetting a password; the signed-in user's profile, renames, gender, avatar,
// phone binding, the mine page, message switches and feedback. A signed-in user becomes known by
// the same access token to the points store and the community circles; its user info lists its
// mock-trade accounts.
package backend.app;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Response;
import backend.app.AppStore.Ad;
import backend.app.AppStore.Refusal;
import backend.app.AppStore.Release;
import backend.app.AppStore.User;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class AppHttp {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static volatile AppStore store;

    private AppHttp() {
    }

    interface Answer {
        Response answer(Call c) throws Refusal;
    }

    /** One call: its query and form parameters, the host it was sent to, its user, and the time. */
    static final class Call {
        final AppStore s;
        final Map<String, String> p;
        final String host;
        /** The device id header of the app's calls ("" when absent). */
        final String device;
        final User u;
        final long now;

        Call(AppStore s, Backend.Request request, long now) {
            this.s = s;
            this.p = new LinkedHashMap<>(request.query);
            if ("POST".equals(request.method)) {
                p.putAll(Backend.decode(request.text()));
            }
            this.host = request.headers.getOrDefault("host", "127.0.0.1");
            this.device = request.headers.getOrDefault("deviceid", "");
            String token = p.get("access-token");
            this.u = s.user(token == null || token.isEmpty() ? request.headers.get("access-token") : token);
            this.now = now;
        }

        String get(String name, String otherwise) {
            String value = p.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        User user() throws Refusal {
            if (u == null) {
                throw new Refusal(AppStore.NOT_SIGNED_IN, "请先登录");
            }
            return u;
        }
    }

    /** Registers the routes on a new store; after the discover part, whose ad codes it passes on. */
    public static void register() {
        AppStore s = new AppStore(System.currentTimeMillis());
        store = s;
        // start-up
        Backend.Handler otherAds = Backend.handler("GET", "/speed/getAdByCode");
        Backend.route("GET", "/speed/getAdByCode", request -> "syl_greet".equals(request.query.get("code"))
                ? call(s, request, c -> ok(c, map("ad", ads(c))))
                : otherAds == null ? Response.status(404, "no ads of code " + request.query.get("code")) : otherAds.handle(request));
        route("GET", "/app/startUpAds", c -> ok(c, map("ad", ads(c))));
        Backend.route("GET", "/app/startImage", request -> image(s, request.query.get("id")));
        route("GET", "/app/getAppPolicy", c -> ok(c, map("policy_version", c.s.policyVersion)));
        route("GET", "/apic1/appInfo", AppHttp::appInfo);
        for (String base : new String[]{"/app/", "/apic1/"}) {
            // the pop-up page reads the raw body: "data" is always an object, empty when no guide is unread
            route("GET", base + "clientGuide", c -> {
                Map<String, Object> guide = c.s.guideFor(guidesRead(c));
                return Response.json(GSON.toJson(map("code", 0, "msg", "成功", "data", guide == null ? map() : guide)));
            });
            route("GET", base + "clientGuideSetRead", c -> {
                guidesRead(c).add(c.get("g_id", ""));
                return ok(c, "");
            });
        }
        // sign-in, registering, binding
        route("*", "/app/sendcode", AppHttp::sendCode);
        route("*", "/apic1/sendcode", AppHttp::sendCode);
        route("POST", "/app/phoneCodeLogin", c -> signedIn(c, c.s.codeSignIn(c.get("phone", ""), c.get("code", ""),
                "1".equals(c.get("reg", "")), c.now), "登录成功"));
        route("POST", "/app/phoneLogin", c -> signedIn(c, c.s.passwordSignIn(c.get("phone", ""), c.get("pwd", "")), "登录成功"));
        route("POST", "/apic1/phoneRegistry", c -> {
            boolean reset = "1".equals(c.get("reset", "0"));
            User user = c.s.register(c.get("phone", ""), c.get("code", ""), c.get("passwd", ""), reset, c.now);
            if (reset) {
                return ok(c, map("user", user(c, user)), "密码重置成功");
            }
            String token = signIn(user);
            return answer(c, 0, "注册成功", map("user", user(c, user), "access_token", token, "token", token), true);
        });
        route("GET", "/apic1/checkTel", c -> {
            AppStore.checkPhone(c.get("phone", ""));
            User owner = c.s.userByPhone(c.get("phone", ""));
            if (owner != null && owner != c.u) {
                throw new Refusal(AppStore.REFUSED, "该手机号已绑定其他账号");
            }
            return ok(c, "", "手机号可用");
        });
        route("GET", "/apic1/savePhone", c -> {
            c.s.bindPhone(c.user(), c.get("phone", ""), c.get("sms_code", ""), c.now);
            return ok(c, map("phone", c.u.phone), "绑定成功");
        });
        // the signed-in user
        route("GET", "/app/userInfo", c -> ok(c, map("user", user(c, c.user()))));
        route("GET", "/apic1/saveUserInfo", AppHttp::saveUserInfo);
        route("GET", "/apic1/randomUserName", c -> {
            c.user();
            return ok(c, map("user_info", map("name", c.s.randomName())));
        });
        route("GET", "/app/modifyUserInfo", c -> {
            c.s.setImage(c.user(), c.get("head_img", ""), c.now);
            return ok(c, map("image", c.u.image));
        });
        // the mine page (MinePageModel): the signed-in user's profile; no compass, banners or entrances are kept
        route("POST", "/speed/mineUserCenter", c -> ok(c, map("user", c.u == null ? null : user(c, c.u),
                "banner", new ArrayList<>(), "entrance", new ArrayList<>())));
        Backend.Handler watchlist = Backend.handler("GET", "/app/getStockList");
        route("GET", "/app/userAttribute", c -> userAttribute(c, watchlist));
        route("GET", "/apic1/messageSwitch", c -> {
            // the settings page sends oper "open" or "close"
            c.s.switchMessages(c.user(), c.get("type", ""), !"close".equals(c.get("oper", "open")));
            return ok(c, "");
        });
        route("GET", "/app/messageIndexSort", AppHttp::messageTypes);
        // share tokens on the clipboard: a planner's token opens the planner's card, "fr=" reports who shared
        route("GET", "/apic1/plannerDetail", AppHttp::plannerCard);
        route("GET", "/app/invitation", c -> {
            boolean counted = c.s.invited(c.get("source", ""), c.u != null ? c.u.uid : c.get("deviceid", c.device));
            return ok(c, map("counted", counted ? 1 : 0));
        });
        route("GET", "/apic1/Report", c -> {
            AppStore.Feedback f = c.s.addFeedback(c.u, c.get("device", ""), c.get("version", ""), c.get("content", ""),
                    c.get("imgurl", ""), c.get("phone", ""), c.now);
            return ok(c, map("id", f.id), "提交成功");
        });
    }

    /** The store of the running back end; null before it starts. */
    public static AppStore store() {
        return store;
    }

    private static void route(String method, String path, Answer answer) {
        AppStore s = store;
        Backend.route(method, path, request -> call(s, request, answer));
    }

    private static Response call(AppStore s, Backend.Request request, Answer answer) {
        synchronized (s) {
            Call c = new Call(s, request, System.currentTimeMillis());
            try {
                return answer.answer(c);
            } catch (Refusal refusal) {
                return answer(c, refusal.code, refusal.getMessage(), null, c.u != null);
            }
        }
    }

    // ---------------------------------------------------------------- answers

    private static List<Object> ads(Call c) {
        List<Object> list = new ArrayList<>();
        for (Ad ad : c.s.currentAds(c.now)) {
            list.add(map("adid", ad.id, "title", ad.title, "img", "http://" + c.host + "/app/startImage?id=" + ad.id,
                    "type", ad.type, "relation_id", ad.relationId, "url", ad.url, "path", "",
                    "start_time", AppStore.chinaTime(ad.start), "end_time", AppStore.chinaTime(ad.end),
                    "splash_timeout", ad.timeout, "is_video", 0, "video_url", "", "status", "1",
                    "sequence", String.valueOf(list.size() + 1), "button_color", "1"));
        }
        return list;
    }

    /** An ad's image: a PNG of the ad's colour in the splash's shape. */
    private static Response image(AppStore s, String id) throws IOException {
        Ad ad = s.ad(id == null ? "" : id);
        if (ad == null) {
            return Response.status(404, "no ad " + id);
        }
        BufferedImage picture = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                picture.setRGB(x, y, ad.colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return Response.bytes("image/png", png.toByteArray());
    }

    /** The newest release: with its download address only when it is newer than the caller's version (fc_v). */
    private static Response appInfo(Call c) {
        Release newest = c.s.newest();
        boolean newer = AppStore.compareVersions(newest.version, c.get("fc_v", "0")) > 0;
        return ok(c, map("id", newest.versionCode, "app_code", c.get("app_code", "licaishi"), "terminal", c.get("terminal", "1"),
                "version", newest.version, "version_code", newest.versionCode, "summary", newest.summary,
                "url", newer ? "http://" + c.host + "/app/download/licaishi-" + newest.version + ".apk" : "",
                "is_mustup", newer && newest.mustUpdate ? 1 : 0, "u_time", AppStore.time(newest.time)));
    }

    /** The guides read by the signed-in user, or on the device of a visitor. */
    private static Set<String> guidesRead(Call c) {
        if (c.u != null) {
            return c.u.readGuides;
        }
        return c.s.deviceGuides.computeIfAbsent(c.get("deviceid", c.device), d -> new HashSet<>());
    }

    private static Response sendCode(Call c) throws Refusal {
        c.s.sendCode(c.get("phone", ""), c.now);
        return ok(c, "", "验证码已发送");
    }

    /** A sign-in's answer (LoginModel2): the tokens and the user. */
    private static Response signedIn(Call c, User user, String msg) {
        String token = signIn(user);
        return answer(c, 0, msg, map("access_token", token, "token", token, "user_info", map("user", user(c, user))), true);
    }

    /** Signs the user in, and makes the user known by its token to the points store and the circles. */
    public static String signIn(User user) {
        String token = store.signIn(user);
        backend.integral.IntegralStore points = backend.integral.IntegralHttp.store();
        if (points != null && points.user(token) == null) {
            points.addUser(user.uid, user.name, token, 0);
        }
        backend.circle.CircleStore circles = backend.circle.CircleHttp.store();
        if (circles != null && circles.user(token) == null) {
            circles.addUser(user.uid, user.name, token);
        }
        return token;
    }

    /** Saves the field that grp names: "name" (renames by the rules) or "gender". */
    private static Response saveUserInfo(Call c) throws Refusal {
        User user = c.user();
        if ("gender".equals(c.get("grp", ""))) {
            c.s.setGender(user, c.get("gender", ""), c.now);
        } else {
            c.s.rename(user, c.get("name", ""), c.now, (who, cost, text) -> {
                backend.integral.IntegralStore points = backend.integral.IntegralHttp.store();
                backend.integral.IntegralStore.User payer = points == null ? null : points.user(who.token);
                if (payer == null) {
                    throw new Refusal(AppStore.SHORT_OF_POINTS, "积分不足");
                }
                try {
                    points.spend(payer, cost, c.now, text);
                } catch (backend.integral.IntegralStore.Refusal refusal) {
                    throw new Refusal(AppStore.SHORT_OF_POINTS, refusal.getMessage());
                }
            });
        }
        return ok(c, map("user_info", user(c, user)), "保存成功");
    }

    /** A planner of the course back end for the planner card (PlannerRelationMsgModel's planner). */
    private static Response plannerCard(Call c) throws Refusal {
        backend.course.CourseStore courses = backend.course.CourseHttp.store();
        backend.course.CourseStore.Planner planner = courses == null ? null : courses.planner(c.get("p_uid", ""));
        if (planner == null) {
            throw new Refusal(AppStore.REFUSED, "理财师不存在");
        }
        backend.course.CourseStore.User follower = courses.user(c.p.get("access-token"));
        return ok(c, map("planner", map("p_uid", planner.id, "uid", planner.id, "name", planner.name, "image", "",
                "company_name", planner.company, "summary", planner.summary, "cert_number", planner.cert,
                "is_attention", follower != null && follower.followed.contains(planner.id) ? 1 : 2)));
    }

    /**
     * The user's counts (NUserAttribute): planners followed (the course back end's) and stocks in
     * the watchlist's all-stocks group (asked of the quotation back end's watchlist route).
     */
    private static Response userAttribute(Call c, Backend.Handler watchlist) throws Refusal {
        User user = c.user();
        backend.course.CourseStore courses = backend.course.CourseHttp.store();
        backend.course.CourseStore.User follower = courses == null ? null : courses.user(user.token);
        int stocks = 0;
        if (watchlist != null) {
            Map<String, String> query = new LinkedHashMap<>(c.p);
            query.put("group_id", "-1");
            try {
                Response answer = watchlist.handle(new Backend.Request("GET", "/app/getStockList", query, new LinkedHashMap<>(), new byte[0]));
                com.google.gson.JsonObject json = GSON.fromJson(new String(answer.body, java.nio.charset.StandardCharsets.UTF_8),
                        com.google.gson.JsonObject.class);
                if (json.has("data") && json.get("data").isJsonObject() && json.getAsJsonObject("data").has("list")) {
                    stocks = json.getAsJsonObject("data").getAsJsonArray("list").size();
                }
            } catch (Exception e) {
                throw new IllegalStateException("watchlist of " + user.uid, e);
            }
        }
        return ok(c, map("planner_num", follower == null ? 0 : follower.followed.size(), "stock_num", stocks,
                "hide_td", 0, "hide_live", 0));
    }

    /** The message centre's types with the user's switches (VMMsgModel). */
    private static Response messageTypes(Call c) throws Refusal {
        User user = c.user();
        List<Object> list = new ArrayList<>();
        for (String[] type : AppStore.MESSAGE_TYPES) {
            list.add(map("id", type[2], "type", type[0], "title", type[1], "content", "", "time", "",
                    "priority", 0, "delete_status", 0, "switch_status", AppStore.messagesOn(user, type[2]) ? 1 : 0,
                    "unread_num", 0));
        }
        return ok(c, list);
    }

    /** The user's profile (WbUserModel). */
    static Map<String, Object> user(Call c, User user) {
        int renamesLeft = user.freeRenamesLeft(c.now);
        return map("uid", user.uid, "s_uid", user.uid, "name", user.name, "image", user.image, "gender", user.gender,
                "phone", user.phone, "has_phone", 1, "bind_tel", 1, "bind_wx", 0, "is_passwd", user.hasPassword() ? 1 : 0,
                "name_modify_left", renamesLeft, "is_name_modify", renamesLeft > 0 ? 1 : 0,
                "rename_point", AppStore.RENAME_POINTS, "is_first_login", user.signIns <= 1 ? 1 : 0,
                "r_time", AppStore.time(user.registered), "u_time", AppStore.time(user.updated), "balance", PayHttp.balance(user.token),
                "trade_account_id", backend.mocktrade.MockTradeHttp.userAccounts(user.token));
    }

    static Response ok(Call c, Object data) {
        return ok(c, data, "成功");
    }

    static Response ok(Call c, Object data, String msg) {
        return answer(c, 0, msg, data, c.u != null);
    }

    /**
     * The envelope of DataWrapper: code, msg, sys_time, data, and is_login "1" for a signed-in
     * caller. A visitor's answer carries no is_login: the app signs out on "0", and a call that
     * needs a user answers -1001, which signs out anyway.
     */
    static Response answer(Call c, int code, String msg, Object data, boolean signedIn) {
        return answer(c.now, code, msg, data, signedIn);
    }

    static Response answer(long now, int code, String msg, Object data, boolean signedIn) {
        Map<String, Object> answer = map("code", code, "msg", msg, "sys_time", AppStore.time(now), "sys_time_num", now / 1000);
        if (signedIn) {
            answer.put("is_login", "1");
        }
        if (data != null) {
            answer.put("data", data);
        }
        return Response.json(GSON.toJson(answer));
    }
}
