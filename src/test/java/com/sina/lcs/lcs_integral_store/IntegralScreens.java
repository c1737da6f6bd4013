package com.sina.lcs.lcs_integral_store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import backend.TestBackend;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The points store's screens as the program joins them, on the test back end. */
final class IntegralScreens {

    private IntegralScreens() {
    }

    /** Starts the back end and the module, with nobody signed in yet. */
    static IntegralStore start() throws Exception {
        TestBackend.start();
        ApiClientFactory.switchScheme("http");
        IntegralHost.signOut();
        IntegralHost.opened.clear();
        IntegralHost.start(RuntimeEnvironment.getApplication());
        return IntegralHttp.store();
    }

    /** A user of the back end with these points, signed in on the app's side. */
    static IntegralStore.User signIn(IntegralStore store, int points) {
        String token = UUID.randomUUID().toString();
        String uid = String.valueOf(Math.abs(token.hashCode()));
        IntegralStore.User user = store.addUser(uid, "用户" + uid, token, points);
        IntegralHost.signIn(uid, user.name, token);
        return user;
    }

    /** Opens a route's screen the way the app does, through ARouter. */
    static Activity route(String path) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).navigation(app);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the screen that an intent names. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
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
