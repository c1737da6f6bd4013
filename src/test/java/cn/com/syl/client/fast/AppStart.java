package cn.com.syl.client.fast;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.lcs.protocol.service.RouteTables;
import hostenv.HostEnvManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the program under Robolectric (see README, "Start"). Not a test: its name keeps it out of
 * the ordinary test run. System properties:
 * <ul>
 * <li>start.activity: class of the activity to open, or "route:PATH" for the activity of an ARouter
 * route; default: the manifest's launcher activity</li>
 * <li>start.setup: classes (Runnable, on the test class path) to run before the screen opens, such
 * as a part's start-up that the app's Application would do</li>
 * <li>start.extras: intent extras, "key=value,key2=value2"; a value "int:5", "long:5" or
 * "bool:true" is typed, "obj:CLASS;field=value;..." is a new model object with those fields set
 * (put as Parcelable when it is one, else as Serializable), "strings:a;b" a list of texts, any
 * other a string</li>
 * <li>start.clicks: views to click in order, "name" for an id name or "text:..." for a shown text;
 * "url:..." follows that link in the screen's web view, as its page would (commas written %2C)</li>
 * <li>start.wait: milliseconds of main-looper time to run after the start and after each click
 * (default 3000)</li>
 * </ul>
 * For each screen it writes target/start/NN-Activity.png and prints the texts it shows and any
 * exception. Activities that a screen starts are opened in turn; a screen's permission request is
 * answered as a user who allows it.
 * <p>
 * It first starts the stand-in back end (backend.Backend) and chooses plain http, which the
 * stand-in speaks; the Application is created lazily, after that, and then the app's test host
 * environment is chosen, which points the app's servers at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    private final File out = new File("target/start");
    private int shot;
    private ActivityController<? extends Activity> current;
    private final List<View> screens = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    @Test
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("EXCEPTION in thread " + t.getName() + ":");
            e.printStackTrace(System.out);
        });
        out.mkdirs();
        Backend.start();
        ApiClientFactory.switchScheme("http");
        System.out.println("Back end: " + Backend.url());
        Application app = RuntimeEnvironment.getApplication();
        // Animations off, as on a test device and in the tests (QuoteSession): an endless one, such
        // as the handicap page's plate chart, would keep the main looper busy for good.
        ValueAnimator.setDurationScale(0f);
        // The Application's onCreate leaves the test environment (SylHostEnv), as the app does on
        // every start: it is chosen again after it, as the host settings screen would.
        HostEnvManager.getInstance().setCurrentEnv(HostEnvManager.ENV_TEST);
        System.out.println("Application: " + app.getClass().getName());
        for (String setup : System.getProperty("start.setup", "").split(",")) {
            if (!setup.isEmpty()) {
                System.out.println("== setup " + setup);
                ((Runnable) Class.forName(setup).getDeclaredConstructor().newInstance()).run();
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.startsWith("route:")) {
            route(app, name.substring(6), intent);
        } else {
            if (name.isEmpty()) {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
                name = found.get(0).activityInfo.name;
            }
            intent.setComponent(new ComponentName(app, name));
            addExtras(intent, System.getProperty("start.extras", ""));
            open(intent);
        }
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            System.out.println("== click " + click);
            try {
                if (click.startsWith("url:")) {
                    followLink(click.substring(4));
                    settle();
                    continue;
                }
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

    /**
     * Opens a route as the app does: ARouter started with the route tables, then the route's
     * postcard with the extras navigated from the application; the screen it starts is opened.
     */
    private void route(Application app, String path, Intent extras) throws Exception {
        System.out.println("== route " + path);
        RouteTables.register();
        ARouter.init(app);
        addExtras(extras, System.getProperty("start.extras", ""));
        Postcard postcard = ARouter.getInstance().build(path);
        if (extras.getExtras() != null) {
            postcard.with(extras.getExtras());
        }
        try {
            postcard.navigation(app);
        } catch (Throwable e) {
            System.out.println("EXCEPTION:");
            e.printStackTrace(System.out);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            System.out.println("NO SCREEN for " + path);
            return;
        }
        open(next);
    }

    private void open(Intent intent) throws Exception {
        System.out.println("== open " + intent.getComponent().getClassName() + " " + intent.getExtras());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
            screens.add(current.get().getWindow().getDecorView());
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
            Thread.sleep(100);
        }
        Application app = RuntimeEnvironment.getApplication();
        allowPermissions(app);
        // Robolectric hands the last started first; the screens are opened in the order started,
        // so that the last one started is on top.
        List<Intent> started = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                started.add(0, next);
            }
        }
        screen();
        for (Intent next : started) {
            open(next);
        }
    }

    /** Answers the current screen's last permission request, once, as a user who allows it. */
    private void allowPermissions(Application app) {
        if (current == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current.get()).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return;
        }
        System.out.println("== allow " + String.join(" ", request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        try {
            current.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } catch (Throwable e) {
            System.out.println("EXCEPTION:");
            e.printStackTrace(System.out);
        }
    }

    /** Follows a link in the screen's web view, as its page would: its client may take it. */
    private static void followLink(String url) {
        WebView web = findWebView();
        if (web == null) {
            System.out.println("NO WEB VIEW for " + url);
            return;
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    private static WebView findWebView() {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            WebView web = findWebView(roots.get(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        // Each screen's window is drawn in the order opened, then its own dialogs over it (a dialog
        // shown while its screen is created is added before the screen's window), so a later
        // screen covers an earlier screen's dialogs; windows of no screen come last.
        roots.sort(Comparator.comparingInt(root -> 2 * owner(root) + (screens.contains(root) ? 0 : 1)));
        View screen = current == null ? null : current.get().getWindow().getDecorView();
        View main = roots.contains(screen) ? screen : roots.get(0);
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

    /** The index of the opened screen whose window or token the window belongs to; after all if none. */
    private int owner(View root) {
        IBinder token = token(root);
        for (int i = screens.size() - 1; token != null && i >= 0; i--) {
            if (token == token(screens.get(i)) || token == screens.get(i).getWindowToken()) {
                return i;
            }
        }
        return screens.size();
    }

    private static IBinder token(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        return params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).token : null;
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
            } else if (value.startsWith("strings:")) {
                intent.putStringArrayListExtra(key, new java.util.ArrayList<>(java.util.List.of(value.substring(8).split(";"))));
            } else if (value.startsWith("obj:")) {
                Object model = model(value.substring(4));
                if (model instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) model);
                } else {
                    intent.putExtra(key, (Serializable) model);
                }
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /**
     * "CLASS;field=value;..." : a new CLASS (no-argument constructor) with the named fields, of this
     * class or its superclasses, set to the values (typed by the field: String, int, long, float,
     * double or boolean).
     */
    private static Object model(String spec) {
        String[] parts = spec.split(";");
        try {
            Class<?> type = Class.forName(parts[0]);
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                String name = parts[i].substring(0, eq);
                String text = parts[i].substring(eq + 1);
                Field field = null;
                for (Class<?> c = type; c != null && field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(name);
                    } catch (NoSuchFieldException e) {
                        field = null;
                    }
                }
                if (field == null) {
                    throw new IllegalArgumentException("no field " + name + " in " + type.getName());
                }
                field.setAccessible(true);
                Class<?> f = field.getType();
                Object v = f == int.class ? Integer.valueOf(text) : f == long.class ? Long.valueOf(text)
                        : f == boolean.class ? Boolean.valueOf(text) : f == float.class ? Float.valueOf(text)
                        : f == double.class ? Double.valueOf(text) : text;
                field.set(model, v);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + spec, e);
        }
    }
}
