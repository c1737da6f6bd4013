// Stand-in for the app's broker-account server (the web host's /apic1/ broker calls) and for the
// brokers' own H5 pages (account opening and login, on the hosts broker.example and h5.example),
// none of which can be reached here. It keeps the brokers that the app lists (with their
// broker_type: 1 A-shares, 2 Hong Kong and US shares, 4 futures, and the H5 pages each offers),
// the accounts opened at each broker (number and password), and per user (the access token, as
// AppHttp knows the user) the brokers linked: each link with its state as the app reads it ("0"
// transfer underway, "1" opening applied for, "2" accepted, "3" bound to a broker account).
// Opening an account on a broker's page (or the app's brokerUserSave for a broker's own app) links
// the broker as underway; logging in on the broker's login page with the account's password
// (a wrong password is refused) lets the app's brokerLoginHis bind the account; brokerBindingDel
// unlinks. The transit page that the app wraps an opening page in hands it to the system browser
// through the app's route openh5account; the opening page of 安信证券 hands its video-witness
// opening to the app's kaihu container (route openaxaccount).
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.Backend.Response;
import backend.app.AppStore.Refusal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BrokerHttp {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A broker that the app lists. */
    public static final class Broker {
        public final String id, code, name, summary;
        public final int type;
        /** The H5 pages it offers: h5_open, h5_login, h5_trade_buy. */
        final Set<String> pages;

        Broker(String id, String code, String name, String summary, int type, String... pages) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.summary = summary;
            this.type = type;
            this.pages = new HashSet<>(List.of(pages));
        }
    }

    /** An account opened at a broker: its number, password and the app user who opened it. */
    public static final class Account {
        public final Broker broker;
        public final String number, password, uid;

        Account(Broker broker, String number, String password, String uid) {
            this.broker = broker;
            this.number = number;
            this.password = password;
            this.uid = uid;
        }
    }

    /** A broker linked by a user. */
    public static final class Link {
        public final String id;
        public final Broker broker;
        public String status;
        /** The bound account's number; "" until bound. */
        public String account = "";
        final long created;
        long updated;

        Link(String id, Broker broker, String status, long now) {
            this.id = id;
            this.broker = broker;
            this.status = status;
            this.created = now;
            this.updated = now;
        }
    }

    /** The kept state. */
    public static final class Store {
        public final List<Broker> brokers = new ArrayList<>();
        public final List<Account> accounts = new ArrayList<>();
        /** Links by user id, in the order made. */
        final Map<String, List<Link>> links = new LinkedHashMap<>();
        /** Successful logins at the brokers' pages: user id + " " + broker code + " " + account. */
        final Set<String> logins = new HashSet<>();
        /** The app's taps on a broker (saveUserClickTrade), per user id: type and broker id. */
        public final Map<String, List<String>> clicks = new LinkedHashMap<>();
        int next = 1;

        Store() {
            brokers.add(new Broker("201", "hxzq", "华信证券", "A股开户 万1.5佣金", 1, "h5_open", "h5_login", "h5_trade_buy"));
            brokers.add(new Broker("202", "lhzq", "联华证券", "A股 线上开户5分钟", 1, "h5_open", "h5_login"));
            brokers.add(new Broker("203", "hqzq", "环球证券", "港美股 一户通全球", 2, "h5_open", "h5_login", "h5_trade_buy"));
            brokers.add(new Broker("204", "yhqh", "远航期货", "期货开户 保证金低", 4, "h5_open", "h5_login"));
            brokers.add(new Broker("205", "axzqsdk", "安信证券", "A股 视频见证开户", 1, "h5_open", "h5_login"));
        }

        public synchronized Broker broker(String idOrCode) {
            for (Broker b : brokers) {
                if (b.id.equals(idOrCode) || b.code.equals(idOrCode)) {
                    return b;
                }
            }
            return null;
        }

        /** The links of a user, in the order made. */
        public synchronized List<Link> links(String uid) {
            return new ArrayList<>(links.getOrDefault(uid, List.of()));
        }

        synchronized Link link(String uid, Broker broker) {
            for (Link l : links.getOrDefault(uid, List.of())) {
                if (l.broker == broker) {
                    return l;
                }
            }
            return null;
        }

        /** Links the broker as underway (status "0" or "1") unless the user has it already. */
        synchronized Link linkUnderway(String uid, Broker broker, String status, long now) {
            Link l = link(uid, broker);
            if (l == null) {
                l = new Link(String.valueOf(9000 + next++), broker, status, now);
                links.computeIfAbsent(uid, k -> new ArrayList<>()).add(l);
            }
            return l;
        }

        /** Opens an account at the broker for the user and links the broker as applied for. */
        public synchronized Account open(String uid, Broker broker, String password, long now) throws Refusal {
            if (password == null || password.length() < 6) {
                throw new Refusal(AppStore.REFUSED, "交易密码至少6位");
            }
            Account a = new Account(broker, String.valueOf(31000000 + 137 * next++), password, uid);
            accounts.add(a);
            Link l = linkUnderway(uid, broker, "1", now);
            l.updated = now;
            return a;
        }

        /** A login on the broker's page: the account's password or a refusal. */
        synchronized void login(String uid, Broker broker, String number, String password) throws Refusal {
            for (Account a : accounts) {
                if (a.broker == broker && a.number.equals(number)) {
                    if (!a.password.equals(password)) {
                        throw new Refusal(AppStore.REFUSED, "账号或密码错误");
                    }
                    logins.add(uid + " " + broker.code + " " + number);
                    return;
                }
            }
            throw new Refusal(AppStore.REFUSED, "账号或密码错误");
        }

        /** Binds the account that the user logged in to at the broker. */
        synchronized Link bind(String uid, Broker broker, String number, long now) throws Refusal {
            if (!logins.contains(uid + " " + broker.code + " " + number)) {
                throw new Refusal(AppStore.REFUSED, "请先登录券商账户");
            }
            Link l = linkUnderway(uid, broker, "3", now);
            l.status = "3";
            l.account = number;
            l.updated = now;
            return l;
        }

        synchronized boolean unlink(String uid, String linkId) {
            return links.getOrDefault(uid, new ArrayList<>()).removeIf(l -> l.id.equals(linkId));
        }
    }

    private static volatile Store store;

    private BrokerHttp() {
    }

    public static Store store() {
        return store;
    }

    public static void register() {
        Store s = new Store();
        store = s;
        route(s, "GET", "/apic1/brokerNewList", c -> {
            int type = Integer.parseInt(c.get("broker_type", "1"));
            String page = c.get("func_type", "h5_open");
            List<Object> list = new ArrayList<>();
            for (Broker b : s.brokers) {
                if (b.type == type && b.pages.contains(page)) {
                    list.add(broker(c, b));
                }
            }
            return AppHttp.ok(c, map("banner", new ArrayList<>(), "list", list));
        });
        route(s, "GET", "/apic1/myBrokerList", c -> {
            List<Object> complete = new ArrayList<>();
            List<Object> underway = new ArrayList<>();
            for (Link l : s.links(c.user().uid)) {
                ("3".equals(l.status) ? complete : underway).add(link(c, l));
            }
            return AppHttp.ok(c, map("complete", complete, "underway", underway));
        });
        route(s, "GET", "/apic1/myBrokerInfo", c -> {
            for (Link l : s.links(c.user().uid)) {
                if (l.id.equals(c.get("broker_u_id", ""))) {
                    return AppHttp.ok(c, link(c, l));
                }
            }
            throw new Refusal(AppStore.REFUSED, "没有该券商账户");
        });
        route(s, "POST", "/apic1/brokerUserSave", c -> {
            Broker b = known(s, c.get("broker_id", ""));
            // the app's type: 0 a transfer, anything else an opening
            s.linkUnderway(c.user().uid, b, "0".equals(c.get("type", "1")) ? "0" : "1", c.now);
            return AppHttp.ok(c, "");
        });
        route(s, "POST", "/apic1/saveUserClickTrade", c -> {
            Broker b = known(s, c.get("broker_id", ""));
            synchronized (s) {
                s.clicks.computeIfAbsent(c.u == null ? "" : c.u.uid, k -> new ArrayList<>()).add(c.get("type", "") + " " + b.id);
            }
            return AppHttp.ok(c, "");
        });
        route(s, "GET", "/apic1/isMyBroker", c -> {
            Broker b = known(s, c.get("code", ""));
            return AppHttp.ok(c, map("is_my_broker", s.link(c.user().uid, b) == null ? 0 : 1));
        });
        // the broker's login page tells the app the broker (answers) and the account it logged in to
        route(s, "GET", "/apic1/brokerLoginHis", c -> {
            Broker b = known(s, c.get("answers", ""));
            String number = c.get("broker_uid", "");
            if (number.isEmpty()) {
                s.linkUnderway(c.user().uid, b, "1", c.now);
            } else {
                s.bind(c.user().uid, b, number, c.now);
            }
            return AppHttp.ok(c, "");
        });
        // answered without data: the app's list hands the answer's data to a callback of the envelope
        route(s, "GET", "/apic1/brokerBindingDel", c -> {
            if (!s.unlink(c.user().uid, c.get("id", ""))) {
                throw new Refusal(AppStore.REFUSED, "没有该券商账户");
            }
            return AppHttp.ok(c, null, "解绑成功");
        });
        // the brokers' pages
        // the transit page hands the broker's opening page to the system browser (the app's route openh5account)
        Backend.route("GET", "/FE_vue_wap/jumpOutTransit.html", request -> page("开户",
                "<p>正在前往券商开户页面…</p>\n<script>\nvar m = /[?&]url=([^&]*)/.exec(location.hash);\n"
                        + "if (m) { location.href = 'lcsjumpfastnative://open?params=' + encodeURIComponent(JSON.stringify("
                        + "{type: '25.0', router: {type: 'openh5account', url: decodeURIComponent(m[1])}})); }\n</script>\n"));
        for (Broker b : s.brokers) {
            String base = "/broker/" + b.code + "/";
            // a broker whose opening runs in the app's kaihu container (the route openaxaccount) links to it
            String kaihu = "lcsjumpfastnative://open?params=" + java.net.URLEncoder.encode(GSON.toJson(map("type", "25.0",
                    "router", map("type", "openaxaccount", "url", "http://kaihu.example" + base + "kaihu"))), StandardCharsets.UTF_8);
            Backend.route("GET", base + "open", request -> page(b.name + "开户", ("axzqsdk".equals(b.code)
                    ? "<a id=\"kaihu\" href=\"" + kaihu.replace("&", "&amp;") + "\">视频见证开户</a>\n"
                    : "") + "<form method=\"post\" action=\"" + base + "open\">\n<input name=\"password\" type=\"password\">\n"
                    + "<button>提交开户申请</button>\n</form>\n"));
            Backend.route("GET", base + "kaihu", request -> page(b.name + "视频见证开户", "<p>请按提示完成身份证拍照和视频见证</p>\n"));
            Backend.route("POST", base + "open", request -> h5(s, request, c -> {
                Account a = s.open(c.user().uid, b, c.get("password", ""), c.now);
                return page(b.name + "开户", "<p id=\"result\">开户申请已提交，资金账号 <b id=\"account\">" + a.number + "</b></p>\n");
            }));
            Backend.route("GET", base + "login", request -> page(b.name + "登录",
                    "<form method=\"post\" action=\"" + base + "login\">\n<input type=\"hidden\" name=\"lcs_uid\" value=\""
                            + request.param("lcs_uid", "") + "\">\n<input name=\"account\" value=\"" + request.param("broker_uid", "")
                            + "\">\n<input name=\"password\" type=\"password\">\n<button>登录</button>\n</form>\n"));
            // a right password: the page tells the app through its bridge (prompt "login") that the account logged in
            Backend.route("POST", base + "login", request -> h5(s, request, c -> {
                String uid = c.get("lcs_uid", "");
                String number = c.get("account", "");
                s.login(uid, b, number, c.get("password", ""));
                List<Object> calls = List.of(map("name", "login", "param", map("channel", b.code, "broker_id", number)));
                return page(b.name + "交易", "<p id=\"result\">登录成功</p>\n<script type=\"application/json\" id=\"bridge-calls\">"
                        + GSON.toJson(calls) + "</script>\n<script>\nJSON.parse(document.getElementById('bridge-calls').textContent)"
                        + ".forEach(function (call) { prompt(JSON.stringify(call)); });\n</script>\n");
            }));
        }
    }

    private static Broker known(Store s, String idOrCode) throws Refusal {
        Broker b = s.broker(idOrCode);
        if (b == null) {
            throw new Refusal(AppStore.REFUSED, "没有该券商");
        }
        return b;
    }

    /** A broker as BrokerModel reads it. */
    private static Map<String, Object> broker(AppHttp.Call c, Broker b) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String page : b.pages) {
            info.put(page, map("url", "http://broker.example/broker/" + b.code + "/" + page.substring(3)
                    .replace("trade_buy", "login")));
        }
        return map("id", b.id, "code", b.code, "name", b.name, "type", b.type, "summary_title", b.summary,
                "logo_min", "", "ios_icon", "", "status", "1", "ios_open_type", "1", "android_url", "",
                "android_pkg_name", "", "android_main_activity", "", "interface_info", info,
                "interfaces", map("h5_login", b.pages.contains("h5_login") ? "http://broker.example/broker/" + b.code + "/login" : ""));
    }

    /** A user's link as BrokerModel reads it: the broker and the link's state. */
    private static Map<String, Object> link(AppHttp.Call c, Link l) {
        Map<String, Object> m = broker(c, l.broker);
        String n = l.account;
        m.put("broker_u_id", l.id);
        m.put("broker_uid", n);
        m.put("broker_uid_fmt", n.length() > 4 ? "****" + n.substring(n.length() - 4) : n);
        m.put("user_status", l.status);
        m.put("user_c_time", AppStore.time(l.created));
        m.put("user_u_time", AppStore.time(l.updated));
        return m;
    }

    private static Response page(String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<h1>" + title + "</h1>\n" + body + "</body></html>\n";
        return Response.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A broker page's form: a refusal shows on the page, as the brokers' pages show their errors. */
    private static Response h5(Store s, Backend.Request request, AppHttp.Answer answer) {
        synchronized (s) {
            AppHttp.Call c = new AppHttp.Call(AppHttp.store(), request, System.currentTimeMillis());
            try {
                return answer.answer(c);
            } catch (Refusal refusal) {
                return page("提示", "<p id=\"error\">" + refusal.getMessage() + "</p>\n");
            }
        }
    }

    private static void route(Store s, String method, String path, AppHttp.Answer answer) {
        Backend.route(method, path, request -> {
            synchronized (s) {
                AppHttp.Call c = new AppHttp.Call(AppHttp.store(), request, System.currentTimeMillis());
                try {
                    return answer.answer(c);
                } catch (Refusal refusal) {
                    return AppHttp.answer(c, refusal.code, refusal.getMessage(), null, c.u != null);
                }
            }
        });
    }
}
