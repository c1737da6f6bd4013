// Stand-in for the pay server's data (its hosts cannot be reached here): per user (the app's access
// token) a wallet of 盈元宝 (1 to the yuan) with its charges and spending, course coupons, and the
// recharge orders; and what the pay screens add to a course order (its pay channel and coupon).
// Course orders are the course back end's (CourseStore.buyCourse), so a paid one opens the course.
// Billing: WeChat Pay, Alipay and Huawei never report back here, so a recharge or an order paid
// through them stays unpaid until a test calls markPaid; the wallet pays from its balance, which
// only a test's own call gives (grant, or markPaid of a recharge).
package backend.app;

import backend.course.CourseStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayStore {

    /** Products of the recharge page: yuan paid and 盈元宝 given. */
    public static final int[][] PRODUCTS = {{6, 6}, {30, 30}, {98, 98}, {298, 298}, {598, 598}};

    /** A charge (type "0" recharge, "1" platform grant) or a spending (type "1" gift, "2" purchase). */
    public static final class Entry {
        public final String type, productId, name, plannerUid, plannerName;
        public final int coins, quantity;
        public final long time;

        Entry(String type, int coins, String productId, String name, int quantity, String plannerUid, String plannerName, long time) {
            this.type = type;
            this.coins = coins;
            this.productId = productId;
            this.name = name;
            this.quantity = quantity;
            this.plannerUid = plannerUid;
            this.plannerName = plannerName;
            this.time = time;
        }
    }

    /** A cash coupon for courses, worth its value off an order's price. */
    public static final class Coupon {
        public final String id, title;
        public final int value;
        public final long end;
        public boolean used;

        Coupon(String id, String title, int value, long end) {
            this.id = id;
            this.title = title;
            this.value = value;
            this.end = end;
        }
    }

    public static final class Wallet {
        public int balance;
        /** Newest first. */
        public final List<Entry> charges = new ArrayList<>();
        public final List<Entry> spending = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
    }

    public static final class Recharge {
        public final String orderNo, token, payWay;
        public final int money, coins;
        public boolean paid;

        Recharge(String orderNo, String token, String payWay, int money, int coins) {
            this.orderNo = orderNo;
            this.token = token;
            this.payWay = payWay;
            this.money = money;
            this.coins = coins;
        }
    }

    /** What the pay screens add to a course order: the channel chosen and the coupon bound. */
    public static final class Extra {
        public String payType;
        public Coupon coupon;
    }

    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    public final List<Recharge> recharges = new ArrayList<>();
    private final Map<String, Extra> extras = new LinkedHashMap<>();
    private int nextId = 1;

    public synchronized Wallet wallet(String token) {
        return wallets.computeIfAbsent(token, t -> new Wallet());
    }

    public synchronized int balance(String token) {
        return token == null ? 0 : wallet(token).balance;
    }

    public synchronized Extra extra(String orderNo) {
        return extras.computeIfAbsent(orderNo, o -> new Extra());
    }

    /** A test's call: the platform gives the user coins (a charge of type "1"). */
    public synchronized void grant(String token, int coins) {
        Wallet wallet = wallet(token);
        wallet.balance += coins;
        wallet.charges.add(0, new Entry("1", coins, "", "", 1, "", "", System.currentTimeMillis()));
    }

    /** A test's call: a course coupon worth value yuan, valid for 30 days. */
    public synchronized Coupon addCoupon(String token, String title, int value) {
        Coupon coupon = new Coupon(String.valueOf(9000 + nextId++), title, value, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        wallet(token).coupons.add(coupon);
        return coupon;
    }

    /** The user's coupons that are not used and not expired. */
    public synchronized List<Coupon> coupons(String token, long now) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : wallet(token).coupons) {
            if (!coupon.used && coupon.end > now) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** An unpaid recharge order of a product's money; null for a sum that is no product. */
    public synchronized Recharge recharge(String token, String payWay, int money, long now) {
        for (int[] product : PRODUCTS) {
            if (product[0] == money) {
                Recharge recharge = new Recharge("R" + AppStore.time(now).replaceAll("\\D", "") + (nextId++), token, payWay, money, product[1]);
                recharges.add(recharge);
                return recharge;
            }
        }
        return null;
    }

    public synchronized Recharge rechargeOrder(String orderNo) {
        for (Recharge recharge : recharges) {
            if (recharge.orderNo.equals(orderNo)) {
                return recharge;
            }
        }
        return null;
    }

    /** Whether the user has never had a recharge paid. */
    public synchronized boolean firstRecharge(String token) {
        for (Recharge recharge : recharges) {
            if (recharge.paid && recharge.token.equals(token)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A test's call for a settled recharge: its coins go into the wallet with a charge of type "0".
     * False for an unknown or already paid order.
     */
    public synchronized boolean markPaid(String orderNo) {
        Recharge recharge = rechargeOrder(orderNo);
        if (recharge == null || recharge.paid) {
            return false;
        }
        recharge.paid = true;
        Wallet wallet = wallet(recharge.token);
        wallet.balance += recharge.coins;
        wallet.charges.add(0, new Entry("0", recharge.coins, "", "", 1, "", "", System.currentTimeMillis()));
        return true;
    }

    /** The price of a course order after its coupon, never below 0. */
    public synchronized int price(CourseStore.Order order) {
        Coupon coupon = extra(order.id).coupon;
        return Math.max(0, order.price - (coupon == null ? 0 : coupon.value));
    }

    /**
     * Pays a course order from the wallet: the price after its coupon leaves the balance, the coupon
     * is used, a spending of type "2" is kept and the order is paid. Null when done, else why not.
     */
    public synchronized String payFromBalance(CourseStore courses, CourseStore.Order order, String title, CourseStore.Planner planner) {
        if (order.paid) {
            return "订单已支付";
        }
        int price = price(order);
        Wallet wallet = wallet(order.token);
        if (wallet.balance < price) {
            return "余额不足";
        }
        wallet.balance -= price;
        Extra extra = extra(order.id);
        extra.payType = "3";
        if (extra.coupon != null) {
            extra.coupon.used = true;
        }
        courses.markPaid(order.id);
        wallet.spending.add(0, new Entry("2", price, order.target, title, 1, planner == null ? "" : planner.id,
                planner == null ? "" : planner.name, System.currentTimeMillis()));
        return null;
    }

    /**
     * Spends coins of the wallet on a gift (a spending of type "1": quantity of the product, given
     * to the planner); false, and nothing spent, when the balance is short.
     */
    public synchronized boolean spendOnGift(String token, int coins, String productId, String name, int quantity,
                                            String plannerUid, String plannerName) {
        Wallet wallet = wallet(token);
        if (wallet.balance < coins) {
            return false;
        }
        wallet.balance -= coins;
        wallet.spending.add(0, new Entry("1", coins, productId, name, quantity, plannerUid, plannerName, System.currentTimeMillis()));
        return true;
    }
}
