/*
 * Tests the player's controller cover, hosted in a ReceiverGroup on a BaseVideoView in a plain
 * Activity. The cover is driven by direct calls to its timer, player-event and tap methods, and by
 * clicks on its views. Results are read from view text, visibility and selection, and from the
 * receiver events that reach the video view's listener, logged in events as strings. Group values
 * such as complete_show, screen_switch_enable and isLandscape are set to change what the cover
 * does. Fake main-looper time is advanced to reach its delayed hides and seeks.
 */
package com.sina.lcs.playerlibrary.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.utils.CommonUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerCoverTest {

    private Activity activity;
    private BaseVideoView videoView;
    private ReceiverGroup group;
    /** Receiver events that reached the video view, as "code" or "code:key=value". */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A new cover shows the last title from an earlier one, so this static is reset to keep
        // titles from leaking between tests.
        CommonUtil.lastTitle = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        videoView = new BaseVideoView(activity);
        activity.setContentView(videoView);
        // Each event is logged as its code, plus int_data or show_hide when the bundle carries
        // one; int_data wins if both are present.
        videoView.setOnReceiverEventListener((code, bundle) -> {
            String text = String.valueOf(code);
            if (bundle != null && bundle.containsKey("int_data")) {
                text += ":int_data=" + bundle.getInt("int_data");
            } else if (bundle != null && bundle.containsKey("show_hide")) {
                text += ":show_hide=" + bundle.getBoolean("show_hide");
            }
            events.add(text);
        });
    }

    /**
     * Sets the cover on the video view and lets the animation that hides its top bar on attach
     * end (running animations move the test clock), forgetting the event it sends.
     */
    private ControllerCover attach(ControllerCover cover) {
        // A fresh group replaces the one on the video view, so a second attach in one test swaps
        // covers.
        group = new ReceiverGroup();
        group.addReceiver("controller_cover", cover);
        videoView.setReceiverGroup(group);
        idle(300);
        events.clear();
        return cover;
    }

    private static <T extends View> T view(ControllerCover cover, int id) {
        return cover.getView().findViewById(id);
    }

    private static String text(ControllerCover cover, int id) {
        return ((TextView) view(cover, id)).getText().toString();
    }

    private static Bundle source(String title) {
        DataSource dataSource = new DataSource("https://media.example/clip.mp4");
        dataSource.setTitle(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_data", dataSource);
        return bundle;
    }

    private static Bundle intData(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", value);
        return bundle;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void timerShowsTimesAndProgressInTheFormatOfTheFirstDurationUntilANewSource() {
        ControllerCover cover = attach(new ControllerCover(activity));
        SeekBar bar = view(cover, R.id.cover_player_controller_seek_bar);

        // 65 000 ms shows as 01:05 and 180 000 ms as 03:00; a buffer of 40 sets secondary progress
        // to 40% of 180 000, that is 72 000.
        cover.onTimerUpdate(65_000, 180_000, 40);
        assertEquals("01:05", text(cover, R.id.cover_player_controller_text_view_curr_time));
        assertEquals("03:00", text(cover, R.id.cover_player_controller_text_view_total_time));
        assertEquals(180_000, bar.getMax());
        assertEquals(65_000, bar.getProgress());
        assertEquals(72_000, bar.getSecondaryProgress());

        // 3 725 000 ms is 62 min 5 s; the first duration was under an hour, so the format stays
        // minutes:seconds and shows 62:05 and 120:00.
        cover.onTimerUpdate(3_725_000, 7_200_000, 0);
        assertEquals("62:05", text(cover, R.id.cover_player_controller_text_view_curr_time));
        assertEquals("120:00", text(cover, R.id.cover_player_controller_text_view_total_time));

        // A new data source resets the total and the buffer and lets the next duration pick the
        // format again, so the same times now show with hours.
        cover.onPlayerEvent(-99001, source("Clip"));
        assertEquals("00:00", text(cover, R.id.cover_player_controller_text_view_total_time));
        assertEquals(0, bar.getSecondaryProgress());
        cover.onTimerUpdate(3_725_000, 7_200_000, 0);
        assertEquals("01:02:05", text(cover, R.id.cover_player_controller_text_view_curr_time));
        assertEquals("02:00:00", text(cover, R.id.cover_player_controller_text_view_total_time));
    }

    @Test
    public void dragSendsOnlyTheLastSeekAfter300msAndHoldsTicksBackUntilTheSeekCompletes() {
        ControllerCover cover = attach(new ControllerCover(activity));
        cover.onTimerUpdate(10_000, 180_000, 0);
        SeekBar bar = view(cover, R.id.cover_player_controller_seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        // The listener is called by hand with fromUser true, as a drag by the user would call it.
        bar.setProgress(50_000);
        listener.onProgressChanged(bar, 50_000, true);
        // While dragging, the current-time text follows the thumb.
        assertEquals("00:50", text(cover, R.id.cover_player_controller_text_view_curr_time));
        listener.onStopTrackingTouch(bar);
        idle(100);
        bar.setProgress(90_000);
        listener.onProgressChanged(bar, 90_000, true);
        // Two releases 100 ms apart: the second restarts the 300 ms wait, so the 50 000 seek, due
        // 300 ms after the first release, is never sent.
        listener.onStopTrackingTouch(bar);

        // A tick while the seek is pending does not overwrite the dragged position.
        cover.onTimerUpdate(11_000, 180_000, 0);
        assertEquals("01:30", text(cover, R.id.cover_player_controller_text_view_curr_time));
        idle(299);
        assertFalse(events.contains("-66005:int_data=90000"));
        // The single seek, -66005 with 90 000, goes out exactly 300 ms after the last release.
        idle(1);
        assertEquals(List.of("-66005:int_data=90000"), seeks());

        cover.onTimerUpdate(12_000, 180_000, 0);
        // Ticks are still held back after the seek is sent, until event -99014 arrives.
        assertEquals("01:30", text(cover, R.id.cover_player_controller_text_view_curr_time));
        cover.onPlayerEvent(-99014, null);
        cover.onTimerUpdate(91_000, 180_000, 0);
        // After -99014 ticks show again: 91 000 ms is 01:31.
        assertEquals("01:31", text(cover, R.id.cover_player_controller_text_view_curr_time));
    }

    /**
     * Collects only the -66005 events, in order.
     */
    private List<String> seeks() {
        List<String> seeks = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("-66005")) {
                seeks.add(event);
            }
        }
        return seeks;
    }

    @Test
    public void stateIconFollowsPausedAndStartedAndATapTogglesUnlessThePlayerIsPreparing() {
        ControllerCover cover = attach(new ControllerCover(activity));
        ImageView icon = view(cover, R.id.cover_player_controller_image_view_play_state);

        // int_data 4 and 5 select the icon; 3 clears it.
        cover.onPlayerEvent(-99031, intData(4));
        assertTrue(icon.isSelected());
        cover.onPlayerEvent(-99031, intData(5));
        assertTrue(icon.isSelected());
        cover.onPlayerEvent(-99031, intData(3));
        assertFalse(icon.isSelected());

        icon.performClick();
        assertTrue(icon.isSelected());
        icon.performClick();
        assertFalse(icon.isSelected());
        // The two taps send -66001 then -66003, the pause and resume codes in the assist handler's
        // mapping.
        assertEquals(List.of("-66001", "-66003"), events);

        String url = "https://media.example/slow.mp4";
        // With a preparation delay of -1 the view is still in state 1 when the icon is tapped.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new ShadowMediaPlayer.MediaInfo(180_000, -1));
        videoView.setDataSource(new DataSource(url));
        assertEquals(1, videoView.getState());
        icon.performClick();
        assertFalse(icon.isSelected());
        // In that state the tap neither toggles the icon nor sends an event.
        assertEquals(List.of("-66001", "-66003"), events);
    }

    @Test
    public void restartPanelShowsOnFirstPictureOnlyWhenAskedHidesAfter3sAndRestarts() {
        // The fourth constructor flag enables the restart panel; the plain constructor used below
        // leaves it off.
        ControllerCover cover = attach(new ControllerCover(activity, false, true, true));
        View panel = view(cover, R.id.lcs_course_schedule);

        cover.onPlayerEvent(-99015, null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel hides exactly 3000 ms after -99015: it is still visible at 2999.
        idle(2_999);
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(1);
        assertEquals(View.GONE, panel.getVisibility());

        cover.onPlayerEvent(-99015, null);
        view(cover, R.id.text_open_again).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // text_open_again hides the panel at once and sends -113.
        assertTrue(events.contains("-113"));

        ControllerCover plain = attach(new ControllerCover(activity));
        plain.onPlayerEvent(-99015, null);
        assertEquals(View.GONE, view(plain, R.id.lcs_course_schedule).getVisibility());
    }

    @Test
    public void tapShowsTheControllerWhichHidesAfter3sAndCompletionBlocksTaps() {
        ControllerCover cover = attach(new ControllerCover(activity));
        View bottom = view(cover, R.id.cover_player_controller_bottom_container);

        // A null tap event is passed here.
        cover.onSingleTapUp(null);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, view(cover, R.id.cover_player_controller_image_view_play_state).getVisibility());
        assertTrue(events.contains("-115"));
        // A tap that shows the controller sends -115 and -114 with show_hide true.
        assertTrue(events.contains("-114:show_hide=true"));

        // 3000 ms of hide delay plus 300 ms more before the bottom bar is gone and -114 with false
        // is sent.
        idle(3_000 + 300);
        assertEquals(View.GONE, bottom.getVisibility());
        assertTrue(events.contains("-114:show_hide=false"));

        cover.onSingleTapUp(null);
        idle(300);
        // Setting complete_show while the controller is shown hides it, and while it is true taps
        // show nothing and send no -115.
        group.getGroupValue().putBoolean("complete_show", true);
        idle(300);
        assertEquals(View.GONE, bottom.getVisibility());
        events.clear();
        cover.onSingleTapUp(null);
        assertEquals(View.GONE, bottom.getVisibility());
        assertFalse(events.contains("-115"));

        // Clearing the flag lets taps show the controller again.
        group.getGroupValue().putBoolean("complete_show", false);
        cover.onSingleTapUp(null);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void hidingStopsTheTimerExceptForTheFirstTenMinutesWithVolumeAndFullScreen() {
        ControllerCover plain = attach(new ControllerCover(activity));
        plain.onSingleTapUp(null);
        // For the plain cover, showing sends -66015 and hiding sends -66016.
        assertTrue(events.contains("-66015"));
        plain.onSingleTapUp(null);
        assertTrue(events.contains("-66016"));

        events.clear();
        ControllerCover feed = attach(new ControllerCover(activity, true, true, false));
        // At exactly 600 000 ms, ten minutes, hiding sends no -66016; at 600 001 it does, so only
        // time past ten minutes counts.
        feed.onTimerUpdate(600_000, 3_600_000, 0);
        feed.onSingleTapUp(null);
        feed.onSingleTapUp(null);
        assertFalse(events.contains("-66016"));
        feed.onTimerUpdate(600_001, 3_600_000, 0);
        feed.onSingleTapUp(null);
        feed.onSingleTapUp(null);
        assertTrue(events.contains("-66016"));
    }

    /**
     * The first two constructor flags choose the buttons: the volume flag hides the title, share
     * shows only with both flags, and back and switch are hidden only with volume but no full
     * screen.
     */
    @Test
    public void buttonsShowByVolumeAndFullScreenFlags() {
        ControllerCover both = attach(new ControllerCover(activity, true, true, false));
        assertShown(both, R.id.cover_player_controller_image_view_volume, R.id.cover_player_controller_image_view_back_icon,
                R.id.cover_player_controller_share, R.id.cover_player_controller_image_view_switch_screen);
        assertGone(both, R.id.cover_player_controller_text_view_video_title);

        ControllerCover volumeOnly = attach(new ControllerCover(activity, true, false, false));
        assertShown(volumeOnly, R.id.cover_player_controller_image_view_volume);
        assertGone(volumeOnly, R.id.cover_player_controller_image_view_back_icon, R.id.cover_player_controller_share,
                R.id.cover_player_controller_image_view_switch_screen, R.id.cover_player_controller_text_view_video_title);

        ControllerCover noVolume = attach(new ControllerCover(activity, false, false, false));
        assertShown(noVolume, R.id.cover_player_controller_image_view_back_icon,
                R.id.cover_player_controller_text_view_video_title, R.id.cover_player_controller_image_view_switch_screen);
        assertGone(noVolume, R.id.cover_player_controller_share, R.id.cover_player_controller_image_view_volume);
    }

    /**
     * These covers skip attach, so screen_switch_enable is set before each one is added. A false
     * value hides the default cover's switch, while a cover built with all flags false still shows
     * it.
     */
    @Test
    public void screenSwitchFollowsItsGroupValueOnlyWhenFullScreenIsPossible() {
        ReceiverGroup fullScreen = new ReceiverGroup();
        fullScreen.getGroupValue().putBoolean("screen_switch_enable", false);
        ControllerCover cover = new ControllerCover(activity);
        fullScreen.addReceiver("controller_cover", cover);
        videoView.setReceiverGroup(fullScreen);
        assertGone(cover, R.id.cover_player_controller_image_view_switch_screen);

        ReceiverGroup portraitOnly = new ReceiverGroup();
        portraitOnly.getGroupValue().putBoolean("screen_switch_enable", false);
        ControllerCover fixed = new ControllerCover(activity, false, false, false);
        portraitOnly.addReceiver("controller_cover", fixed);
        videoView.setReceiverGroup(portraitOnly);
        assertShown(fixed, R.id.cover_player_controller_image_view_switch_screen);
    }

    @Test
    public void switchIconFollowsTheRequestedOrientationThenTheLandscapeValue() {
        // Requested before attach so the cover reads the orientation when it is added.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ControllerCover cover = attach(new ControllerCover(activity));
        ImageView icon = view(cover, R.id.cover_player_controller_image_view_switch_screen);
        assertEquals(R.drawable.alivc_icon_exit_full_screen, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Once isLandscape is set in the group, it decides the icon instead of the requested
        // orientation.
        group.getGroupValue().putBoolean("isLandscape", false);
        assertEquals(R.drawable.alivc_icon_full_screen, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void volumeButtonMutesSavingTheVolumeAndRestoresIt() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is the value the second click must bring back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ControllerCover cover = attach(new ControllerCover(activity, true, true, false));
        View volume = view(cover, R.id.cover_player_controller_image_view_volume);

        // The first click saves 5 and mutes the music stream to 0; the second click restores the
        // saved 5.
        volume.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void titleComesFromTheSourceAndFallsBackToTheLastOne() {
        ControllerCover cover = attach(new ControllerCover(activity));
        cover.onPlayerEvent(-99001, source("First"));
        assertEquals("First", text(cover, R.id.cover_player_controller_text_view_video_title));
        // An empty title does not replace the one shown.
        cover.onPlayerEvent(-99001, source(""));
        assertEquals("First", text(cover, R.id.cover_player_controller_text_view_video_title));

        ControllerCover next = attach(new ControllerCover(activity));
        // A new cover starts with the last title shown by an earlier cover.
        assertEquals("First", text(next, R.id.cover_player_controller_text_view_video_title));
    }

    @Test
    public void buttonsSendTheirEvents() {
        ControllerCover cover = attach(new ControllerCover(activity, true, true, false));
        view(cover, R.id.cover_player_controller_image_view_back_icon).performClick();
        view(cover, R.id.cover_player_controller_image_view_switch_screen).performClick();
        view(cover, R.id.cover_player_controller_share).performClick();
        view(cover, R.id.iv_back_live).performClick();
        // Back, switch, share and the live back button send -100, -104, -112 and -119, in that
        // order.
        assertEquals(List.of("-100", "-104", "-112", "-119"), events);
    }

    /**
     * Each failure message is the view's resource entry name, so it shows which id had the wrong
     * visibility.
     */
    private static void assertShown(ControllerCover cover, int... ids) {
        for (int id : ids) {
            assertEquals(cover.getView().getResources().getResourceEntryName(id), View.VISIBLE, view(cover, id).getVisibility());
        }
    }

    private static void assertGone(ControllerCover cover, int... ids) {
        for (int id : ids) {
            assertEquals(cover.getView().getResources().getResourceEntryName(id), View.GONE, view(cover, id).getVisibility());
        }
    }
}
