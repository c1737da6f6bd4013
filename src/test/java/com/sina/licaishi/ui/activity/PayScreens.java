package com.sina.licaishi.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.AppSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.app.PayHttp;
import backend.app.PayStore;
import backend.course.CourseHttp;
import backend.course.CourseStore;

/** The pay and wallet screens as the program joins them, on the test back end, for the phone user of these tests. */
final class PayScreens {

    static final String PHONE = "13900040000";
    static String token;

    private PayScreens() {
    }

    /**
     * Starts the app, signs in the user and sets the wallet to the given coins (a platform grant
     * from the back end, the only way a balance comes here), with the coupons and records of
     * earlier tests dropped; the app's user info is read again, as a sign-in does, so the pay
     * screen knows the balance.
     */
    static PayStore start(int coins) throws Exception {
        AppSession.start();
        AppSession.signOut();
        token = AppSession.signIn(PHONE);
        PayStore store = PayHttp.store();
        PayStore.Wallet wallet = store.wallet(token);
        synchronized (store) {
            wallet.coupons.clear();
            wallet.charges.clear();
            wallet.spending.clear();
            wallet.balance = 0;
        }
        if (coins > 0) {
            store.grant(token, coins);
        }
        AppSession.signIn(PHONE);
        return store;
    }

    /** A course of the course back end, not open to the user (a paid order of an earlier test is dropped). */
    static CourseStore.Course course(String title) {
        CourseStore courses = CourseHttp.store();
        synchronized (courses) {
            for (CourseStore.Course c : courses.courses) {
                if (c.title.equals(title)) {
                    courses.user(token).owned.remove(c.id);
                    courses.orders.removeIf(o -> o.token.equals(token) && o.target.equals(c.id));
                    return c;
                }
            }
        }
        throw new AssertionError(title);
    }

    static boolean owns(CourseStore.Course course) {
        CourseStore courses = CourseHttp.store();
        return courses.owns(courses.user(token), course, System.currentTimeMillis());
    }

    /** Opens a route's screen the way the app does, through ARouter, with string extras. */
    static Activity route(String path, String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            postcard.withString(extras[i], extras[i + 1]);
        }
        postcard.navigation(app);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the screen that an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that this one started next, opened; fails when it started none of that class. */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + next);
        }
        return open(next);
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    /** Lets the back end's answers of the last step arrive (half a second). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
