package hostenv;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

/**
 * The back-end environment switch: production (0), simulation (1) or test (2) hosts. The choice is kept in
 * preferences, so it holds after a restart. URLs written against the placeholder hosts
 * (api.x.example, web.x.example) are rewritten onto the current environment's hosts.
 */
public class HostEnvManager {
    public static final int ENV_RELEASE = 0;
    public static final int ENV_EMU = 1;
    public static final int ENV_TEST = 2;

    private static final String PREFS = "host_env";
    private static final String KEY_ENV = "env";
    private static final String[] PREFIX = {"", "emu-", "test-"};
    static final String API_PLACEHOLDER = "api.x.example";
    static final String WEB_PLACEHOLDER = "web.x.example";

    private static HostEnvManager instance;
    private Integer currentEnv;

    public static synchronized HostEnvManager getInstance() {
        if (instance == null) {
            instance = new HostEnvManager();
        }
        return instance;
    }

    public synchronized int getCurrentEnv() {
        if (currentEnv == null) {
            SharedPreferences prefs = prefs();
            currentEnv = prefs == null ? ENV_RELEASE : prefs.getInt(KEY_ENV, ENV_RELEASE);
        }
        return currentEnv;
    }

    /**
     * An unknown value falls back to release.
     */
    public synchronized void setCurrentEnv(int env) {
        currentEnv = env == ENV_TEST || env == ENV_EMU ? env : ENV_RELEASE;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_ENV, currentEnv).apply();
        }
    }

    /**
     * true chooses the test hosts; false leaves test for production (simulation stays).
     */
    public synchronized void setTestEnv(boolean test) {
        if (test) {
            setCurrentEnv(ENV_TEST);
        } else if (getCurrentEnv() == ENV_TEST) {
            setCurrentEnv(ENV_RELEASE);
        }
    }

    /**
     * Scheme and host of the API server, without a trailing slash.
     */
    public String getApiHost() {
        return "http://" + PREFIX[getCurrentEnv()] + "api.appserver.example";
    }

    /**
     * Scheme and host of a named server: "syl" is the main web server; any other name is the API
     * server.
     */
    public String getHost(String name) {
        if ("syl".equals(name)) {
            return "http://" + PREFIX[getCurrentEnv()] + "main.appserver.example";
        }
        return getApiHost();
    }

    /**
     * Rewrites a URL on a placeholder host onto the current environment's host; any other URL
     * comes back unchanged.
     */
    public String resolve(String url) {
        if (url == null) {
            return null;
        }
        int api = url.indexOf(API_PLACEHOLDER);
        if (api >= 0) {
            return getApiHost() + url.substring(api + API_PLACEHOLDER.length());
        }
        int web = url.indexOf(WEB_PLACEHOLDER);
        if (web >= 0) {
            return getHost("syl") + url.substring(web + WEB_PLACEHOLDER.length());
        }
        return url;
    }

    private static SharedPreferences prefs() {
        Context context = FrameworkApp.getInstance();
        try {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (RuntimeException e) {
            // no application context yet
            return null;
        }
    }
}
