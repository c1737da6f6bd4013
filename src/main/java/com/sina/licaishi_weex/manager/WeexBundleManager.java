package com.sina.licaishi_weex.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.licaishi_weex.event.BundleUrlEvent;
import com.sina.licaishi_weex.service.JsBundleDownloadService;
import com.sina.licaishi_weex.util.WeexUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The JS bundles of the Weex pages, cached per bundle and version under the app's files
 * (weex/&lt;bundleId&gt;/&lt;version&gt;/&lt;bundleId&gt;.js). A page loads a bundle by its id and remote
 * address (whose bundleVersion parameter names the version): a cached copy of that version is
 * handed over at once, any other is downloaded first. The bundle's current version and the one
 * before it (the standby, used when the current one fails) are kept in preferences, as are the
 * versions found unstable, which are not handed out again.
 */
public class WeexBundleManager {
    public static final int LOAD_NOW = 0;
    public static final int LOAD_NEXT_TIME = 1;
    private static final String PREFS = "weex_bundles";

    public interface LoadCallback {
        void onLoad(String bundleId, String version, String bundleUrl);
    }

    private static final WeexBundleManager INSTANCE = new WeexBundleManager();
    private final Map<String, LoadCallback> callbacks = new HashMap<>();
    private Context context;

    public static WeexBundleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int serverId) {
        this.context = application;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String baseDir() {
        return new File(context.getFilesDir(), "weex").getAbsolutePath() + File.separator;
    }

    private String versionDir(String bundleId, String version) {
        return baseDir() + bundleId + File.separator + version + File.separator;
    }

    private boolean isCached(String bundleId, String version) {
        return !TextUtils.isEmpty(version) && new File(versionDir(bundleId, version) + bundleId + ".js").exists()
                && !isUnstable(bundleId, version);
    }

    private boolean isUnstable(String bundleId, String version) {
        return prefs().getStringSet("unstable_" + bundleId, new HashSet<String>()).contains(version);
    }

    /**
     * Hands the bundle to the callback (now when cached, else once downloaded); an empty address
     * reloads the current version.
     */
    public void load(String bundleId, String url, LoadCallback callback) {
        if (TextUtils.isEmpty(bundleId) || context == null) {
            return;
        }
        callbacks.put(bundleId, callback);
        String version = TextUtils.isEmpty(url) ? prefs().getString("current_" + bundleId, null)
                : Uri.parse(url).getQueryParameter("bundleVersion");
        if (version == null) {
            version = "";
        }
        if (isCached(bundleId, version)) {
            callback.onLoad(bundleId, version, getBundleUrl(bundleId, version));
        } else if (!TextUtils.isEmpty(url)) {
            JsBundleDownloadService.getInstance().startDownload(url, bundleId, version, LOAD_NOW,
                    versionDir(bundleId, version));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBundleDownloaded(BundleUrlEvent event) {
        String current = prefs().getString("current_" + event.bundleId, null);
        SharedPreferences.Editor editor = prefs().edit();
        if (current != null && !current.equals(event.bundleMod)) {
            editor.putString("standby_" + event.bundleId, current);
        }
        editor.putString("current_" + event.bundleId, event.bundleMod).apply();
        LoadCallback callback = callbacks.get(event.bundleId);
        if (event.loadType == LOAD_NOW && callback != null) {
            callback.onLoad(event.bundleId, event.bundleMod, getBundleUrl(event.bundleId, event.bundleMod));
        }
    }

    public void removeCallback(String bundleId) {
        callbacks.remove(bundleId);
    }

    /** The version before the current one, when it is still cached and not unstable; else null. */
    public String getStandbyVersion(String bundleId) {
        String standby = prefs().getString("standby_" + bundleId, null);
        return isCached(bundleId, standby) ? standby : null;
    }

    public String getBundleUrl(String bundleId, String version) {
        return Uri.fromFile(new File(versionDir(bundleId, version) + bundleId + ".js")).toString();
    }

    /** That version is not handed out again; when it was the current one, the standby takes its place. */
    public void markThisVersionUnstable(String bundleId, String version) {
        Set<String> unstable = new HashSet<>(prefs().getStringSet("unstable_" + bundleId, new HashSet<String>()));
        unstable.add(version);
        SharedPreferences.Editor editor = prefs().edit().putStringSet("unstable_" + bundleId, unstable);
        if (TextUtils.equals(version, prefs().getString("current_" + bundleId, null))) {
            editor.putString("current_" + bundleId, prefs().getString("standby_" + bundleId, null))
                    .remove("standby_" + bundleId);
        }
        editor.apply();
    }

    /** Deletes every cached bundle and what is known of their versions. */
    public void clearJsbundles(Context context) {
        this.context = context.getApplicationContext();
        WeexUtil.deleteFile(baseDir());
        prefs().edit().clear().apply();
    }
}
