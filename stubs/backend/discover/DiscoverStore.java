// Stand-in for the data of the home and discover servers (their hosts cannot be reached here):
// news articles with their subjects, tags and headlines, the 7x24 flashes, the planners' dynamics,
// short videos by channel, the stock radio's audios, the planners' welfare gifts (coupons and
// experience cards), the diagnoses that the home page's diagnosis entry counts, and per user (known
// by the access token) what each has praised, read, claimed and visited. Planners, their follows,
// lives, courses and fortune circles are the course back end's (CourseStore). DiscoverHttp answers
// the part's calls from it.
package backend.discover;

import backend.course.CourseStore;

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

/** The part's state and rules. All methods are synchronized on the store. */
public final class DiscoverStore {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    /** A claim of a gift that the user claimed before. */
    public static final int CLAIMED = -1854;

    /** A news article: a headline, a daily pick, or an article of a subject's tab or of a tag. */
    public static final class Article {
        public final String id, title, summary, source, tag, plannerId, subjectId, subjectType;
        public final long time;
        public final boolean headline, daily;
        public int hits;
        Article(String id, String title, String summary, String source, String tag, String plannerId, String subjectId,
                String subjectType, long time, boolean headline, boolean daily) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.source = source;
            this.tag = tag;
            this.plannerId = plannerId;
            this.subjectId = subjectId;
            this.subjectType = subjectType;
            this.time = time;
            this.headline = headline;
            this.daily = daily;
        }
    }

    /** A 7x24 flash. */
    public static final class Flash {
        public final String id, content;
        public final long time;
        Flash(String id, String content, long time) {
            this.id = id;
            this.content = content;
            this.time = time;
        }
    }

    /** A subject: its tabs (type value and name), its stock pool, and who took part. */
    public static final class Subject {
        public final String id, title, desc;
        public final long time;
        public final Map<String, String> types = new LinkedHashMap<>();
        public final List<String> pool = new ArrayList<>();
        public final Set<String> visitors = new LinkedHashSet<>();
        Subject(String id, String title, String desc, long time) {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.time = time;
        }
    }

    /** A planner's dynamic: 1 text, 2 pictures, 3 video. */
    public static final class Dynamic {
        public final String id, plannerId, title, content, symbol;
        public final int kind;
        public final long time;
        public int views;
        Dynamic(String id, String plannerId, String title, String content, String symbol, int kind, long time) {
            this.id = id;
            this.plannerId = plannerId;
            this.title = title;
            this.content = content;
            this.symbol = symbol;
            this.kind = kind;
            this.time = time;
        }
    }

    /** A short video of a planner in a channel; its media is a local file (CourseStore.media). */
    public static final class Video {
        public final String id, plannerId, title, channelId, symbol;
        public final long time;
        public final int seconds, width, height;
        public int plays;
        Video(String id, String plannerId, String title, String channelId, String symbol, long time, int width, int height) {
            this.id = id;
            this.plannerId = plannerId;
            this.title = title;
            this.channelId = channelId;
            this.symbol = symbol;
            this.time = time;
            this.seconds = CourseStore.MEDIA_SECONDS;
            this.width = width;
            this.height = height;
        }
    }

    /** An audio of the stock radio. */
    public static final class Audio {
        public final String id, plannerId, title;
        public final long time;
        public int plays;
        Audio(String id, String plannerId, String title, long time) {
            this.id = id;
            this.plannerId = plannerId;
            this.title = title;
            this.time = time;
        }
    }

    /** A planner's gift: a course coupon or a service experience card, valid for days once claimed. */
    public static final class Gift {
        public final String id, plannerId, kind, title;
        public final int days;
        Gift(String id, String plannerId, String kind, String title, int days) {
            this.id = id;
            this.plannerId = plannerId;
            this.kind = kind;
            this.title = title;
            this.days = days;
        }
    }

    /** A diagnosis of a stock that someone asked for. */
    public static final class Diagnosis {
        public final String name, symbolName;
        public final long time;
        Diagnosis(String name, String symbolName, long time) {
            this.name = name;
            this.symbolName = symbolName;
            this.time = time;
        }
    }

    public static final class User {
        public final String token;
        /** Claimed gifts by id, with the time of the claim. */
        public final Map<String, Long> claimed = new LinkedHashMap<>();
        public final Set<String> read = new LinkedHashSet<>();
        /** Replies to the user's comments not read yet (the home page's red dot); tests set it. */
        public int unreadReplies;
        User(String token) {
            this.token = token;
        }
    }

    public final CourseStore course;
    public final List<Article> articles = new ArrayList<>();
    public final List<Flash> flashes = new ArrayList<>();
    public final List<Subject> subjects = new ArrayList<>();
    public final List<Dynamic> dynamics = new ArrayList<>();
    /** Channels of the short videos: id and title. */
    public final Map<String, String> channels = new LinkedHashMap<>();
    public final List<Video> videos = new ArrayList<>();
    public final List<Audio> audios = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Diagnosis> diagnoses = new ArrayList<>();
    /** Visits and plays that the app reports (realTimeCount), by their type. */
    public final Map<String, Integer> reports = new LinkedHashMap<>();
    /** The chance tab's entrances (speed/chance): a title and the app's route type that it opens. */
    public final List<String[]> entrances = new ArrayList<>(List.of(new String[] {"AI诊股", "ai_diagnosis"},
            new String[] {"题材", "themes"}, new String[] {"模拟炒股", "mysimulated"}, new String[] {"找理财师", "find_planner"}));
    /** Who praised what, by the praised object's id. */
    private final Map<String, Set<String>> praises = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextFlash = 100000;

    public DiscoverStore(CourseStore course, long now) {
        this.course = course;
        List<CourseStore.Planner> planners = course.planners;
        String wang = planners.get(0).id, li = planners.get(1).id, zhao = planners.get(2).id;
        String[][] news = {
                {"央行开展逆回购操作 维护流动性合理充裕", "宏观"}, {"两市成交额连续三日破万亿", "市场"},
                {"新能源车销量同比大增 产业链景气延续", "新能源"}, {"银行板块估值修复 高股息受青睐", "银行"},
                {"消费复苏节奏分化 白酒龙头业绩稳健", "消费"}, {"光伏组件价格企稳 行业出清加速", "新能源"},
                {"创新药出海提速 医药板块迎来催化", "医药"}, {"北向资金本周净流入超百亿", "市场"},
                {"半导体设备国产替代持续推进", "科技"}, {"家电以旧换新政策落地 龙头受益", "消费"},
                {"保险负债端改善 权益配置比例提升", "金融"}, {"人工智能应用加速落地 算力需求旺盛", "科技"},
        };
        for (int i = 0; i < news.length; i++) {
            String planner = planners.get(i % planners.size()).id;
            articles.add(new Article(String.valueOf(20000 + i), news[i][0], news[i][0] + "。详细解读见正文。", "财经资讯",
                    news[i][1], planner, null, null, now - (i * 5 + 1) * HOUR, i % 2 == 0, i < 4));
        }
        Subject subject = subject("新能源赛道追踪", "光伏、储能与新能源车的产业链机会", now - 3 * DAY, "sh601012", "sz002594", "sh688599");
        subjectArticles(subject, "type_1", "深度解读", now, "光伏组件排产回升", "储能装机超预期", "新能源车渗透率再创新高");
        subjectArticles(subject, "type_2", "产业动态", now, "龙头公司扩产公告", "海外订单持续增长");
        subject = subject("银行高股息", "稳健收益的配置思路", now - 5 * DAY, "sh600036", "sh601318");
        subjectArticles(subject, "type_1", "深度解读", now, "银行净息差企稳", "高股息策略回测");
        subject = subject("科技自立", "半导体与人工智能", now - 8 * DAY, "sh688981", "sh688012", "sz002230");
        subjectArticles(subject, "type_1", "深度解读", now, "国产设备验证进展", "大模型应用落地");
        subjectArticles(subject, "type_2", "产业动态", now, "晶圆厂资本开支计划");
        subject("消费升级", "白酒、家电与乳业", now - 12 * DAY, "sz000858", "sz000333", "sh600887");
        String[] flashTexts = {
                "沪指午间收涨，两市半日成交额超五千亿", "央行今日开展逆回购操作", "国常会部署扩大内需相关举措",
                "多家银行下调存款利率", "新能源车板块午后拉升", "人民币兑美元中间价上调", "统计局发布最新物价数据",
                "北向资金午后加速流入", "半导体板块集体走强", "光伏板块震荡回升", "医药板块午后异动",
                "港股恒指收涨逾1%", "美股三大指数期货小幅上涨", "国际金价小幅回落", "原油价格上涨",
        };
        // Flashes of the last three days, newest last, every five hours.
        for (int i = flashTexts.length * 2 - 1; i >= 0; i--) {
            addFlash("【快讯】" + flashTexts[i % flashTexts.length], now - i * 5 * HOUR - 10 * MINUTE);
        }
        String[][] posts = {
                {"早盘观察", "指数高开，关注量能变化", "sh000001"}, {"板块轮动", "资金从高位股流向低估值板块", "sz300059"},
                {"个股点评", "招商银行零售业务稳健", "sh600036"}, {"复盘", "科技股领涨，成交放量", "sh688981"},
                {"策略", "仓位保持五成，逢低布局", "sh601318"}, {"视频解盘", "今日市场三大看点", "sz002594"},
                {"午评", "午前震荡，光伏走强", "sh601012"}, {"收评", "放量上涨，关注持续性", "sz000858"},
        };
        for (int i = 0; i < posts.length; i++) {
            dynamics.add(new Dynamic(String.valueOf(30000 + i), planners.get(i % planners.size()).id, posts[i][0],
                    posts[i][1], posts[i][2], i == 5 ? 3 : 1 + i % 2, now - (i * 3 + 1) * HOUR));
        }
        channels.put("1", "股市播报");
        channels.put("2", "投资课堂");
        channels.put("3", "大咖说");
        String[][] clips = {
                {"1", "一分钟看懂今日大盘", "sh000001"}, {"2", "均线到底怎么用", "sh600036"}, {"3", "下半年配置思路", "sh601318"},
                {"1", "北向资金动向解读", "sz300059"}, {"2", "财报中的三个关键数字", "sz000858"}, {"3", "新能源的长坡厚雪", "sz002594"},
                {"1", "科创板今日异动", "sh688981"}, {"2", "止损的艺术", "sh601012"}, {"3", "银行股还能买吗", "sh600036"},
                {"1", "收评：放量突破", "sh000001"}, {"2", "K线形态入门", "sz000333"}, {"3", "消费龙头的护城河", "sh600887"},
        };
        for (int i = 0; i < clips.length; i++) {
            videos.add(new Video(String.valueOf(40000 + i), planners.get(i % planners.size()).id, clips[i][1], clips[i][0],
                    clips[i][2], now - (i * 4 + 2) * HOUR, i % 3 == 0 ? 1280 : 720, i % 3 == 0 ? 720 : 1280));
        }
        String[] radio = {"早间财经速递", "午间市场快评", "收盘复盘", "夜读财报", "周末宏观观察", "海外市场回顾", "板块轮动笔记",
                "基金定投课堂", "价值投资札记", "新能源产业周报", "银行股深度", "科技前沿"};
        // Twelve audios over the last six days, two a day.
        for (int i = 0; i < radio.length; i++) {
            audios.add(new Audio(String.valueOf(50000 + i), planners.get(i % planners.size()).id, radio[i], now - (i * 12 + 1) * HOUR));
        }
        gifts.add(new Gift("70000", wang, "coupon", "价值投资课程优惠券", 30));
        gifts.add(new Gift("70001", li, "card", "趋势交易圈7天体验卡", 7));
        gifts.add(new Gift("70002", zhao, "coupon", "资产配置专辑优惠券", 14));
        gifts.add(new Gift("70003", wang, "card", "价值投资圈3天体验卡", 3));
        String[][] asked = {{"用户1023", "招商银行"}, {"用户2417", "比亚迪"}, {"用户3388", "中芯国际"}, {"用户4096", "五粮液"}};
        for (int i = 0; i < asked.length; i++) {
            diagnoses.add(new Diagnosis(asked[i][0], asked[i][1], now - (i + 1) * HOUR));
        }
    }

    private Subject subject(String title, String desc, long time, String... pool) {
        Subject subject = new Subject(String.valueOf(60 + subjects.size()), title, desc, time);
        subject.pool.addAll(List.of(pool));
        subjects.add(subject);
        return subject;
    }

    private void subjectArticles(Subject subject, String type, String name, long now, String... titles) {
        subject.types.put(type, name);
        for (String title : titles) {
            articles.add(new Article(String.valueOf(20000 + articles.size()), title, title + "：要点梳理", "专题",
                    name, course.planners.get(articles.size() % course.planners.size()).id, subject.id, type,
                    now - (articles.size() + 2) * HOUR, false, false));
        }
    }

    // ---------------------------------------------------------------- users

    /** The user of a token, made on first sight; null for no token. */
    public synchronized User user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return users.computeIfAbsent(token, User::new);
    }

    // ---------------------------------------------------------------- writes

    /** Adds a flash at the given time and answers it. */
    public synchronized Flash addFlash(String content, long time) {
        Flash flash = new Flash(String.valueOf(nextFlash++), content, time);
        flashes.add(flash);
        flashes.sort((a, b) -> Long.compare(a.time, b.time));
        return flash;
    }

    /** Praises (on) or takes the praise back; false when nothing changed. */
    public synchronized boolean praise(User user, String id, boolean on) {
        Set<String> by = praises.computeIfAbsent(id, k -> new LinkedHashSet<>());
        return on ? by.add(user.token) : by.remove(user.token);
    }

    public synchronized boolean praised(User user, String id) {
        return user != null && praises.getOrDefault(id, Set.of()).contains(user.token);
    }

    public synchronized int praiseCount(String id) {
        return praises.getOrDefault(id, Set.of()).size();
    }

    /** Claims a gift once: CLAIMED when claimed before, else 0. */
    public synchronized int claim(User user, Gift gift, long now) {
        if (user.claimed.containsKey(gift.id)) {
            return CLAIMED;
        }
        user.claimed.put(gift.id, now);
        return 0;
    }

    /** The end of a claimed gift's validity. */
    public synchronized long expiry(User user, Gift gift) {
        return user.claimed.get(gift.id) + gift.days * DAY;
    }

    // ---------------------------------------------------------------- look-ups

    public synchronized Subject subject(String id) {
        for (Subject subject : subjects) {
            if (subject.id.equals(id)) {
                return subject;
            }
        }
        return null;
    }

    public synchronized Video video(String id) {
        for (Video video : videos) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        return null;
    }

    public synchronized Gift gift(String id) {
        for (Gift gift : gifts) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        return null;
    }

    public synchronized CourseStore.Planner planner(String id) {
        return course.planner(id);
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }
}
