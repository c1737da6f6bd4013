package com.huawei.hms.jos.games.update;

import android.app.Activity;

import com.huawei.hms.support.common.ActivityMgr;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to the activity used to open the app market.
 *
 */
public class ActivityTracker {

    private static ActivityTracker instance;

    /**
     * Weak, so the tracker does not keep an activity alive once it is gone.
     */
    private WeakReference<Activity> activityRef;

    /**
     * getInstance
     *
     * @return ActivityTracker
     */
    public synchronized static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * getActivity
     *
     * @return Activity Activity
     */
    public Activity getActivity() {
        // Falls back to ActivityMgr's current activity when nothing was set, the reference was
        // cleared, or the stored activity is finishing or destroyed. The fallback is returned
        // unchecked.
        if (activityRef == null || activityRef.get() == null) {
            return ActivityMgr.INST.getCurrentActivity();
        }

        Activity activity = activityRef.get();

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return ActivityMgr.INST.getCurrentActivity();
    }

    /**
     * setActivity
     *
     * @param activity activity
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
