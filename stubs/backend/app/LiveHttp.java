// Stand-in for the app's live-room server and the consultant page's text-live server (their hosts
// cannot be reached here): a planner's live room (/app/newInfoCircle, /app/videoResource) is built
// from the course back end's lives (backend.course.CourseStore: the live on now, or ended) and the
// community circle of the same id (backend.circle.CircleStore), whose web socket carries the room's
// chat, praise and gifts; the room's fans club (/app/fansClubDetail) and its tasks (/app/taskList,
// the points store's daily tasks, whose live task a visit to a room on air completes, and /app/task
// by POST, taking a task's award); the consultant page (/speed/authorInfo as the discover part answers it,
// with the planner's tabs, live room and replays added, and /speed/miniLiveMessage, the messages of
// the planner's latest live room). The video is the course back end's local media file.
package backend.app;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.circle.CircleHttp;
import backend.circle.CircleStore;
import backend.course.CourseHttp;
import backend.course.CourseStore;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveHttp {

    private static final Gson GSON = new Gson();

    private LiveHttp() {
    }

    /**
     * Registers the routes; after the course, discover and circle parts. Each course live gets its
     * room: a free circle of the live's id, owned by its planner, opened with the live's chat.
     */
    public static void register() {
        CourseStore courses = CourseHttp.store();
        CircleStore circles = CircleHttp.store();
        for (CourseStore.Live live : courses.lives) {
            if (circles.userByUid(live.planner.id) == null) {
                circles.addUser(live.planner.id, live.planner.name, "planner-" + live.planner.id);
            }
            if (circles.circle(live.id) == null) {
                circles.addCircle(live.id, live.title, live.planner.summary, live.planner.id, live.planner.name, 0,
                        "f" + live.id, live.start);
                long at = Math.min(live.start, System.currentTimeMillis());
                for (String line : live.chat) {
                    circles.post(circles.userByUid(live.planner.id), live.id, CircleStore.CHAT, line, at, "");
                }
            }
        }
        Backend.route("GET", "/app/newInfoCircle", request -> call(request, LiveHttp::room));
        Backend.route("GET", "/app/videoResource", request -> call(request, LiveHttp::videoResource));
        Backend.route("GET", "/app/fansClubDetail", request -> call(request, LiveHttp::fansClub));
        Backend.route("POST", "/app/taskList", request -> call(request, LiveHttp::tasks));
        Backend.route("POST", "/app/task", request -> call(request, LiveHttp::prize));
        Backend.Handler author = Backend.handler("POST", "/speed/authorInfo");
        if (author != null) {
            Backend.route("POST", "/speed/authorInfo", request -> author(request, author.handle(request)));
        }
        Backend.route("POST", "/speed/miniLiveMessage", request -> call(request, LiveHttp::textLive));
    }

    private interface Answer {
        Response answer(Map<String, String> p, String token, long now);
    }

    private static Response call(Request request, Answer answer) {
        Map<String, String> p = new LinkedHashMap<>(request.query);
        if ("POST".equals(request.method)) {
            p.putAll(Backend.decode(request.text()));
        }
        String token = p.get("access-token");
        if (token == null || token.isEmpty()) {
            token = request.headers.get("access-token");
        }
        CourseStore courses = CourseHttp.store();
        synchronized (courses) {
            synchronized (CircleHttp.store()) {
                return answer.answer(p, token, System.currentTimeMillis());
            }
        }
    }

    /** The live of the circle id, or the planner's live on now (else the latest) for a planner id. */
    static CourseStore.Live live(String circleId, String plannerId, long now) {
        CourseStore courses = CourseHttp.store();
        CourseStore.Live found = courses.live(circleId);
        if (found != null) {
            return found;
        }
        String planner = plannerId == null || plannerId.isEmpty() ? circleId : plannerId;
        for (CourseStore.Live live : courses.lives) {
            if (live.planner.id.equals(planner) && live.start <= now
                    && (found == null || live.live(now) || (!found.live(now) && live.start > found.start))) {
                found = live;
            }
        }
        return found;
    }

    /**
     * The live room's page (LcsNewPageModel): the room's circle and its video (status "0" while the
     * live is on, "1" when it has ended; the media only to a user who may watch: every room is a
     * free circle), the planner with the viewers and whether the user follows, and the quick words.
     */
    static Response room(Map<String, String> p, String token, long now) {
        CourseStore.Live live = live(p.get("circle_id"), p.get("planner_id"), now);
        if (live == null) {
            return answer(-1, "直播间不存在", null);
        }
        CourseStore courses = CourseHttp.store();
        CircleStore circles = CircleHttp.store();
        CircleStore.Circle circle = circles.circle(live.id);
        CircleStore.User user = circles.user(token);
        CourseStore.User follower = token == null || token.isEmpty() ? null : courses.user(token);
        IntegralStore.User viewer = IntegralHttp.store().user(token);
        if (viewer != null && live.live(now)) {
            for (IntegralStore.Task task : IntegralHttp.store().tasks()) {
                if ("live".equals(task.kind) && IntegralHttp.store().taskDone(viewer, task, now) < task.num) {
                    IntegralHttp.store().progressTask(viewer, task.id, now);
                }
            }
        }
        String media = courses.media(live.videoId).toUri().toString();
        Map<String, Object> item = map("flv", media, "m3u8", media, "rtmp", "");
        Map<String, Object> video = map("live_circle_id", live.id, "live_title", live.title, "status", live.live(now) ? "0" : "1",
                "aliyun_url", media, "media_url", media, "img_url", "", "live_source", "1", "wide", 16, "height", 9,
                "c_time", AppStore.time(live.start), "circle_live_auth", 1,
                "live_url", map("original", item, "hd", item, "sd", item));
        List<Object> ranking = new ArrayList<>();
        for (String uid : circle.members) {
            CircleStore.User member = circles.userByUid(uid);
            if (member != null && !uid.equals(live.planner.id)) {
                ranking.add(map("uid", uid, "name", member.name, "image", "", "circle_id", live.id));
            }
        }
        Map<String, Object> info = map("id", live.id, "p_uid", live.planner.id, "title", live.title, "image", "",
                "summary", live.planner.summary, "user_num", String.valueOf(circle.members.size()),
                "comment_num", String.valueOf(circle.messages.size()), "is_join", circles.isMember(user, circle) ? 1 : 0);
        Map<String, Object> planner = map("p_uid", live.planner.id, "name", live.planner.name, "real_name", live.planner.name,
                "image", "", "summary", live.planner.summary, "company_name", live.planner.company, "cert_number", live.planner.cert,
                "acction_num", String.valueOf(live.viewers + circles.online(circle)),
                "live_popularity_num", String.valueOf(live.viewers), "praise_num", String.valueOf(circle.praise),
                "is_attention", follower != null && follower.followed.contains(live.planner.id) ? 1 : 0,
                "p_name", live.planner.name, "p_image", "", "new_summary", map("short_summary", live.planner.summary), "free_circle_info", map("id", ""));
        return answer(0, "", map("circle", map("circle_info", info, "video_circle", video,
                        "ranking", map("All", ranking), "video_notice_info", List.of()),
                "planner", map("planner_info", planner, "tab", map("chat", List.of())), "live_speak", List.of("老师好", "讲得好", "学习了")));
    }

    /**
     * The planner's fans club (FansClub): the club of the planner's room with its members, the
     * user's membership (a club is billing: joined only once a test marked it paid) and coins.
     */
    static Response fansClub(Map<String, String> p, String token, long now) {
        CourseStore.Live live = live("", p.get("p_uid"), now);
        CircleStore circles = CircleHttp.store();
        CircleStore.User user = circles.user(token);
        if (live == null || circles.circle(live.id) == null) {
            return answer(-1, "粉丝团不存在", null);
        }
        String club = circles.circle(live.id).clubId;
        int fans = 0;
        for (CircleStore.Circle circle : circles.circles()) {
            for (String uid : circle.members) {
                CircleStore.User member = circles.userByUid(uid);
                fans += circle.clubId.equals(club) && member != null && member.clubs.contains(club) ? 1 : 0;
            }
        }
        Map<String, Object> data = map("fans_club_detail", map("id", club, "name", live.planner.name + "的粉丝团",
                "medal_name", live.planner.name.split(" ")[0], "fans_count", String.valueOf(fans)),
                "user_coin", String.valueOf(user == null ? 0 : PayHttp.balance(user.token)));
        if (user != null && user.clubs.contains(club)) {
            data.put("current_fans_info", map("user_name", user.name, "fans_level", 1, "intimacy", 0, "e_time", "",
                    "is_extinguish", 0));
        }
        return answer(0, "", data);
    }

    /**
     * The live room's tasks (TaskGroup): the points store's daily tasks with the user's progress and
     * awards taken. A signed-in user's visit to a live room that is on completes its live task.
     */
    static Response tasks(Map<String, String> p, String token, long now) {
        IntegralStore points = IntegralHttp.store();
        IntegralStore.User user = points.user(token);
        List<Object> list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (IntegralStore.Task task : points.tasks()) {
            ids.add(task.id);
            int done = user == null ? 0 : points.taskDone(user, task, now);
            list.add(map("id", task.id, "type", task.kind, "task_type", task.kind, "name", task.name, "desc", task.desc,
                    "num", String.valueOf(task.num), "complete_num", String.valueOf(done),
                    "grant_prize", user != null && points.taskGranted(user, task, now) ? "1" : "0", "prize_type", "1",
                    "data", String.valueOf(task.award), "image", "", "status", "1", "c_time", "", "u_time", "", "last_staff_uid", ""));
        }
        String day = AppStore.time(now).substring(0, 10);
        return answer(0, "", List.of(map("task_info", map("id", "1", "name", "每日任务", "type", "1", "image", "",
                "start_time", day + " 00:00:00", "end_time", day + " 23:59:59", "gift_ids", List.of(), "task_conf_ids", ids),
                "task_list", list, "task_unlock", 1)));
    }

    /** A done task's award from the live room (ReceivePrizeResponse): the points store grants it once a day. */
    static Response prize(Map<String, String> p, String token, long now) {
        IntegralStore points = IntegralHttp.store();
        IntegralStore.User user = points.user(token);
        if (user == null) {
            return answer(-1001, "请先登录", null);
        }
        String taskId = p.getOrDefault("task_conf_id", "");
        String refused = points.grantTask(user, taskId, now);
        if (refused != null) {
            return answer(-1, refused, null);
        }
        int award = 0;
        for (IntegralStore.Task task : points.tasks()) {
            award = task.id.equals(taskId) ? task.award : award;
        }
        return answer(0, "", map("point", award));
    }

    /** The room's video resources (MVideoResource): the live's media file. */
    static Response videoResource(Map<String, String> p, String token, long now) {
        CourseStore.Live live = live(p.get("circle_id"), null, now);
        if (live == null) {
            return answer(0, "", List.of());
        }
        String media = CourseHttp.store().media(live.videoId).toUri().toString();
        return answer(0, "", List.of(map("id", live.videoId, "title", live.title, "url", media, "video_url", media)));
    }

    /**
     * The consultant page: the discover part's author answer, with the tabs the planner has (the
     * text live while a room of theirs has messages, dynamics, audios, videos, replays), the latest
     * live room, and for column 6 the replays (ended lives, newest first, before last_value).
     */
    static Response author(Request request, Response earlier) {
        if (earlier.status != 200) {
            return earlier;
        }
        Map<String, String> p = Backend.decode(request.text());
        JsonObject json = GSON.fromJson(new String(earlier.body, StandardCharsets.UTF_8), JsonObject.class);
        JsonElement data = json.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("author")) {
            return earlier;
        }
        long now = System.currentTimeMillis();
        String plannerId = p.getOrDefault("author_id", "");
        CourseStore courses = CourseHttp.store();
        List<Object> history = new ArrayList<>();
        CourseStore.Live latest;
        synchronized (courses) {
            latest = live("", plannerId, now);
            String before = p.getOrDefault("last_value", "");
            List<CourseStore.Live> ended = new ArrayList<>();
            for (CourseStore.Live live : courses.lives) {
                if (live.planner.id.equals(plannerId) && live.end <= now && (before.isEmpty() || AppStore.time(live.start).compareTo(before) < 0)) {
                    ended.add(live);
                }
            }
            ended.sort((a, b) -> Long.compare(b.start, a.start));
            for (CourseStore.Live live : ended) {
                history.add(map("id", live.id, "type", "live", "title", live.title, "author_id", plannerId, "video_id", live.videoId,
                        "room_no", live.id, "status", "2", "publish_time", AppStore.time(live.start), "c_time", AppStore.time(live.start),
                        "duration", String.valueOf((live.end - live.start) / 1000), "hit_count", String.valueOf(live.viewers)));
            }
        }
        JsonObject body = data.getAsJsonObject();
        JsonObject author = body.getAsJsonObject("author");
        boolean room = false;
        if (latest != null) {
            CircleStore.Circle circle = CircleHttp.store().circle(latest.id);
            room = circle != null && !circle.messages.isEmpty();
            author.add("live_room", GSON.toJsonTree(map("author_id", plannerId, "title", latest.title, "room_no", latest.id,
                    "visitor_num", String.valueOf(latest.viewers), "status", latest.live(now) ? "1" : "0")));
        }
        author.add("extend", GSON.toJsonTree(map("tabs", map("has_room", room ? "1" : "0",
                "dynamic", flag(body, "dynamics"), "audio", flag(body, "audios"), "video", flag(body, "videos"),
                "history", history.isEmpty() ? "0" : "1"))));
        body.add("history", "6".equals(p.get("column")) ? GSON.toJsonTree(history) : new JsonArray());
        return Response.json(GSON.toJson(json));
    }

    private static String flag(JsonObject body, String list) {
        JsonElement value = body.get(list);
        return value != null && value.isJsonArray() && value.getAsJsonArray().size() > 0 ? "1" : "0";
    }

    /**
     * The text live of a room (InvertConsultLiveModel): its messages as text items (type 1), newest
     * first, 20 a page before the sequence number sequenceNo.
     */
    static Response textLive(Map<String, String> p, String token, long now) {
        CircleStore circles = CircleHttp.store();
        CircleStore.Circle circle = circles.circle(p.get("roomNo"));
        if (circle == null) {
            return answer(0, "", List.of());
        }
        long before = Long.MAX_VALUE;
        try {
            before = Long.parseLong(p.getOrDefault("sequenceNo", ""));
        } catch (NumberFormatException e) {
            // no cursor: from the newest
        }
        List<Object> list = new ArrayList<>();
        for (int i = circle.messages.size() - 1; i >= 0 && list.size() < 20; i--) {
            CircleStore.Message message = circle.messages.get(i);
            if (Long.parseLong(message.id) < before) {
                list.add(map("sequence_no", message.id, "type", 1,
                        "msg", message.content, "c_time", AppStore.time(message.time)));
            }
        }
        return answer(0, "", list);
    }

    private static Response answer(int code, String msg, Object data) {
        Map<String, Object> answer = map("code", String.valueOf(code), "msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        answer.put("sys_time", AppStore.time(System.currentTimeMillis()));
        return Response.json(GSON.toJson(answer));
    }
}
