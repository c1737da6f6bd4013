/*
 * Runs the app's start the way the launcher does. A WelcomeActivity is built, the privacy-policy
 * dialog is found among its fragments, and one of its buttons is pressed. The next activity is
 * then followed from the intents the application records. After agreeing, the main tabs are
 * clicked in turn, and each wait uses await() and texts() until the shown texts match data held by
 * the test back end. The helpers share one way of walking the view tree, find(), and every wait
 * runs the main looper so that queued work and answers go on meanwhile. A separate test draws the
 * ask guide's first frame to a bitmap and looks at its pixels.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;
import backend.TestBackend;
import backend.course.CourseHttp;

import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.guide.MainCirclePageGuide;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi_discover.sections.ui.dialog.LcsLoginProtocolsDialog;

/**
 * The start from the launcher through LCSApp: the splash's privacy-policy dialog on a first
 * run, agreeing (which runs LCSApp.init()), the main tabs with the back end's data on each tab;
 * and the rule that declining opens the preview mode without init().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {
    /**
     * The application whose started activities openStarted() and the decline test read, and whose
     * preferences show whether init() ran.
     */
    private Application app;

    @Before
    public void startBackEnd() throws Exception {
        // after the Application's start, which leaves the test environment as the app does
        TestBackend.start();
        // The app's API clients are switched to the http scheme before any screen is built.
        ApiClientFactory.switchScheme("http");
        app = RuntimeEnvironment.getApplication();
    }

    /** Splash, agree, main tabs; each tab shows what the back end keeps. */
    @Test
    public void launcherAgreedShowsTheMainTabsWithTheBackEndsData() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        View dialog = policyDialog(splash);
        // The first-install flag is still set while the dialog is open; agreeing clears it.
        assertTrue(LCSApp.getInstance().isFirstInstall());
        find(dialog, v -> v instanceof TextView && "同意".contentEquals(((TextView) v).getText())).performClick();
        // The "appInit" preference mark is how the test sees that init() ran.
        assertTrue("init() ran", LcsSharedPreferenceUtil.hasInit("appInit", app));
        assertFalse(LCSApp.getInstance().isFirstInstall());

        // Waits for the splash to start the main tabs, then builds that activity from the recorded
        // intent.
        ActivityController<MainTabActivity> main = openStarted(MainTabActivity.class);
        assertTrue(splash.get().isFinishing());
        // home: the lives of the back end
        await("a live on the home tab", () -> texts(main).stream().anyMatch(t -> CourseHttp.store().lives.stream().anyMatch(l -> l.title.equals(t))));
        // market: the shares of the quote market
        click(main, R.id.iv_quote);
        // Only shares with totalShares above zero count, so the wait needs a real listed share's
        // name on the screen.
        await("shares on the market tab", () -> texts(main).stream().anyMatch(t -> Backend.quotes().all().stream()
                .anyMatch(in -> in.totalShares > 0 && in.name.equals(t))));
        // mock trading: its screen, for a visitor the offer of a mock account
        click(main, R.id.iv_chance);
        await("the mock trading tab", () -> texts(main).contains("我的持仓(0)"));
        // watchlist: the visitor's group of the back end
        click(main, R.id.iv_stock);
        await("the watchlist tab", () -> texts(main).contains("我的自选"));
        // news: a Flutter page, which shows nothing here
        click(main, R.id.iv_news);
        // The news page shows no text to wait for, so the pager's current index is checked
        // instead.
        assertEquals(MainTabActivity.MINE_INDEX, ((ViewPager2) main.get().findViewById(com.android.uilib.R.id.view_pager)).getCurrentItem());
        // the tabs' views leave the window, which ends their quote subscriptions (the app stays in
        // the foreground: going to the background would close its quote sockets)
        ((ViewGroup) main.get().findViewById(android.R.id.content)).removeAllViews();
        // Runs 500 ms of main looper time so that the work queued by removing the views runs
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Declining the policy opens the preview mode and leaves init() undone. */
    @Test
    public void declinedPolicyOpensThePreviewWithoutInit() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        View dialog = policyDialog(splash);
        find(dialog, v -> v instanceof TextView && "不同意".contentEquals(((TextView) v).getText())).performClick();
        // Declining starts the next activity within the click itself, so no wait is needed before
        // reading the intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Declining leaves both the init mark unset and the first-install flag set.
        assertFalse("init() ran", LcsSharedPreferenceUtil.hasInit("appInit", app));
        assertTrue(LCSApp.getInstance().isFirstInstall());
    }

    /** The ask guide's first frame shows its marks over the dark overlay. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAskGuidesFirstFrameShowsItsMarks() {
        // A plain Activity is enough to host the guide; the guide shows its frame in a dialog,
        // whose content view's first child is drawn below.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MainCirclePageGuide guide = new MainCirclePageGuide(host, null);
        guide.onCreate();
        guide.initGuideTargetView(null, null);
        View view = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        int width = host.getResources().getDisplayMetrics().widthPixels;
        int height = host.getResources().getDisplayMetrics().heightPixels;
        // The bitmap is the size of the whole display; under the NATIVE graphics mode the drawing
        // produces real pixels.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // The test passes if any single pixel has a red part above 200.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Color.red(pixel) > 200));
    }

    private View policyDialog(ActivityController<WelcomeActivity> splash) {
        // Runs the main looper first, so that the dialog fragment has been added and its dialog
        // exists before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : splash.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LcsLoginProtocolsDialog) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        // Fails the test if no fragment is an LcsLoginProtocolsDialog.
        throw new AssertionError("no privacy-policy dialog");
    }

    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> ActivityController<T> openStarted(Class<T> type) throws Exception {
        Intent intent = null;
        // Polls up to 100 times, each after 50 ms of main looper time, for the next recorded
        // start.
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras on to the new activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void click(ActivityController<?> screen, int id) throws Exception {
        View view = screen.get().findViewById(id);
        // Climbs from the view with the id to its nearest clickable ancestor, since the view
        // itself may not take clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs 300 ms of main looper time so that the tab switch takes effect before the next
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms looper time and a 20 ms real sleep, which leaves time for
        // answers from other threads to be posted.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static List<String> texts(ActivityController<?> screen) {
        List<String> texts = new ArrayList<>();
        // The predicate always answers false, so find() visits the whole tree and only collects
        // texts on the way.
        find(screen.get().getWindow().getDecorView(), v -> {
            // isShown() also checks every ancestor's visibility, so texts inside hidden tabs are
            // left out.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    /**
     * Depth-first, a parent before its children, and returns the first view that matches, or null
     * if none does.
     */
    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
