// Stand-in for the points store's server (its hosts cannot be reached here): the users' points and
// their history, daily sign-in, the daily tasks, the gifts with their stock and price, exchanges,
// and the rise-or-fall guessing rounds on an index of the market that the stand-in back end keeps
// (backend.quote.QuoteStore). IntegralHttp answers the app's calls from it.
package backend.integral;

import backend.quote.QuoteStore;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The points store's state and rules. Users are known by the access token that the app sends
 * with each call; a call without a known token is a visitor's. All methods are synchronized on
 * the store.
 */
public final class IntegralStore {

    /** Points of the days of a 7-day sign-in cycle; a longer streak starts a new cycle. */
    public static final int[] DAY_POINTS = {5, 10, 10, 15, 15, 20, 50};
    /** A guessing round lasts this long; guessing closes STOP_BEFORE_END before its end. */
    public static final long ROUND_MILLIS = 60 * 60 * 1000L;
    public static final long STOP_BEFORE_END = 5 * 60 * 1000L;
    public static final int MIN_STAKE = 10;
    public static final int MAX_STAKE = 200;
    /** Paid on a right guess that follows a right guess in the round before. */
    public static final int STREAK_BONUS = 100;

    /** Point history types as the app's list names them (70: a stake, 90: a won guess). */
    public static final String SIGN = "10";
    public static final String TASK = "20";
    public static final String EXCHANGE = "30";
    public static final String STAKE = "70";
    public static final String BONUS = "80";
    public static final String WIN = "90";

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Record {
        public final String id;
        public final int amount;
        public final long time;
        public final String type;
        public final String text;

        Record(String id, int amount, long time, String type, String text) {
            this.id = id;
            this.amount = amount;
            this.time = time;
            this.type = type;
            this.text = text;
        }
    }

    public static final class Exchange {
        public final String id;
        public final Gift gift;
        public final int price;
        public final long time;
        /** The validity date once an experience voucher was activated; null before. */
        public String activatedUntil;

        Exchange(String id, Gift gift, int price, long time) {
            this.id = id;
            this.gift = gift;
            this.price = price;
            this.time = time;
        }
    }

    public static final class User {
        public final String uid;
        public final String name;
        public final String token;
        public final String ufId;
        public int points;
        /** A plus member may exchange the plus-only gifts. */
        public boolean plus;
        public LocalDate lastSign;
        /** Consecutive days signed, up to lastSign. */
        public int signDays;
        public final List<Record> history = new ArrayList<>();
        public final List<Exchange> exchanges = new ArrayList<>();
        /** Today's task progress and the tasks whose award was taken, for taskDay. */
        public LocalDate taskDay;
        public final Map<String, Integer> taskProgress = new LinkedHashMap<>();
        public final Set<String> taskGranted = new HashSet<>();
        /** The user's last settled guess, shown once as the round's result. */
        public Guess lastResult;

        User(String uid, String name, String token, int points) {
            this.uid = uid;
            this.name = name;
            this.token = token;
            this.ufId = "uf" + uid;
            this.points = points;
        }
    }

    public static final class Gift {
        public final String id;
        /** 1 coupon, 2 goods, 3 course experience voucher, 4 research report. */
        public final String type;
        public final String title;
        public final String brief;
        public final int price;
        public int stock;
        public final boolean plusOnly;
        public final String spec;
        public final String couponTitle;
        public final String link;
        public final String relationId;
        public final String courseType;
        public final String experienceId;

        Gift(String id, String type, String title, String brief, int price, int stock, boolean plusOnly,
             String spec, String couponTitle, String link, String relationId, String courseType, String experienceId) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.brief = brief;
            this.price = price;
            this.stock = stock;
            this.plusOnly = plusOnly;
            this.spec = spec;
            this.couponTitle = couponTitle;
            this.link = link;
            this.relationId = relationId;
            this.courseType = courseType;
            this.experienceId = experienceId;
        }
    }

    public static final class Task {
        public final String id;
        /** sign, guess and exchange are completed by those calls; the others by the app's pages. */
        public final String kind;
        public final String name;
        public final String desc;
        public final int num;
        public final int award;
        public final String url;

        Task(String id, String kind, String name, String desc, int num, int award, String url) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.desc = desc;
            this.num = num;
            this.award = award;
            this.url = url;
        }
    }

    public static final class Guess {
        public final Round round;
        public final String uid;
        /** "1" up, "2" down. */
        public final String direction;
        public final int stake;
        /** 0 open, 1 right, 2 wrong. */
        public int status;
        public int payout;
        public int bonus;

        Guess(Round round, String uid, String direction, int stake) {
            this.round = round;
            this.uid = uid;
            this.direction = direction;
            this.stake = stake;
        }
    }

    public static final class Round {
        public final String id;
        public final QuoteStore.Instrument instrument;
        public final long start;
        public long stop;
        public long end;
        public final double base;
        public double close;
        public boolean settled;
        public final Map<String, Guess> guesses = new LinkedHashMap<>();
        public int up;
        public int down;

        Round(String id, QuoteStore.Instrument instrument, long start, long stop, long end, double base) {
            this.id = id;
            this.instrument = instrument;
            this.start = start;
            this.stop = stop;
            this.end = end;
            this.base = base;
        }

        public String title() {
            return instrument.name + " " + clock(start) + "-" + clock(end) + " 是涨还是跌？";
        }

        /** The round's name in its result, unique per round. */
        public String resultTitle() {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZONE).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"))
                    + instrument.name + "竞猜";
        }
    }

    private final QuoteStore quotes;
    private final Map<String, User> usersByToken = new LinkedHashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Round> rounds = new ArrayList<>();
    private int nextId = 1;

    public IntegralStore(QuoteStore quotes) {
        this.quotes = quotes;
        gifts.add(new Gift("1", "4", "行业深度研报", "一份新能源行业的深度研究报告", 50, 1000, false,
                "", "", "http://store.example/report/1", "r1", "", ""));
        gifts.add(new Gift("2", "1", "课程优惠券10元", "", 100, 200, false,
                "", "全部付费课程", "", "c10", "", ""));
        gifts.add(new Gift("3", "3", "7天课程体验卡", "", 200, 100, false,
                "", "入门课程", "", "c1001", "1", "e1001"));
        gifts.add(new Gift("4", "2", "定制保温杯", "不锈钢内胆，保温12小时", 300, 20, false,
                "350ml", "", "", "g4", "", ""));
        gifts.add(new Gift("5", "2", "专享台历", "全年投资日历", 500, 5, true,
                "大号", "", "", "g5", "", ""));
        gifts.add(new Gift("6", "2", "投资经典图书", "价值投资经典著作", 800, 3, false,
                "精装", "", "", "g6", "", ""));
        tasks.add(new Task("1", "sign", "每日签到", "每天签到领积分", 1, 5, ""));
        tasks.add(new Task("2", "guess", "猜涨跌", "参与一次猜涨跌", 1, 10, ""));
        tasks.add(new Task("3", "exchange", "兑换礼品", "用积分兑换一次礼品", 1, 10, ""));
        tasks.add(new Task("4", "read", "阅读观点", "阅读3篇观点", 3, 15, "http://store.example/viewpoints"));
        tasks.add(new Task("5", "live", "观看直播", "观看一场直播", 1, 10, "http://store.example/live"));
        tasks.add(new Task("6", "share", "分享好友", "分享一次给好友", 1, 10, "http://store.example/share"));
    }

    /** The market whose index the rounds are on. */
    public QuoteStore quotes() {
        return quotes;
    }

    // ---------------------------------------------------------------- data given to the store

    /** A signed-in user known by the access token, with a points balance. */
    public synchronized User addUser(String uid, String name, String token, int points) {
        User user = new User(uid, name, token, points);
        usersByToken.put(token, user);
        return user;
    }

    /** The user of an access token; null for a visitor. */
    public synchronized User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByToken.values());
    }

    public synchronized Gift gift(String id) {
        for (Gift gift : gifts) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        return null;
    }

    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts);
    }

    public synchronized List<Task> tasks() {
        return new ArrayList<>(tasks);
    }

    /** Progress on a task that the app's other pages complete (reading, live, sharing). */
    public synchronized void progressTask(User user, String taskId, long now) {
        Task task = task(taskId);
        if (task != null) {
            progress(user, task.kind, now);
        }
    }

    // ---------------------------------------------------------------- sign-in

    /**
     * Signs the user in for today unless done: the streak goes on from yesterday (else starts
     * again), and the day of the 7-day cycle gives its points. Returns the points added (0 when
     * already signed today).
     */
    public synchronized int signIn(User user, long now) {
        LocalDate today = day(now);
        if (today.equals(user.lastSign)) {
            return 0;
        }
        user.signDays = today.minusDays(1).equals(user.lastSign) ? user.signDays + 1 : 1;
        user.lastSign = today;
        int points = DAY_POINTS[cycleDay(user, today) - 1];
        credit(user, points, now, SIGN, "每日签到");
        progress(user, "sign", now);
        return points;
    }

    /** The user's day in the 7-day cycle (1..7) on a day: the signed one, or the next to sign. */
    public synchronized int cycleDay(User user, LocalDate day) {
        int streak;
        if (day.equals(user.lastSign)) {
            streak = user.signDays;
        } else if (day.minusDays(1).equals(user.lastSign)) {
            streak = user.signDays + 1;
        } else {
            streak = 1;
        }
        return (Math.max(1, streak) - 1) % DAY_POINTS.length + 1;
    }

    // ---------------------------------------------------------------- tasks

    /** Today's progress on a task (done times, at most its number). */
    public synchronized int taskDone(User user, Task task, long now) {
        rollTasks(user, now);
        return Math.min(task.num, user.taskProgress.getOrDefault(task.id, 0));
    }

    public synchronized boolean taskGranted(User user, Task task, long now) {
        rollTasks(user, now);
        return user.taskGranted.contains(task.id);
    }

    /** Takes a done task's award once a day. Null on success, else the refusal. */
    public synchronized String grantTask(User user, String taskId, long now) {
        Task task = task(taskId);
        if (task == null) {
            return "任务不存在";
        }
        if (taskDone(user, task, now) < task.num) {
            return "任务未完成";
        }
        if (!user.taskGranted.add(task.id)) {
            return "奖励已领取";
        }
        credit(user, task.award, now, TASK, "任务奖励-" + task.name);
        return null;
    }

    // ---------------------------------------------------------------- gifts

    /** Codes of refused exchanges. */
    public static final int NO_GIFT = -14000;
    public static final int SOLD_OUT = -14001;
    public static final int SHORT_OF_POINTS = -14002;
    public static final int PLUS_ONLY = -14003;

    /** Exchanges a gift: spends its price and takes one from its stock. Returns the exchange. */
    public synchronized Exchange exchange(User user, String giftId, long now) throws Refusal {
        Gift gift = gift(giftId);
        if (gift == null) {
            throw new Refusal(NO_GIFT, "礼品不存在");
        }
        if (gift.stock <= 0) {
            throw new Refusal(SOLD_OUT, "礼品已兑完");
        }
        if (gift.plusOnly && !user.plus) {
            throw new Refusal(PLUS_ONLY, "该礼品为超级社员专享");
        }
        if (user.points < gift.price) {
            throw new Refusal(SHORT_OF_POINTS, "积分不足");
        }
        gift.stock--;
        Exchange exchange = new Exchange("x" + nextId++, gift, gift.price, now);
        user.exchanges.add(exchange);
        credit(user, -gift.price, now, EXCHANGE, "积分兑换-" + gift.title);
        progress(user, "exchange", now);
        return exchange;
    }

    /** Spends points on another part's purchase (a circle's gift): refused when the user has fewer. */
    public synchronized void spend(User user, int amount, long now, String text) throws Refusal {
        if (user.points < amount) {
            throw new Refusal(SHORT_OF_POINTS, "积分不足");
        }
        credit(user, -amount, now, EXCHANGE, text);
    }

    /** Activates the user's exchanged, not yet active course voucher of a course: valid 7 days. */
    public synchronized Exchange activateVoucher(User user, String relationId, long now) throws Refusal {
        for (Exchange exchange : user.exchanges) {
            if ("3".equals(exchange.gift.type) && exchange.gift.relationId.equals(relationId) && exchange.activatedUntil == null) {
                exchange.activatedUntil = day(now).plusDays(7).toString();
                return exchange;
            }
        }
        throw new Refusal(-1, "没有可激活的体验卡");
    }

    // ---------------------------------------------------------------- guessing

    /**
     * The round that now falls in, opened on the index's price when the last one has ended.
     */
    public synchronized Round currentRound(long now) {
        tick(now);
        return rounds.get(rounds.size() - 1);
    }

    /**
     * Settles the rounds that have ended at the index's price and opens the next; the quote
     * clock calls it every step.
     */
    public synchronized void tick(long now) {
        Round last = rounds.isEmpty() ? null : rounds.get(rounds.size() - 1);
        if (last != null && now < last.end) {
            return;
        }
        if (last != null) {
            settle(last);
        }
        long start = last == null ? now - now % 60_000 : Math.max(last.end, now - now % 60_000);
        QuoteStore.Instrument index = quotes.find("SH", "000001");
        double base;
        synchronized (index) {
            base = index.last;
        }
        rounds.add(new Round("g" + nextId++, index, start, start + ROUND_MILLIS - STOP_BEFORE_END, start + ROUND_MILLIS, base));
    }

    /** Ends the current round now, as when its end has come: settles it and opens the next. */
    public synchronized Round endRound(long now) {
        Round round = currentRound(now);
        round.stop = Math.min(round.stop, now);
        round.end = now;
        tick(now);
        return round;
    }

    /**
     * Stakes points on the current round: open only before its stop time, once per user, between
     * the round's minimum and maximum, and no more than the user has.
     */
    public synchronized Guess guess(User user, String roundId, String stakeText, String direction, long now) throws Refusal {
        Round round = currentRound(now);
        if (!round.id.equals(roundId) || now >= round.stop) {
            throw new Refusal(-1, "本场竞猜已截止");
        }
        if (!"1".equals(direction) && !"2".equals(direction)) {
            throw new Refusal(-1, "请选择看涨或看跌");
        }
        if (round.guesses.containsKey(user.uid)) {
            throw new Refusal(-2, "您已参与本场竞猜");
        }
        int stake;
        try {
            stake = Integer.parseInt(stakeText);
        } catch (NumberFormatException e) {
            stake = -1;
        }
        if (stake < MIN_STAKE || stake > MAX_STAKE) {
            throw new Refusal(-3, "每次可投入" + MIN_STAKE + "至" + MAX_STAKE + "积分");
        }
        if (stake > user.points) {
            throw new Refusal(SHORT_OF_POINTS, "积分不足");
        }
        Guess guess = new Guess(round, user.uid, direction, stake);
        round.guesses.put(user.uid, guess);
        if ("1".equals(direction)) {
            round.up++;
        } else {
            round.down++;
        }
        credit(user, -stake, now, STAKE, "猜涨跌");
        progress(user, "guess", now);
        return guess;
    }

    /** The user's guess in a round, or null. */
    public synchronized Guess guessOf(User user, Round round) {
        return round.guesses.get(user.uid);
    }

    /** Right guesses among the user's settled ones, as "67%"; "--" before the first result. */
    public synchronized String odds(User user) {
        int settled = 0;
        int right = 0;
        for (Round round : rounds) {
            Guess guess = round.guesses.get(user.uid);
            if (guess != null && round.settled) {
                settled++;
                right += guess.status == 1 ? 1 : 0;
            }
        }
        return settled == 0 ? "--" : Math.round(right * 100f / settled) + "%";
    }

    /**
     * A right guess gets twice its stake back; a wrong one loses it; a right one after a right
     * one in the round before earns the streak bonus too.
     */
    private void settle(Round round) {
        if (round.settled) {
            return;
        }
        synchronized (round.instrument) {
            round.close = round.instrument.last;
        }
        round.settled = true;
        Round before = null;
        for (Round r : rounds) {
            if (r.end <= round.start && r.settled && r != round) {
                before = r;
            }
        }
        for (Guess guess : round.guesses.values()) {
            boolean up = round.close > round.base;
            boolean down = round.close < round.base;
            boolean right = "1".equals(guess.direction) ? up : down;
            guess.status = right ? 1 : 2;
            User user = userByUid(guess.uid);
            if (right) {
                guess.payout = guess.stake * 2;
                credit(user, guess.payout, round.end, WIN, "猜涨跌");
                Guess previous = before == null ? null : before.guesses.get(guess.uid);
                if (previous != null && previous.status == 1) {
                    guess.bonus = STREAK_BONUS;
                    credit(user, STREAK_BONUS, round.end, BONUS, "连续猜中奖励");
                }
            }
            user.lastResult = guess;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A refused call: its code and message go back to the app. */
    public static final class Refusal extends Exception {
        public final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Task task(String id) {
        for (Task task : tasks) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        return null;
    }

    private User userByUid(String uid) {
        for (User user : usersByToken.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        throw new IllegalStateException("no user " + uid);
    }

    private void progress(User user, String kind, long now) {
        rollTasks(user, now);
        for (Task task : tasks) {
            if (task.kind.equals(kind)) {
                user.taskProgress.merge(task.id, 1, Integer::sum);
            }
        }
    }

    private void rollTasks(User user, long now) {
        LocalDate today = day(now);
        if (!today.equals(user.taskDay)) {
            user.taskDay = today;
            user.taskProgress.clear();
            user.taskGranted.clear();
        }
    }

    private void credit(User user, int amount, long time, String type, String text) {
        user.points += amount;
        user.history.add(new Record("h" + nextId++, amount, time, type, text));
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }

    static String clock(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(DateTimeFormatter.ofPattern("HH:mm"));
    }
}
