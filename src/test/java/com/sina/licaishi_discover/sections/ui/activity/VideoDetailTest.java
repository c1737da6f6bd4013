package com.sina.licaishi_discover.sections.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

import com.pelrezo.framework.util.PrefUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi_discover.DiscoverStart;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.adatper.fullvideoadapter.VideoListAdapter;
import com.sina.licaishi_discover.sections.view.CoverControlView;
import com.sina.licaishi_discover.sections.view.VideoListShareView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A short video: its page shows the back end's video and its planner and plays its media, which the back end counts. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private ActivityController<VideoDetailActivity> screen;

    /** The screen is closed after the test, which stops its player and its loading spinner for the tests after. */
    @After
    public void closeScreen() {
        if (screen != null) {
            ProgressDialogUtil.dismiss(screen.get());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aVideosPageShowsItAndItsPlannerAndPlaysItsMedia() throws Exception {
        DiscoverStart.start(true);
        Application app = RuntimeEnvironment.getApplication();
        DiscoverStore store = DiscoverHttp.store();
        DiscoverStore.Video video = store.videos.get(0);
        String media = store.course.media(video.id).toUri().toString();
        // the media is known by its local file; the back end adds the hour to which its link holds
        long from = System.currentTimeMillis() / 1000 + 3600;
        List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            for (long t = from; t < from + 60; t++) {
                String url = media + "?Expires=" + t;
                if (ds.equals(DataSource.toDataSource(url)) || ds.equals(DataSource.toDataSource(app, Uri.parse(url)))) {
                    played.add(url);
                    return new ShadowMediaPlayer.MediaInfo(video.seconds * 1000, 0);
                }
            }
            return null;
        });
        int plays = video.plays;

        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("news_id", video.id);
        screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        Activity page = screen.get();
        TextView title = page.findViewById(R.id.video_detail_title);
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(video.title, title.getText().toString());
        assertEquals(store.planner(video.plannerId).name, ((TextView) page.findViewById(R.id.video_detail_name)).getText().toString());
        assertEquals(plays + 1, video.plays);

        // the player plays the back end's media file of the video
        BaseVideoView player = page.findViewById(R.id.video_detail_bvv);
        for (int i = 0; i < 250 && !player.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(player.isPlaying());
        assertEquals(1, played.size());
    }

    /** A video opened a second time in the video list plays again, as it did the first time. */
    @Test
    public void aVideoOpenedAgainInTheVideoListPlaysAgain() throws Exception {
        DiscoverStart.start(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverStore.Video video = DiscoverHttp.store().videos.get(0);
        for (int visit = 1; visit <= 2; visit++) {
            ActivityTurn2Control.turn2VideoList(home, video.id);
            ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            for (int i = 0; i < 250 && !playing(list.get()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue("visit " + visit + " plays", playing(list.get()));
            list.pause().stop().destroy();
        }
    }

    /** A video paused before another page of the list is bound plays again at the next tap. */
    @Test
    public void aPausedVideoPlaysAgainAtOneTapAfterAnotherPageIsBound() throws Exception {
        DiscoverStart.start(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTurn2Control.turn2VideoList(home, DiscoverHttp.store().videos.get(0).id);
        ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        for (int i = 0; i < 250 && !playing(list.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        VideoListAdapter.VideoViewHolder current = list.get().getCurHolder();
        RecyclerView videos = list.get().findViewById(R.id.rc_videos);
        VideoListAdapter adapter = (VideoListAdapter) videos.getAdapter();
        adapter.togglePlayState(current);
        adapter.bindViewHolder(adapter.createViewHolder(videos, 0), 1);
        adapter.togglePlayState(current);
        boolean plays = current.videoView.isPlaying();
        list.pause().stop().destroy();
        assertTrue(plays);
    }

    /** A playing video's cover shows the share tip once its delay has passed, where sharing is not hidden. */
    @Test
    public void theCoversShareTipShowsOnceItsDelayHasPassed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtil.put(host, "is_share_hide", 0);
        CoverControlView cover = new CoverControlView(host);
        host.setContentView(cover);
        cover.startShareAnim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        int shown = cover.findViewById(R.id.lcs_video_cover_share_view).getVisibility();
        cover.releaseShareAnim();
        assertEquals(View.VISIBLE, shown);
    }

    /** The cover's share dialog, expanded again after it collapsed, keeps its close button until its next collapse. */
    @Test
    public void theCoversShareDialogStaysOpenWhenItExpandsAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtil.put(host, "is_share_hide", 0);
        CoverControlView cover = new CoverControlView(host);
        host.setContentView(cover);
        cover.startShareAnim();
        // the icon shows, expands, collapses ten seconds later and expands again about a minute after the first time
        for (int s = 0; s < 90; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (s == 60) {
                // the view times its 30-second gap on the wall clock, which the test's seconds do not move
                ((VideoListShareView) cover.findViewById(R.id.lcs_video_cover_share_view)).setLastShowTime(0);
            }
        }
        int close = cover.findViewById(R.id.lcs_share_close_iv).getVisibility();
        cover.releaseShareAnim();
        assertEquals(View.VISIBLE, close);
    }

    private static boolean playing(VideoListActivity list) {
        return list.getCurHolder() != null && list.getCurHolder().videoView.isPlaying();
    }
}
