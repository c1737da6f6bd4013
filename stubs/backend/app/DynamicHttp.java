// Stand-in for the app server's dynamic detail (its host cannot be reached here): /app/dynamicDetail
// answers a planner's dynamic (did) of the discover part's store (DiscoverStore.dynamics) as
// DynamicDetailLauchModel reads it: its text, time and views (counted here), its planner with the
// caller's follow (the course part's), its praises and the caller's own, and its stock at the
// market's price.
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.app.AppStore.Refusal;
import backend.course.CourseHttp;
import backend.course.CourseStore;
import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;
import backend.quote.QuoteStore;

import java.util.ArrayList;
import java.util.List;

public final class DynamicHttp {

    private DynamicHttp() {
    }

    public static void register() {
        MsgHttp.route("/app/dynamicDetail", c -> {
            DiscoverStore store = DiscoverHttp.store();
            String id = c.get("did", "");
            DiscoverStore.Dynamic d = null;
            synchronized (store) {
                for (DiscoverStore.Dynamic each : store.dynamics) {
                    d = each.id.equals(id) ? each : d;
                }
                if (d == null) {
                    throw new Refusal(AppStore.REFUSED, "动态不存在");
                }
                d.views++;
            }
            String token = c.u == null ? "" : c.u.token;
            CourseStore.Planner planner = CourseHttp.store().planner(d.plannerId);
            CourseStore.User follower = CourseHttp.store().user(token);
            DiscoverStore.User reader = store.user(token);
            List<Object> stocks = new ArrayList<>();
            QuoteStore.Instrument stock = d.symbol == null || d.symbol.length() < 3 ? null
                    : Backend.quotes().find(d.symbol.substring(0, 2), d.symbol.substring(2));
            if (stock != null) {
                synchronized (stock) {
                    stocks.add(map("symbol", d.symbol, "stockCode", stock.code, "stockName", stock.name, "state_code", "0",
                            "stockPrice", String.format("%.2f", stock.last),
                            "stockUpDownValue", String.format("%.2f", stock.last - stock.preClose),
                            "stockRate", String.format("%.2f%%", (stock.last - stock.preClose) / stock.preClose * 100), "is_checked", 0));
                }
            }
            return AppHttp.ok(c, map("id", d.id, "p_uid", d.plannerId, "content", d.content, "c_time", AppStore.time(d.time),
                    "u_time", AppStore.time(d.time), "clicknums", String.valueOf(d.views),
                    "praisenums", String.valueOf(store.praiseCount(d.id)),
                    "is_praise", reader != null && store.praised(reader, d.id) ? 1 : 0,
                    "planner", map("p_uid", d.plannerId, "name", planner == null ? "" : planner.name,
                            "company", planner == null ? "" : planner.company, "image", "", "is_official", "0",
                            "is_attention", follower != null && follower.followed.contains(d.plannerId) ? 1 : 0),
                    "imgurl", new ArrayList<>(), "related_stocks", stocks, "is_lcs_live", 0, "is_vip_service", "0"));
        });
    }
}
