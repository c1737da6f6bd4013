/*
 * Gives feedback when a code is read: a short beep and a vibration, each of which can be turned
 * off. The tone generator is created lazily and can be released and created again.
 * playBeepSoundAndVibrate beeps only after updatePrefs has succeeded, while the vibration does not
 * depend on it.
 */
package com.lcs_scan.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates when a code is read, each only if switched on. The tone is made ready by
 * updatePrefs (on resume) and released by close (on pause).
 */
public final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    /**
     * Both start on; a setPlayBeep change takes effect at the next updatePrefs or beep.
     */
    private boolean playBeep = true;
    private boolean vibrate = true;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public synchronized void updatePrefs() {
        if (playBeep && toneGenerator == null) {
            // Makes the volume keys on this screen control the music stream, the same stream the
            // tone plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                // Volume 80 on ToneGenerator's 0–100 scale. Creation can fail with a
                // RuntimeException; the generator then stays null and beeping is skipped.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            // A 150 ms beep; startTone returns without waiting for it to end.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Vibrates for 200 ms if the device has a vibrator service.
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /**
     * Frees the tone resources; a later updatePrefs creates a new generator.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
