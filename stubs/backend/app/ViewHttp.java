// Stand-in for the app servers' viewpoints and their H5 page (hosts that cannot be reached here):
// planners' viewpoints, free or priced, kept with their readers' clicks and, per user (the access
// token), the priced ones bought. The web host's /apic1/viewListV2 pages them (fee 0 all, 1 priced,
// 2 free; order_by 1 and 3 by clicks, 4 newest), /apic1/myView the user's bought (type 1) or the
// followed planners' (type 2) viewpoints, /apic1/myViewUnlocked the bought ones. The viewpoint page
// that the app opens (/lcs/wap/viewDetail.html#/app?v_id=...&client_token=...) is a small page whose
// script reads the viewpoint with the hash's token from /apic1/viewInfo and shows it: whole (content)
// to its buyer and for a free one, else its summary, its price and a buy button that asks the app to
// pay (the bridge's payMoney); it hands the app the share data (viewpointDetail). Buying is billing:
// nothing marks a viewpoint bought except a test's own call of markBought.
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.Backend.Response;
import backend.app.AppStore.Refusal;
import backend.course.CourseHttp;
import backend.course.CourseStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewHttp {

    /** A planner's viewpoint; price "0" is free. */
    public static final class View {
        public final String id, plannerId, title, summary, content, price;
        public final long time;
        int clicks;

        View(String id, String plannerId, String title, String summary, String content, String price, long time, int clicks) {
            this.id = id;
            this.plannerId = plannerId;
            this.title = title;
            this.summary = summary;
            this.content = content;
            this.price = price;
            this.time = time;
            this.clicks = clicks;
        }

        boolean free() {
            return Double.parseDouble(price) <= 0;
        }
    }

    private static final List<View> VIEWS = new ArrayList<>();
    /** The viewpoints bought, by access token. */
    private static final Map<String, Set<String>> BOUGHT = new ConcurrentHashMap<>();

    private ViewHttp() {
    }

    public static void register() {
        long now = System.currentTimeMillis();
        synchronized (VIEWS) {
            VIEWS.clear();
            BOUGHT.clear();
            VIEWS.add(new View("30001", "2000", "白酒板块三季度展望", "中秋国庆双节备货期临近，贵州茅台等龙头酒企的批价走势值得关注。",
                    "从渠道调研看，高端白酒批价企稳，次高端分化加剧；建议关注库存低、现金流好的龙头。", "0", now - 5 * 3_600_000L, 320));
            VIEWS.add(new View("30002", "2000", "半导体国产替代的三条主线", "设备、材料和设计三条主线中，哪一条最先兑现业绩？",
                    "设备端订单能见度最高，材料端验证周期长但空间大，设计端看下游消费电子复苏；首选设备龙头，分批建仓。", "9.9", now - 3 * 3_600_000L, 150));
            VIEWS.add(new View("30003", "2001", "短线：放量突破后的回踩怎么做", "突破后的第一次缩量回踩，是短线的买点还是陷阱？",
                    "回踩不破突破日低点且量能萎缩到突破日一半以下，可轻仓试多，跌破突破日低点止损。", "0", now - 3_600_000L, 80));
        }
        MsgHttp.route("/apic1/viewListV2", c -> {
            String fee = c.get("fee", "0");
            String order = c.get("order_by", "1");
            List<View> list = new ArrayList<>();
            for (View v : views()) {
                if ("0".equals(fee) || "1".equals(fee) == !v.free()) {
                    list.add(v);
                }
            }
            list.sort("4".equals(order) ? Comparator.comparingLong((View v) -> -v.time)
                    : Comparator.comparingInt((View v) -> -v.clicks).thenComparingLong(v -> -v.time));
            return page(c, list, false);
        });
        MsgHttp.route("/apic1/myView", c -> {
            AppStore.User user = c.user();
            CourseStore.User follower = CourseHttp.store().user(user.token);
            List<View> list = new ArrayList<>();
            for (View v : newestFirst()) {
                if ("1".equals(c.get("type", "1")) ? bought(user.token, v.id)
                        : follower != null && follower.followed.contains(v.plannerId)) {
                    list.add(v);
                }
            }
            return page(c, list, true);
        });
        MsgHttp.route("/apic1/myViewUnlocked", c -> {
            AppStore.User user = c.user();
            List<View> list = new ArrayList<>();
            for (View v : newestFirst()) {
                if (bought(user.token, v.id)) {
                    list.add(v);
                }
            }
            return page(c, list, true);
        });
        MsgHttp.route("/apic1/viewInfo", c -> {
            View v = view(c.get("v_id", ""));
            String token = c.u == null ? "" : c.u.token;
            synchronized (VIEWS) {
                v.clicks++;
            }
            CourseStore.User follower = CourseHttp.store().user(token);
            Map<String, Object> answer = model(v, token);
            answer.put("is_attention", follower != null && follower.followed.contains(v.plannerId) ? 1 : 0);
            return AppHttp.ok(c, answer);
        });
        Backend.route("GET", "/lcs/wap/viewDetail.html", request -> Response.bytes("text/html; charset=utf-8", PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    /** A test's own purchase: the user of the token has bought the viewpoint. */
    public static void markBought(String token, String viewId) {
        BOUGHT.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet()).add(viewId);
    }

    public static boolean bought(String token, String viewId) {
        return token != null && BOUGHT.getOrDefault(token, new HashSet<>()).contains(viewId);
    }

    /** The viewpoints, also those that the search finds. */
    static List<View> views() {
        synchronized (VIEWS) {
            return new ArrayList<>(VIEWS);
        }
    }

    private static List<View> newestFirst() {
        List<View> list = views();
        list.sort(Comparator.comparingLong((View v) -> -v.time));
        return list;
    }

    private static View view(String id) throws Refusal {
        for (View v : views()) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        throw new Refusal(AppStore.REFUSED, "观点不存在");
    }

    /** A viewpoint as MViewModel reads it; the content only for a free one or its buyer. */
    private static Map<String, Object> model(View v, String token) {
        CourseStore.Planner planner = CourseHttp.store().planner(v.plannerId);
        boolean whole = v.free() || bought(token, v.id);
        return map("id", v.id, "v_id", v.id, "title", v.title, "summary", v.summary, "content", whole ? v.content : "",
                "price", v.price, "is_paid", v.free() ? "0" : "1", "is_buy", bought(token, v.id) ? 1 : 0,
                "p_uid", v.plannerId, "p_name", planner == null ? "" : planner.name,
                "p_company_name", planner == null ? "" : planner.company, "p_image", "", "type", "1", "ind_id", 1,
                "pkg_id", "", "pkg_name", "", "click", String.valueOf(v.clicks), "view_num", v.clicks,
                "p_time", AppStore.time(v.time), "c_time", AppStore.time(v.time));
    }

    /** A page of page/num: ListDataWrapper's {page, num, total, pages, data}, or VMViewMode's (with reference_time). */
    private static Response page(AppHttp.Call c, List<View> list, boolean mine) {
        int num = Math.max(1, Integer.parseInt(c.get("num", "15")));
        int page = Math.max(1, Integer.parseInt(c.get("page", "1")));
        List<Object> rows = new ArrayList<>();
        String token = c.u == null ? "" : c.u.token;
        for (int i = (page - 1) * num; i < Math.min(list.size(), page * num); i++) {
            rows.add(model(list.get(i), token));
        }
        Map<String, Object> answer = map("page", page, "num", num, "total", list.size(),
                "pages", (list.size() + num - 1) / num, "data", rows);
        if (mine) {
            answer.put("reference_time", AppStore.time(c.now));
        }
        return AppHttp.ok(c, answer);
    }

    private static final String PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>观点</title></head><body>\n"
            + "<h1 id=\"title\"></h1><p id=\"planner\"></p><p id=\"summary\"></p><div id=\"content\"></div>\n"
            + "<p id=\"price\" hidden></p><button id=\"buy\" hidden>解锁观点</button>\n"
            + "<script>\n"
            + "var LcsBridge = { callByNative: function (answer) {} };\n"
            + "function call(name, token, param) { prompt(JSON.stringify({name: name, token: token, param: param})); }\n"
            + "var q = {};\n"
            + "(location.hash.split('?')[1] || '').split('&').forEach(function (p) {\n"
            + "  var kv = p.split('='); q[kv[0]] = decodeURIComponent(kv[1] || '');\n"
            + "});\n"
            + "fetch('/apic1/viewInfo?v_id=' + encodeURIComponent(q.v_id) + '&access-token=' + encodeURIComponent(q.client_token || ''))\n"
            + "  .then(function (r) { return r.json(); }).then(function (a) {\n"
            + "    var v = a.data;\n"
            + "    document.getElementById('title').textContent = v.title;\n"
            + "    document.getElementById('planner').textContent = v.p_name + ' ' + v.p_company_name;\n"
            + "    document.getElementById('summary').textContent = v.summary;\n"
            + "    document.getElementById('content').textContent = v.content;\n"
            + "    call('viewpointDetail', 1, {v_title: v.title, summary: v.summary, p_uid: v.p_uid, pkg_id: v.pkg_id, is_attention: v.is_attention == 1});\n"
            + "    if (!v.content) {\n"
            + "      var price = document.getElementById('price'), buy = document.getElementById('buy');\n"
            + "      price.textContent = v.price + '元'; price.hidden = false; buy.hidden = false;\n"
            + "      buy.onclick = function () { call('payMoney', 2, {v_id: v.v_id, price: v.price}); };\n"
            + "    }\n"
            + "  });\n"
            + "</script>\n</body></html>\n";
}
