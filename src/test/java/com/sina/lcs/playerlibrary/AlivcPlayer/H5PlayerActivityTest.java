/*
 * Drives H5PlayerActivity through its lifecycle with Robolectric's shadow media player. open
 * registers the URL with the shadow player, giving it a 180 s duration and a chosen preparation
 * delay. It then builds the activity with the URL and title extras. The tests read the video
 * view's numeric state after lifecycle calls, button clicks and fake time passing. They also check
 * which orientation the activity requests and when it finishes.
 */
package com.sina.lcs.playerlibrary.AlivcPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class H5PlayerActivityTest {

    /**
     * The view's numeric states for playing and paused; other states below are compared as raw
     * numbers.
     */
    private static final int STARTED = 3;
    private static final int PAUSED = 4;

    private ActivityController<H5PlayerActivity> open(String url, int preparationDelayMs) {
        // Registered before setup() so the shadow player already knows this URL when the activity
        // opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180_000, preparationDelayMs));
        Intent intent = new Intent()
                .putExtra("video_url", url)
                .putExtra("video_title", "Clip");
        return Robolectric.buildActivity(H5PlayerActivity.class, intent).setup();
    }

    private static BaseVideoView videoView(H5PlayerActivity activity) {
        // The BaseVideoView is read as child 0 of the video_view container.
        return (BaseVideoView) ((ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheIntentsVideoAndPausesAndResumesWithTheScreen() {
        ActivityController<H5PlayerActivity> controller = open("https://media.example/a.mp4", 0);
        // With no preparation delay, 10 ms of looper time is enough for preparation to finish and
        // playback to start.
        idle(10);
        BaseVideoView videoView = videoView(controller.get());
        assertEquals(STARTED, videoView.getState());

        controller.pause();
        // A screen pause pauses the video, and a screen resume plays it again.
        assertEquals(PAUSED, videoView.getState());
        controller.resume();
        assertEquals(STARTED, videoView.getState());

        controller.pause().stop().destroy();
        // After destroy the view is no longer in a playback state.
        assertFalse(videoView.isInPlaybackState());
    }

    @Test
    public void aPauseByTheViewerHoldsOverTheScreenResumingUntilPlaybackResumes() {
        ActivityController<H5PlayerActivity> controller = open("https://media.example/b.mp4", 0);
        idle(10);
        BaseVideoView videoView = videoView(controller.get());
        // A tap on the play-state button is a pause by the viewer; unlike a screen pause, the next
        // screen resume leaves it paused.
        controller.get().findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertEquals(PAUSED, videoView.getState());

        controller.pause().resume();
        assertEquals(PAUSED, videoView.getState());

        // A second tap resumes, and from then on screen pause and resume restore playing again.
        controller.get().findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertEquals(STARTED, videoView.getState());
        controller.pause().resume();
        assertEquals(STARTED, videoView.getState());
    }

    @Test
    public void aVideoNotReadyWhenTheScreenPausesStartsOverWhenItResumes() {
        ActivityController<H5PlayerActivity> controller = open("https://media.example/c.mp4", 1_000);
        BaseVideoView videoView = videoView(controller.get());
        // With a 1 s preparation delay the view is still in state 1 right after setup.
        assertEquals(1, videoView.getState());

        controller.pause();
        // Pausing before preparation ends gives state 5, and resuming goes back to state 1, not to
        // STARTED.
        assertEquals(5, videoView.getState());
        controller.resume();
        assertEquals(1, videoView.getState());
        idle(1_000);
        assertEquals(STARTED, videoView.getState());
        // After the full delay passes, playback starts at position 0.
        assertEquals(0, videoView.getCurrentPosition());
    }

    @Test
    public void backAndTheSwitchButtonTurnTheScreenAndBackInPortraitLeaves() {
        ActivityController<H5PlayerActivity> controller = open("https://media.example/d.mp4", 0);
        H5PlayerActivity activity = controller.get();

        // The first back press only asks for portrait and keeps the activity open.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // After a portrait configuration is reported, a back press leaves instead of turning the
        // screen.
        activity.onConfigurationChanged(portrait);
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        // The switch button asks for landscape, but the last configuration the activity saw is
        // still portrait, so the next back press finishes it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theControllersBackButtonClosesTheScreen() {
        H5PlayerActivity activity = open("https://media.example/e.mp4", 0).get();
        // The cover's back icon finishes the activity directly.
        activity.findViewById(R.id.cover_player_controller_image_view_back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
