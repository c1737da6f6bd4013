package hostenv;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

/**
 * The back-end environment switch: production (0), simulation (1) or test (2), the host types of
 * the host settings screen. Production and simulation use the app's own hosts (api.x.example for
 * the API, web.x.example for the web server); the test environment points both at the local
 * back end on this machine, whose base URL is the system property lcs.backend.url (by default
 * port 18080 of the loopback address). The choice is kept in preferences, so it holds after a
 * restart. URLs written against the placeholder hosts are moved onto the current environment's.
 * The test environment also moves the app's other servers onto the local back end: every host under
 * .example and the public quote hosts that the code names (HTTP), and the quote sockets, to the back
 * end's host at the port that the system property lcs.backend.port.PORT gives for the app's port
 * PORT (by default the same port).
 */
public class HostEnvManager {
    public static final int ENV_RELEASE = 0;
    public static final int ENV_EMU = 1;
    public static final int ENV_TEST = 2;

    public static final String BACKEND_PROPERTY = "lcs.backend.url";
    static final String DEFAULT_BACKEND = "http://127.0.0.1:18080/";
    static final String API_PLACEHOLDER = "api.x.example";
    static final String WEB_PLACEHOLDER = "web.x.example";
    public static final String SOCKET_PORT_PROPERTY = "lcs.backend.port.";
    /**
     * Domains of the app's own servers and of the public quote servers that its code names.
     */
    static final String[] BACKEND_DOMAINS = {".example", "sinajs.cn", "caixun99.com", "hz5800.com", "fdzq.com"};
    private static final String PREFS = "host_env";
    private static final String KEY_ENV = "env";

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
            if (prefs == null) {
                return ENV_RELEASE;
            }
            currentEnv = prefs.getInt(KEY_ENV, ENV_RELEASE);
        }
        return currentEnv;
    }

    /**
     * An unknown value falls back to production.
     */
    public synchronized void setCurrentEnv(int env) {
        currentEnv = env == ENV_TEST || env == ENV_EMU ? env : ENV_RELEASE;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_ENV, currentEnv).apply();
        }
    }

    /**
     * true chooses the test environment; false leaves it for production (simulation stays).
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
        return getCurrentEnv() == ENV_TEST ? backend() : "http://" + API_PLACEHOLDER;
    }

    /**
     * Scheme and host of a named server: "syl" is the web server; any other name is the API
     * server.
     */
    public String getHost(String name) {
        if (!"syl".equals(name)) {
            return getApiHost();
        }
        return getCurrentEnv() == ENV_TEST ? backend() : "http://" + WEB_PLACEHOLDER;
    }

    /**
     * Moves a URL on a placeholder host onto the current environment's host; any other URL comes
     * back unchanged.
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
        int scheme = url.indexOf("://");
        if (scheme > 0 && getCurrentEnv() == ENV_TEST) {
            int end = scheme + 3;
            while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
                end++;
            }
            String host = url.substring(scheme + 3, end);
            if (isBackendHost(host.contains(":") ? host.substring(0, host.indexOf(':')) : host)) {
                return backend() + url.substring(end);
            }
        }
        return url;
    }

    /**
     * The host to open a socket to for a server of the app: in the test environment the back
     * end's, else the server's own.
     */
    public String getSocketHost(String host) {
        if (getCurrentEnv() != ENV_TEST || !isBackendHost(host)) {
            return host;
        }
        String url = backend();
        String authority = url.substring(url.indexOf("://") + 3);
        int colon = authority.indexOf(':');
        return colon < 0 ? authority : authority.substring(0, colon);
    }

    /**
     * The port to open a socket to for a server of the app at host:port: in the test environment
     * the local back end's port for it, else the server's own.
     */
    public int getSocketPort(String host, int port) {
        if (getCurrentEnv() != ENV_TEST || !isBackendHost(host)) {
            return port;
        }
        return Integer.getInteger(SOCKET_PORT_PROPERTY + port, port);
    }

    static boolean isBackendHost(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : BACKEND_DOMAINS) {
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    private static String backend() {
        String url = getBackendUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The local back end's base URL: the system property lcs.backend.url, by default port 18080
     * of the loopback address.
     */
    public static String getBackendUrl() {
        return System.getProperty(BACKEND_PROPERTY, DEFAULT_BACKEND);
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
