package com.sina.licaishi_discover;

import android.app.Application;

import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The app's start of the audio player and its floating window (its Application does it, pending
 * with the app), for the audio lists of this part, on a device where the user has allowed the app
 * to draw the floating player over other screens. As a start.setup of the start command it runs
 * after DiscoverStart.
 */
public class AudioStart implements Runnable {

    public static void start(Application app) {
        MusicPlayer.init(app);
        AudioFloatManager.init(app);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Override
    public void run() {
        start(RuntimeEnvironment.getApplication());
    }
}
