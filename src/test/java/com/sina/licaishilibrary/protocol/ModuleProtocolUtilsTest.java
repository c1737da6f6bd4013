/*
 * Checks which values ModuleProtocolUtils returns for three kinds of context: the Robolectric
 * application and an activity built on it, after a dynamic proxy is installed as the app's
 * CommonModuleProtocol; the same contexts after the app's protocol is set to null; and a plain
 * ContextWrapper around the app. Each test reads results through the static utility methods only,
 * and the first also records which protocol methods those calls reach.
 */
package com.sina.licaishilibrary.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.Uri;

import com.sina.licaishilibrary.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which protocol answers the library's calls: the one the app set, the fixed defaults when the app
 * set none, or the empty protocol for contexts that lead to no app.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleProtocolUtilsTest {
    /**
     * The cast only succeeds if the test application is a BaseApp, so the utilities can reach the
     * protocol stored on it.
     */
    private final BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
    /**
     * Built and set up through Robolectric, so its application is the same app instance the tests
     * configure.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theAppsProtocolAnswersForTheAppAndItsActivities() {
        final List<String> calls = new ArrayList<>();
        // The proxy implements CommonModuleProtocol at run time and appends each invoked method's
        // name to calls, so a test can see exactly which protocol methods a utility call reaches.
        app.setCommonModuleProtocol((CommonModuleProtocol) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommonModuleProtocol.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    switch (method.getName()) {
                        case "getAppSource":
                            return 3;
                        case "getCommenParams":
                            return Collections.singletonMap("fr", "app");
                        case "getBaseUrl":
                            return "http://own.example/";
                        default:
                            // Every other method gets null; for a method with a primitive return
                            // type, Java's proxy mechanism would throw NullPointerException on
                            // unboxing, so only methods returning objects or void may fall through
                            // here.
                            return null;
                    }
                }));

        assertEquals(3, ModuleProtocolUtils.getAppSource(app));
        assertEquals(3, ModuleProtocolUtils.getAppSource(activity));
        Uri.Builder builder = Uri.parse("http://h.example/p?fr=web").buildUpon();
        // The builder already holds fr=web, and the map's fr=app is appended as a second parameter
        // rather than replacing it, giving both values in the query.
        assertEquals("http://h.example/p?fr=web&fr=app", ModuleProtocolUtils.getCommonParams(builder, activity).build().toString());
        assertEquals("http://own.example/", ModuleProtocolUtils.getBaseUrl(activity, "other"));
        // The proxy answers every getBaseUrl call with its own address, yet this key yields a
        // different address, so the key is resolved without that answer.
        assertEquals("http://api.app.example/app/", ModuleProtocolUtils.getBaseUrl(activity, "listNoticeCircle"));
        // Clearing the list leaves only the methods toLogin reaches, which must be exactly the one
        // call to login.
        calls.clear();
        ModuleProtocolUtils.toLogin(activity);
        assertEquals(Collections.singletonList("login"), calls);
    }

    @Test
    public void anAppThatSetNoProtocolGetsTheFixedDefaults() {
        app.setCommonModuleProtocol(null);

        // With no protocol set, the source is 0; a context with no app gives -1 instead.
        assertEquals(0, ModuleProtocolUtils.getAppSource(activity));
        assertFalse(ModuleProtocolUtils.isToBindPhone(activity));
        assertEquals("http://main.app.example/apic1/", ModuleProtocolUtils.getBaseUrl(activity, null));
        assertEquals("http://video.stock.example/video.php", ModuleProtocolUtils.getVideoUrl(app));
        // Under the defaults this returns null rather than the builder it was given.
        assertNull(ModuleProtocolUtils.getCommonParams(Uri.EMPTY.buildUpon(), activity));
        assertNotNull(ModuleProtocolUtils.getHeader(app));
        assertTrue(ModuleProtocolUtils.getCommenMap(activity).isEmpty());
    }

    @Test
    public void aContextThatLeadsToNoAppGetsTheEmptyProtocol() {
        // The wrapper's base is the app, but the wrapper itself is neither the app nor an
        // activity, and getBaseApp returns null for it.
        ContextWrapper service = new ContextWrapper(app);

        assertNull(ModuleProtocolUtils.getBaseApp(service));
        assertEquals(-1, ModuleProtocolUtils.getAppSource(service));
        // True here, while the defaults in the previous test answer false.
        assertTrue(ModuleProtocolUtils.isToBindPhone(service));
        assertFalse(ModuleProtocolUtils.isLogin(service));
        assertNull(ModuleProtocolUtils.getBaseUrl(service));
        assertEquals("", ModuleProtocolUtils.getUID(service));
        // Even with no app, a user-info object is returned rather than null.
        assertNotNull(ModuleProtocolUtils.getUserInfo(service));
    }
}
