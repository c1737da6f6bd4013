/*
 * Tests the singleton that shows a player in a floating window, counting the root views held by
 * WindowManagerGlobal before and after each call. One test takes the manager before init and
 * expects it to keep a null context and add no window, even after init. The other checks the
 * window's size, that only the last player view is kept, and that the close button removes the
 * window. After each test the singleton's static fields are cleared by reflection.
 */
package com.sina.lcs.playerlibrary.AlivcPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebWindowMangerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheSingleton() throws Exception {
        // Both the instance and the stored context are cleared, because the first test needs get()
        // to run before any init.
        for (String name : new String[]{"instance", "mcontext"}) {
            Field field = WebWindowManger.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static List<View> windows() {
        return WindowManagerGlobal.getInstance().getWindowViews();
    }

    @Test
    public void madeBeforeInitItStaysInertForGood() {
        WebWindowManger manager = WebWindowManger.get();
        int before = windows().size();
        manager.setPlayerView(new BaseVideoView(app));
        manager.show();
        manager.close();
        assertNull(manager.getContext());
        assertEquals(before, windows().size());

        // A later init keeps the same instance, yet show() on it still adds no window.
        WebWindowManger.init(app);
        assertSame(manager, WebWindowManger.get());
        manager.show();
        assertEquals(before, windows().size());
    }

    @Test
    public void showsOneSixteenByNineWindowWithTheLastPlayerViewAndItsCloseButtonClosesIt() {
        WebWindowManger.init(app);
        WebWindowManger manager = WebWindowManger.get();
        int before = windows().size();

        manager.show();
        // Calling show twice adds only one window.
        manager.show();
        assertEquals(before + 1, windows().size());
        ViewGroup window = (ViewGroup) windows().get(windows().size() - 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Width is the screen width minus 4 dp rounded to pixels, and height is width * 9 / 16 in
        // integer math; a 400 px width gives 225 px.
        int width = app.getResources().getDisplayMetrics().widthPixels
                - (int) (4 * app.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(width, params.width);
        assertEquals(width * 9 / 16, params.height);

        BaseVideoView first = new BaseVideoView(app);
        BaseVideoView second = new BaseVideoView(app);
        manager.setPlayerView(first);
        manager.setPlayerView(second);
        // Setting a second view detaches the first, so the video root holds exactly one child.
        assertNull(first.getParent());
        ViewGroup videoRoot = (ViewGroup) second.getParent();
        assertEquals(1, videoRoot.getChildCount());

        ViewGroup container = (ViewGroup) videoRoot.getParent();
        // The container's last child is the close button; its click removes the window, and
        // close() afterwards removes nothing more.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(before, windows().size());
        manager.close();
        assertEquals(before, windows().size());
    }
}
