// Stand-in for the data of the app's own user and start-up servers (their hosts cannot be reached
// here): the users who sign in by phone (with an SMS code the back end sends, or a password), their
// access tokens, profiles (name, gender, avatar, free renames of the year) and message switches; the
// SMS codes sent; the start-up ads, the privacy policy's version, the app's releases, the home's
// pop-up guides and what each user has read of them, and the feedback sent. AppHttp answers the
// app's calls from it.
package backend.app;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/** The part's state and rules. All methods are synchronized on the store. */
public final class AppStore {

    static final ZoneId ZONE = ZoneId.systemDefault();
    /** The zone in which the app reads the start-up ads' times. */
    static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long SECOND = 1000L;
    static final long MINUTE = 60 * SECOND;
    static final long DAY = 24 * 60 * MINUTE;

    /** A call that needs a signed-in user without one. */
    public static final int NOT_SIGNED_IN = -1001;
    /** A refused sign-in, code or write. */
    public static final int REFUSED = -1;
    /** A name that another user has. */
    public static final int NAME_TAKEN = -1004;
    /** A name that breaks the naming rule. */
    public static final int NAME_INVALID = -1006;
    /** A rename with no free rename left and too few points. */
    public static final int SHORT_OF_POINTS = -107;

    /** A new SMS code for the same phone waits this long (the sign-in page counts it down). */
    static final long RESEND_WAIT = 60 * SECOND;
    /** An SMS code is valid this long. */
    static final long CODE_VALID = 5 * MINUTE;
    /** Wrong tries after which a code is void. */
    static final int CODE_TRIES = 5;
    /** Free renames a year; then a rename costs RENAME_POINTS points of the points store. */
    static final int FREE_RENAMES = 3;
    static final int RENAME_POINTS = 50;
    /** Weighted length of a name (a Chinese character counts 2), as the rename page cuts it. */
    static final int NAME_MAX = 14;
    static final Pattern NAME = Pattern.compile("[a-zA-Z0-9_\\u4e00-\\u9fa5]+");
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** The message types of the message centre and the switch codes that their settings send. */
    static final String[][] MESSAGE_TYPES = {
            {"comment", "我的评论", "16"}, {"notice", "服务通知", "3,17,19,20"}, {"sister", "金融女生", "12"},
            {"ask", "问题回答", "1"}, {"view_buy", "已购观点", "2,8,11"}, {"view_attention", "关注观点", "-1,9"},
            {"plan_buy", "已购计划", "4,5,6,7"}, {"plan_attention", "关注计划", "10"},
            {"trade_buy", "交易提醒", "29"}, {"trade_attention", "关注交易", "28"}};

    /** A user: a phone, an optional password, a profile and, once signed in, an access token. */
    public static final class User {
        public final String uid;
        public String phone;
        String password;
        public String name;
        /** "m", "f" or "" for not given. */
        public String gender = "";
        public String image = "";
        /** Issued at the first sign-in and kept: every part knows the user by it. */
        public String token;
        public final long registered;
        public long updated;
        public int signIns;
        /** The year of the renames counted in renames. */
        int renameYear;
        int renames;
        /** Message switch codes turned off (all are on until the user turns one off). */
        public final Set<String> mutedMessages = new HashSet<>();
        /** The guides read (closed or clicked). */
        public final Set<String> readGuides = new HashSet<>();

        User(String uid, String phone, long now) {
            this.uid = uid;
            this.phone = phone;
            this.registered = now;
            this.updated = now;
            this.name = "手机用户" + phone.substring(phone.length() - 4);
        }

        public boolean hasPassword() {
            return password != null;
        }

        public int freeRenamesLeft(long now) {
            int year = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZONE).getYear();
            return year == renameYear ? Math.max(0, FREE_RENAMES - renames) : FREE_RENAMES;
        }
    }

    /** An SMS code sent to a phone. */
    public static final class Code {
        public final String phone, code;
        public final long sent;
        int wrongTries;
        boolean used;

        Code(String phone, String code, long sent) {
            this.phone = phone;
            this.code = code;
            this.sent = sent;
        }
    }

    /** A start-up ad ("syl_greet"): an image shown for timeout seconds inside its time window. */
    public static final class Ad {
        public final String id, title, type, relationId, url;
        public final long start, end;
        public final int timeout;
        /** The image's colour (RGB), so that ads tell apart. */
        public final int colour;

        public Ad(String id, String title, String type, String relationId, String url, long start, long end, int timeout, int colour) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.relationId = relationId;
            this.url = url;
            this.start = start;
            this.end = end;
            this.timeout = timeout;
            this.colour = colour;
        }
    }

    /** A release of the app. */
    public static final class Release {
        public final String version, summary;
        public final int versionCode;
        public final boolean mustUpdate;
        public final long time;

        public Release(String version, int versionCode, String summary, boolean mustUpdate, long time) {
            this.version = version;
            this.versionCode = versionCode;
            this.summary = summary;
            this.mustUpdate = mustUpdate;
            this.time = time;
        }
    }

    /** Feedback sent from the feedback page. */
    public static final class Feedback {
        public final int id;
        public final String uid, device, version, content, images, phone;
        public final long time;

        Feedback(int id, String uid, String device, String version, String content, String images, String phone, long time) {
            this.id = id;
            this.uid = uid;
            this.device = device;
            this.version = version;
            this.content = content;
            this.images = images;
            this.phone = phone;
            this.time = time;
        }
    }

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    public final List<Ad> ads = new ArrayList<>();
    public final List<Release> releases = new ArrayList<>();
    /** The home's pop-up guides, each the "data" of the clientGuide answer (g_id, show_type, ...). */
    public final List<Map<String, Object>> guides = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Who came through whose share: the "fr=" source of a shared link, by invitee (a uid or a device id). */
    public final Map<String, String> invitations = new LinkedHashMap<>();
    /** The guides read on the devices of visitors, by device id. */
    final Map<String, Set<String>> deviceGuides = new HashMap<>();
    /** The privacy policy's version; raising it makes the app ask for consent again. */
    public int policyVersion = 1;
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 20000001;
    private PrivateKey passwordKey;

    AppStore(long now) {
        ads.add(new Ad("1", "新手福利", "", "", "", now - DAY, now + 30 * DAY, 3, 0x2F6FEA));
        releases.add(new Release("1.0", 1, "首个版本", false, now - 30 * DAY));
    }

    // ---------------------------------------------------------------- users and sign-in

    /** Adds a user with a phone and a password (null for none); refused when the phone has a user. */
    public synchronized User addUser(String phone, String password) {
        if (usersByPhone.containsKey(phone)) {
            throw new IllegalArgumentException("phone has a user: " + phone);
        }
        User user = new User(String.valueOf(nextUid++), phone, System.currentTimeMillis());
        user.password = password;
        usersByPhone.put(phone, user);
        return user;
    }

    public synchronized User userByPhone(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    /** The user of an access token; null for a visitor or an unknown token. */
    public synchronized User user(String token) {
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    /** Signs a user in: the token is made at the first sign-in and kept. */
    public synchronized String signIn(User user) {
        if (user.token == null) {
            user.token = hex(16);
            usersByToken.put(user.token, user);
        }
        user.signIns++;
        return user.token;
    }

    /** The latest SMS code sent to a phone; null when none was sent. */
    public synchronized String smsCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    /** Sends a new 6-digit code to a phone, unless one went there less than a minute ago. */
    synchronized Code sendCode(String phone, long now) throws Refusal {
        checkPhone(phone);
        Code last = codes.get(phone);
        if (last != null && now - last.sent < RESEND_WAIT) {
            throw new Refusal(REFUSED, "验证码发送太频繁，请" + ((RESEND_WAIT - (now - last.sent)) / SECOND + 1) + "秒后再试");
        }
        Code code = new Code(phone, String.format("%06d", random.nextInt(1_000_000)), now);
        codes.put(phone, code);
        return code;
    }

    /** Uses the phone's code: refused when none was sent, it expired, was used, or is wrong. */
    synchronized void useCode(String phone, String given, long now) throws Refusal {
        checkPhone(phone);
        Code code = codes.get(phone);
        if (code == null || code.used) {
            throw new Refusal(REFUSED, "请先获取验证码");
        }
        if (now - code.sent > CODE_VALID || code.wrongTries >= CODE_TRIES) {
            throw new Refusal(REFUSED, "验证码已失效，请重新获取");
        }
        if (!code.code.equals(given == null ? "" : given.trim())) {
            code.wrongTries++;
            throw new Refusal(REFUSED, "验证码错误");
        }
        code.used = true;
    }

    /** Signs in by SMS code; a phone without a user gets one when register is set. */
    synchronized User codeSignIn(String phone, String code, boolean register, long now) throws Refusal {
        useCode(phone, code, now);
        User user = usersByPhone.get(phone);
        if (user == null) {
            if (!register) {
                throw new Refusal(REFUSED, "该手机号未注册");
            }
            user = addUser(phone, null);
        }
        return user;
    }

    /** Signs in by password (sent RSA-encrypted): refused alike for an unknown phone and a wrong password. */
    synchronized User passwordSignIn(String phone, String encrypted) throws Refusal {
        checkPhone(phone);
        User user = usersByPhone.get(phone);
        if (user == null || user.password == null || !user.password.equals(decrypt(encrypted))) {
            throw new Refusal(REFUSED, "手机号或密码错误");
        }
        return user;
    }

    /** Registers a phone with a password, or with reset sets a new password of its user; both need the SMS code. */
    synchronized User register(String phone, String code, String encrypted, boolean reset, long now) throws Refusal {
        checkPhone(phone);
        User user = usersByPhone.get(phone);
        if (reset && user == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        if (!reset && user != null) {
            throw new Refusal(REFUSED, "该手机号已注册，请直接登录");
        }
        String password;
        try {
            password = decrypt(encrypted);
        } catch (Refusal refusal) {
            throw new Refusal(REFUSED, "密码格式不正确");
        }
        if (password.length() < 6 || password.length() > 16) {
            throw new Refusal(REFUSED, "密码格式不正确");
        }
        useCode(phone, code, now);
        if (user == null) {
            user = addUser(phone, null);
        }
        user.password = password;
        user.updated = now;
        return user;
    }

    /** Binds a new phone to a signed-in user, with the code sent to that phone. */
    synchronized void bindPhone(User user, String phone, String code, long now) throws Refusal {
        User other = usersByPhone.get(phone);
        if (other != null && other != user) {
            throw new Refusal(REFUSED, "该手机号已绑定其他账号");
        }
        useCode(phone, code, now);
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
        user.updated = now;
    }

    static void checkPhone(String phone) throws Refusal {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new Refusal(REFUSED, "请输入正确手机号");
        }
    }

    // ---------------------------------------------------------------- profile

    /**
     * Renames a user: the name follows the rename page's rule and no other user has it; a rename
     * past the year's free ones is paid with points through pay (which refuses when short).
     */
    synchronized void rename(User user, String name, long now, PointsPayer pay) throws Refusal {
        name = name == null ? "" : name.trim();
        if (!NAME.matcher(name).matches() || weightedLength(name) > NAME_MAX) {
            throw new Refusal(NAME_INVALID, "昵称只能包含中文、字母、数字和下划线，且不超过7个汉字或14个字符");
        }
        if (name.equals(user.name)) {
            return;
        }
        for (User other : usersByPhone.values()) {
            if (other != user && other.name.equals(name)) {
                throw new Refusal(NAME_TAKEN, "该昵称已被使用");
            }
        }
        int left = user.freeRenamesLeft(now);
        if (left == 0) {
            pay.pay(user, RENAME_POINTS, "修改昵称");
        }
        int year = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZONE).getYear();
        if (year != user.renameYear) {
            user.renameYear = year;
            user.renames = 0;
        }
        user.renames++;
        user.name = name;
        user.updated = now;
    }

    /** Pays points for a user; refuses when the user has too few. */
    interface PointsPayer {
        void pay(User user, int points, String text) throws Refusal;
    }

    synchronized void setGender(User user, String gender, long now) throws Refusal {
        if (!"m".equals(gender) && !"f".equals(gender)) {
            throw new Refusal(REFUSED, "性别不正确");
        }
        user.gender = gender;
        user.updated = now;
    }

    synchronized void setImage(User user, String url, long now) throws Refusal {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new Refusal(REFUSED, "头像地址不正确");
        }
        user.image = url;
        user.updated = now;
    }

    /** A name no user has yet, made of a random adjective and noun and number. */
    synchronized String randomName() {
        String[] first = {"稳健", "长线", "价值", "理性", "耐心", "低吸"};
        String[] second = {"投资者", "股友", "操盘手", "研究员", "观察家"};
        while (true) {
            String name = first[random.nextInt(first.length)] + second[random.nextInt(second.length)] + (100 + random.nextInt(900));
            boolean taken = false;
            for (User other : usersByPhone.values()) {
                taken |= other.name.equals(name);
            }
            if (!taken) {
                return name;
            }
        }
    }

    static int weightedLength(String name) {
        int length = 0;
        for (char c : name.toCharArray()) {
            length += c >= 0x4e00 && c <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }

    // ---------------------------------------------------------------- messages, guides, feedback, releases

    /** Turns the message types of the codes ("3,17,19,20") on or off for a user. */
    synchronized void switchMessages(User user, String codes, boolean on) throws Refusal {
        if (codes == null || codes.isEmpty()) {
            throw new Refusal(REFUSED, "参数错误");
        }
        for (String code : codes.split(",")) {
            if (on) {
                user.mutedMessages.remove(code.trim());
            } else {
                user.mutedMessages.add(code.trim());
            }
        }
    }

    /** A message type is on while none of its codes is muted. */
    static boolean messagesOn(User user, String codes) {
        for (String code : codes.split(",")) {
            if (user.mutedMessages.contains(code)) {
                return false;
            }
        }
        return true;
    }

    /** The first guide the reader (a user's uid, or a device) has not read; null when none. */
    synchronized Map<String, Object> guideFor(Set<String> read) {
        for (Map<String, Object> guide : guides) {
            if (!read.contains(String.valueOf(guide.get("g_id")))) {
                return guide;
            }
        }
        return null;
    }

    /** Records the share that brought an invitee, once: false when the invitee was counted before or is unknown. */
    synchronized boolean invited(String source, String invitee) throws Refusal {
        if (source == null || source.isEmpty()) {
            throw new Refusal(REFUSED, "参数错误");
        }
        if (invitee == null || invitee.isEmpty() || invitations.containsKey(invitee)) {
            return false;
        }
        invitations.put(invitee, source);
        return true;
    }

    synchronized Feedback addFeedback(User user, String device, String version, String content, String images, String phone, long now)
            throws Refusal {
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(REFUSED, "反馈内容不能为空");
        }
        Feedback f = new Feedback(feedback.size() + 1, user == null ? "" : user.uid, device, version, content.trim(),
                images == null ? "" : images, phone == null ? "" : phone, now);
        feedback.add(f);
        return f;
    }

    /** The newest release (by version code). */
    synchronized Release newest() {
        Release newest = releases.get(0);
        for (Release r : releases) {
            if (r.versionCode > newest.versionCode) {
                newest = r;
            }
        }
        return newest;
    }

    /** Compares dotted versions ("1.10" after "1.9"); missing parts count 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The start-up ads whose window holds now, in their order. */
    synchronized List<Ad> currentAds(long now) {
        List<Ad> list = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.start < now && now < ad.end) {
                list.add(ad);
            }
        }
        return list;
    }

    synchronized Ad ad(String id) {
        for (Ad ad : ads) {
            if (ad.id.equals(id)) {
                return ad;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The password that the app encrypted with its RSA public key (com.sina.licaishi.util.RSAUtils),
     * decrypted with the private half in stubs/backend/login-rsa-private-key.txt.
     */
    synchronized String decrypt(String encrypted) throws Refusal {
        if (passwordKey == null) {
            Path file = Paths.get(System.getProperty("user.dir"), "stubs", "backend", "login-rsa-private-key.txt");
            try {
                StringBuilder key = new StringBuilder();
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (!line.startsWith("#")) {
                        key.append(line.trim());
                    }
                }
                passwordKey = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.toString())));
            } catch (java.io.IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("no password key at " + file, e);
            }
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey);
            // the app turns spaces into '+' before sending; a form decoder may turn them back
            byte[] bytes = Base64.getDecoder().decode(encrypted == null ? "" : encrypted.replace(' ', '+'));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal(REFUSED, "手机号或密码错误");
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String time(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE));
    }

    static String chinaTime(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), CHINA));
    }
}
