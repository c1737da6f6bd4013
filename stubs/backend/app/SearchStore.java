// Stand-in for what the app's search server keeps (it cannot be reached here): who searched what,
// from which the hot searches are ranked. The stocks are the quote market's (QuoteStore), the
// planners the course back end's (CourseStore), the viewpoints the viewpoint server's (ViewHttp).
package backend.app;

import backend.course.CourseStore;
import backend.quote.QuoteStore;
import backend.quote.QuoteStore.Instrument;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SearchStore {

    /** What a search key leads to: a stock ("stock", its symbol), a planner or a viewpoint ("viewdetail"). */
    public static final class Hit {
        public final String type, id, title, plannerId;

        Hit(String type, String id, String title, String plannerId) {
            this.type = type;
            this.id = id;
            this.title = title;
            this.plannerId = plannerId;
        }

        String key() {
            return type + ":" + id;
        }
    }

    public final QuoteStore market;
    public final CourseStore course;
    /** The hits of searches, in the order first searched, each with the users who searched it. */
    private final Map<String, Set<String>> searchers = new LinkedHashMap<>();
    private final Map<String, Hit> hits = new LinkedHashMap<>();

    public SearchStore(QuoteStore market, CourseStore course) {
        this.market = market;
        this.course = course;
    }

    /** The shares (not indices or gold) of the market whose name, or code as a whole word, the text carries. */
    public synchronized List<Instrument> sharesIn(String text) {
        List<Instrument> found = new ArrayList<>();
        for (Instrument in : market.all()) {
            if (in.eps > 0 && (text.contains(in.name) || hasWord(text, in.code))) {
                found.add(in);
            }
        }
        return found;
    }

    private static boolean hasWord(String text, String word) {
        for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
            int end = at + word.length();
            if ((at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1)))
                    && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(String key, String... texts) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return false;
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<CourseStore.Planner> planners(String key) {
        List<CourseStore.Planner> found = new ArrayList<>();
        for (CourseStore.Planner p : course.planners) {
            if (matches(key, p.name, p.company, p.summary)) {
                found.add(p);
            }
        }
        return found;
    }

    public synchronized List<ViewHttp.View> views(String key) {
        List<ViewHttp.View> found = new ArrayList<>();
        for (ViewHttp.View v : ViewHttp.views()) {
            if (matches(key, v.title, v.summary)) {
                found.add(v);
            }
        }
        return found;
    }

    /** What a key leads to: its first stock, else its first planner, else its first viewpoint; null for none. */
    public synchronized Hit hit(String key) {
        for (Instrument in : market.all()) {
            String symbol = in.market.toLowerCase(Locale.ROOT) + in.code;
            if (matches(key, in.code, symbol, in.name)) {
                return new Hit("stock", symbol, in.name, "");
            }
        }
        List<CourseStore.Planner> planners = planners(key);
        if (!planners.isEmpty()) {
            return new Hit("planner", planners.get(0).id, planners.get(0).name, planners.get(0).id);
        }
        List<ViewHttp.View> views = views(key);
        if (!views.isEmpty()) {
            return new Hit("viewdetail", views.get(0).id, views.get(0).title, views.get(0).plannerId);
        }
        return null;
    }

    /** A user's (token or device) search of a key: counts the user once for what the key leads to. */
    public synchronized void searched(String user, String key) {
        Hit hit = hit(key);
        if (hit != null) {
            hits.putIfAbsent(hit.key(), hit);
            searchers.computeIfAbsent(hit.key(), k -> new LinkedHashSet<>()).add(user);
        }
    }

    /**
     * The hot searches: what the most users searched (the first searched first among equals), then
     * the shares of the largest turnover today, at most num.
     */
    public synchronized List<Hit> hot(int num) {
        List<String> keys = new ArrayList<>(searchers.keySet());
        keys.sort(Comparator.comparingInt((String k) -> -searchers.get(k).size()));
        List<Hit> hot = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String k : keys) {
            hot.add(hits.get(k));
            seen.add(k);
        }
        List<Instrument> shares = new ArrayList<>();
        for (Instrument in : market.all()) {
            if (in.eps > 0) {
                shares.add(in);
            }
        }
        shares.sort(Comparator.comparingDouble((Instrument in) -> -amount(in)));
        for (Instrument in : shares) {
            Hit hit = new Hit("stock", in.market.toLowerCase(Locale.ROOT) + in.code, in.name, "");
            if (seen.add(hit.key())) {
                hot.add(hit);
            }
        }
        return new ArrayList<>(hot.subList(0, Math.min(num, hot.size())));
    }

    private static double amount(Instrument in) {
        synchronized (in) {
            return in.amount;
        }
    }

}
