package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.TestBackend;

import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.PreviewActivity;
import com.sina.licaishi.ui.activity.WelcomeActivity;
import com.sina.licaishi_discover.sections.ui.dialog.LcsLoginProtocolsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * Job 1, the app's start as the launcher opens it: the start screen asks for consent to the
 * privacy policy on a first install, and only consent starts the app and leads to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest {

    @Before
    public void startBackEnd() throws Exception {
        TestBackend.start();
        ApiClientFactory.switchScheme("http");
    }

    /** Job 1: consent on the first start opens the main tabs, and the app counts as set up. */
    @Test
    public void consentOnFirstStartOpensTheFiveMainTabs() {
        LCSApp app = (LCSApp) RuntimeEnvironment.getApplication();
        assertTrue(app.isFirstInstall());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        run(3000);

        click(policyDialog(welcome), "同意");
        run(3000);

        assertFalse(app.isFirstInstall());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        run(2000);
        View root = main.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "行情", "学炒股", "自选", "资讯"}) {
            assertNotNull("tab " + tab, findText(root, tab));
        }
    }

    /** Declining leaves for the preview without setting the app up, so the next start asks again. */
    @Test
    public void decliningOpensThePreviewAndKeepsTheFirstInstall() {
        LCSApp app = (LCSApp) RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        run(3000);

        click(policyDialog(welcome), "不同意");
        run(500);

        assertTrue(app.isFirstInstall());
        assertTrue(welcome.isFinishing());
        assertEquals(PreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static View policyDialog(WelcomeActivity welcome) {
        for (Fragment f : welcome.getSupportFragmentManager().getFragments()) {
            if (f instanceof LcsLoginProtocolsDialog) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    private static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main looper for ms of its time, leaving the back end's threads time to answer. */
    private static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
