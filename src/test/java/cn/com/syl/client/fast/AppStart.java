package cn.com.syl.client.fast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.Backend;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import hostenv.HostEnvManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the program under Robolectric (see README, "Start"). Not a test: its name keeps it out of
 * the ordinary test run. System properties:
 * <ul>
 * <li>start.activity: class of the activity to open; default: the manifest's launcher activity</li>
 * <li>start.extras: intent extras, "key=value,key2=value2"; a value "int:5", "long:5" or
 * "bool:true" is typed, any other a string</li>
 * <li>start.clicks: views to click in order, "name" for an id name or "text:..." for a shown text</li>
 * <li>start.wait: milliseconds of main-looper time to run after the start and after each click
 * (default 3000)</li>
 * </ul>
 * For each screen it writes target/start/NN-Activity.png and prints the texts it shows and any
 * exception. Activities that a screen starts are opened in turn.
 * <p>
 * It first starts the stand-in back end (backend.Backend) and chooses the app's test host
 * environment, which points the app's servers at it, and plain http, which the stand-in speaks;
 * the Application is created lazily, after that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    private final File out = new File("target/start");
    private int shot;
    private ActivityController<? extends Activity> current;

    @Test
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("EXCEPTION in thread " + t.getName() + ":");
            e.printStackTrace(System.out);
        });
        out.mkdirs();
        Backend.start();
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
        ApiClientFactory.switchScheme("http");
        System.out.println("Back end: " + Backend.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            name = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, name));
        addExtras(intent, System.getProperty("start.extras", ""));
        open(intent);
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            System.out.println("== click " + click);
            try {
                View view = click.startsWith("text:") ? findText(click.substring(5)) : findId(click);
                if (view == null) {
                    System.out.println("NOT FOUND: " + click);
                    continue;
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } catch (Throwable e) {
                System.out.println("EXCEPTION:");
                e.printStackTrace(System.out);
            }
            settle();
        }
    }

    private void open(Intent intent) throws Exception {
        System.out.println("== open " + intent.getComponent().getClassName() + " " + intent.getExtras());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
        } catch (Throwable e) {
            System.out.println("EXCEPTION:");
            e.printStackTrace(System.out);
        }
        settle();
    }

    /** Runs the main looper for start.wait ms, opens what was started, then shows the screen. */
    private void settle() throws Exception {
        long wait = Long.parseLong(System.getProperty("start.wait", "3000"));
        for (long t = 0; t < wait; t += 100) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (Throwable e) {
                System.out.println("EXCEPTION:");
                e.printStackTrace(System.out);
            }
            Thread.sleep(10);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            screen();
            open(next);
            return;
        }
        screen();
    }

    private void screen() throws Exception {
        List<View> roots = roots();
        String label = current == null ? "none" : current.get().getClass().getSimpleName();
        System.out.println("== screen " + label);
        for (View root : roots) {
            Set<String> texts = new LinkedHashSet<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("  text: " + text);
            }
        }
        if (roots.isEmpty()) {
            return;
        }
        View main = roots.get(0);
        int width = Math.max(main.getWidth(), 1);
        int height = Math.max(main.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, root == main ? 0 : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File(out, String.format("%02d-%s.png", ++shot, label));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.isShown()) {
                roots.add(view);
            }
        }
        return roots;
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static View findId(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static View findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = findText(roots.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void addExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                intent.putExtra(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}
