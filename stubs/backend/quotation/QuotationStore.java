// Stand-in for the data of the app's quotation servers (boards, rankings, plates, fund flow, the
// STAR market's filings, stock tools, stock news and the watchlists), which cannot be reached
// here: what the quote screens read besides the quotes themselves. Prices, volumes and trades
// come from the market that backend.quote.QuoteStore keeps and moves; this store keeps the
// plates and their members, the movements it sees on the market's clock (handicap changes),
// the STAR filings, the strategies and their picks, each stock's news and announcements, and each
// user's watchlist groups and stocks, strategy subscriptions and list columns.
package backend.quotation;

import backend.quote.QuoteStore;
import backend.quote.QuoteStore.Bar;
import backend.quote.QuoteStore.Instrument;
import backend.quote.QuoteStore.Minute;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class QuotationStore {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The id of the watchlist group that holds all of a user's stocks ("我的自选"). */
    static final String ALL_GROUP = "-1";
    /** A trade of at least this many trading units is a big (main-force) order. */
    static final int BIG_ORDER_UNITS = 40;
    /** The daily-change steps whose crossing is a handicap change, in percent. */
    private static final int[] STEPS = {1, 2, 3, 5, 7};

    /** A plate (sector): industry 1, concept 2 or region 3, with its member stocks. */
    static final class Plate {
        final String code;
        final String name;
        final int kind;
        final List<Instrument> members = new ArrayList<>();
        final String theme;

        Plate(String code, String name, int kind, String theme) {
            this.code = code;
            this.name = name;
            this.kind = kind;
            this.theme = theme;
        }
    }

    /** A movement seen on the market: a stock's (or a plate's) day change crossing a step, or a limit. */
    static final class Change {
        final long time;
        final Instrument stock;
        final Plate plate;
        final String tag;
        final double rate;
        final long volume;
        final boolean up;

        Change(long time, Instrument stock, Plate plate, String tag, double rate, long volume, boolean up) {
            this.time = time;
            this.stock = stock;
            this.plate = plate;
            this.tag = tag;
            this.rate = rate;
            this.volume = volume;
            this.up = up;
        }
    }

    /** A STAR-market listing application and its filed documents. */
    static final class Filing {
        final String id;
        final String name;
        final String industry;
        int state;
        LocalDateTime updated;
        Instrument listed;
        final List<String[]> files = new ArrayList<>();

        Filing(String id, String name, String industry) {
            this.id = id;
            this.name = name;
            this.industry = industry;
        }
    }

    /** A strategy and the stocks it bought, by the day of the buy. */
    static final class Strategy {
        final String id;
        final String title;
        final String desc;
        final List<String> tags;
        final List<Pick> pool = new ArrayList<>();

        Strategy(String id, String title, String desc, List<String> tags) {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.tags = tags;
        }
    }

    static final class Pick {
        final Instrument stock;
        final Bar bought;
        final String reason;

        Pick(Instrument stock, Bar bought, String reason) {
            this.stock = stock;
            this.bought = bought;
            this.reason = reason;
        }
    }

    /** A news article or an announcement of a stock. */
    static final class Article {
        final String id;
        final Instrument stock;
        final long time;
        final String title;
        final String author;
        final String content;
        final int category;

        Article(String id, Instrument stock, long time, String title, String author, String content, int category) {
            this.id = id;
            this.stock = stock;
            this.time = time;
            this.title = title;
            this.author = author;
            this.content = content;
            this.category = category;
        }
    }

    /** A stock in a watchlist group: when it was added and at what price. */
    static final class Entry {
        final Instrument stock;
        final long added;
        final double price;

        Entry(Instrument stock, long added, double price) {
            this.stock = stock;
            this.added = added;
            this.price = price;
        }
    }

    static final class Group {
        final String id;
        String name;
        boolean hidden;
        final List<Entry> stocks = new ArrayList<>();
        /** The list columns chosen for the group: field, selected, in order; empty for the defaults. */
        final List<Object[]> fields = new ArrayList<>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A user of the app, known by the access token; "" holds a visitor's watchlist. */
    static final class User {
        final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
        final List<String> strategies = new ArrayList<>();
        int nextGroup = 1;

        User() {
            groups.put(ALL_GROUP, new Group(ALL_GROUP, "我的自选"));
        }
    }

    final QuoteStore market;
    final List<Plate> plates = new ArrayList<>();
    final List<Change> changes = new ArrayList<>();
    final List<Filing> filings = new ArrayList<>();
    final List<Strategy> strategies = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final Map<String, User> users = new HashMap<>();
    /** The furthest step each stock's or plate's day change reached today, by [who, upwards]. */
    private final Map<Object, Integer> steps = new HashMap<>();
    private final Map<Instrument, Boolean> atLimit = new HashMap<>();

    public QuotationStore(QuoteStore market) {
        this.market = market;
        plate("BK0475", "银行", 1, "息差企稳，银行板块走强", "SH600000", "SH600036", "SZ000001");
        plate("BK0477", "酿酒行业", 1, "白酒消费回暖", "SH600519", "SZ000858");
        plate("BK0465", "医药制造", 1, "创新药获批", "SH600276");
        plate("BK0474", "保险", 1, "保费增速回升", "SH601318");
        plate("BK0456", "家电行业", 1, "以旧换新政策落地", "SZ000333");
        plate("BK0459", "电子元件", 1, "半导体周期见底", "SH688981", "SH688012", "SH600601");
        plate("BK1033", "电池", 1, "动力电池装机量上升", "SZ300750", "SZ002594");
        plate("BK0493", "新能源", 2, "光伏装机超预期", "SH601012", "SH688599", "SZ300750", "SZ002594");
        plate("BK0800", "人工智能", 2, "大模型应用加速", "SZ002230", "SH688111", "SH600601");
        plate("BK0685", "科创板做市", 2, "科创板做市扩容", "SH688981", "SH688111", "SH688012", "SH688599");
        plate("BK0428", "互联网金融", 2, "交易活跃度提升", "SZ300059", "SH601318");
        plate("BK0146", "上海板块", 3, "", "SH600000", "SH600036", "SH601318", "SH600601", "SH688981", "SH688012");
        plate("BK0149", "广东板块", 3, "", "SZ000001", "SZ000333", "SZ002594");
        plate("BK0153", "贵州板块", 3, "", "SH600519");
        long now = System.currentTimeMillis() / 1000;
        for (Instrument stock : shares()) {
            synchronized (stock) {
                for (Minute minute : stock.minutes.values()) {
                    see(stock, minute.time, minute.price, minute.volume);
                }
            }
        }
        for (Plate plate : plates) {
            see(plate, now);
        }
        filings();
        strategies();
        for (Instrument stock : shares()) {
            articles(stock);
        }
        market.addListener(this::step);
    }

    private void plate(String code, String name, int kind, String theme, String... members) {
        Plate plate = new Plate(code, name, kind, theme);
        for (String key : members) {
            plate.members.add(market.find(key.substring(0, 2), key.substring(2)));
        }
        plates.add(plate);
    }

    // ---------------------------------------------------------------- the market

    /** The Shanghai and Shenzhen shares (indices left out), in the market's order. */
    List<Instrument> shares() {
        List<Instrument> list = new ArrayList<>();
        for (Instrument in : market.all()) {
            if (("SH".equals(in.market) || "SZ".equals(in.market)) && in.eps > 0) {
                list.add(in);
            }
        }
        return list;
    }

    static boolean star(Instrument in) {
        return in.code.startsWith("688");
    }

    /** The app's symbol of an instrument: market in lower case and code, e.g. "sh600000". */
    static String symbol(Instrument in) {
        return in.market.toLowerCase(Locale.ROOT) + in.code;
    }

    /**
     * The instrument of an app symbol: "sh600000", "sz000001", "hk00700", "usAAPL", "gb_aapl", a
     * bare code (a share before an index: "000001" is 平安银行) or an index name the app writes
     * bare (".HSI", "HSI", "HSCEI", ".DJI"); null when unknown.
     */
    Instrument find(String symbol) {
        if (symbol == null || symbol.isEmpty()) {
            return null;
        }
        String s = symbol.trim();
        if (s.startsWith(".")) {
            s = s.substring(1);
        }
        if (s.toLowerCase(Locale.ROOT).startsWith("gb_")) {
            return market.find("US", s.substring(3));
        }
        if (s.length() > 2 && Character.isLetter(s.charAt(0)) && Character.isLetter(s.charAt(1))) {
            Instrument found = market.find(s.substring(0, 2), s.substring(2));
            if (found != null) {
                return found;
            }
        }
        Instrument index = null;
        for (String m : new String[]{"SH", "SZ", "HK", "US", "SGE"}) {
            Instrument found = market.find(m, s);
            if (found != null && found.eps > 0) {
                return found;
            }
            index = index == null ? found : index;
        }
        return index;
    }

    /** Today's change of an instrument as a fraction of its previous close. */
    static double rate(Instrument in) {
        synchronized (in) {
            return in.preClose == 0 ? 0 : in.last / in.preClose - 1;
        }
    }

    static double turnover(Instrument in) {
        synchronized (in) {
            return in.floatShares == 0 ? 0 : in.volume / in.floatShares;
        }
    }

    static double swing(Instrument in) {
        synchronized (in) {
            return in.preClose == 0 ? 0 : (in.high - in.low) / in.preClose;
        }
    }

    /** The change over the last n days including today, as a fraction. */
    static double rate(Instrument in, int days) {
        synchronized (in) {
            int from = Math.max(0, in.days.size() - days);
            double base = from == 0 ? in.days.get(0).open : in.days.get(from - 1).close;
            return in.last / base - 1;
        }
    }

    /** The summed daily swing of the last n days including today, as a fraction. */
    static double swing(Instrument in, int days) {
        double sum = swing(in);
        synchronized (in) {
            for (int i = Math.max(0, in.days.size() - days + 1); i < in.days.size(); i++) {
                Bar bar = in.days.get(i);
                sum += (bar.high - bar.low) / bar.preClose;
            }
        }
        return sum;
    }

    static double turnover(Instrument in, int days) {
        double sum = turnover(in);
        synchronized (in) {
            for (int i = Math.max(0, in.days.size() - days + 1); i < in.days.size(); i++) {
                sum += in.floatShares == 0 ? 0 : in.days.get(i).volume / in.floatShares;
            }
        }
        return sum;
    }

    /** Today's volume against the average of the five days before, both per minute traded so far. */
    static double volumeRatio(Instrument in) {
        synchronized (in) {
            double average = 0;
            for (int i = Math.max(0, in.days.size() - 5); i < in.days.size(); i++) {
                average += in.days.get(i).volume / 5.0;
            }
            long minutes = Math.max(1, in.minutes.size());
            return average == 0 ? 0 : (in.volume / (double) minutes) / (average / 1440);
        }
    }

    /** The change of the last five minutes, as a fraction. */
    static double speed(Instrument in) {
        synchronized (in) {
            if (in.minutes.isEmpty()) {
                return 0;
            }
            long last = in.minutes.lastKey();
            Map.Entry<Long, Minute> before = in.minutes.floorEntry(last - 300);
            double base = before == null ? in.open : before.getValue().price;
            return base == 0 ? 0 : in.last / base - 1;
        }
    }

    /** Whether today's price is the highest (or lowest) of the window of trading days before it. */
    static boolean extreme(Instrument in, int days, boolean high) {
        synchronized (in) {
            for (int i = Math.max(0, in.days.size() - days); i < in.days.size(); i++) {
                Bar bar = in.days.get(i);
                if (high ? bar.high >= in.high : bar.low <= in.low) {
                    return false;
                }
            }
            return true;
        }
    }

    /** The moving average of the closes of the last n days (today's price last). */
    static double average(Instrument in, int n) {
        synchronized (in) {
            double sum = in.last;
            for (int i = in.days.size() - n + 1; i < in.days.size(); i++) {
                sum += in.days.get(i).close;
            }
            return sum / n;
        }
    }

    /** The closes of the daily bars and today's price, oldest first. */
    static double[] closes(Instrument in) {
        synchronized (in) {
            double[] closes = new double[in.days.size() + 1];
            for (int i = 0; i < in.days.size(); i++) {
                closes[i] = in.days.get(i).close;
            }
            closes[closes.length - 1] = in.last;
            return closes;
        }
    }

    /** MACD's DIF (EMA 12 less EMA 26) and DEA (its EMA 9) of each close. */
    static double[][] macd(double[] closes) {
        double[][] out = new double[2][closes.length];
        double fast = closes[0];
        double slow = closes[0];
        double dea = 0;
        for (int i = 0; i < closes.length; i++) {
            fast = fast + (closes[i] - fast) * 2 / 13;
            slow = slow + (closes[i] - slow) * 2 / 27;
            dea = dea + (fast - slow - dea) * 2 / 10;
            out[0][i] = fast - slow;
            out[1][i] = dea;
        }
        return out;
    }

    /** KDJ's K and D (9, 3, 3) of each day, from the daily bars' ranges and today's. */
    static double[][] kdj(Instrument in) {
        synchronized (in) {
            int n = in.days.size() + 1;
            double[][] out = new double[2][n];
            double k = 50;
            double d = 50;
            for (int i = 0; i < n; i++) {
                double high = 0;
                double low = Double.MAX_VALUE;
                for (int j = Math.max(0, i - 8); j <= i; j++) {
                    high = Math.max(high, j < n - 1 ? in.days.get(j).high : in.high);
                    low = Math.min(low, j < n - 1 ? in.days.get(j).low : in.low);
                }
                double close = i < n - 1 ? in.days.get(i).close : in.last;
                double rsv = high == low ? 50 : (close - low) / (high - low) * 100;
                k = k * 2 / 3 + rsv / 3;
                d = d * 2 / 3 + k / 3;
                out[0][i] = k;
                out[1][i] = d;
            }
            return out;
        }
    }

    /**
     * The technical shapes of a stock today: 0 MACD golden cross (DIF over DEA, having crossed
     * it in the last three days), 1 MACD bottom divergence (a close below the lowest of the ten days before with
     * a higher DIF than there), 2 KDJ golden cross, 3 KDJ bottom divergence (the same with K).
     */
    static boolean[] shapes(Instrument in) {
        double[] closes = closes(in);
        double[][] macd = macd(closes);
        double[][] kdj = kdj(in);
        int t = closes.length - 1;
        int low = t - 10;
        for (int i = t - 10; i < t; i++) {
            low = closes[i] < closes[low] ? i : low;
        }
        return new boolean[]{cross(macd, t), closes[t] < closes[low] && macd[0][t] > macd[0][low],
                cross(kdj, t), closes[t] < closes[low] && kdj[0][t] > kdj[0][low]};
    }

    /** Whether the first line is over the second and crossed it upwards in the last three days. */
    private static boolean cross(double[][] lines, int t) {
        for (int i = t; i > t - 3; i--) {
            if (lines[0][i] <= lines[1][i]) {
                return false;
            }
            if (lines[0][i - 1] <= lines[1][i - 1]) {
                return true;
            }
        }
        return false;
    }

    /** The number of trading days up to yesterday that closed at their upper limit, counting back. */
    static int limitStreak(Instrument in) {
        synchronized (in) {
            int streak = 0;
            for (int i = in.days.size() - 1; i >= 0 && in.limit > 0; i--) {
                Bar bar = in.days.get(i);
                if (bar.close < Math.round(bar.preClose * (1 + in.limit) * 100) / 100.0) {
                    break;
                }
                streak++;
            }
            return streak;
        }
    }

    /**
     * Today's main-force money of a stock from the trades it keeps: the amounts of the big buys
     * and big sells (orders of at least BIG_ORDER_UNITS trading units) and the count of big buys
     * less big sells.
     */
    static double[] flow(Instrument in) {
        double in_ = 0;
        double out = 0;
        int count = 0;
        synchronized (in) {
            for (QuoteStore.Trade trade : in.trades) {
                if (trade.time < in.tradingDay || trade.volume < (long) BIG_ORDER_UNITS * in.tradingUnit) {
                    continue;
                }
                if (trade.direction == 1) {
                    in_ += trade.price * trade.volume;
                    count++;
                } else if (trade.direction == 0) {
                    out += trade.price * trade.volume;
                    count--;
                }
            }
        }
        return new double[]{in_, out, in_ - out, count};
    }

    /** The A-share sessions: 9:30 to 11:30 and 13:00 to 15:00. */
    static boolean session(long seconds) {
        java.time.LocalTime t = Instant.ofEpochSecond(seconds).atZone(QuoteStore.ZONE).toLocalTime();
        int minute = t.getHour() * 60 + t.getMinute();
        return minute >= 570 && minute <= 690 || minute >= 780 && minute <= 900;
    }

    /**
     * The minutes of the day whose line the screens show: today's once its first session has
     * begun, before that the last trading day's (as the line shows before the open). Their totals
     * run from the day's start; callers keep the session minutes. Read under the instrument's lock.
     */
    static List<Minute> dayMinutes(Instrument in) {
        for (Minute minute : in.minutes.values()) {
            if (session(minute.time)) {
                return new ArrayList<>(in.minutes.values());
            }
        }
        return in.pastMinutes.isEmpty() ? new ArrayList<>() : in.pastMinutes.lastEntry().getValue();
    }

    /** A plate's change: the average of its members' changes. */
    static double rate(Plate plate) {
        double sum = 0;
        for (Instrument in : plate.members) {
            sum += rate(in);
        }
        return plate.members.isEmpty() ? 0 : sum / plate.members.size();
    }

    static double[] flow(Plate plate) {
        double[] sum = new double[4];
        for (Instrument in : plate.members) {
            double[] f = flow(in);
            for (int i = 0; i < 4; i++) {
                sum[i] += f[i];
            }
        }
        return sum;
    }

    /** The plate's leading stock: its member with the highest change today. */
    static Instrument leader(Plate plate) {
        Instrument best = null;
        for (Instrument in : plate.members) {
            if (best == null || rate(in) > rate(best)) {
                best = in;
            }
        }
        return best;
    }

    Plate plate(String code) {
        for (Plate plate : plates) {
            if (plate.code.equalsIgnoreCase(code)) {
                return plate;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- handicap changes

    /** On every clock step: each share's and plate's day change is looked at for new crossings. */
    synchronized void step() {
        long now = System.currentTimeMillis() / 1000;
        for (Instrument stock : shares()) {
            synchronized (stock) {
                see(stock, stock.time, stock.last, stock.volume);
            }
        }
        for (Plate plate : plates) {
            see(plate, now);
        }
        while (changes.size() > 2000) {
            changes.remove(0);
        }
    }

    /** A stock at a price: a change when its day change crosses a new step or it reaches or leaves its limit. */
    private void see(Instrument stock, long time, double price, long volume) {
        double rate = stock.preClose == 0 ? 0 : price / stock.preClose - 1;
        int step = step(rate);
        if (reached(stock, step)) {
            changes.add(new Change(time, stock, null, (step > 0 ? "涨超" : "跌超") + Math.abs(step) + "%", rate, volume, step > 0));
        }
        boolean limit = stock.limit > 0 && price >= stock.upperLimit();
        Boolean was = atLimit.put(stock, limit);
        if (was != null && limit != was) {
            changes.add(new Change(time, stock, null, limit ? "封涨停板" : "打开涨停", rate, volume, limit));
        }
    }

    private void see(Plate plate, long time) {
        double rate = rate(plate);
        int step = step(rate);
        if (reached(plate, step)) {
            changes.add(new Change(time, null, plate, (step > 0 ? "板块涨超" : "板块跌超") + Math.abs(step) + "%", rate, 0, step > 0));
        }
    }

    /**
     * Whether a step is beyond the furthest that the stock or plate reached today in its
     * direction, keeping it as the new furthest. The first look of the day only sets it.
     */
    private boolean reached(Object who, int step) {
        List<Object> up = List.of(who, step > 0);
        boolean first = !steps.containsKey(List.of(who, true));
        if (first) {
            steps.put(List.of(who, true), Math.max(0, step));
            steps.put(List.of(who, false), Math.max(0, -step));
            return false;
        }
        if (step == 0 || Math.abs(step) <= steps.get(up)) {
            return false;
        }
        steps.put(up, Math.abs(step));
        return true;
    }

    private static int step(double rate) {
        int step = 0;
        for (int s : STEPS) {
            if (Math.abs(rate) * 100 >= s) {
                step = s;
            }
        }
        return rate < 0 ? -step : step;
    }

    /** The changes of stocks (plates false) or of plates, newest first. */
    synchronized List<Change> changes(boolean plates) {
        List<Change> list = new ArrayList<>();
        for (int i = changes.size() - 1; i >= 0; i--) {
            Change change = changes.get(i);
            if ((change.plate != null) == plates) {
                list.add(change);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- the STAR market

    static final String[] FILING_STATES = {"", "已受理", "已问询", "上市委会议通过", "提交注册", "注册生效", "发行上市", "终止"};

    private void filings() {
        String[][] data = {
                {"芯原微电子(上海)股份有限公司", "计算机、通信和其他电子设备制造业", "6"},
                {"北京华大九天科技股份有限公司", "软件和信息技术服务业", "4"},
                {"苏州瑞可达连接系统股份有限公司", "计算机、通信和其他电子设备制造业", "3"},
                {"杭州海康机器人股份有限公司", "专用设备制造业", "2"},
                {"上海联影医疗科技股份有限公司", "专用设备制造业", "2"},
                {"成都华微电子科技股份有限公司", "计算机、通信和其他电子设备制造业", "1"},
                {"深圳云天励飞技术股份有限公司", "软件和信息技术服务业", "1"},
                {"江苏恒立精工股份有限公司", "通用设备制造业", "7"},
        };
        LocalDateTime now = LocalDateTime.now(QuoteStore.ZONE).withNano(0);
        String[] listed = {"SH688981", "SH688111", "SH688012", "SH688599"};
        for (int i = 0; i < data.length; i++) {
            Filing filing = new Filing(String.valueOf(1001 + i), data[i][0], data[i][1]);
            filing.state = Integer.parseInt(data[i][2]);
            filing.updated = now.minusDays(3L * i + 1).withHour(17).withMinute(30).withSecond(0);
            if (filing.state == 6 && i < listed.length) {
                filing.listed = market.find(listed[i].substring(0, 2), listed[i].substring(2));
            }
            String[] docs = {"招股说明书(申报稿)", "关于首次公开发行股票并在科创板上市的审核问询函", "审核问询函的回复",
                    "上市委会议公告", "注册申请文件", "关于同意注册的批复"};
            for (int d = 0; d < Math.min(filing.state == 7 ? 2 : filing.state, docs.length); d++) {
                filing.files.add(new String[]{String.valueOf(d + 1), docs[d],
                        DAY.format(filing.updated.minusDays(20L * (filing.state - d - 1))),
                        "http://star.example/filing/" + filing.id + "/" + (d + 1) + ".pdf"});
            }
            filings.add(filing);
        }
    }

    Filing filing(String id) {
        for (Filing filing : filings) {
            if (filing.id.equals(id)) {
                return filing;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- strategies

    private void strategies() {
        strategies.add(new Strategy("1", "均线多头", "每日 14:50 调仓", List.of("趋势", "稳健")));
        strategies.add(new Strategy("2", "放量突破", "周一/周五 14:50", List.of("突破", "短线")));
        strategies.add(new Strategy("3", "主力资金", "每日 14:50 调仓", List.of("资金", "工具")));
        // Each strategy bought, on the day its rule first held in the last twenty days, the shares that met it.
        for (Instrument stock : shares()) {
            synchronized (stock) {
                int n = stock.days.size();
                for (int i = n - 20; i < n; i++) {
                    Bar bar = stock.days.get(i);
                    double ma5 = 0;
                    double ma20 = 0;
                    double vol5 = 0;
                    for (int k = 0; k < 20; k++) {
                        Bar b = stock.days.get(i - 19 + k);
                        ma20 += b.close / 20;
                        if (k >= 15) {
                            ma5 += b.close / 5;
                        }
                    }
                    for (int k = 1; k <= 5; k++) {
                        vol5 += stock.days.get(i - k).volume / 5.0;
                    }
                    if (bar.close > ma5 && ma5 > ma20 && !bought(strategies.get(0), stock)) {
                        strategies.get(0).pool.add(new Pick(stock, bar, "收盘站上5日均线，5日均线在20日均线之上"));
                    }
                    if (bar.volume > vol5 * 1.3 && bar.close > bar.open && !bought(strategies.get(1), stock)) {
                        strategies.get(1).pool.add(new Pick(stock, bar, "放量上涨，量比超过1.3"));
                    }
                    if (bar.close > bar.preClose * 1.01 && !bought(strategies.get(2), stock)) {
                        strategies.get(2).pool.add(new Pick(stock, bar, "主力资金净流入，收涨超1%"));
                    }
                }
            }
        }
    }

    private static boolean bought(Strategy strategy, Instrument stock) {
        for (Pick pick : strategy.pool) {
            if (pick.stock == stock) {
                return true;
            }
        }
        return false;
    }

    Strategy strategy(String id) {
        for (Strategy strategy : strategies) {
            if (strategy.id.equals(id)) {
                return strategy;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- news and announcements

    /**
     * A stock's news, one review of each of its last ten trading days, and its announcements
     * (category 1 regular reports, 2 meetings, 3 trading notices) at the quarter ends and days
     * of its history.
     */
    private void articles(Instrument stock) {
        synchronized (stock) {
            int n = stock.days.size();
            for (int i = n - 10; i < n; i++) {
                Bar bar = stock.days.get(i);
                double rate = bar.close / bar.preClose - 1;
                long time = bar.tradingDay + 15 * 3600 + 30 * 60;
                String day = LocalDate.ofInstant(Instant.ofEpochSecond(bar.tradingDay), QuoteStore.ZONE).format(DAY);
                articles.add(new Article("n" + stock.code + i, stock, time,
                        String.format(Locale.ROOT, "%s %s收%s%.2f%%，成交额%.2f亿元", stock.name, day, rate >= 0 ? "涨" : "跌",
                                Math.abs(rate) * 100, bar.amount / 1e8),
                        "行情快讯", String.format(Locale.ROOT, "%s %s开盘%.2f元，最高%.2f元，最低%.2f元，收盘%.2f元。",
                        stock.name, day, bar.open, bar.high, bar.low, bar.close), 0));
            }
            String[][] notices = {{"1", "%s年第三季度报告"}, {"2", "关于召开%s年第一次临时股东大会的通知"}, {"3", "%s年股票交易异常波动公告"}};
            for (int k = 0; k < notices.length; k++) {
                Bar bar = stock.days.get(n - 1 - 30 * (k + 1));
                LocalDate day = LocalDate.ofInstant(Instant.ofEpochSecond(bar.tradingDay), QuoteStore.ZONE);
                articles.add(new Article("a" + stock.code + k, stock, bar.tradingDay + 18 * 3600,
                        stock.name + "：" + String.format(Locale.ROOT, notices[k][1], day.getYear()), stock.name,
                        "http://notice.example/" + stock.code + "/" + k + ".pdf", Integer.parseInt(notices[k][0])));
            }
        }
    }

    /** The news (announcements false) or announcements of a stock, newest first; category 0 for all. */
    synchronized List<Article> articles(Instrument stock, boolean announcements, int category) {
        List<Article> list = new ArrayList<>();
        for (Article article : articles) {
            if (article.stock == stock && (article.category > 0) == announcements
                    && (category == 0 || article.category == category)) {
                list.add(article);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    // ---------------------------------------------------------------- users

    synchronized User user(String token) {
        return users.computeIfAbsent(token == null ? "" : token, t -> new User());
    }

    /** Adds stocks to a group and to the all-stocks group; a stock already there stays where it is. */
    static int add(User user, Group group, List<Instrument> stocks) {
        int added = 0;
        for (Instrument stock : stocks) {
            for (Group g : group.id.equals(ALL_GROUP) ? List.of(group) : List.of(group, user.groups.get(ALL_GROUP))) {
                if (index(g, stock) < 0) {
                    synchronized (stock) {
                        g.stocks.add(0, new Entry(stock, System.currentTimeMillis() / 1000, stock.last));
                    }
                    if (g == group) {
                        added++;
                    }
                }
            }
        }
        return added;
    }

    /** Removes stocks from a group; from the all-stocks group they leave every group. */
    static void remove(User user, Group group, List<Instrument> stocks) {
        for (Instrument stock : stocks) {
            for (Group g : group.id.equals(ALL_GROUP) ? user.groups.values() : List.of(group)) {
                int i = index(g, stock);
                if (i >= 0) {
                    g.stocks.remove(i);
                }
            }
        }
    }

    static int index(Group group, Instrument stock) {
        for (int i = 0; i < group.stocks.size(); i++) {
            if (group.stocks.get(i).stock == stock) {
                return i;
            }
        }
        return -1;
    }

    static Group newGroup(User user, String name) {
        Group group = new Group(String.valueOf(user.nextGroup++), name);
        user.groups.put(group.id, group);
        return group;
    }

    static String time(long seconds) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), QuoteStore.ZONE));
    }
}
