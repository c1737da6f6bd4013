// Stand-in for the app's pay and wallet server (its hosts cannot be reached here): answers the pay
// screens' calls (the course pay page's createOrder and selectOrder on the app host; the order
// confirmation's createOrders, ordersInfo, availableCoupon, subOrders, ordersPayUrl and payByAccount
// on the web host) and the wallet's (rechargeIndex, rechargeCoin, rechargeFirstTimeStatus,
// userOrders, userRecharges) from the state that PayStore and the course back end keep, in the JSON
// shapes of the app's models. WeChat Pay, Alipay and Huawei get pay parameters that no payment
// service confirms, so their orders stay unpaid; only a test marks them paid (PayStore.markPaid,
// CourseStore.markPaid).
package backend.app;

import static backend.Backend.map;
import static backend.Backend.number;
import backend.Backend;
import backend.Backend.Response;
import backend.course.CourseHttp;
import backend.course.CourseStore;
import backend.course.CourseStore.Course;
import backend.course.CourseStore.Order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayHttp {

    static final int NOT_SIGNED_IN = -1001;
    static final int REFUSED = -1;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static volatile PayStore store;

    private PayHttp() {
    }

    /** A call refused with a code and a message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Answer {
        Object answer(PayStore s, Map<String, String> p, String token) throws Refusal;
    }

    /** The store of the running back end; null before it starts. Tests give balances and mark payments on it. */
    public static PayStore store() {
        return store;
    }

    /** The wallet balance that the user info shows; 0 before the back end starts. */
    public static int balance(String token) {
        PayStore s = store;
        return s == null ? 0 : s.balance(token);
    }

    /** Registers the routes on a new store; after the course part, whose orders it pays. */
    public static void register() {
        store = new PayStore();
        route("GET", "/app/createOrder", PayHttp::courseOrder);
        route("GET", "/app/selectOrder", (s, p, t) -> map("status", status(s, p.get("recharge_id"))));
        route("GET", "/apic1/createOrders", (s, p, t) -> GSON.toJson(map("order_no", order(t, p.get("type"), p.get("relation_id")).id)));
        route("GET", "/apic1/ordersInfo", (s, p, t) -> orderModel(s, owned(t, p.get("order_no"))));
        route("GET", "/apic1/availableCoupon", PayHttp::coupons);
        route("GET", "/apic1/subOrders", PayHttp::bindCoupon);
        route("GET", "/apic1/ordersPayUrl", PayHttp::payUrl);
        route("GET", "/apic1/payByAccount", PayHttp::payByAccount);
        route("GET", "/app/rechargeIndex", PayHttp::rechargeIndex);
        route("POST", "/app/rechargeCoin", PayHttp::recharge);
        route("POST", "/app/rechargeFirstTimeStatus", (s, p, t) -> map("is_first_time", s.firstRecharge(t) ? 1 : 0, "banner", List.of()));
        route("GET", "/app/userOrders", (s, p, t) -> entries(s.wallet(t).spending, p, true));
        route("GET", "/app/userRecharges", (s, p, t) -> entries(s.wallet(t).charges, p, false));
    }

    /** Answers a signed-in user's call (the token of the query or header); a visitor's is -1001. */
    private static void route(String method, String path, Answer answer) {
        PayStore s = store;
        Backend.route(method, path, request -> {
            Map<String, String> p = new LinkedHashMap<>(request.query);
            if ("POST".equals(request.method)) {
                p.putAll(Backend.decode(request.text()));
            }
            String token = p.get("access-token");
            if (token == null || token.isEmpty()) {
                token = request.headers.get("access-token");
            }
            boolean signedIn = token != null && AppHttp.store() != null && AppHttp.store().user(token) != null;
            try {
                if (!signedIn) {
                    throw new Refusal(NOT_SIGNED_IN, "请先登录");
                }
                Object data;
                synchronized (CourseHttp.store()) {
                    synchronized (s) {
                        data = answer.answer(s, p, token);
                    }
                }
                return AppHttp.answer(System.currentTimeMillis(), 0, "成功", data, true);
            } catch (Refusal refusal) {
                return AppHttp.answer(System.currentTimeMillis(), refusal.code, refusal.getMessage(), null, signedIn);
            }
        });
    }

    // ---------------------------------------------------------------- course orders

    /** The course pay page's order: the user's unpaid order of the course, with the channel's pay parameters. */
    static Object courseOrder(PayStore s, Map<String, String> p, String token) throws Refusal {
        Order order = order(token, "course", p.get("relation_id"));
        String payType = p.getOrDefault("pay_type", "1");
        s.extra(order.id).payType = payType;
        Map<String, Object> data = map("order_info", map("price", yuan(s.price(order)), "order_no", order.id));
        if ("1".equals(payType)) {
            data.put("ali", map("param", aliParam(order.id, s.price(order))));
        } else if ("2".equals(payType)) {
            data.put("wx", wx(order.id));
        }
        return data;
    }

    /** "2" for a paid course order or recharge, "1" while unpaid. */
    static String status(PayStore s, String orderNo) throws Refusal {
        PayStore.Recharge recharge = orderNo == null ? null : s.rechargeOrder(orderNo);
        if (recharge != null) {
            return recharge.paid ? "2" : "1";
        }
        return find(orderNo).paid ? "2" : "1";
    }

    /** The user's unpaid order of a priced course (the same one while it stays unpaid). */
    static Order order(String token, String type, String courseId) throws Refusal {
        if (!"course".equals(type)) {
            throw new Refusal(REFUSED, "暂不支持该商品");
        }
        CourseStore courses = CourseHttp.store();
        Course course = courseId == null ? null : courses.course(courseId);
        if (course == null || course.circleId != null) {
            throw new Refusal(REFUSED, "课程不存在");
        }
        long now = System.currentTimeMillis();
        CourseStore.User user = courses.user(token);
        if (courses.owns(user, course, now)) {
            throw new Refusal(REFUSED, "您已购买该课程");
        }
        Order order = courses.buyCourse(user, course, now);
        if (order == null) {
            throw new Refusal(REFUSED, "免费课程无需购买");
        }
        return order;
    }

    static Order find(String orderNo) throws Refusal {
        for (Order order : CourseHttp.store().orders) {
            if (order.id.equals(orderNo)) {
                return order;
            }
        }
        throw new Refusal(REFUSED, "订单不存在");
    }

    static Order owned(String token, String orderNo) throws Refusal {
        Order order = find(orderNo);
        if (!order.token.equals(token)) {
            throw new Refusal(REFUSED, "订单不存在");
        }
        return order;
    }

    /** OrderModel: a course order (type 64) with its prices, state (1 unpaid, 2 paid) and coupon. */
    static Map<String, Object> orderModel(PayStore s, Order order) {
        Course course = CourseHttp.store().course(order.target);
        PayStore.Extra extra = s.extra(order.id);
        Map<String, Object> model = map("id", Integer.parseInt(order.id.substring(8)), "type", 64, "amount", 1, "status", order.paid ? 2 : 1,
                "p_uid", course.planner.id, "c_time", AppStore.time(order.time), "description", course.title,
                "price", s.price(order), "price_old", order.price, "order_no", order.id,
                "relation_id", Long.parseLong(course.id), "is_use_coupon", extra.coupon == null ? 0 : 1);
        if (order.paid) {
            model.put("pay_type", extra.payType);
        }
        if (extra.coupon != null) {
            model.put("coupon_info", coupon(extra.coupon, order));
        }
        return model;
    }

    /** MCouPonModel: a cash coupon (type "2") with the order's price after it. */
    static Map<String, Object> coupon(PayStore.Coupon c, Order order) {
        return map("id", c.id, "coupon_id", c.id, "coupon_type", "2", "name", c.title, "coupon_title", c.title,
                "price", yuan(c.value), "order_price", yuan(Math.max(0, order.price - c.value)),
                "end_time", AppStore.time(c.end), "validity_date", AppStore.time(c.end), "status", c.used ? "1" : "0");
    }

    /** The coupons the order may take (the largest preselected), or the one it has. */
    static Object coupons(PayStore s, Map<String, String> p, String token) throws Refusal {
        Order order = owned(token, p.get("order_no"));
        PayStore.Coupon bound = s.extra(order.id).coupon;
        if (bound != null) {
            return map("use_coupon", coupon(bound, order));
        }
        List<PayStore.Coupon> usable = s.coupons(token, System.currentTimeMillis());
        if (usable.isEmpty() || order.paid) {
            return map("sub_lock", 0);
        }
        usable.sort((a, b) -> b.value - a.value);
        List<Object> list = new ArrayList<>();
        for (PayStore.Coupon c : usable) {
            Map<String, Object> item = coupon(c, order);
            item.put("default_select", list.isEmpty() ? "1" : "0");
            list.add(item);
        }
        return map("available_list", list, "sub_lock", 0);
    }

    /** Binds one of the user's usable coupons to an unpaid order; the order's price drops by its value. */
    static Object bindCoupon(PayStore s, Map<String, String> p, String token) throws Refusal {
        Order order = owned(token, p.get("order_no"));
        if (order.paid) {
            throw new Refusal(REFUSED, "订单已支付");
        }
        for (PayStore.Coupon c : s.coupons(token, System.currentTimeMillis())) {
            if (c.id.equals(p.get("coupon_id"))) {
                s.extra(order.id).coupon = c;
                return orderModel(s, order);
            }
        }
        throw new Refusal(REFUSED, "优惠券不可用");
    }

    /** PayTypeModel: Alipay through its SDK (m_pay_type "2") or WeChat's pay request, for pay_type 10 or 17. */
    static Object payUrl(PayStore s, Map<String, String> p, String token) throws Refusal {
        Order order = owned(token, p.get("order_no"));
        if (order.paid) {
            throw new Refusal(-14002, "订单已支付");
        }
        String payType = p.getOrDefault("pay_type", "10");
        s.extra(order.id).payType = "17".equals(payType) ? "17" : "16";
        if ("17".equals(payType)) {
            Map<String, Object> wx = wx(order.id);
            return map("m_pay_type", "", "pay_info", map("appId", wx.get("appId"), "partnerId", wx.get("partnerId"),
                    "prepayId", wx.get("prepayId"), "nonceStr", wx.get("nonceStr"), "timeStamp", wx.get("timeStamp"),
                    "package", wx.get("package_value"), "paySign", wx.get("sign")));
        }
        return map("m_pay_type", "2", "pay_url", aliParam(order.id, s.price(order)), "hf_pay_url", "");
    }

    /** Pays an order from the wallet; refused when the balance is short. */
    static Object payByAccount(PayStore s, Map<String, String> p, String token) throws Refusal {
        Order order = owned(token, p.get("order_no"));
        Course course = CourseHttp.store().course(order.target);
        String refused = s.payFromBalance(CourseHttp.store(), order, course.title, course.planner);
        if (refused != null) {
            throw new Refusal(REFUSED, refused);
        }
        return map("order_no", order.id, "balance", s.balance(token));
    }

    // ---------------------------------------------------------------- the wallet

    /** ChargeIndexModel: the balance, the channels and the products. */
    static Object rechargeIndex(PayStore s, Map<String, String> p, String token) {
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < PayStore.PRODUCTS.length; i++) {
            int[] product = PayStore.PRODUCTS[i];
            products.add(map("quantity", String.valueOf(product[1]), "money", String.valueOf(product[0]),
                    "third_id", "coin_" + product[0], "product_id", i + 1));
        }
        return map("balance", String.valueOf(s.balance(token)), "pay_way", List.of("wx", "ali", "hw"), "product_list", products);
    }

    /** Keeps an unpaid recharge order of a product and answers the channel's pay parameters. */
    static Object recharge(PayStore s, Map<String, String> p, String token) throws Refusal {
        String payWay = p.getOrDefault("pay_way", "");
        int money;
        try {
            money = Integer.parseInt(p.getOrDefault("money", "").trim());
        } catch (NumberFormatException e) {
            money = -1;
        }
        PayStore.Recharge recharge = s.recharge(token, payWay, money, System.currentTimeMillis());
        if (recharge == null) {
            throw new Refusal(REFUSED, "充值金额有误");
        }
        Map<String, Object> data = map("order_info", map("price", yuan(money), "order_no", recharge.orderNo));
        if ("ali".equals(payWay)) {
            data.put("ali", map("param", aliParam(recharge.orderNo, money)));
        } else if ("wx".equals(payWay)) {
            data.put("wx", wx(recharge.orderNo));
        }
        return data;
    }

    /** A page of charges (ChargeRecordItem) or spending (ConsumeRecordItem), newest first. */
    static Object entries(List<PayStore.Entry> all, Map<String, String> p, boolean spending) {
        int size = Math.max(1, number(p.get("pagesize"), 20));
        int page = Math.max(1, number(p.get("page"), 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            PayStore.Entry e = all.get(i);
            if (spending) {
                list.add(map("order_time", AppStore.time(e.time), "coin", String.valueOf(e.coins), "product_id", e.productId,
                        "product_img", "", "product_name", e.name, "product_quantity", String.valueOf(e.quantity),
                        "p_uid", e.plannerUid, "type", e.type, "planner_name", e.plannerName));
            } else {
                list.add(map("c_time", AppStore.time(e.time), "coin", String.valueOf(e.coins), "type", e.type));
            }
        }
        return map("list", list, "page", page, "total_page", Math.max(1, (all.size() + size - 1) / size));
    }

    // ---------------------------------------------------------------- helpers

    /** An Alipay order string for the order; no Alipay service confirms it here. */
    static String aliParam(String orderNo, int price) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderNo
                + "&total_amount=" + price + ".00&sign_type=RSA2&sign=unsigned";
    }

    /** WeChat's pay request (WxPayInfo) for the order; no WeChat service confirms it here. */
    static Map<String, Object> wx(String orderNo) {
        return map("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", "wx" + orderNo,
                "package_value", "Sign=WXPay", "nonceStr", orderNo, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "unsigned");
    }

    static String yuan(int price) {
        return price + ".00";
    }
}
