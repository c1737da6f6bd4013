package cn.com.solrinix.kaihu.fragment.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;
import cn.com.solrinix.kaihu.activity.RecordVideoActivity;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Video: the H5 page asks for a video, the record screen records it, the preview confirms
 * it and the page's callback receives the clip.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountVideoJobTest {

    @Test
    public void pageAsksForVideoAndGetsTheRecordedClipBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted beforehand, so no request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(app, OpenAccountActivity.class).putExtra("url", "https://kaihu.example/open");
        OpenAccountActivity page = Robolectric.buildActivity(OpenAccountActivity.class, open).setup().get();
        // The page's WebView is the first child of R.id.frameLayout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.frameLayout)).getChildAt(0);

        // videoText is split at "|" into a prompt line and a statement line, as the two TextView
        // assertions below show.
        String request = "{\"callback\":\"cameraCallBack\",\"type\":\"video\",\"direction\":\"front\",\"videoText\":\"请朗读|我自愿开户\"}";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "anxins://getUserMedia?" + URLEncoder.encode(request, "UTF-8")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), started.getComponent().getClassName());

        RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class, started).setup().get();
        SurfaceView surface = screen.findViewById(R.id.capture_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterates over a copy, so callbacks added or removed during surfaceCreated do not disturb
        // the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        TextView count = screen.findViewById(R.id.countTv);
        // Polls up to 250 times at 20 ms, about 5 s of real time, until the countdown shows text.
        // The real sleeps give time to work that the paused main looper does not drive, and idle
        // runs what that work posted.
        for (int i = 0; i < 250 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the main looper by 8 s so the countdown and the timed steps after it complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("请朗读", ((TextView) screen.findViewById(R.id.kaihuStringTv)).getText().toString());
        assertEquals("我自愿开户", ((TextView) screen.findViewById(R.id.kaihuStringPersonTv)).getText().toString());

        RecordVideoFragment<?> record = (RecordVideoFragment<?>) screen.getFragmentManager().findFragmentById(R.id.fl_camera);
        // The clip path comes from the presenter. Writing four bytes there makes the file exist
        // when recording stops.
        String clip = ((RecordVideoPresenter<?>) record.presenter).outputPath;
        Files.write(new File(clip).toPath(), new byte[]{0, 0, 0, 24});
        // Stopping replaces the record fragment with the preview fragment once the looper has run.
        screen.findViewById(R.id.action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.fl_camera) instanceof PreviewVideoFragment);

        // Confirming answers the request's callback with a video result naming the clip and
        // finishes the record screen.
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:cameraCallBack("));
        assertTrue(answer, answer.contains("video") && answer.contains(new File(clip).getName()));
        assertTrue(screen.isFinishing());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void stoppingEarlyHandsTheRecordedLengthToThePreview() {
        Application app = RuntimeEnvironment.getApplication();
        KhDataBean request = new KhDataBean("{\"callback\":\"cb\",\"type\":\"video\"}", app);
        RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class,
                new Intent(app, RecordVideoActivity.class).putExtra("data", request)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordVideoFragment<?> record = (RecordVideoFragment<?>) screen.getFragmentManager().findFragmentById(R.id.fl_camera);
        RecordVideoPresenter presenter = (RecordVideoPresenter) record.presenter;
        // A path in the files directory gives the stop step a target without a real recording.
        presenter.outputPath = new File(app.getFilesDir(), "clip.mp4").getPath();
        // A 15000 ms timer ticking with 11000 ms left means 15000 − 11000 = 4000 ms recorded, the
        // value the preview receives.
        presenter.timer = presenter.new RecordTimer(15000);
        presenter.timer.onTick(11000);
        screen.findViewById(R.id.action).performClick();
        assertEquals(4000, presenter.getKhData().getPreviewVideoDataBean().getRecordTime());
    }
}
