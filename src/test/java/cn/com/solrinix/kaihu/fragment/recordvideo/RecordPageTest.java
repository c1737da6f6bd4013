/*
 * Tests RecordVideoActivity's record fragment under Robolectric. open starts the screen with a
 * video request whose tipsText is padded with spaces and returns the fragment in R.id.fl_camera.
 * The tests call the fragment's onTick and showInfo directly, set the presenter's timer by hand to
 * test the one-second minimum, and replay surface callbacks to check that recording still starts
 * after the surface is recreated.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.com.solrinix.kaihu.activity.RecordVideoActivity;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The record page's texts and its rule that a clip lasts at least one second. */
@RunWith(RobolectricTestRunner.class)
public class RecordPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecordVideoActivity screen;

    private RecordVideoFragment<?> open() {
        // The spaces around tipsText are there to check that the shown tip is trimmed.
        KhDataBean request = new KhDataBean("{\"callback\":\"cb\",\"type\":\"video\",\"tipsText\":\"  请正对镜头  \"}", app);
        Intent intent = new Intent(app, RecordVideoActivity.class).putExtra("data", request);
        screen = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup().get();
        // Idling commits the fragment, so it can be found in R.id.fl_camera.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecordVideoFragment<?>) screen.getFragmentManager().findFragmentById(R.id.fl_camera);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tipsAreTrimmedAndEmptyReadingTextsFallBack() {
        RecordVideoFragment<?> page = open();
        assertEquals("请正对镜头", text(R.id.startkaihuStringTv));
        // onTick writes the given text into the countdown view.
        page.onTick("2");
        assertEquals("2", text(R.id.countTv));
        page.showInfo(null, "");
        assertEquals("请用普通话朗读", text(R.id.kaihuStringTv));
        assertEquals("本人自愿开户", text(R.id.kaihuStringPersonTv));
        assertEquals(View.GONE, screen.findViewById(R.id.countTv).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.action).getVisibility());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void stoppingNeedsAtLeastOneSecondOfRecording() {
        RecordVideoFragment<?> page = open();
        RecordVideoPresenter presenter = (RecordVideoPresenter) page.presenter;
        // Stopping before any timer exists does nothing visible: no toast is shown.
        screen.findViewById(R.id.action).performClick();
        assertNull(ShadowToast.getLatestToast());

        // 15000 ms with 14200 ms left means 800 ms recorded. That is under one second, so a
        // "record at least 1s" toast appears and the record fragment stays.
        presenter.timer = presenter.new RecordTimer(15000);
        presenter.timer.onTick(14200);
        screen.findViewById(R.id.action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少要录制1s", ShadowToast.getTextOfLatestToast());
        assertSame(page, screen.getFragmentManager().findFragmentById(R.id.fl_camera));
    }

    /** Leaving the page destroys the camera surface; on return the countdown ends in a recording. */
    @Test
    @SuppressWarnings("rawtypes")
    public void recordsOnASurfaceCreatedAgain() throws Exception {
        RecordVideoFragment<?> page = open();
        SurfaceView surface = screen.findViewById(R.id.capture_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // For each callback the surface is created, destroyed and created again, standing in for
        // leaving the page and returning to it.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        TextView count = screen.findViewById(R.id.countTv);
        // Polls up to 250 times at 20 ms until the countdown shows text, idling the main looper
        // between waits.
        for (int i = 0; i < 250 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After 5 more seconds a timer exists, so recording started on the recreated surface, and
        // no error toast was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(((RecordVideoPresenter) page.presenter).timer);
        assertNull(ShadowToast.getLatestToast());
    }
}
