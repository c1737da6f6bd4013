package com.sina.licaishi_discover;

import backend.course.CourseStore;
import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

import com.sina.lcs.quotation.QuoteSession;
import com.sina.licaishi.AppSession;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/**
 * The home and discover part's set-up: the app started as AppSession does (plain http, animations
 * off, see QuoteSession) on a device that lets the app draw its floating player and plays the back
 * end's media. As a start.setup of the start command it signs in the phone user {@link #PHONE}
 * (start.discover.user=visitor: nobody) and gives the back end a welfare gift claimed by that user.
 */
public class DiscoverStart implements Runnable {
    public static final String PHONE = "13900003500";

    /** Starts the app; signs a new phone user in when signIn is set and gives that user's access token (null: a visitor). */
    public static String start(boolean signIn) throws Exception {
        QuoteSession.start();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(CourseStore.MEDIA_SECONDS * 1000, 0));
        if (!signIn) {
            AppSession.signOut();
            return null;
        }
        return QuoteSession.signIn();
    }

    @Override
    public void run() {
        try {
            start(false);
            if (!"visitor".equals(System.getProperty("start.discover.user"))) {
                DiscoverStore store = DiscoverHttp.store();
                store.claim(store.user(AppSession.signIn(PHONE)), store.gifts.get(0), System.currentTimeMillis());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
