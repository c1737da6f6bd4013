// Stand-in for the course server's data (its hosts cannot be reached here): planners, course groups
// and courses with their chapters and lessons, comments, lives with their advance notices and
// replays, the planners' paid fortune circles with their posts, banners, orders, and per user what
// each owns, follows, subscribes to and has studied. CourseHttp answers the course plugin's calls
// from it. Buying is billing: an order stays unpaid until a test calls markPaid(orderId).
package backend.course;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The course server's state and rules. Users are known by the access token that the app sends
 * with each call (created on first sight); a call without one is a visitor's. All methods are
 * synchronized on the store.
 */
public final class CourseStore {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long HOUR = 60 * 60 * 1000L;
    /** Seconds of every lesson's and replay's media file. */
    public static final int MEDIA_SECONDS = 2;
    /** Shares of a course that a user may make to unlock lessons. */
    public static final int SHARES = 3;

    public static final class Planner {
        public final String id, name, company, summary, cert;
        Planner(String id, String name, String company, String summary, String cert) {
            this.id = id;
            this.name = name;
            this.company = company;
            this.summary = summary;
            this.cert = cert;
        }
    }

    public static final class Group {
        public final String id, title, desc;
        Group(String id, String title, String desc) {
            this.id = id;
            this.title = title;
            this.desc = desc;
        }
    }

    public static final class Lesson {
        public final String id, chapterId, title, videoId;
        public final boolean free;
        public final long time;
        public int clicks;
        Lesson(String id, String chapterId, String title, boolean free, long time) {
            this.id = id;
            this.chapterId = chapterId;
            this.title = title;
            this.videoId = "v" + id;
            this.free = free;
            this.time = time;
        }
    }

    public static final class Chapter {
        public final String id, title;
        public final List<Lesson> lessons = new ArrayList<>();
        Chapter(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static final class Comment {
        public final String id, content;
        public final User user;
        public final int star;
        public final long time;
        Comment(String id, User user, String content, int star, long time) {
            this.id = id;
            this.user = user;
            this.content = content;
            this.star = star;
            this.time = time;
        }
    }

    public static final class Course {
        public final String id, groupId, type, title, tag;
        /** The course's introduction; with none ("") the course detail has no course_summary. */
        public String summary;
        /** Yuan; 0 is a free course. */
        public final int price;
        public final Planner planner;
        /** The fortune circle whose members own it; null for a course of its own. */
        public final String circleId;
        public final LocalDate start, end;
        public final long time;
        public final List<Chapter> chapters = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public int clicks;
        Course(String id, String groupId, String type, String title, String summary, String tag, int price,
               Planner planner, String circleId, LocalDate start, LocalDate end, long time) {
            this.id = id;
            this.groupId = groupId;
            this.type = type;
            this.title = title;
            this.summary = summary;
            this.tag = tag;
            this.price = price;
            this.planner = planner;
            this.circleId = circleId;
            this.start = start;
            this.end = end;
            this.time = time;
        }

        public List<Lesson> lessons() {
            List<Lesson> all = new ArrayList<>();
            for (Chapter chapter : chapters) {
                all.addAll(chapter.lessons);
            }
            return all;
        }
    }

    /** A live of a planner: announced before its start, live until its end, then a replay. */
    public static final class Live {
        public final String id, title, groupId, videoId;
        public final Planner planner;
        public final long start, end;
        public int viewers;
        public final List<String> chat = new ArrayList<>();
        /** Users (tokens) who subscribed to its notice. */
        public final Set<String> subscribers = new LinkedHashSet<>();
        Live(String id, String title, String groupId, Planner planner, long start, long end, int viewers) {
            this.id = id;
            this.title = title;
            this.groupId = groupId;
            this.planner = planner;
            this.start = start;
            this.end = end;
            this.viewers = viewers;
            this.videoId = "v" + id;
        }

        public boolean announced(long now) {
            return now < start;
        }

        public boolean live(long now) {
            return start <= now && now < end;
        }
    }

    public static final class Post {
        public final String id, title, content;
        public final long time;
        public final Set<String> praisers = new HashSet<>();
        Post(String id, String title, String content, long time) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    /** A planner's paid circle: members (tokens) with the last day of their membership. */
    public static final class Circle {
        public final String id, groupId, name, summary;
        public final Planner planner;
        /** Each price: buy type, months, price and discounted price (0: none), in coins. */
        public final int[][] prices;
        public final long time;
        public final List<Post> posts = new ArrayList<>();
        public final Map<String, LocalDate> members = new LinkedHashMap<>();
        Circle(String id, String groupId, String name, String summary, Planner planner, int[][] prices, long time) {
            this.id = id;
            this.groupId = groupId;
            this.name = name;
            this.summary = summary;
            this.planner = planner;
            this.prices = prices;
            this.time = time;
        }
    }

    public static final class Banner {
        public final String id, title, type, relationId;
        Banner(String id, String title, String type, String relationId) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.relationId = relationId;
        }
    }

    /** A purchase of a course or of months of a circle; paid only by markPaid. */
    public static final class Order {
        public final String id, token, kind, target;
        public final int months, price;
        public final long time;
        public boolean paid;
        Order(String id, String token, String kind, String target, int months, int price, long time) {
            this.id = id;
            this.token = token;
            this.kind = kind;
            this.target = target;
            this.months = months;
            this.price = price;
            this.time = time;
        }
    }

    public static final class User {
        public final String token, id, name;
        /** The circle currency that the order dialog offers; tests set it. */
        public int coins;
        public final Set<String> owned = new LinkedHashSet<>();
        public final Set<String> followed = new LinkedHashSet<>();
        /** The last lesson read of each course studied, in the order studied. */
        public final Map<String, String> lastLesson = new LinkedHashMap<>();
        public final Set<String> read = new HashSet<>();
        public final Set<LocalDate> studyDays = new HashSet<>();
        public final Map<String, Integer> shares = new LinkedHashMap<>();
        User(String token, String id) {
            this.token = token;
            this.id = id;
            this.name = "用户" + id;
        }
    }

    public final List<Planner> planners = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Course> courses = new ArrayList<>();
    public final List<Live> lives = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1000;
    private Path mediaDir;

    public CourseStore(long now) {
        LocalDate today = day(now);
        Planner wang = planner("Wang Lin", "中信证券", "十五年A股投资经验，擅长价值投资");
        Planner li = planner("Li Ming", "华泰证券", "趋势交易，短线技术分析");
        Planner zhao = planner("Zhao Yu", "国泰君安", "宏观策略与资产配置");
        Group basic = group("入门", "从零开始学炒股");
        Group advanced = group("进阶", "技术分析与策略");
        Circle valueCircle = circle(basic, "价值投资圈", "每周个股深度解读与持仓思路", wang,
                new int[][]{{1, 1, 30, 0}, {2, 3, 80, 68}, {3, 12, 298, 0}}, now - 30 * 24 * HOUR);
        Circle trendCircle = circle(advanced, "趋势交易圈", "盘中信号与复盘", li,
                new int[][]{{1, 1, 50, 0}, {2, 3, 140, 0}}, now - 10 * 24 * HOUR);
        course(basic, "2", "股票入门十讲", "开户、下单、看盘的基础知识", "新手", 0, wang, null, today.minusDays(20), today.plusDays(40), now - 20 * 24 * HOUR, 2);
        course(basic, "2", "读懂财报", "三张报表与估值", "基本面", 99, wang, null, today.minusDays(5), today.plusDays(25), now - 5 * 24 * HOUR, 3);
        course(advanced, "1", "K线形态实战", "常见形态与买卖点", "技术面", 199, li, null, today.plusDays(3), today.plusDays(33), now - 2 * 24 * HOUR, 2);
        course(advanced, "3", "资产配置专辑", "股债配置与再平衡", "策略", 0, zhao, null, today.minusDays(60), today.minusDays(1), now - 60 * 24 * HOUR, 2);
        course(basic, "2", "价值投资圈精选课", "圈内成员专享的个股分析", "圈子", 0, wang, valueCircle.id, today.minusDays(10), today.plusDays(50), now - 10 * 24 * HOUR, 2);
        course(advanced, "2", "趋势交易圈精选课", "圈内成员专享的信号解读", "圈子", 0, li, trendCircle.id, today.minusDays(8), today.plusDays(52), now - 8 * 24 * HOUR, 1);
        post(valueCircle, "本周持仓", "白酒龙头回调后的加仓计划", now - 26 * HOUR);
        post(valueCircle, "财报点评", "银行股三季报要点", now - 5 * HOUR);
        post(valueCircle, "盘前提示", "今日关注消费板块", now - HOUR);
        post(trendCircle, "复盘", "指数放量突破，关注量能", now - 20 * HOUR);
        post(trendCircle, "盘中信号", "创业板指回踩均线", now - 2 * HOUR);
        live("早盘直播：今日热点", basic, wang, now - 20 * 60 * 1000L, now + 40 * 60 * 1000L, 1280, "早上好", "今天看好哪个板块？");
        live("午后解盘", advanced, li, now - 90 * 60 * 1000L, now + 30 * 60 * 1000L, 860, "量能怎么看", "老师讲得好");
        live("周末策略会", basic, zhao, now - 3 * 24 * HOUR, now - 3 * 24 * HOUR + HOUR, 2300);
        live("财报季前瞻", basic, wang, now - 26 * HOUR, now - 25 * HOUR, 1500);
        live("K线每日一课", advanced, li, now - 2 * 24 * HOUR, now - 2 * 24 * HOUR + HOUR, 940);
        live("明日早盘前瞻", basic, wang, now + 2 * HOUR, now + 3 * HOUR, 0);
        live("周线级别机会", advanced, li, now + 26 * HOUR, now + 27 * HOUR, 0);
        live("下半年配置策略", basic, zhao, now + 3 * 24 * HOUR, now + 3 * 24 * HOUR + HOUR, 0);
        // Route types as the app's banner router reads them: a course, an infinity card's course,
        // a fortune circle, a planner's live room.
        banners.add(new Banner(String.valueOf(nextId++), courses.get(1).title, "course", courses.get(1).id));
        banners.add(new Banner(String.valueOf(nextId++), courses.get(3).title, "course-6", courses.get(3).id));
        banners.add(new Banner(String.valueOf(nextId++), valueCircle.name, "fortune_circle", valueCircle.id));
        banners.add(new Banner(String.valueOf(nextId++), lives.get(0).title, "circle", lives.get(0).id));
    }

    private Planner planner(String name, String company, String summary) {
        Planner planner = new Planner(String.valueOf(2000 + planners.size()), name, company, summary, "S0" + (1100000 + planners.size()));
        planners.add(planner);
        return planner;
    }

    private Group group(String title, String desc) {
        Group group = new Group(String.valueOf(100 + groups.size()), title, desc);
        groups.add(group);
        return group;
    }

    private Circle circle(Group group, String name, String summary, Planner planner, int[][] prices, long time) {
        Circle circle = new Circle(String.valueOf(300 + circles.size()), group.id, name, summary, planner, prices, time);
        circles.add(circle);
        return circle;
    }

    private void post(Circle circle, String title, String content, long time) {
        circle.posts.add(0, new Post(String.valueOf(nextId++), title, content, time));
    }

    private void course(Group group, String type, String title, String summary, String tag, int price, Planner planner,
                        String circleId, LocalDate start, LocalDate end, long time, int chapters) {
        Course course = new Course(String.valueOf(500 + courses.size()), group.id, type, title, summary, tag, price, planner,
                circleId, start, end, time);
        for (int c = 1; c <= chapters; c++) {
            Chapter chapter = new Chapter(String.valueOf(nextId++), "第" + c + "章");
            for (int l = 1; l <= 2; l++) {
                chapter.lessons.add(new Lesson(String.valueOf(nextId++), chapter.id, title + " " + c + "-" + l,
                        c == 1 && l == 1, time + (2L * c + l) * HOUR));
            }
            course.chapters.add(chapter);
        }
        courses.add(course);
    }

    private void live(String title, Group group, Planner planner, long start, long end, int viewers, String... chat) {
        Live live = new Live(String.valueOf(nextId++), title, group.id, planner, start, end, viewers);
        live.chat.addAll(List.of(chat));
        lives.add(live);
    }

    // ---------------------------------------------------------------- users

    /** The user of a token, made on first sight; null for no token. */
    public synchronized User user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return users.computeIfAbsent(token, t -> new User(t, String.valueOf(10000 + users.size())));
    }

    public synchronized Planner planner(String id) {
        for (Planner planner : planners) {
            if (planner.id.equals(id)) {
                return planner;
            }
        }
        return null;
    }

    public synchronized Course course(String id) {
        for (Course course : courses) {
            if (course.id.equals(id)) {
                return course;
            }
        }
        return null;
    }

    public synchronized Circle circle(String id) {
        for (Circle circle : circles) {
            if (circle.id.equals(id)) {
                return circle;
            }
        }
        return null;
    }

    public synchronized Live live(String id) {
        for (Live live : lives) {
            if (live.id.equals(id)) {
                return live;
            }
        }
        return null;
    }

    /** The lesson with this id or video id, and its course. */
    public synchronized Object[] lesson(String id) {
        for (Course course : courses) {
            for (Lesson lesson : course.lessons()) {
                if (lesson.id.equals(id) || lesson.videoId.equals(id)) {
                    return new Object[]{course, lesson};
                }
            }
        }
        return null;
    }

    /** Whether the user is a member of the circle today. */
    public synchronized boolean member(User user, Circle circle, long now) {
        LocalDate end = user == null ? null : circle.members.get(user.token);
        return end != null && !end.isBefore(day(now));
    }

    /** Whether the course is open to the user: subscribed or paid, or through its circle. */
    public synchronized boolean owns(User user, Course course, long now) {
        if (user == null) {
            return false;
        }
        if (course.circleId != null) {
            return member(user, circle(course.circleId), now);
        }
        return user.owned.contains(course.id);
    }

    /** Whether a lesson plays for the user: a free lesson, or any lesson of a course open to them. */
    public synchronized boolean canPlay(User user, Course course, Lesson lesson, long now) {
        return lesson.free || owns(user, course, now);
    }

    // ---------------------------------------------------------------- buying

    /**
     * A free course opens at once; a priced one gets an unpaid order (the same one while it stays
     * unpaid). Answers the order, or null for a free course. A circle's course is bought through
     * its circle.
     */
    public synchronized Order buyCourse(User user, Course course, long now) {
        if (course.price == 0) {
            user.owned.add(course.id);
            return null;
        }
        return order(user, "course", course.id, 0, course.price, now);
    }

    /** An unpaid order for the months of the circle's price of this buy type; null for no such price. */
    public synchronized Order buyCircle(User user, Circle circle, int buyType, long now) {
        for (int[] price : circle.prices) {
            if (price[0] == buyType) {
                return order(user, "circle", circle.id, price[1], price[3] > 0 ? price[3] : price[2], now);
            }
        }
        return null;
    }

    private Order order(User user, String kind, String target, int months, int price, long now) {
        for (Order order : orders) {
            if (!order.paid && order.token.equals(user.token) && order.kind.equals(kind)
                    && order.target.equals(target) && order.months == months) {
                return order;
            }
        }
        Order order = new Order(day(now).toString().replace("-", "") + (nextId++), user.token, kind, target, months, price, now);
        orders.add(order);
        return order;
    }

    /**
     * A test's call for a settled payment: marks the order paid and opens what it bought to its
     * buyer (a course, or the circle's months from today or from the end of a running
     * membership). False for an unknown or already paid order.
     */
    public synchronized boolean markPaid(String orderId) {
        for (Order order : orders) {
            if (order.id.equals(orderId) && !order.paid) {
                order.paid = true;
                if ("course".equals(order.kind)) {
                    users.get(order.token).owned.add(order.target);
                } else {
                    Circle circle = circle(order.target);
                    LocalDate today = day(System.currentTimeMillis());
                    LocalDate end = circle.members.get(order.token);
                    LocalDate from = end == null || end.isBefore(today) ? today : end;
                    circle.members.put(order.token, from.plusMonths(order.months));
                }
                return true;
            }
        }
        return false;
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(String token) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.token.equals(token)) {
                list.add(order);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- studying, comments, lives, posts

    /** Notes a lesson read (or the course opened, for no lesson) on today's study day. */
    public synchronized void study(User user, Course course, Lesson lesson, long now) {
        user.lastLesson.remove(course.id);
        user.lastLesson.put(course.id, lesson == null ? "" : lesson.id);
        if (lesson != null) {
            user.read.add(lesson.id);
        }
        user.studyDays.add(day(now));
    }

    public synchronized Comment comment(User user, Course course, String content, int star, long now) {
        Comment comment = new Comment(String.valueOf(nextId++), user, content, Math.max(1, Math.min(5, star)), now);
        course.comments.add(0, comment);
        return comment;
    }

    /** Subscribes the user to a live's notice, or cancels that; false when it is no longer announced. */
    public synchronized boolean subscribe(User user, Live live, boolean on, long now) {
        if (on && !live.announced(now)) {
            return false;
        }
        if (on) {
            live.subscribers.add(user.token);
        } else {
            live.subscribers.remove(user.token);
        }
        return true;
    }

    /** Follows or unfollows planners. */
    public synchronized void follow(User user, List<String> plannerIds, boolean on) {
        for (String id : plannerIds) {
            if (planner(id) != null) {
                if (on) {
                    user.followed.add(id);
                } else {
                    user.followed.remove(id);
                }
            }
        }
    }

    /** Praises a post once; false when the user praised it before. */
    public synchronized boolean praise(User user, Post post) {
        return post.praisers.add(user.token);
    }

    public synchronized Object[] post(String id) {
        for (Circle circle : circles) {
            for (Post post : circle.posts) {
                if (post.id.equals(id)) {
                    return new Object[]{circle, post};
                }
            }
        }
        return null;
    }

    /** Counts a share of a course (up to SHARES) and answers the shares made. */
    public synchronized int share(User user, Course course) {
        int made = Math.min(SHARES, user.shares.getOrDefault(course.id, 0) + 1);
        user.shares.put(course.id, made);
        return made;
    }

    // ---------------------------------------------------------------- media

    /**
     * The local media file of a video id: a short WAV tone of MEDIA_SECONDS, written on first
     * use into a directory of this back end.
     */
    public synchronized Path media(String videoId) {
        try {
            if (mediaDir == null) {
                mediaDir = Files.createTempDirectory("course-media");
                mediaDir.toFile().deleteOnExit();
            }
            Path file = mediaDir.resolve(videoId.replaceAll("[^A-Za-z0-9]", "_") + ".wav");
            if (!Files.exists(file)) {
                Files.write(file, wav(440 + Math.abs(videoId.hashCode()) % 440));
                file.toFile().deleteOnExit();
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 8 kHz mono 8-bit PCM of a sine tone. */
    static byte[] wav(int hertz) {
        int rate = 8000;
        int samples = rate * MEDIA_SECONDS;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return b.array();
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }
}
