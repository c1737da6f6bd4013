/*
 * Tests PreviewVideoPresenter against a fake host activity and a fake view. preview wraps a clip
 * path and record time in a video request and passes it to init under "PREVIEWVIDEO". It then
 * calls attachView and resume, so the presenter has made its choice by the time preview returns.
 * The choice is one of three: show the clip, ask the host through FragmentHost.showFragment to go
 * back to RecordVideoFragment, or, after saveRecording, answer the page's callback and finish the
 * host.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentHost;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the preview does with a recorded clip: show it, send the user back to record, or hand it to the page. */
@RunWith(RobolectricTestRunner.class)
public class PreviewVideoPresenterTest {
    /**
     * Gives each test real files for the presenter's existence check and removes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records each FragmentConfig instead of showing it, so a test can see which fragment the
     * presenter asked for. The class is public and static so Robolectric can create it as an
     * activity.
     */
    public static class Host extends Activity implements FragmentHost {
        final List<FragmentConfig> shown = new ArrayList<>();

        @Override
        public void showFragment(int id, FragmentConfig config) {
            shown.add(config);
        }
    }

    /**
     * Stores what the presenter pushes to the view: the shown path, the messages and whether it
     * was reset.
     */
    static class Page implements PreviewVideoView<PreviewVideoPresenter> {
        String video;
        final List<String> messages = new ArrayList<>();
        boolean reset;

        @Override public void showVideo(String path) { video = path; }
        @Override public void showMessage(String msg) { messages.add(msg); }
        @Override public void resetView() { reset = true; }
        @Override public void setPresenter(PreviewVideoPresenter presenter) { }
        @Override public void setContext(Context context) { }
        @Override public Fragment getFragment() { return null; }
    }

    private Host host;
    private Page page;

    /**
     * Each call makes a new host and page and replaces the fields, so assertions after a second
     * call see that call alone.
     */
    private PreviewVideoPresenter<Page> preview(String path, long recordTime) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        page = new Page();
        KhDataBean request = new KhDataBean("{\"callback\":\"onVideo\",\"type\":\"video\"}", host);
        request.setPreviewVideoDataBean(new PreviewVideoDataBean(path, recordTime));
        Bundle arguments = new Bundle();
        arguments.putParcelable("PREVIEWVIDEO", request);
        PreviewVideoPresenter<Page> presenter = new PreviewVideoPresenter<>();
        presenter.init(host, arguments);
        presenter.attachView(page);
        // Nothing else is called after resume before the assertions run, so the presenter has
        // already decided by this point.
        presenter.resume();
        return presenter;
    }

    private void assertBackToRecording() {
        assertEquals(1, host.shown.size());
        // Going back means RecordVideoFragment is shown with the request under "RECORDVIDEO", and
        // no clip is shown.
        assertEquals(RecordVideoFragment.class, host.shown.get(0).getViewClass());
        assertTrue(host.shown.get(0).getArguments().getParcelable("RECORDVIDEO") instanceof KhDataBean);
        assertNull(page.video);
    }

    @Test
    public void clipLongerThanThreeSecondsIsShown() throws Exception {
        String clip = folder.newFile("clip.mp4").getPath();
        preview(clip, 3500);
        assertEquals(clip, page.video);
        assertTrue(host.shown.isEmpty());
    }

    @Test
    public void shortOrMissingClipGoesBackToRecording() throws Exception {
        String clip = folder.newFile("clip.mp4").getPath();
        // 2000 ms gives the "recording time too short" message and goes back.
        preview(clip, 2000);
        assertEquals(List.of("录制时间过短"), page.messages);
        assertBackToRecording();

        // Exactly 3000 ms is not enough to show the clip, yet unlike 2000 ms it produces no
        // message. 3500 ms, in the test above, is shown.
        preview(clip, 3000);
        assertTrue(page.messages.isEmpty());
        assertBackToRecording();

        // A missing file goes back even with 5000 ms recorded.
        preview(new File(folder.getRoot(), "none.mp4").getPath(), 5000);
        assertBackToRecording();
    }

    @Test
    public void confirmedClipGoesBackToThePage() throws Exception {
        String clip = folder.newFile("clip.mp4").getPath();
        PreviewVideoPresenter<Page> presenter = preview(clip, 5000);
        // The web view is created on the host, and the callback's javascript is read from this
        // view's shadow.
        EssenceKhWebView web = new EssenceKhWebView(host);
        presenter.saveRecording();
        // Runs whatever saveRecording posted to the main thread before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.reset);
        String answer = shadowOf(web).getLastLoadedUrl();
        // The answer calls the request's callback name and carries the clip's file name.
        assertTrue(answer, answer.startsWith("javascript:onVideo(") && answer.contains("clip.mp4"));
        assertTrue(host.isFinishing());
    }
}
