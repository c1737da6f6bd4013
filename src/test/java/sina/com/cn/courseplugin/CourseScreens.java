package sina.com.cn.courseplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.course.CourseHttp;
import backend.course.CourseStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.AppSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The course plugin's screens as the program joins them, on the test back end. */
final class CourseScreens {

    private CourseScreens() {
    }

    /**
     * Starts the app (its providers, the course plugin with them) on the back end and signs in the
     * user of this phone (null: a visitor); the course part of the back end knows the user by the
     * token the app was given.
     */
    static CourseStore start(String phone) throws Exception {
        AppSession.start();
        AppSession.signOut();
        token = phone == null ? null : AppSession.signIn(phone);
        return CourseHttp.store();
    }

    /** The signed-in user's access token; null for a visitor. */
    static String token;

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
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen that the given one started. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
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
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
