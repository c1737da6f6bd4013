// Stand-in for the points store's server (its hosts cannot be reached here): answers the store's
// calls (its app host's /app/getMallData and /app/task, and its web host's /apic1/exchangeGift,
// /apic1/hitGuess, /apic1/getUserFortuneDetails, /apic1/getUserFortuneExchange and
// /apic1/useServiceCoupon) from the state that IntegralStore keeps and changes, in the JSON shapes
// that the app's models read.
package backend.integral;

import static backend.Backend.map;
import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IntegralHttp {

    /** The common parameter that carries the signed-in user's token. */
    static final String TOKEN = "access-token";
    static final int NOT_SIGNED_IN = -1001;
    static final int PAGE_SIZE = 10;

    private static volatile IntegralStore store;

    private IntegralHttp() {
    }

    /** Registers the routes on a new store of the market's index; the quote clock settles its rounds. */
    public static void register(QuoteStore quotes) {
        IntegralStore s = new IntegralStore(quotes);
        store = s;
        quotes.addListener(() -> s.tick(System.currentTimeMillis()));
        Backend.route("POST", "/app/getMallData", request -> mall(s, request));
        Backend.route("GET", "/app/task", request -> task(s, request));
        Backend.route("GET", "/apic1/exchangeGift", request -> exchange(s, request));
        Backend.route("POST", "/apic1/hitGuess", request -> guess(s, request));
        Backend.route("GET", "/apic1/getUserFortuneDetails", request -> history(s, request));
        Backend.route("GET", "/apic1/getUserFortuneExchange", request -> exchanges(s, request));
        Backend.route("GET", "/apic1/useServiceCoupon", request -> voucher(s, request));
    }

    /** The store of the running back end; null before it starts. */
    public static IntegralStore store() {
        return store;
    }

    // ---------------------------------------------------------------- the store page

    /**
     * The store's page: the user's points, today's sign-in (a signed-in user's first call of the
     * day signs in), the sign-in cycle, tasks, activities, banners, a page of gifts in stock, the
     * current and next guessing rounds and the user's last result.
     */
    static Response mall(IntegralStore s, Request request) {
        Map<String, String> form = Backend.decode(request.text());
        long now = System.currentTimeMillis();
        synchronized (s) {
            IntegralStore.User user = s.user(request.query.get(TOKEN));
            int page = number(form.get("page"), 1);
            int size = number(form.get("pagenum"), PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            if (user != null) {
                int added = s.signIn(user, now);
                data.put("sign", signResult(s, user, now, added));
            }
            data.put("myFortuneInfo", fortune(s, user));
            data.put("user_sign", signList(s, user, now));
            data.put("task_list", tasks(s, user, now));
            data.put("task_unlock", user != null && user.lastSign != null ? 1 : 0);
            data.put("activity_enter", List.of(
                    map("title", "新手福利", "desc", "完成任务领积分", "image", "",
                            "router", map("type", "link", "relation_id", "", "url", "http://store.example/newbie")),
                    map("title", "积分抽奖", "desc", "每日一次", "image", "",
                            "router", map("type", "link", "relation_id", "", "url", "http://store.example/lottery"))));
            data.put("banner", List.of(
                    map("title", "猜涨跌赢积分", "id", "b1", "img", "", "type", "url",
                            "route", map("type", "url", "url", "http://store.example/guess"))));
            data.put("lunbo", news(s));
            data.put("recommend", recommend(s));
            data.put("giftList", gifts(s, page, size));
            IntegralStore.Round round = s.currentRound(now);
            data.put("guess_info", round(s, user, round, now));
            data.put("next_guess_info", map("id", "", "start_time", IntegralStore.time(round.end)));
            if (user != null && user.lastResult != null) {
                data.put("guess_result", result(user.lastResult));
            }
            return answer(0, "", user != null, data);
        }
    }

    static Map<String, Object> fortune(IntegralStore s, IntegralStore.User user) {
        Map<String, Object> info = map("integral", user == null ? "0" : String.valueOf(user.points),
                "fortune", user == null ? "0" : String.valueOf(user.points),
                "is_login", user == null ? 0 : 1);
        if (user != null) {
            info.put("uf_id", user.ufId);
            info.put("guess_odds", s.odds(user));
            // The gift the user saves up for: the cheapest in stock that the points do not reach yet.
            IntegralStore.Gift aim = null;
            for (IntegralStore.Gift gift : s.gifts()) {
                if (gift.stock > 0 && gift.price > user.points && (aim == null || gift.price < aim.price)) {
                    aim = gift;
                }
            }
            if (aim != null) {
                info.put("giftInfo", gift(aim));
                info.put("gift_title", aim.title);
            }
        }
        return info;
    }

    static Map<String, Object> signResult(IntegralStore s, IntegralStore.User user, long now, int added) {
        int day = s.cycleDay(user, IntegralStore.day(now));
        int points = IntegralStore.DAY_POINTS[day - 1];
        Map<String, Object> sign = map("result", 1, "integral", points,
                "msg", added > 0 ? "签到成功" : "今日已签到",
                "show_text", day == IntegralStore.DAY_POINTS.length ? "连续签到7天，获得" + points + "积分" : "+" + points + "积分",
                "sign_days_num", user.signDays, "last_sign_day", String.valueOf(user.lastSign),
                "cur_day", String.valueOf(day), "sign_type", "0", "uf_id", user.ufId, "url", "");
        sign.put("signal", signal(s, user, now));
        return sign;
    }

    /**
     * The signal of the day's stock: how often its daily bars of the past year closed up or down,
     * its largest rise and fall and its average change.
     */
    static Map<String, Object> signal(IntegralStore s, IntegralStore.User user, long now) {
        List<QuoteStore.Instrument> stocks = new ArrayList<>();
        for (String[] key : new String[][]{{"SH", "600519"}, {"SH", "600000"}, {"SZ", "000001"}, {"SZ", "300750"}}) {
            QuoteStore.Instrument in = s.quotes().find(key[0], key[1]);
            if (in != null) {
                stocks.add(in);
            }
        }
        QuoteStore.Instrument in = stocks.get((int) (IntegralStore.day(now).toEpochDay() % stocks.size()));
        int up = 0;
        int days = 0;
        double maxUp = 0;
        double maxDown = 0;
        double sum = 0;
        synchronized (in) {
            for (QuoteStore.Bar bar : in.days) {
                if (bar.preClose <= 0) {
                    continue;
                }
                double change = (bar.close - bar.preClose) / bar.preClose * 100;
                days++;
                up += change > 0 ? 1 : 0;
                maxUp = Math.max(maxUp, change);
                maxDown = Math.min(maxDown, change);
                sum += change;
            }
        }
        int upRate = days == 0 ? 50 : Math.round(up * 100f / days);
        return map("type", upRate >= 50 ? "2" : "1", "stock_code", in.market.toLowerCase() + in.code,
                "stock_name", in.name, "title", "日K线", "up_rate", upRate + "%", "dw_rate", (100 - upRate) + "%",
                "max_up_chg", String.format("%.2f%%", maxUp), "max_dw_chg", String.format("%.2f%%", maxDown),
                "avg_chg", String.format("%.2f%%", days == 0 ? 0 : sum / days), "exist_num", String.valueOf(days),
                "describe", "近一年日K线统计", "content", "");
    }

    /** The 7 days of the user's cycle: dates, points, and which were signed; today is "今日". */
    public static Map<String, Object> signList(IntegralStore s, IntegralStore.User user, long now) {
        LocalDate today = IntegralStore.day(now);
        int day = user == null ? 1 : s.cycleDay(user, today);
        boolean signedToday = user != null && today.equals(user.lastSign);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 1; i <= IntegralStore.DAY_POINTS.length; i++) {
            LocalDate date = today.plusDays(i - day);
            boolean signed = i < day || (i == day && signedToday);
            days.add(map("day", i == day ? "今日" : date.getMonthValue() + "." + date.getDayOfMonth(),
                    "num", IntegralStore.DAY_POINTS[i - 1], "select", signed ? "1" : "0",
                    "text", "第" + i + "天"));
        }
        return map("sign_num", day, "sign_days", days);
    }

    static List<Map<String, Object>> tasks(IntegralStore s, IntegralStore.User user, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (IntegralStore.Task task : s.tasks()) {
            int done = user == null ? 0 : s.taskDone(user, task, now);
            boolean granted = user != null && s.taskGranted(user, task, now);
            list.add(map("id", task.id, "type", task.kind, "name", task.name, "desc", task.desc,
                    "content", "+" + task.award + "积分", "num", String.valueOf(task.num), "complete_num", String.valueOf(done),
                    "grant_prize", granted ? "1" : "0", "prize_type", "1", "image", "",
                    "router", map("type", task.url.isEmpty() ? "" : "link", "relation_id", "", "url", task.url)));
        }
        return list;
    }

    /** The latest exchanges of all users, newest first. */
    static List<String> news(IntegralStore s) {
        List<Object[]> all = new ArrayList<>();
        for (IntegralStore.User u : s.users()) {
            for (IntegralStore.Exchange x : u.exchanges) {
                all.add(new Object[]{x.time, u.name + " 兑换了 " + x.gift.title});
            }
        }
        all.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < Math.min(5, all.size()); i++) {
            texts.add((String) all.get(i)[1]);
        }
        return texts;
    }

    static List<Map<String, Object>> recommend(IntegralStore s) {
        QuoteStore.Instrument index = s.quotes().find("SH", "000001");
        String quote;
        synchronized (index) {
            double change = index.preClose > 0 ? (index.last - index.preClose) / index.preClose * 100 : 0;
            quote = String.format("%.2f %+.2f%%", index.last, change);
        }
        return List.of(
                map("type", "index", "title", index.name, "name", index.name, "symbol", "sh000001", "sub_title", quote,
                        "btn_type", "quote", "btn_value", "sh000001"),
                map("type", "optional", "title", "我的自选", "name", "我的自选", "symbol", "", "sub_title", "去看看",
                        "btn_type", "quote", "btn_value", ""));
    }

    static List<Map<String, Object>> gifts(IntegralStore s, int page, int size) {
        List<Map<String, Object>> inStock = new ArrayList<>();
        for (IntegralStore.Gift gift : s.gifts()) {
            if (gift.stock > 0) {
                inStock.add(gift(gift));
            }
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= inStock.size() ? Collections.emptyList() : inStock.subList(from, Math.min(inStock.size(), from + size));
    }

    static Map<String, Object> gift(IntegralStore.Gift gift) {
        return map("id", gift.id, "gift_type", gift.type, "gift_title", gift.title, "gift_brief", gift.brief,
                "gift_img", "", "fortune", String.valueOf(gift.price), "coupon_title", gift.couponTitle,
                "validity_date", "兑换后30天内有效", "is_plus", gift.plusOnly ? "1" : "0", "link", gift.link,
                "gift_spec", gift.spec, "relation_id", gift.relationId, "course_type", gift.courseType,
                "experience_id", gift.experienceId);
    }

    static Map<String, Object> round(IntegralStore s, IntegralStore.User user, IntegralStore.Round round, long now) {
        IntegralStore.Guess guess = user == null ? null : s.guessOf(user, round);
        return map("id", round.id, "title", round.title(), "start_time", IntegralStore.time(round.start),
                "stop_time", IntegralStore.time(round.stop), "end_time", IntegralStore.time(round.end),
                "run_status", now < round.stop ? "1" : "0", "status", guess == null ? 0 : Integer.parseInt(guess.direction),
                "user_score", guess == null ? 0 : guess.stake, "min_score", String.valueOf(IntegralStore.MIN_STAKE),
                "max_score", String.valueOf(IntegralStore.MAX_STAKE), "user_integral", user == null ? 0 : user.points,
                "up_num", round.up, "down_num", round.down);
    }

    static Map<String, Object> result(IntegralStore.Guess guess) {
        return map("g_id", guess.round.id, "guess_type", guess.direction, "guess_status", String.valueOf(guess.status),
                "title", guess.round.resultTitle(), "score", String.valueOf(guess.stake),
                "integral", String.valueOf(guess.payout), "issue_integral", String.valueOf(guess.payout + guess.bonus),
                "issue_status", "1", "continuous", guess.bonus > 0 ? 1 : 0);
    }

    // ---------------------------------------------------------------- the other calls

    /** A done task's award (type is the prize type, task_conf_id the task). */
    static Response task(IntegralStore s, Request request) {
        IntegralStore.User user = s.user(request.query.get(TOKEN));
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        synchronized (s) {
            String taskId = request.param("task_conf_id", "");
            String refused = s.grantTask(user, taskId, System.currentTimeMillis());
            if (refused != null) {
                return answer(-1, refused, true, null);
            }
            int award = 0;
            for (IntegralStore.Task task : s.tasks()) {
                award = task.id.equals(taskId) ? task.award : award;
            }
            return answer(0, "", true, map("point", String.valueOf(award)));
        }
    }

    static Response exchange(IntegralStore s, Request request) {
        IntegralStore.User user = s.user(request.query.get(TOKEN));
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        try {
            IntegralStore.Exchange exchange = s.exchange(user, request.param("gift_id", ""), System.currentTimeMillis());
            return answer(0, "兑换成功", true, exchange.id);
        } catch (IntegralStore.Refusal refusal) {
            return answer(refusal.code, refusal.getMessage(), true, null);
        }
    }

    /** The app reads this answer as text; a refusal still comes with HTTP 200 and its code. */
    static Response guess(IntegralStore s, Request request) {
        Map<String, String> form = Backend.decode(request.text());
        IntegralStore.User user = s.user(request.query.get(TOKEN));
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        try {
            IntegralStore.Guess guess = s.guess(user, form.getOrDefault("gid", ""), form.getOrDefault("score", ""),
                    form.getOrDefault("guess_type", ""), System.currentTimeMillis());
            return answer(0, "竞猜成功", true, map("gid", guess.round.id, "score", guess.stake, "guess_type", guess.direction));
        } catch (IntegralStore.Refusal refusal) {
            return answer(refusal.code, refusal.getMessage(), true, null);
        }
    }

    /** A page of the user's points history, newest first. */
    static Response history(IntegralStore s, Request request) {
        IntegralStore.User user = owner(s, request);
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        synchronized (s) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (IntegralStore.Record r : page(reversed(user.history), number(request.query.get("page"), 1))) {
                rows.add(map("id", r.id, "fortune", (r.amount > 0 ? "+" : "") + r.amount, "c_time", IntegralStore.time(r.time),
                        "type", r.type, "type_text", r.text, "plus_wel", "", "uf_id", user.ufId));
            }
            return answer(0, "", true, map("data", rows));
        }
    }

    /** A page of the user's exchanges, newest first. */
    static Response exchanges(IntegralStore s, Request request) {
        IntegralStore.User user = owner(s, request);
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        synchronized (s) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (IntegralStore.Exchange x : page(reversed(user.exchanges), number(request.query.get("page"), 1))) {
                String state = x.activatedUntil != null ? "已激活" : "4".equals(x.gift.type) ? "" : "1".equals(x.gift.type) ? "已发放" : "待发货";
                rows.add(map("gift_title", x.gift.title, "fortune", "-" + x.price, "c_time", IntegralStore.time(x.time),
                        "plus_wel", x.gift.plusOnly ? "超级社员专享" : "", "gift_type_text", state, "gift_type", x.gift.type,
                        "gift_img", "", "link", x.gift.link));
            }
            return answer(0, "", true, map("data", rows));
        }
    }

    /** Activates an exchanged course voucher (coupon_id: its course); the answer holds its validity. */
    static Response voucher(IntegralStore s, Request request) {
        IntegralStore.User user = s.user(request.query.get(TOKEN));
        if (user == null) {
            return answer(NOT_SIGNED_IN, "请先登录", false, null);
        }
        try {
            IntegralStore.Exchange x = s.activateVoucher(user, request.param("coupon_id", ""), System.currentTimeMillis());
            return answer(0, "", true, map("code", 0, "msg", "激活成功", "data", map("validity_date", "有效期至" + x.activatedUntil)));
        } catch (IntegralStore.Refusal refusal) {
            return answer(refusal.code, refusal.getMessage(), true, null);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in user, when the fortune account asked for (uf_id) is theirs or not named. */
    static IntegralStore.User owner(IntegralStore s, Request request) {
        IntegralStore.User user = s.user(request.query.get(TOKEN));
        String ufId = request.query.get("uf_id");
        return user != null && (ufId == null || ufId.isEmpty() || ufId.equals(user.ufId)) ? user : null;
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }


    /** The app's answer envelope: code and msg as text, is_login, the data and the server time. */
    static Response answer(int code, String msg, boolean signedIn, Object data) {
        Map<String, Object> answer = map("code", String.valueOf(code), "msg", msg, "is_login", signedIn ? "1" : "0");
        if (data != null) {
            answer.put("data", data);
        }
        answer.put("sys_time", IntegralStore.time(System.currentTimeMillis()));
        return Response.json(new Gson().toJson(answer));
    }
}
