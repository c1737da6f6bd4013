package com.sina.lcs.lcs_integral_store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.AppSession;

import backend.app.AppHttp;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The points store's screens as the program joins them, on the test back end. */
final class IntegralScreens {
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private IntegralScreens() {
    }

    /** Starts the back end and the app (whose start-up starts the module), with nobody signed in yet. */
    static IntegralStore start() throws Exception {
        AppSession.start();
        return IntegralHttp.store();
    }

    /**
     * A new phone user of the back end with these points, known by its token before the app signs
     * it in (so that its data is given before the app's pages ask for it).
     */
    static IntegralStore.User user(IntegralStore store, int points) {
        String token = AppHttp.signIn(AppHttp.store().addUser(String.format("1390017%04d", PHONES.incrementAndGet()), null));
        IntegralStore.User user = store.user(token);
        synchronized (store) {
            user.points = points;
        }
        return user;
    }

    /** The back end's user signed in through the app, by its phone. */
    static void signIn(IntegralStore.User user) throws Exception {
        AppSession.signIn(AppHttp.store().user(user.token).phone);
    }

    /**
     * Closes the screens opened here (their pages leave the event bus, as closing them does) and
     * signs the user out, so that later tests start with nobody signed in.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
        AppSession.signOut();
    }

    /** The class name of the screen that the app was last asked to open (null for none). */
    static String started() {
        Intent last = lastStarted();
        return last == null ? null : last.getComponent().getClassName();
    }

    private static Intent lastStarted() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Opens a route's screen the way the app does, through ARouter. */
    static Activity route(String path) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).navigation(app);
        return open(lastStarted());
    }

    /** Opens the screen that an intent names. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            OPEN.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen's dialog of a type (the store's dialogs lose their tags: they remove themselves
     * before showing).
     */
    static <T extends androidx.fragment.app.DialogFragment> T dialog(Activity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
