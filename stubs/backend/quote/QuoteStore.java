// Stand-in for the quote servers' market data (see backend.Backend): a few instruments per market
// whose prices move on a clock. Each instrument keeps its trades, the minutes of the day and of
// the four trading days before, a year of daily bars and its order book; a clock step trades every
// instrument once and then tells the listeners.
package backend.quote;

import backend.Backend;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;

public final class QuoteStore {
    /** The exchanges' zone: trading days start at its midnight. */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final int HISTORY_DAYS = 250;
    static final int MINUTE_HISTORY_DAYS = 4;
    static final int BOOK_LEVELS = 10;
    static final int MAX_TRADES = 5000;
    private static final long STEP_MILLIS = 1000;

    /** One bar: a minute, a day or a longer period. Times in seconds. */
    public static final class Bar {
        public long tradingDay;
        public long time;
        public double open;
        public double high;
        public double low;
        public double close;
        public long volume;
        public double amount;
        public long tickCount;
        public double preClose;

        Bar(long tradingDay, long time, double price, double preClose) {
            this.tradingDay = tradingDay;
            this.time = time;
            this.open = this.high = this.low = this.close = price;
            this.preClose = preClose;
        }

        void add(double price, long volume, double amount) {
            high = Math.max(high, price);
            low = Math.min(low, price);
            close = price;
            this.volume += volume;
            this.amount += amount;
            tickCount++;
        }

        Bar copy() {
            Bar bar = new Bar(tradingDay, time, open, preClose);
            bar.high = high;
            bar.low = low;
            bar.close = close;
            bar.volume = volume;
            bar.amount = amount;
            bar.tickCount = tickCount;
            return bar;
        }
    }

    /** One trade. Direction: 0 at the bid, 1 at the ask, 2 neutral. */
    public static final class Trade {
        public final long id;
        public final long time;
        public final double price;
        public final long volume;
        public final int direction;

        Trade(long id, long time, double price, long volume, int direction) {
            this.id = id;
            this.time = time;
            this.price = price;
            this.volume = volume;
            this.direction = direction;
        }
    }

    /** One minute of the intraday line, with the day's running totals. */
    public static final class Minute {
        public final long tradingDay;
        public final long time;
        public final double price;
        public final double average;
        public final long volume;
        public final double amount;
        public final long inner;
        public final long outer;

        Minute(long tradingDay, long time, double price, double average, long volume, double amount, long inner, long outer) {
            this.tradingDay = tradingDay;
            this.time = time;
            this.price = price;
            this.average = average;
            this.volume = volume;
            this.amount = amount;
            this.inner = inner;
            this.outer = outer;
        }
    }

    /** An instrument and its market. Read its state under its lock (synchronized on it). */
    public static final class Instrument {
        public final String market;
        public final String code;
        public final String name;
        public final String exchangeName;
        public final int decimals;
        public final int tradingUnit;
        /** Daily price limit as a share of the previous close, 0 for none. */
        public final double limit;
        public final double totalShares;
        public final double floatShares;
        /** Earnings per share, for the price/earnings ratio; 0 for indices. */
        public final double eps;
        final Random random;
        /** The number of the last trading days before today that closed at the upper limit. */
        int limitDays;

        public long tradingDay;
        public long preTradingDay;
        public double preClose;
        public double open;
        public double high;
        public double low;
        public double last;
        public long volume;
        public double amount;
        public long inner;
        public long outer;
        public long time;
        public int direction = 2;
        public final double[] bidPrices = new double[BOOK_LEVELS];
        public final long[] bidVolumes = new long[BOOK_LEVELS];
        public final double[] askPrices = new double[BOOK_LEVELS];
        public final long[] askVolumes = new long[BOOK_LEVELS];
        /** Closed days before today, oldest first. */
        public final List<Bar> days = new ArrayList<>();
        /** Minutes of the days before today, by trading day. */
        public final TreeMap<Long, List<Minute>> pastMinutes = new TreeMap<>();
        /** Minutes of today, by minute start. */
        public final TreeMap<Long, Minute> minutes = new TreeMap<>();
        /** Today's one-minute bars, by minute start. */
        public final TreeMap<Long, Bar> minuteBars = new TreeMap<>();
        /** One-minute bars of the days before today, by trading day. */
        public final TreeMap<Long, List<Bar>> pastMinuteBars = new TreeMap<>();
        public final List<Trade> trades = new ArrayList<>();
        private long nextTradeId = 1;

        Instrument(String market, String code, String name, String exchangeName, double price, int decimals,
                   int tradingUnit, double limit, double totalShares, double floatShares, double eps) {
            this.market = market;
            this.code = code;
            this.name = name;
            this.exchangeName = exchangeName;
            this.decimals = decimals;
            this.tradingUnit = tradingUnit;
            this.limit = limit;
            this.totalShares = totalShares;
            this.floatShares = floatShares;
            this.eps = eps;
            this.random = new Random((market + code).hashCode());
            this.last = price;
        }

        /** Market and code as the quote service names them, e.g. "SH600000". */
        public String key() {
            return market + code;
        }

        double round(double price) {
            double scale = Math.pow(10, decimals);
            return Math.round(price * scale) / scale;
        }

        public double tick() {
            return 1 / Math.pow(10, decimals);
        }

        public double upperLimit() {
            return limit > 0 ? round(preClose * (1 + limit)) : 0;
        }

        public double lowerLimit() {
            return limit > 0 ? round(preClose * (1 - limit)) : 0;
        }

        /** The next price of a random walk from price, kept within the day's limits. */
        double walk(double price, double volatility) {
            double next = round(price * (1 + random.nextGaussian() * volatility));
            if (limit > 0 && preClose > 0) {
                next = Math.max(lowerLimit(), Math.min(upperLimit(), next));
            }
            return Math.max(next, tick());
        }

        long lot() {
            return (long) tradingUnit * (1 + random.nextInt(50));
        }

        /** Today's bar so far. */
        public Bar today() {
            Bar bar = new Bar(tradingDay, tradingDay, open, preClose);
            bar.high = high;
            bar.low = low;
            bar.close = last;
            bar.volume = volume;
            bar.amount = amount;
            bar.tickCount = trades.isEmpty() ? 0 : trades.get(trades.size() - 1).id;
            return bar;
        }

        /** One trade at second time (seconds), moving the price, the day and the book. */
        void trade(long time, double price, long lot) {
            int dir = price > last ? 1 : price < last ? 0 : 2;
            double previous = last;
            if (volume == 0) {
                open = high = low = price;
            }
            high = Math.max(high, price);
            low = Math.min(low, price);
            double value = price * lot;
            volume += lot;
            amount += value;
            if (dir == 0) {
                inner += lot;
            } else if (dir == 1) {
                outer += lot;
            }
            last = price;
            direction = dir;
            this.time = time;
            trades.add(new Trade(nextTradeId++, time, price, lot, dir));
            if (trades.size() > MAX_TRADES) {
                trades.remove(0);
            }
            long minute = time - Math.floorMod(time, 60);
            Bar bar = minuteBars.get(minute);
            if (bar == null) {
                bar = new Bar(tradingDay, minute, price, previous);
                minuteBars.put(minute, bar);
            }
            bar.add(price, lot, value);
            minutes.put(minute, new Minute(tradingDay, minute, price, amount / volume, volume, amount, inner, outer));
            book();
        }

        private void book() {
            double tick = tick();
            for (int i = 0; i < BOOK_LEVELS; i++) {
                bidPrices[i] = round(last - (i + 1) * tick);
                askPrices[i] = round(last + (i + 1) * tick);
                bidVolumes[i] = lot();
                askVolumes[i] = lot();
            }
        }
    }

    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final long tradingDay;
    private ScheduledExecutorService clock;

    /** A market whose day began at the midnight before nowMillis, traded up to nowMillis. */
    public QuoteStore(long nowMillis) {
        LocalDate today = Instant.ofEpochMilli(nowMillis).atZone(ZONE).toLocalDate();
        tradingDay = seconds(today);
        add("SH", "000001", "上证指数", "上海证券交易所", 3100, 2, 100, 0, 0, 0, 0);
        add("SH", "000300", "沪深300", "上海证券交易所", 3900, 2, 100, 0, 0, 0, 0);
        add("SH", "000688", "科创50", "上海证券交易所", 1000, 2, 100, 0, 0, 0, 0);
        add("SZ", "399001", "深证成指", "深圳证券交易所", 10000, 2, 100, 0, 0, 0, 0);
        add("SZ", "399006", "创业板指", "深圳证券交易所", 2000, 2, 100, 0, 0, 0, 0);
        add("SH", "600000", "浦发银行", "上海证券交易所", 8, 2, 100, 0.1, 2.94e10, 2.94e10, 1.3);
        add("SH", "600519", "贵州茅台", "上海证券交易所", 1700, 2, 100, 0.1, 1.26e9, 1.26e9, 59);
        add("SZ", "000001", "平安银行", "深圳证券交易所", 11, 2, 100, 0.1, 1.94e10, 1.94e10, 2.3);
        add("SZ", "300750", "宁德时代", "深圳证券交易所", 190, 2, 100, 0.2, 4.4e9, 3.9e9, 10);
        add("HK", "HSI", "恒生指数", "香港交易所", 17000, 2, 1, 0, 0, 0, 0);
        add("HK", "00700", "腾讯控股", "香港交易所", 300, 2, 100, 0, 9.5e9, 9.5e9, 12);
        add("US", "AAPL", "苹果", "纳斯达克", 180, 2, 1, 0, 1.55e10, 1.55e10, 6);
        add("US", "BABA", "阿里巴巴", "纽约证券交易所", 80, 2, 1, 0, 2.5e9, 2.5e9, 5);
        add("SGE", "Au(T+D)", "黄金延期", "上海黄金交易所", 460, 2, 1, 0.07, 0, 0, 0);
        add("SGE", "mAu(T+D)", "迷你黄金延期", "上海黄金交易所", 460, 2, 1, 0.07, 0, 0, 0);
        add("SGE", "Ag(T+D)", "白银延期", "上海黄金交易所", 5800, 0, 1, 0.07, 0, 0, 0);
        add("SGE", "Au99.99", "黄金99.99", "上海黄金交易所", 460, 2, 1, 0.07, 0, 0, 0);
        add("SH", "000016", "上证50", "上海证券交易所", 2500, 2, 100, 0, 0, 0, 0);
        add("SH", "600036", "招商银行", "上海证券交易所", 35, 2, 100, 0.1, 2.52e10, 2.06e10, 5.3);
        add("SH", "601318", "中国平安", "上海证券交易所", 45, 2, 100, 0.1, 1.82e10, 1.08e10, 4.7);
        add("SH", "600887", "伊利股份", "上海证券交易所", 28, 2, 100, 0.1, 6.37e9, 6.3e9, 1.6);
        add("SH", "601012", "隆基绿能", "上海证券交易所", 20, 2, 100, 0.1, 7.58e9, 7.57e9, 1.4);
        add("SH", "600276", "恒瑞医药", "上海证券交易所", 45, 2, 100, 0.1, 6.38e9, 6.37e9, 0.7);
        add("SH", "600601", "方正科技", "上海证券交易所", 3, 2, 100, 0.1, 4.17e9, 4.17e9, 0.02, 2);
        add("SZ", "000858", "五粮液", "深圳证券交易所", 150, 2, 100, 0.1, 3.88e9, 3.88e9, 7.8);
        add("SZ", "000333", "美的集团", "深圳证券交易所", 60, 2, 100, 0.1, 7.0e9, 6.8e9, 4.9);
        add("SZ", "002594", "比亚迪", "深圳证券交易所", 250, 2, 100, 0.1, 2.91e9, 1.16e9, 10.3);
        add("SZ", "002230", "科大讯飞", "深圳证券交易所", 45, 2, 100, 0.1, 2.31e9, 2.2e9, 0.3, 1);
        add("SZ", "300059", "东方财富", "深圳证券交易所", 14, 2, 100, 0.2, 1.59e10, 1.34e10, 0.5);
        add("SH", "688981", "中芯国际", "上海证券交易所", 50, 2, 200, 0.2, 7.9e9, 1.98e9, 0.6);
        add("SH", "688111", "金山办公", "上海证券交易所", 280, 2, 200, 0.2, 4.6e8, 4.6e8, 2.8);
        add("SH", "688012", "中微公司", "上海证券交易所", 150, 2, 200, 0.2, 6.2e8, 6.2e8, 2.9);
        add("SH", "688599", "天合光能", "上海证券交易所", 30, 2, 200, 0.2, 2.17e9, 2.17e9, 2.5, 1);
        add("HK", "HSCEI", "国企指数", "香港交易所", 6000, 2, 1, 0, 0, 0, 0);
        add("HK", "HSCCI", "红筹指数", "香港交易所", 3600, 2, 1, 0, 0, 0, 0);
        add("HK", "09988", "阿里巴巴-SW", "香港交易所", 80, 2, 100, 0, 2.0e10, 2.0e10, 0.5);
        add("HK", "03690", "美团-W", "香港交易所", 120, 2, 100, 0, 6.2e9, 5.5e9, 2.2);
        add("US", "DJI", "道琼斯", "纽约证券交易所", 38000, 2, 1, 0, 0, 0, 0);
        add("US", "IXIC", "纳斯达克", "纳斯达克", 15000, 2, 1, 0, 0, 0, 0);
        add("US", "INX", "标普500", "纽约证券交易所", 4900, 2, 1, 0, 0, 0, 0);
        add("SGE", "Ag99.99", "白银99.99", "上海黄金交易所", 5800, 0, 1, 0.07, 0, 0, 0);
        add("SGE", "Pt99.95", "铂金99.95", "上海黄金交易所", 230, 2, 1, 0.07, 0, 0, 0);
        for (Instrument instrument : instruments.values()) {
            history(instrument, today, nowMillis / 1000);
        }
    }

    private void add(String market, String code, String name, String exchange, double price, int decimals,
                     int unit, double limit, double total, double floating, double eps) {
        add(market, code, name, exchange, price, decimals, unit, limit, total, floating, eps, 0);
    }

    /** limitDays: the number of trading days before today that closed at their upper limit. */
    private void add(String market, String code, String name, String exchange, double price, int decimals,
                     int unit, double limit, double total, double floating, double eps, int limitDays) {
        Instrument instrument = new Instrument(market, code, name, exchange, price, decimals, unit, limit, total, floating, eps);
        instrument.limitDays = limitDays;
        instruments.put(key(market, code), instrument);
    }

    /**
     * A year of daily bars walking to yesterday's close, the minutes of the last four days, and
     * today's trading from midnight up to now, one trade a minute.
     */
    private void history(Instrument in, LocalDate today, long now) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = today.minusDays(1); days.size() < HISTORY_DAYS; day = day.minusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(0, day);
            }
        }
        double price = in.last;
        for (int i = 0; i < days.size(); i++) {
            long dayStart = seconds(days.get(i));
            Bar bar = new Bar(dayStart, dayStart, in.round(price * (1 + in.random.nextGaussian() * 0.004)), price);
            if (i >= days.size() - MINUTE_HISTORY_DAYS) {
                List<Minute> minutes = new ArrayList<>();
                List<Bar> minuteBars = new ArrayList<>();
                double current = bar.open;
                long cumVolume = 0;
                double cumAmount = 0;
                long cumInner = 0;
                long cumOuter = 0;
                boolean limitUp = in.limit > 0 && i >= days.size() - in.limitDays;
                for (int m = 0; m < 1440; m++) {
                    double next = in.round(current * (1 + in.random.nextGaussian() * 0.0006));
                    if (limitUp) {
                        next = Math.min(in.round(price * (1 + in.limit)), in.round(current * (1 + Math.abs(in.random.nextGaussian()) * 0.0006 + 0.0001)));
                    }
                    long lot = in.lot();
                    Bar minuteBar = new Bar(dayStart, dayStart + m * 60L, current, current);
                    minuteBar.add(next, lot, next * lot);
                    minuteBars.add(minuteBar);
                    bar.add(next, lot, next * lot);
                    cumVolume += lot;
                    cumAmount += next * lot;
                    if (next < current) {
                        cumInner += lot;
                    } else if (next > current) {
                        cumOuter += lot;
                    }
                    minutes.add(new Minute(dayStart, dayStart + m * 60L, next, cumAmount / cumVolume, cumVolume, cumAmount, cumInner, cumOuter));
                    current = next;
                }
                in.pastMinutes.put(dayStart, minutes);
                in.pastMinuteBars.put(dayStart, minuteBars);
            } else {
                double current = bar.open;
                for (int step = 0; step < 8; step++) {
                    current = in.round(current * (1 + in.random.nextGaussian() * 0.005));
                    long lot = in.lot() * 400;
                    bar.add(current, lot, current * lot);
                }
            }
            in.days.add(bar);
            price = bar.close;
        }
        in.tradingDay = tradingDay;
        in.preTradingDay = in.days.get(in.days.size() - 1).tradingDay;
        in.preClose = price;
        in.last = price;
        for (long t = tradingDay; t < now; t += 60) {
            in.trade(t, in.walk(in.last, 0.0006), in.lot());
        }
        if (in.volume == 0) {
            in.trade(now, in.walk(in.last, 0.0006), in.lot());
        }
    }

    /** Starts the clock: every second each instrument trades once, then the listeners hear it. */
    public synchronized void start() {
        if (clock != null) {
            return;
        }
        clock = Executors.newSingleThreadScheduledExecutor(Backend.daemon("quote-clock"));
        clock.scheduleAtFixedRate(this::step, STEP_MILLIS, STEP_MILLIS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (clock != null) {
            clock.shutdownNow();
            try {
                // a step under way ends before the market counts as stopped
                clock.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            clock = null;
        }
    }

    /** One clock step at the current time. */
    public void step() {
        long now = System.currentTimeMillis() / 1000;
        for (Instrument in : instruments.values()) {
            synchronized (in) {
                in.trade(Math.max(now, in.time), in.walk(in.last, 0.0008), in.lot());
            }
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public long tradingDay() {
        return tradingDay;
    }

    /**
     * The instrument of a market and code as the app writes them: any case, market aliases (HKEX
     * and HKSE for HK; NASDAQ, NYSE and AMEX for US; GOLD for SGE) and Hong Kong codes without
     * their leading zero ("0700"). Null when unknown.
     */
    public Instrument find(String market, String code) {
        if (market == null || code == null) {
            return null;
        }
        String m = market(market);
        Instrument found = instruments.get(key(m, code));
        if (found == null && "HK".equals(m) && code.length() == 4 && Character.isDigit(code.charAt(0))) {
            found = instruments.get(key(m, "0" + code));
        }
        return found;
    }

    /** Every instrument, in the store's order. */
    public List<Instrument> all() {
        return new ArrayList<>(instruments.values());
    }

    /** The instruments of a market, in the store's order. */
    public List<Instrument> list(String market) {
        List<Instrument> list = new ArrayList<>();
        String m = market(market);
        for (Instrument instrument : instruments.values()) {
            if (instrument.market.equals(m)) {
                list.add(instrument);
            }
        }
        return list;
    }

    static String market(String market) {
        String m = market.toUpperCase(Locale.ROOT);
        switch (m) {
            case "HKEX":
            case "HKSE":
                return "HK";
            case "NASDAQ":
            case "NYSE":
            case "AMEX":
                return "US";
            case "GOLD":
                return "SGE";
            default:
                return m;
        }
    }

    private static String key(String market, String code) {
        return market + ":" + code.toUpperCase(Locale.ROOT);
    }

    public static long seconds(LocalDate day) {
        return day.atStartOfDay(ZONE).toEpochSecond();
    }
}
