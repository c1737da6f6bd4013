// Stand-in for the community circle's server (its hosts cannot be reached here): the planners'
// circles with their members, messages, notices and praise, the fans clubs, and per user (known by
// the access token) the circles joined or stuck to the top, what was last read and what was paid
// (coins are the pay store's, backend.app.PayStore). CircleHttp and CircleSocketServer answer the
// app from it.
package backend.circle;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The circles' state and rules. All methods are synchronized on the store. A priced circle, a
 * fans club and a paid article are billing: nothing opens until a test calls markPaid.
 */
public final class CircleStore {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The app's cmn_type of a chat message, and of a gift shown in the chat. */
    public static final String CHAT = "71";
    public static final String GIFT = "72";

    public static final class User {
        public final String uid;
        public final String name;
        public final String token;
        public final Set<String> circles = new LinkedHashSet<>();
        public final Set<String> sticky = new LinkedHashSet<>();
        /** Circle ids, fans club ids and article ids that a test marked paid. */
        public final Set<String> paid = new LinkedHashSet<>();
        public final Set<String> clubs = new LinkedHashSet<>();
        /** Per circle, the time up to which the user has read its messages. */
        public final Map<String, Long> read = new HashMap<>();
        public final Set<String> online = new LinkedHashSet<>();

        User(String uid, String name, String token) {
            this.uid = uid;
            this.name = name;
            this.token = token;
        }
    }

    public static final class Message {
        public final String id;
        public final String circleId;
        public final String uid;
        public final String name;
        /** 1 a user, 2 the circle's planner. */
        public final String uType;
        public final String cmnType;
        public final String content;
        public final long time;
        public final String identify;

        Message(String id, String circleId, String uid, String name, String uType, String cmnType, String content, long time, String identify) {
            this.id = id;
            this.circleId = circleId;
            this.uid = uid;
            this.name = name;
            this.uType = uType;
            this.cmnType = cmnType;
            this.content = content;
            this.time = time;
            this.identify = identify;
        }
    }

    public static final class Notice {
        public final String id;
        public final String circleId;
        /** 1 a notice, 2 a live notice with its times. */
        public final String type;
        public final String title;
        public final String content;
        public final String start;
        public final String end;
        public final long time;

        Notice(String id, String circleId, String type, String title, String content, String start, String end, long time) {
            this.id = id;
            this.circleId = circleId;
            this.type = type;
            this.title = title;
            this.content = content;
            this.start = start;
            this.end = end;
            this.time = time;
        }
    }

    public static final class Circle {
        public final String id;
        public final String title;
        public final String summary;
        public final String plannerUid;
        public final String plannerName;
        /** Coins a month; 0 for a free circle. */
        public final int price;
        /** The planner's fans club, joined for coins. */
        public final String clubId;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public final long created;
        public int praise;

        Circle(String id, String title, String summary, String plannerUid, String plannerName, int price, String clubId, long created) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.plannerUid = plannerUid;
            this.plannerName = plannerName;
            this.price = price;
            this.clubId = clubId;
            this.created = created;
        }
    }

    public static final class Gift {
        public final int id;
        public final String title;
        /** Price in points (the points store's). */
        public final int price;

        Gift(int id, String title, int price) {
            this.id = id;
            this.title = title;
            this.price = price;
        }
    }

    /** A refused call: its code and message go back to the app. */
    public static final class Refusal extends Exception {
        public final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int NOT_SIGNED_IN = -1001;
    /** The code the app takes as "already joined". */
    public static final int ALREADY_JOINED = -170003;
    /** The code the app reads as "not enough coins". */
    public static final int SHORT_OF_COINS = -2003;

    private final Map<String, User> usersByToken = new LinkedHashMap<>();
    private final Map<String, Circle> circles = new LinkedHashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    private int nextId = 1;

    public CircleStore(long now) {
        addPlanner("p1", "王理财", "p1-token");
        addPlanner("p2", "李投资", "p2-token");
        addCircle("101", "价值投资圈", "长期持有好公司", "p1", "王理财", 0, "f101", now - 86_400_000L * 30);
        addCircle("102", "短线交流圈", "每日盘面点评", "p2", "李投资", 0, "f102", now - 86_400_000L * 20);
        addCircle("103", "私享会员圈", "会员专享策略", "p1", "王理财", 30, "f103", now - 86_400_000L * 10);
        post(user("p1-token"), "101", CHAT, "欢迎来到价值投资圈", now - 3_600_000L, "");
        post(user("p2-token"), "102", CHAT, "今天关注银行板块", now - 1_800_000L, "");
        post(user("p1-token"), "103", CHAT, "本周策略已更新", now - 600_000L, "");
        circle("101").notices.add(new Notice(String.valueOf(nextId++), "101", "1", "圈子公告", "每周五收盘后答疑，欢迎提问",
                "", "", now - 86_400_000L));
        gifts.add(new Gift(1, "鲜花", 10));
        gifts.add(new Gift(2, "掌声", 20));
        gifts.add(new Gift(3, "火箭", 100));
    }

    // ---------------------------------------------------------------- data given to the store

    /** A signed-in user known by the access token. */
    public synchronized User addUser(String uid, String name, String token) {
        User user = new User(uid, name, token);
        usersByToken.put(token, user);
        return user;
    }

    private void addPlanner(String uid, String name, String token) {
        addUser(uid, name, token);
    }

    public synchronized Circle addCircle(String id, String title, String summary, String plannerUid, String plannerName,
                                         int price, String clubId, long created) {
        Circle circle = new Circle(id, title, summary, plannerUid, plannerName, price, clubId, created);
        circle.members.add(plannerUid);
        circles.put(id, circle);
        userByUid(plannerUid).circles.add(id);
        return circle;
    }

    /** Billing: a test's own call marks a circle (with its fans club), a fans club or an article paid. */
    public synchronized void markPaid(String token, String id) {
        User user = user(token);
        user.paid.add(id);
        for (Circle circle : circles.values()) {
            if (circle.id.equals(id)) {
                user.paid.add(circle.clubId);
            }
        }
    }

    public synchronized User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized User userByUid(String uid) {
        for (User user : usersByToken.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Circle circle(String id) {
        return id == null ? null : circles.get(id);
    }

    public synchronized List<Circle> circles() {
        return new ArrayList<>(circles.values());
    }

    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts);
    }

    public synchronized Gift gift(String id) {
        for (Gift gift : gifts) {
            if (String.valueOf(gift.id).equals(id)) {
                return gift;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- joining

    /** Joins a circle: a free one at once, a priced one only once paid. */
    public synchronized void join(User user, String circleId) throws Refusal {
        Circle circle = circle(circleId);
        if (circle == null) {
            throw new Refusal(-1, "圈子不存在");
        }
        if (circle.members.contains(user.uid)) {
            throw new Refusal(ALREADY_JOINED, "已加入该圈子");
        }
        if (circle.price > 0 && !user.paid.contains(circle.id)) {
            throw new Refusal(SHORT_OF_COINS, "付费圈子，请先购买");
        }
        circle.members.add(user.uid);
        user.circles.add(circle.id);
        user.read.put(circle.id, System.currentTimeMillis());
    }

    /** Leaves a circle; its planner stays. */
    public synchronized void quit(User user, String circleId) throws Refusal {
        Circle circle = circle(circleId);
        if (circle == null || !circle.members.contains(user.uid)) {
            throw new Refusal(-1, "未加入该圈子");
        }
        if (circle.plannerUid.equals(user.uid)) {
            throw new Refusal(-1, "圈主不能退出圈子");
        }
        circle.members.remove(user.uid);
        user.circles.remove(circle.id);
        user.sticky.remove(circle.id);
        user.online.remove(circle.id);
    }

    /** Joins a planner's fans club once paid. */
    public synchronized void joinClub(User user, String clubId) throws Refusal {
        for (Circle circle : circles.values()) {
            if (circle.clubId.equals(clubId)) {
                if (!user.paid.contains(clubId)) {
                    throw new Refusal(SHORT_OF_COINS, "盈元宝不足");
                }
                user.clubs.add(clubId);
                return;
            }
        }
        throw new Refusal(-1, "粉丝团不存在");
    }

    public synchronized boolean isMember(User user, Circle circle) {
        return user != null && circle.members.contains(user.uid);
    }

    // ---------------------------------------------------------------- messages

    /** A member's message in a circle. */
    public synchronized Message post(User user, String circleId, String cmnType, String content, long now, String identify) {
        Circle circle = circle(circleId);
        Message message = new Message(String.valueOf(nextId++), circle.id, user.uid, user.name,
                circle.plannerUid.equals(user.uid) ? "2" : "1", cmnType, content, now, identify);
        circle.messages.add(message);
        if (user.circles.contains(circle.id)) {
            user.read.put(circle.id, now);
        }
        return message;
    }

    /**
     * A page of a circle's messages, oldest first: the newest ones after start and before end
     * (seconds; 0 for no bound), only the planner's when plannerOnly.
     */
    public synchronized List<Message> messages(Circle circle, boolean plannerOnly, long start, long end, int size) {
        List<Message> matching = new ArrayList<>();
        for (Message message : circle.messages) {
            long second = message.time / 1000;
            if ((start <= 0 || second > start) && (end <= 0 || second < end)
                    && (!plannerOnly || "2".equals(message.uType))) {
                matching.add(message);
            }
        }
        return new ArrayList<>(matching.subList(Math.max(0, matching.size() - size), matching.size()));
    }

    /** Others' messages in a circle after what the user last read. */
    public synchronized int unread(User user, Circle circle) {
        long read = user.read.getOrDefault(circle.id, 0L);
        int count = 0;
        for (Message message : circle.messages) {
            if (message.time > read && !message.uid.equals(user.uid)) {
                count++;
            }
        }
        return count;
    }

    /** The user enters (everything is read) or leaves a circle's page. */
    /** How many users are in the circle's page now. */
    public synchronized int online(Circle circle) {
        int count = 0;
        for (User user : usersByToken.values()) {
            if (user.online.contains(circle.id)) {
                count++;
            }
        }
        return count;
    }

    public synchronized void alive(User user, Circle circle, boolean online, long now) {
        if (online) {
            user.online.add(circle.id);
        } else {
            user.online.remove(circle.id);
        }
        if (circle.members.contains(user.uid)) {
            user.read.put(circle.id, now);
        }
    }

    /** Messages of a circle since a time: its hotness in a period. */
    public synchronized int hot(Circle circle, long since) {
        int count = 0;
        for (Message message : circle.messages) {
            if (message.time >= since) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- notices

    /** Only the circle's planner posts notices. */
    public synchronized Notice notice(User user, String circleId, String type, String title, String content,
                                      String start, String end, long now) throws Refusal {
        Circle circle = circle(circleId);
        if (circle == null) {
            throw new Refusal(-1, "圈子不存在");
        }
        if (!circle.plannerUid.equals(user.uid)) {
            throw new Refusal(-1, "只有圈主可以发布公告");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(-1, "公告内容不能为空");
        }
        Notice notice = new Notice(String.valueOf(nextId++), circle.id, type, title == null ? "" : title, content,
                start == null ? "" : start, end == null ? "" : end, now);
        circle.notices.add(0, notice);
        return notice;
    }

    // ---------------------------------------------------------------- gifts and praise

    /** Live praise from the circle's page: counted on the circle. */
    public synchronized int praise(Circle circle, int count) {
        circle.praise += Math.max(0, count);
        return circle.praise;
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }
}
