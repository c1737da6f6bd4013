package com.sina.licaishi_discover;

import android.app.Application;

import backend.course.CourseStore;

import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/**
 * The app's start of the audio player and its floating window (its Application does it, pending
 * with the app), for the audio lists of this part, on a device where the user has allowed the app
 * to draw the floating player over other screens and whose player plays the back end's media (each
 * as long as the back end's media files are). As a start.setup of the start command it runs after
 * DiscoverStart.
 */
public class AudioStart implements Runnable {

    public static void start(Application app) {
        MusicPlayer.init(app);
        AudioFloatManager.init(app);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(CourseStore.MEDIA_SECONDS * 1000, 0));
    }

    @Override
    public void run() {
        start(RuntimeEnvironment.getApplication());
    }
}
