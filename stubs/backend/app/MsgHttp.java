// Stand-in for the app servers' message centre (its hosts cannot be reached here): the messages that
// the servers send each user (replies to comments, answers, service notices, plan and viewpoint
// updates), kept per user with their read state, at the web host's /apic1/getMessageList (a page of
// the user's messages of the given type codes, newest first, older than p_time), the mark-read calls
// (/apic1/updateAllMessageStatus for type codes, /apic1/messageReadComment for a message-centre row,
// the message host's /api/updateMessageStatus for message ids) and the message centre's rows
// (/app/messageIndexSort: each kind with the user's switch, its newest message and its unread count),
// the finance sister's messages (/speed/messageList) and the replies to the user's comments
// (/app/messageReplyList).
// A message reaches a user when the back end sends it (send(), as its servers do); the app's push
// channel (Getui) cannot be reached here, so none arrives by push.
package backend.app;

import static backend.Backend.map;

import backend.Backend;
import backend.Backend.Response;
import backend.app.AppStore.Refusal;
import backend.app.AppStore.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MsgHttp {

    /** A message sent to a user: its type code (MsgModel.type), title, content_client and time. */
    public static final class Msg {
        public final int id;
        public final String uid;
        public final int type;
        public final String title;
        public final String contentClient;
        public final long time;
        public boolean read;

        Msg(int id, String uid, int type, String title, String contentClient, long time) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.title = title;
            this.contentClient = contentClient;
            this.time = time;
        }
    }

    private static final List<Msg> MESSAGES = new ArrayList<>();
    private static int lastId;

    private MsgHttp() {
    }

    public static void register() {
        synchronized (MESSAGES) {
            MESSAGES.clear();
        }
        route("/apic1/getMessageList", c -> {
            User user = c.user();
            Set<Integer> types = codes(c.get("type", ""));
            String before = c.get("p_time", "");
            int num = Integer.parseInt(c.get("num", "15"));
            String isRead = c.get("is_read", "2");
            List<Object> page = new ArrayList<>();
            for (Msg m : newestFirst(user)) {
                if (page.size() < num && types.contains(m.type) && (before.isEmpty() || AppStore.time(m.time).compareTo(before) < 0)
                        && ("2".equals(isRead) || isRead.equals(m.read ? "1" : "0"))) {
                    page.add(map("id", m.id, "uid", m.uid, "type", m.type, "title", m.title, "content_client", m.contentClient,
                            "c_time", AppStore.time(m.time), "p_time", AppStore.time(m.time), "is_read", m.read ? 1 : 0));
                }
            }
            return AppHttp.ok(c, page);
        });
        route("/apic1/updateAllMessageStatus", c -> {
            markRead(c.user(), codes(c.get("type", "")), null, "1".equals(c.get("is_read", "1")));
            return AppHttp.ok(c, "");
        });
        // a message-centre row: its id is the kind's type codes
        route("/apic1/messageReadComment", c -> {
            markRead(c.user(), codes(c.get("id", "")), null, true);
            return AppHttp.ok(c, "");
        });
        route("/api/updateMessageStatus", c -> {
            markRead(c.user(), null, codes(c.get("msg_ids", "")), "1".equals(c.get("is_read", "1")));
            return AppHttp.ok(c, "");
        });
        // the finance sister's messages (type 12, their push as content), ten a page
        route("/speed/messageList", c -> {
            User user = c.user();
            int page = Math.max(1, Integer.parseInt(c.get("page", "1")));
            List<Object> list = new ArrayList<>();
            List<Msg> mine = of(user, 12);
            for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
                Msg m = mine.get(i);
                list.add(map("id", String.valueOf(m.id), "uid", m.uid, "type", "12", "content", m.contentClient,
                        "is_read", m.read ? "1" : "0", "c_time", AppStore.time(m.time)));
            }
            return AppHttp.ok(c, list);
        });
        // replies to the user's comments (type 16): the reply, and the user's own words it answers
        route("/app/messageReplyList", c -> {
            User user = c.user();
            int page = Math.max(1, Integer.parseInt(c.get("page", "1")));
            List<Msg> mine = of(user, 16);
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * 15; i < Math.min(mine.size(), page * 15); i++) {
                Msg m = mine.get(i);
                JsonObject reply = JsonParser.parseString(m.contentClient).getAsJsonObject();
                list.add(map("content", text(reply, "r_content"), "is_read", m.read ? 1 : 0, "tag", m.title,
                        "reply_info", map("uid", text(reply, "from_id"), "name", text(reply, "name"), "image", text(reply, "image"),
                                "u_type", "2", "content", text(reply, "content"), "c_time", AppStore.time(m.time))));
            }
            return AppHttp.ok(c, map("data", list, "pages", (mine.size() + 14) / 15, "unread_num", unread(user, "16")));
        });
        route("/app/messageIndexSort", c -> {
            User user = c.user();
            List<Msg> mine = newestFirst(user);
            List<Object> rows = new ArrayList<>();
            for (String[] kind : AppStore.MESSAGE_TYPES) {
                Set<Integer> types = codes(kind[2]);
                Msg newest = null;
                int unread = 0;
                for (Msg m : mine) {
                    if (types.contains(m.type)) {
                        newest = newest == null ? m : newest;
                        unread += m.read ? 0 : 1;
                    }
                }
                rows.add(map("id", kind[2], "type", kind[0], "title", kind[1], "content", newest == null ? "" : newest.title,
                        "time", newest == null ? "" : AppStore.time(newest.time), "priority", 0, "delete_status", 0,
                        "switch_status", AppStore.messagesOn(user, kind[2]) ? 1 : 0, "unread_num", unread));
            }
            return AppHttp.ok(c, rows);
        });
    }

    /** Sends a user a message of a type code at a time, as the app's servers do; gives it. */
    public static Msg send(User user, int type, String title, String contentClient, long time) {
        synchronized (MESSAGES) {
            Msg m = new Msg(++lastId, user.uid, type, title, contentClient, time);
            MESSAGES.add(m);
            return m;
        }
    }

    /** The user's unread messages of the type codes ("3,17,19,20"). */
    public static int unread(User user, String codes) {
        Set<Integer> types = codes(codes);
        int unread = 0;
        for (Msg m : newestFirst(user)) {
            unread += types.contains(m.type) && !m.read ? 1 : 0;
        }
        return unread;
    }

    private static List<Msg> newestFirst(User user) {
        List<Msg> mine = new ArrayList<>();
        synchronized (MESSAGES) {
            for (Msg m : MESSAGES) {
                if (m.uid.equals(user.uid)) {
                    mine.add(m);
                }
            }
        }
        mine.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return mine;
    }

    private static List<Msg> of(User user, int type) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : newestFirst(user)) {
            if (m.type == type) {
                list.add(m);
            }
        }
        return list;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    /** Marks the user's messages of the types (or of the ids) read or unread. */
    private static void markRead(User user, Set<Integer> types, Set<Integer> ids, boolean read) throws Refusal {
        if ((types == null ? ids : types).isEmpty()) {
            throw new Refusal(AppStore.REFUSED, "参数错误");
        }
        for (Msg m : newestFirst(user)) {
            if (types != null ? types.contains(m.type) : ids.contains(m.id)) {
                m.read = read;
            }
        }
    }

    private static Set<Integer> codes(String codes) {
        Set<Integer> set = new HashSet<>();
        for (String code : Arrays.asList(codes.split(","))) {
            try {
                set.add(Integer.parseInt(code.trim()));
            } catch (NumberFormatException notACode) {
                // a kind's name or an empty code names no type
            }
        }
        return set;
    }

    static void route(String path, AppHttp.Answer answer) {
        Backend.route("GET", path, request -> {
            AppStore s = AppHttp.store();
            synchronized (s) {
                AppHttp.Call c = new AppHttp.Call(s, request, System.currentTimeMillis());
                try {
                    return answer.answer(c);
                } catch (Refusal refusal) {
                    return AppHttp.answer(c, refusal.code, refusal.getMessage(), null, c.u != null);
                }
            }
        });
    }
}
