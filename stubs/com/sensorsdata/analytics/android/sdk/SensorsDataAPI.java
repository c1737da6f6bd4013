// Stand-in for Sensors Analytics (com.sensorsdata): the served 6.0.0 AAR lacks 4 hooks the code calls.
// Sends nothing; tracked events stay in memory.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The analytics entry point: one shared instance that records events in memory and sends nothing. */
public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options;
    private boolean dataCollectEnabled = true;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.options = options;
            INSTANCE.dataCollectEnabled = options == null || options.dataCollectEnabled;
        }
    }

    public synchronized void enableDataCollect() {
        dataCollectEnabled = true;
    }

    /** Properties added to every later event. */
    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void profileSet(JSONObject properties) {
        copy(properties, profile);
    }

    public synchronized void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /** Records an event with the super properties and the given ones. */
    public synchronized void track(String eventName, JSONObject properties) {
        if (!dataCollectEnabled) {
            return;
        }
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        copy(properties, all);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
        } catch (JSONException e) {
            return;
        }
        events.add(event);
    }

    public void enableHeatMap() {
    }

    /** Would inject the JS bridge into an X5 web view; pages are not tracked here. */
    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // Only a NaN or infinite number is refused; such a value is left out.
            }
        }
    }
}
