package com.sina.licaishicircle.AlivcLiveRoom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Turns the live room's page with the device: while started and while turning by the sensor is in
 * effect, the orientation sensor puts the page in portrait or landscape when the device is turned
 * that way, as the system's auto-rotate would (so only while that setting is on; reverse landscape
 * only when enabled); toggleRotate switches it by hand. A hand switch holds until the device is turned to another
 * position than the one it was last seen in.
 */
public class ScreenRotateUtil {

    @SuppressLint("StaticFieldLeak")
    private static ScreenRotateUtil instance;

    private final Context context;
    private final OrientationEventListener listener;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private boolean enableReverse;
    private boolean effetSysSetting = true;
    private int lastSensorOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private ScreenRotateUtil(Context context) {
        this.context = context.getApplicationContext();
        listener = new OrientationEventListener(this.context) {
            @Override
            public void onOrientationChanged(int degrees) {
                onSensorChanged(degrees);
            }
        };
    }

    public static synchronized ScreenRotateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtil(context);
        }
        return instance;
    }

    public void enableReverse(boolean enable) {
        enableReverse = enable;
    }

    /**
     * false keeps the page as it is whatever way the device is turned (a live shown only upright).
     */
    public void setEffetSysSetting(boolean effect) {
        effetSysSetting = effect;
    }

    public void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
        lastSensorOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        listener.disable();
        activityRef = new WeakReference<>(null);
    }

    /**
     * Landscape (either side) goes to portrait, anything else to landscape.
     */
    public void toggleRotate() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        int current = activity.getRequestedOrientation();
        if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void onSensorChanged(int degrees) {
        Activity activity = activityRef.get();
        if (activity == null || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (!effetSysSetting || !isSystemAutoRotate()) {
            return;
        }
        int target;
        if (degrees >= 350 || degrees <= 10) {
            target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 260 && degrees <= 280) {
            target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 80 && degrees <= 100) {
            target = enableReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (target == lastSensorOrientation) {
            return;
        }
        lastSensorOrientation = target;
        if (activity.getRequestedOrientation() != target) {
            activity.setRequestedOrientation(target);
        }
    }

    private boolean isSystemAutoRotate() {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
