package com.sina.licaishi.ui.activity.live;

import backend.course.CourseStore;
import backend.integral.IntegralHttp;

import com.sina.licaishi.AppSession;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The live room's set-up: the app started (AppSession) on a device that plays the back end's media,
 * and the phone user {@link #PHONE} signed in with start.live.points points (default 0) in the
 * points store. The back end's rooms are the course back end's lives (circle id = the live's id).
 */
public class LiveStart implements Runnable {
    public static final String PHONE = "13900030000";

    /** Starts the app and signs the user in with these points; gives the user's access token. */
    public static String start(int points) throws Exception {
        AppSession.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(CourseStore.MEDIA_SECONDS * 1000, 0));
        String token = AppSession.signIn(PHONE);
        IntegralHttp.store().user(token).points = points;
        return token;
    }

    @Override
    public void run() {
        try {
            start(Integer.getInteger("start.live.points", 0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
