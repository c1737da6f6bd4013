// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: the bridge between native pages and
// Flutter pages. No Flutter engine can run here: events sent to Flutter are dropped, no event comes back, and the start
// callback never runs. It tracks the current activity, as the real one does.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean tracking;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public synchronized void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        if (!tracking) {
            tracking = true;
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    /** The activity most recently created or resumed and not yet destroyed. */
    public Activity currentActivity() {
        return currentActivity.get();
    }

    /** Listens to events the Flutter side sends under this key. */
    public synchronized ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> forKey = listeners.get(key);
        if (forKey == null) {
            forKey = new ArrayList<>();
            listeners.put(key, forKey);
        }
        forKey.add(listener);
        return () -> {
            synchronized (FlutterBoost.this) {
                List<EventListener> list = listeners.get(key);
                if (list != null) {
                    list.remove(listener);
                }
            }
        };
    }

    /** Sends an event to the Flutter side, which does not run here. */
    public void sendEventToFlutter(String key, Map args) {
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
