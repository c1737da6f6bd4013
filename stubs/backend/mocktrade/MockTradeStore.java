// Stand-in for the app's mock-trading server (its host cannot be reached here): the mock accounts
// with their cash, holdings, entrusts and deals, and the contests with their participants, medals
// and prize money. Orders trade against the market that the stand-in back end keeps and moves.
package backend.mocktrade;

import backend.quote.QuoteStore;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/**
 * The kept state and its rules. A buy at or above the market price deals at once at the market
 * price and moves cash (with fees) into a holding at cost; a buy below it waits as an entrust with
 * its money frozen. A sell needs the amount available (shares bought today are available the next
 * trading day), deals at once at or below the market price and waits above it with its shares
 * held back. Waiting entrusts deal when the market reaches their price, are cancelled on request
 * and expire at the end of their day. All methods are synchronized on the store.
 */
public final class MockTradeStore {
    /** Commission rate on the dealt money, at least MIN_COMMISSION a deal. */
    public static final double COMMISSION_RATE = 0.0003;
    static final double MIN_COMMISSION = 5;
    public static final double INIT_MONEY = 1_000_000;
    static final int LOT = 100;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A refused request: its message is what the user reads. */
    public static final class TradeException extends Exception {
        public final int code;

        TradeException(int code, String message) {
            super(message);
            this.code = code;
        }

        TradeException(String message) {
            this(-1, message);
        }
    }

    /** Shares of one stock in an account; cost is what they cost with fees. */
    public static final class Holding {
        public final String symbol;
        public final String name;
        public int hold;
        public int available;
        public double cost;

        Holding(String symbol, String name) {
            this.symbol = symbol;
            this.name = name;
        }

        public double averageCost() {
            return hold == 0 ? 0 : cost / hold;
        }
    }

    /** An entrust. category 1 buy, 2 sell; status 1 waiting, 2 dealt, 3 cancelled. */
    public static final class Order {
        public final String id;
        public final String symbol;
        public final String name;
        public final int category;
        public final double price;
        public final int amount;
        public final LocalDateTime time;
        public int status = 1;
        /** Money frozen for a waiting buy. */
        public double frozen;
        public double dealPrice;
        public int dealAmount;

        Order(String id, String symbol, String name, int category, double price, int amount, LocalDateTime time) {
            this.id = id;
            this.symbol = symbol;
            this.name = name;
            this.category = category;
            this.price = price;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A deal. change is the cash it moved; profit and soldOut only for sells. */
    public static final class Deal {
        public final String id;
        public final String orderId;
        public final String symbol;
        public final String name;
        public final int category;
        public final double price;
        public final int amount;
        public final double change;
        public final double averageCost;
        public final double profit;
        public final boolean soldOut;
        public final LocalDateTime time;

        Deal(String id, Order order, double price, double change, double averageCost, double profit, boolean soldOut, LocalDateTime time) {
            this.id = id;
            this.orderId = order.id;
            this.symbol = order.symbol;
            this.name = order.name;
            this.category = order.category;
            this.price = price;
            this.amount = order.amount;
            this.change = change;
            this.averageCost = averageCost;
            this.profit = profit;
            this.soldOut = soldOut;
            this.time = time;
        }
    }

    /** A medal of a contest ranking: type day, week, month or all. */
    public static final class Medal {
        public final String type;
        public final String date;
        public final int rank;

        Medal(String type, String date, int rank) {
            this.type = type;
            this.date = date;
            this.rank = rank;
        }
    }

    /** Prize money a contest awarded. */
    public static final class Award {
        public final String time;
        public final double money;
        public final String reason;
        public final int rank;

        Award(String time, double money, String reason, int rank) {
            this.time = time;
            this.money = money;
            this.reason = reason;
            this.rank = rank;
        }
    }

    /** A mock account: the user's own (contest null) or one for a contest. */
    public static final class Account {
        public final String id;
        public final String owner;
        public final Contest contest;
        public final double initMoney;
        public double cash;
        public double frozen;
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Deal> deals = new ArrayList<>();
        public final List<Medal> medals = new ArrayList<>();
        public final List<Award> awards = new ArrayList<>();
        LocalDate day;
        LocalDate weekStart;
        double dayStartAsset;
        double weekStartAsset;
        double bestDayRate;
        double bestWeekRate;

        Account(String id, String owner, Contest contest, double initMoney, LocalDate today) {
            this.id = id;
            this.owner = owner;
            this.contest = contest;
            this.initMoney = initMoney;
            this.cash = initMoney;
            this.day = today;
            this.weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            this.dayStartAsset = initMoney;
            this.weekStartAsset = initMoney;
        }
    }

    /** A contest: its days, its participants' accounts, and a code picture for claiming prizes. */
    public static final class Contest {
        public final String id;
        public final String title;
        public final LocalDate start;
        public final LocalDate end;
        public final String prizeCodeUrl;
        public final List<Account> participants = new ArrayList<>();

        Contest(String id, String title, LocalDate start, LocalDate end, String prizeCodeUrl) {
            this.id = id;
            this.title = title;
            this.start = start;
            this.end = end;
            this.prizeCodeUrl = prizeCodeUrl;
        }

        public boolean ended(LocalDate today) {
            return today.isAfter(end);
        }
    }

    private final QuoteStore market;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Contest> contests = new LinkedHashMap<>();
    private int nextAccount = 10001;
    private int nextOrder = 1;
    private int nextDeal = 1;

    public MockTradeStore(QuoteStore market) {
        this.market = market;
        market.addListener(this::matchWaiting);
    }

    /** Now in the machine's time zone, the one the app's dates of "today" are in. */
    static LocalDateTime now() {
        return LocalDateTime.now();
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Commission (at least 5) plus the transfer fee of 1 a thousand shares (at least 1). */
    public static double fees(int amount, double price) {
        double commission = Math.max(MIN_COMMISSION, amount * price * COMMISSION_RATE);
        int transfer = amount / 1000 > 1 ? amount / 1000 : 1;
        return round2(commission + transfer);
    }

    // ---- accounts and contests

    /** The user's own mock account, opened with INIT_MONEY on the first call. */
    public synchronized Account openAccount(String owner) throws TradeException {
        if (owner == null || owner.isEmpty()) {
            throw new TradeException(-1001, "请先登录");
        }
        for (Account account : accounts.values()) {
            if (account.owner.equals(owner) && account.contest == null) {
                return account;
            }
        }
        return newAccount(owner, null);
    }

    private Account newAccount(String owner, Contest contest) {
        Account account = new Account(String.valueOf(nextAccount++), owner, contest, INIT_MONEY, now().toLocalDate());
        accounts.put(account.id, account);
        if (contest != null) {
            contest.participants.add(account);
        }
        return account;
    }

    public synchronized Contest addContest(String title, LocalDate start, LocalDate end, String prizeCodeUrl) {
        Contest contest = new Contest("c" + (contests.size() + 1), title, start, end, prizeCodeUrl);
        contests.put(contest.id, contest);
        return contest;
    }

    /** The user's account in the contest, opened on the first call. */
    public synchronized Account join(Contest contest, String owner) {
        for (Account account : contest.participants) {
            if (account.owner.equals(owner)) {
                return account;
            }
        }
        return newAccount(owner, contest);
    }

    /**
     * A holding bought before today at an average cost (fees included), paid from the account's
     * cash and available to sell.
     */
    public synchronized void addHolding(Account account, String symbol, int amount, double averageCost) throws TradeException {
        QuoteStore.Instrument in = instrument(symbol);
        if (in == null || amount <= 0) {
            throw new TradeException("该证券不可交易");
        }
        double cost = round2(amount * averageCost);
        if (cost > account.cash) {
            throw new TradeException("可用资金不足");
        }
        String code = symbol.toLowerCase(Locale.ROOT);
        Holding holding = account.holdings.computeIfAbsent(code, c -> new Holding(c, in.name));
        holding.hold += amount;
        holding.available += amount;
        holding.cost = round2(holding.cost + cost);
        account.cash = round2(account.cash - cost);
        account.dayStartAsset = asset(account);
        account.weekStartAsset = account.dayStartAsset;
    }

    public synchronized void addMedal(Account account, String type, String date, int rank) {
        account.medals.add(new Medal(type, date, rank));
    }

    public synchronized void addAward(Account account, String time, double money, String reason, int rank) {
        account.awards.add(new Award(time, money, reason, rank));
    }

    /** The owner's accounts, its own and its contests', in the order they were opened. */
    public synchronized List<Account> accounts(String owner) {
        List<Account> own = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.owner.equals(owner)) {
                own.add(account);
            }
        }
        return own;
    }

    /** The account of that id if it belongs to the owner. */
    public synchronized Account account(String owner, String id) throws TradeException {
        Account account = id == null ? null : accounts.get(id);
        if (account == null || owner == null || !account.owner.equals(owner)) {
            throw new TradeException("账户不存在");
        }
        settle(account);
        return account;
    }

    // ---- the market

    /** The market's instrument of an A-share symbol such as "sh600000"; null for none. */
    QuoteStore.Instrument instrument(String symbol) {
        if (symbol == null || symbol.length() < 3) {
            return null;
        }
        String market = symbol.substring(0, 2).toUpperCase(Locale.ROOT);
        if (!market.equals("SH") && !market.equals("SZ")) {
            return null;
        }
        return this.market.find(market, symbol.substring(2));
    }

    double price(String symbol) {
        QuoteStore.Instrument in = instrument(symbol);
        if (in == null) {
            return 0;
        }
        synchronized (in) {
            return in.last;
        }
    }

    double preClose(String symbol) {
        QuoteStore.Instrument in = instrument(symbol);
        if (in == null) {
            return 0;
        }
        synchronized (in) {
            return in.preClose;
        }
    }

    /** Stocks of the Shanghai and Shenzhen markets whose symbol or code starts with the key or whose name holds it. */
    public List<QuoteStore.Instrument> search(String key) {
        List<QuoteStore.Instrument> found = new ArrayList<>();
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return found;
        }
        for (String m : new String[]{"SH", "SZ"}) {
            for (QuoteStore.Instrument in : market.list(m)) {
                if (in.limit <= 0) {
                    continue;
                }
                String symbol = in.key().toLowerCase(Locale.ROOT);
                if (symbol.startsWith(k) || in.code.startsWith(k) || in.name.contains(key.trim())) {
                    found.add(in);
                }
            }
        }
        return found;
    }

    // ---- orders

    /**
     * An order of type 1 (buy) or 2 (sell). Refused with a message when the account, stock, price
     * or amount does not allow it.
     */
    public synchronized Order submit(String owner, String accountId, int type, String amountText, String symbol, String priceText)
            throws TradeException {
        Account account = account(owner, accountId);
        LocalDate today = now().toLocalDate();
        if (account.contest != null && account.contest.ended(today)) {
            throw new TradeException("比赛已结束");
        }
        if (type != 1 && type != 2) {
            throw new TradeException("委托类型错误");
        }
        QuoteStore.Instrument in = instrument(symbol);
        if (in == null || in.limit <= 0) {
            throw new TradeException("该证券不可交易");
        }
        int amount;
        double price;
        try {
            amount = Integer.parseInt(amountText.trim());
            price = Double.parseDouble(priceText.trim());
        } catch (RuntimeException e) {
            throw new TradeException("委托价格或数量有误");
        }
        if (price <= 0 || Math.abs(price * 100 - Math.round(price * 100)) > 1e-6) {
            throw new TradeException("委托价格须为0.01元的整数倍");
        }
        price = round2(price);
        double low;
        double high;
        synchronized (in) {
            low = in.lowerLimit();
            high = in.upperLimit();
        }
        if (price < low || price > high) {
            throw new TradeException("委托价格超出涨跌停范围");
        }
        if (amount <= 0) {
            throw new TradeException("委托数量须大于0");
        }
        String code = symbol.toLowerCase(Locale.ROOT);
        Order order = new Order(String.valueOf(nextOrder++), code, in.name, type, price, amount, now());
        if (type == 1) {
            if (amount % LOT != 0) {
                throw new TradeException("买入数量必须为整百股");
            }
            double need = round2(amount * price + fees(amount, price));
            if (need > account.cash + 1e-6) {
                throw new TradeException("可用资金不足");
            }
            account.orders.add(order);
            account.cash = round2(account.cash - need);
            account.frozen = round2(account.frozen + need);
            order.frozen = need;
        } else {
            Holding holding = account.holdings.get(code);
            int available = holding == null ? 0 : holding.available;
            if (amount > available) {
                throw new TradeException("可卖数量不足");
            }
            if (amount % LOT != 0 && amount != available) {
                throw new TradeException("卖出数量须为整百股，零股须一次卖出");
            }
            account.orders.add(order);
            holding.available -= amount;
        }
        match(account, order, price(code), true);
        return order;
    }

    /** Cancels a waiting entrust, giving back its frozen money or shares. */
    public synchronized void cancel(String owner, String accountId, String orderId) throws TradeException {
        Account account = account(owner, accountId);
        for (Order order : account.orders) {
            if (order.id.equals(orderId)) {
                if (order.status != 1) {
                    throw new TradeException("该委托已成交或已撤销");
                }
                release(account, order);
                order.status = 3;
                return;
            }
        }
        throw new TradeException("委托不存在");
    }

    private static void release(Account account, Order order) {
        if (order.category == 1) {
            account.cash = round2(account.cash + order.frozen);
            account.frozen = round2(account.frozen - order.frozen);
            order.frozen = 0;
        } else {
            Holding holding = account.holdings.get(order.symbol);
            if (holding != null) {
                holding.available += order.amount;
            }
        }
    }

    /** Deals a waiting order when the market price reaches it: a buy at or below its price, a sell at or above. */
    private void match(Account account, Order order, double market, boolean atOnce) {
        if (order.status != 1 || market <= 0) {
            return;
        }
        boolean deals = order.category == 1 ? market <= order.price : market >= order.price;
        if (!deals) {
            return;
        }
        // An order that meets the market at once deals at the market price; one that waited deals at its own.
        double price = round2(atOnce ? market : order.price);
        double fees = fees(order.amount, price);
        LocalDateTime time = now();
        if (order.category == 1) {
            double cost = round2(order.amount * price + fees);
            account.frozen = round2(account.frozen - order.frozen);
            account.cash = round2(account.cash + order.frozen - cost);
            order.frozen = 0;
            Holding holding = account.holdings.computeIfAbsent(order.symbol, s -> new Holding(s, order.name));
            holding.hold += order.amount;
            holding.cost = round2(holding.cost + cost);
            account.deals.add(new Deal(String.valueOf(nextDeal++), order, price, -cost, holding.averageCost(), 0, false, time));
        } else {
            Holding holding = account.holdings.get(order.symbol);
            double average = holding.averageCost();
            double income = round2(order.amount * price - fees);
            holding.hold -= order.amount;
            holding.cost = round2(holding.cost - average * order.amount);
            boolean soldOut = holding.hold == 0;
            if (soldOut) {
                account.holdings.remove(order.symbol);
            }
            account.cash = round2(account.cash + income);
            double profit = round2(income - average * order.amount);
            account.deals.add(new Deal(String.valueOf(nextDeal++), order, price, income, average, profit, soldOut, time));
        }
        order.status = 2;
        order.dealPrice = price;
        order.dealAmount = order.amount;
    }

    /** On every market step: the waiting entrusts that the new prices reach deal. */
    synchronized void matchWaiting() {
        for (Account account : accounts.values()) {
            for (Order order : new ArrayList<>(account.orders)) {
                if (order.status == 1) {
                    match(account, order, price(order.symbol), false);
                }
            }
        }
    }

    // ---- days, values and ranks

    /**
     * A new trading day: yesterday's buys become available, yesterday's waiting entrusts expire,
     * and the day's (and a new week's) start value is the value now.
     */
    void settle(Account account) {
        LocalDate today = now().toLocalDate();
        if (!today.isAfter(account.day)) {
            return;
        }
        for (Order order : account.orders) {
            if (order.status == 1 && order.time.toLocalDate().isBefore(today)) {
                release(account, order);
                order.status = 3;
            }
        }
        for (Holding holding : account.holdings.values()) {
            holding.available = holding.hold;
        }
        double asset = asset(account);
        account.bestDayRate = Math.max(account.bestDayRate, dayRate(account));
        account.bestWeekRate = Math.max(account.bestWeekRate, weekRate(account));
        account.dayStartAsset = asset;
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (week.isAfter(account.weekStart)) {
            account.weekStart = week;
            account.weekStartAsset = asset;
        }
        account.day = today;
    }

    double marketValue(Account account) {
        double value = 0;
        for (Holding holding : account.holdings.values()) {
            value += holding.hold * price(holding.symbol);
        }
        return round2(value);
    }

    double asset(Account account) {
        return round2(account.cash + account.frozen + marketValue(account));
    }

    /** Total return in percent. */
    double rate(Account account) {
        return (asset(account) / account.initMoney - 1) * 100;
    }

    double dayRate(Account account) {
        return (asset(account) / account.dayStartAsset - 1) * 100;
    }

    double weekRate(Account account) {
        return (asset(account) / account.weekStartAsset - 1) * 100;
    }

    /** The accounts an account ranks among: its contest's, or all users' own accounts. */
    List<Account> field(Account account) {
        if (account.contest != null) {
            return account.contest.participants;
        }
        List<Account> own = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.contest == null) {
                own.add(a);
            }
        }
        return own;
    }

    /** 1 for the best of the field by the measure. */
    int rank(Account account, ToDoubleFunction<Account> measure) {
        List<Account> field = new ArrayList<>(field(account));
        for (Account a : field) {
            settle(a);
        }
        field.sort(Comparator.comparingDouble(measure).reversed());
        return field.indexOf(account) + 1;
    }

    /** The percentage of the others in the field whose total return is below this account's. */
    double beaten(Account account) {
        List<Account> field = field(account);
        if (field.size() < 2) {
            return 0;
        }
        double mine = rate(account);
        int below = 0;
        for (Account a : field) {
            if (a != account && rate(a) < mine) {
                below++;
            }
        }
        return round2(100.0 * below / (field.size() - 1));
    }
}
