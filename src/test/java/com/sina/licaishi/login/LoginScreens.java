package com.sina.licaishi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app started on the back end (plain http, as the test host speaks), and its screens opened and read. */
final class LoginScreens {
    private LoginScreens() {
    }

    private static int phones;

    /** A phone that no user of the back end has yet (the back end outlives a test). */
    static String newPhone() {
        return String.format("139%04d%04d", (int) (System.currentTimeMillis() / 1000 % 10000), ++phones);
    }

    static LCSApp start() throws Exception {
        return AppSession.start();
    }

    /** Runs the main looper for a while, so that the back end's answers arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T screen = Robolectric.buildActivity(type).setup().get();
        settle();
        return screen;
    }

    /** Opens the screen that the given one started, which must be of that type. */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle();
    }

    /** The shown texts of a screen, in order. */
    static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
