/*
 * Drives the MusicPlayer and AudioFloatManager singletons against Robolectric's ShadowMediaPlayer,
 * where media info registered for each URL gives each fake stream its duration. After each call
 * the main looper is idled so that the player's prepare, start, pause and completion work runs.
 * The floating player is found through the shadow window manager's list of attached views. Because
 * both objects are process-wide singletons, the later tests close the float and reset the player
 * in finally blocks so the next test does not inherit their state.
 */
package com.sina.licaishi_library.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.sina.licaishi.AppSession;
import com.sina.licaishi_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The player part: play a list's audio, the floating player, pause from it, the next item, the end. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerJobsTest {
    /**
     * These URLs are only keys for ShadowMediaPlayer's media info; nothing is fetched from them.
     */
    private static final String FIRST = "http://radio.example/a1.mp3";
    private static final String SECOND = "http://radio.example/a2.mp3";

    @Test
    public void listAudioPlaysPausesFromFloatGoesNextAndClosesAtEnd() throws Exception {
        // the app starts the player and its floating window
        Application app = AppSession.start();
        // Registers durations of 30000 and 20000 ms; the shadow player needs info registered for a
        // data source before it can play that source.
        addAudio(FIRST, 30000);
        addAudio(SECOND, 20000);
        MusicPlayer player = MusicPlayer.getInstance();
        AudioFloatManager floating = AudioFloatManager.getInstance();

        // the list item starts its audio and the floating player comes up with its title
        player.playUrl(FIRST, 0, null);
        // Idling runs the work that playUrl posts to the main looper, so isPlaying is true only
        // after this call.
        idle();
        assertTrue(player.isPlaying());
        assertEquals(FIRST, player.getPlayUrl());
        floating.show();
        // Binds the float to FIRST with its title, which then appears in the tv_close text view.
        floating.updatePlayInfo(FIRST, "Morning radio", null, 30);
        // floatView fails unless exactly one window is attached, so a second float would also
        // break the test.
        View window = floatView(app);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("Morning radio", ((TextView) window.findViewById(R.id.tv_close)).getText().toString());

        // the float's button pauses; the float stays up
        window.findViewById(R.id.iv_option).performClick();
        idle();
        assertTrue(player.isPause());
        assertEquals(View.VISIBLE, floatView(app).getVisibility());

        // the next item of the list takes over and plays to its end; the end closes the float
        List<String> next = new ArrayList<>();
        // The listener records its callbacks in order; expecting "playing" and then "complete"
        // proves the second stream started and ran to its end within the following idle.
        player.playUrl(SECOND, 0, new MusicPlayer.PlayStatusListener() {
            public void onPlaying() { next.add("playing " + player.getPlayUrl()); }
            public void onComplete() { next.add("complete"); }
            public void onError() { next.add("error"); }
            public void pause() { }
        });
        idle();
        assertEquals(List.of("playing " + SECOND, "complete"), next);
        assertFalse(player.isPlaying());
        // After completion the URL is cleared, and an empty list of window views means the float
        // was removed, not just hidden.
        assertNull(player.getPlayUrl());
        assertTrue(floatViews(app).isEmpty());
    }

    @Test
    public void aPausedAudioPlayedAgainShowsPlayingInTheFloat() throws Exception {
        Application app = AppSession.start();
        addAudio(FIRST, 30000);
        MusicPlayer player = MusicPlayer.getInstance();
        AudioFloatManager floating = AudioFloatManager.getInstance();
        player.playUrl(FIRST, 0, null);
        idle();
        floating.show();
        floating.updatePlayInfo(FIRST, "Morning radio", null, 30);
        View option = floatView(app).findViewById(R.id.iv_option);
        // The finally block restores both singletons even when an assertion fails.
        try {
            // paused from the float, then the same item's play is tapped again
            option.performClick();
            idle();
            // The shadow drawable reports which resource the background was created from; after
            // the pause it must be the play icon.
            assertEquals(R.drawable.ic_audio_float_play_white, shadowOf(option.getBackground()).getCreatedFromResId());
            player.playUrl(FIRST, 0, null);
            // Runs one main-looper task at a time, for at most 50 tasks, and stops as soon as
            // playback resumes, so the icon is checked right after the switch back to playing.
            for (int i = 0; i < 50 && !player.isPlaying(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(player.isPlaying());
            assertEquals(R.drawable.ic_audio_float_pause_white, shadowOf(option.getBackground()).getCreatedFromResId());
        } finally {
            floating.close();
            player.resetStatus();
        }
    }

    @Test
    public void anotherAudioPreparedWithoutStartingLeavesNoLoadedAudio() throws Exception {
        AppSession.start();
        addAudio(FIRST, 30000);
        addAudio(SECOND, 20000);
        MusicPlayer player = MusicPlayer.getInstance();
        player.playUrl(FIRST, 0, null);
        idle();
        try {
            // the second item is only prepared; the first one has stopped
            player.playUrl(SECOND, -1, null);
            idle();
            assertFalse(player.isPlaying());
            assertNull(player.getPlayUrl());
            assertFalse(player.isPause());
        } finally {
            player.resetStatus();
        }
    }

    private static void addAudio(String url, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> floatViews(Context context) {
        // Shadow.extract gives the ShadowWindowManagerImpl behind the app's window service, and
        // getViews lists the views added through it, which is where the float window lives.
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private static View floatView(Context context) {
        List<View> views = floatViews(context);
        assertEquals(1, views.size());
        return views.get(0);
    }
}
