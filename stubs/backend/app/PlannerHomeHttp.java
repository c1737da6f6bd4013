// Stand-in for the app server's planner home page (its host cannot be reached here):
// /app/newInfoCircle of a planner (planner_id) with no live room (LiveHttp answers those) answers
// the planner of the course part's store (CourseHttp.store()) as LcsNewPageModel reads it: the
// planner's name, company, summary and certificate, the caller's follow (the course part's), no
// free circle and no other tabs than the live one; /app/updatePlannerTabCache (the page's refresh
// of its tab cache) answers an empty success.
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.app.AppStore.Refusal;
import backend.course.CourseHttp;
import backend.course.CourseStore;

import java.util.ArrayList;

public final class PlannerHomeHttp {

    private PlannerHomeHttp() {
    }

    public static void register() {
        Backend.Handler room = Backend.handler("GET", "/app/newInfoCircle");
        MsgHttp.route("/app/newInfoCircle", c -> {
            CourseStore store = CourseHttp.store();
            CourseStore.Planner planner = store.planner(c.get("planner_id", ""));
            if (planner == null) {
                throw new Refusal(AppStore.REFUSED, "理财师不存在");
            }
            CourseStore.User follower = store.user(c.u == null ? "" : c.u.token);
            boolean follows = follower != null && follower.followed.contains(planner.id);
            return AppHttp.ok(c, map("planner", map(
                    "planner_info", map("p_uid", planner.id, "s_uid", planner.id, "name", planner.name, "p_name", planner.name,
                            "real_name", planner.name, "company", planner.company, "company_name", planner.company,
                            "summary", planner.summary, "cert_number", planner.cert, "is_official", 0,
                            "is_attention", follows ? 1 : 0, "image", "", "p_image", "", "image_photo", "",
                            "new_summary", map("short_summary", planner.summary, "certificate", planner.cert),
                            "free_circle_info", map("id", "")),
                    "tab", map("chat", new ArrayList<>(), "course", new ArrayList<>(), "custom", new ArrayList<>(),
                            "video", new ArrayList<>()))));
        });
        Backend.Handler home = Backend.handler("GET", "/app/newInfoCircle");
        Backend.route("GET", "/app/newInfoCircle", request -> LiveHttp.live(request.query.get("circle_id"),
                request.query.get("planner_id"), System.currentTimeMillis()) != null ? room.handle(request) : home.handle(request));
        MsgHttp.route("/app/updatePlannerTabCache", c -> AppHttp.ok(c, ""));
    }
}
