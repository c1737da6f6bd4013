package com.sina.licaishi_discover.sections.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.discover.DiscoverHttp;
import backend.discover.DiscoverStore;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi_discover.DiscoverStart;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The audio lists: the stock radio lists the back end's audios by day and plays one through the music player. */
@RunWith(RobolectricTestRunner.class)
public class StockRadioListTest {

    private ActivityController<StockRadioListActivity> screen;

    @Test
    public void theRadioListsTheNewestAudiosUnderTheirDaysAndPlaysATappedOne() throws Exception {
        DiscoverStart.start(true);
        Application app = RuntimeEnvironment.getApplication();
        DiscoverStore store = DiscoverHttp.store();
        List<DiscoverStore.Audio> audios = new ArrayList<>(store.audios);
        audios.sort((a, b) -> Long.compare(b.time, a.time));
        DiscoverStore.Audio newest = audios.get(0);
        String url = store.course.media(newest.id).toUri().toString();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(url))
                || ds.equals(DataSource.toDataSource(app, Uri.parse(url))) ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);

        screen = Robolectric.buildActivity(StockRadioListActivity.class).setup();
        Activity radio = screen.get();
        RecyclerView list = radio.findViewById(R.id.rc_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the back end's first page: its ten newest audios
        assertEquals(10, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // a day's header stands above the first audio of each day
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (int i = 0; i < 10; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(audios.get(i).title, text(row, R.id.tv_title));
            String date = date(audios.get(i).time).format(day);
            boolean newDay = i == 0 || !date.equals(date(audios.get(i - 1).time).format(day));
            assertEquals("row " + i, newDay ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_calendar).getVisibility());
            if (newDay) {
                assertEquals(date, text(row, R.id.tv_calendar));
            }
        }

        // tapping the newest plays its audio, the row shows it playing and the floating player comes up with its title
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        // the player's own clock runs to the end of an audio within one idle of the looper: step to its start
        for (int i = 0; i < 50 && !MusicPlayer.getInstance().isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertEquals(url, MusicPlayer.getInstance().getPlayUrl());
        ImageView state = first.findViewById(R.id.iv_voice_item);
        assertEquals(R.drawable.ic_audio_play, shadowOf(state.getDrawable()).getCreatedFromResId());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        boolean floating = false;
        for (View window : windows.getViews()) {
            TextView title = window.findViewById(com.sina.licaishi_library.R.id.tv_close);
            floating |= title != null && newest.title.equals(title.getText().toString());
        }
        assertTrue(floating);
    }

    /** The player and its floating window are the app's for good: stopped and closed for the tests after. */
    @After
    public void closePlayer() {
        MusicPlayer.getInstance().resetStatus();
        AudioFloatManager.getInstance().close();
        if (screen != null) {
            ProgressDialogUtil.dismiss(screen.get());
            screen.pause().stop().destroy();
        }
    }

    private static LocalDateTime date(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
