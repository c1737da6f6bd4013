package cn.com.solrinix.kaihu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.webview.DragListView;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The account-opening page: its load states, leaving it, and the requests its H5 page makes; and the
 * SDK's list that a pull past its end moves and that springs back when let go.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountPageTest {
    private static final String URL = "https://kaihu.example/open";
    private final Application app = RuntimeEnvironment.getApplication();

    private OpenAccountActivity open(int skin) {
        // Skin 0 and 1 give the day and night title colours, as skinColoursTheTitle asserts.
        Intent intent = new Intent(app, OpenAccountActivity.class).putExtra("url", URL).putExtra("skin", skin);
        return Robolectric.buildActivity(OpenAccountActivity.class, intent).setup().get();
    }

    @Test
    public void failedLoadShowsTheErrorPageAndReloadLoadsTheOpeningUrl() {
        OpenAccountActivity page = open(0);
        // Setup already loads the url extra.
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        // A failure on a URL other than the opening one points the web view at about:blank,
        // removes it from webContainer and shows the error container.
        page.showErrorView(page.webView, -2, "offline", "https://kaihu.example/step2");
        assertEquals("about:blank", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.otherViewContainer.getVisibility());
        assertEquals(0, page.webContainer.getChildCount());
        // A page finish that arrives while the error is shown, here the blank page, leaves the
        // error view visible.
        page.showPageFinish();
        assertEquals(View.VISIBLE, page.otherViewContainer.getVisibility());

        // Reload loads the opening URL, not the step2 URL that failed.
        page.findViewById(R.id.web_reload_btn).performClick();
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void reloadedPageIsShownOnceItFinishes() {
        OpenAccountActivity page = open(0);
        page.showErrorView(page.webView, -2, "offline", URL);
        page.findViewById(R.id.web_reload_btn).performClick();
        // After a reload the page finish does swap back: the web view returns as child 0 and the
        // error container goes.
        page.showPageFinish();
        assertEquals(page.webView, page.webContainer.getChildAt(0));
        assertEquals(View.VISIBLE, page.webContainer.getVisibility());
        assertEquals(View.GONE, page.otherViewContainer.getVisibility());
    }

    @Test
    public void backStepsThroughThePagesThenClosesAndCloseAsksFirst() {
        OpenAccountActivity page = open(0);
        // With no history, back closes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        page = open(0);
        // With history, back calls goBack once and the activity stays open.
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());

        page = open(0);
        page.findViewById(R.id.activity_closewebview_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog message asks whether to quit the current account-opening flow; cancel
        // dismisses the dialog and leaves the page open.
        assertEquals("是否退出当前开户流程？", ((TextView) ask.findViewById(R.id.kaihu_dialog_message)).getText().toString());
        ask.findViewById(R.id.kaihu_dialog_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(page.isFinishing());
        // showExitDialog opens the same dialog directly, and confirm finishes the page.
        page.showExitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.kaihu_dialog_confirm).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void skinColoursTheTitle() {
        int day = ((ColorDrawable) open(0).findViewById(R.id.kaihu_title).getBackground()).getColor();
        int night = ((ColorDrawable) open(1).findViewById(R.id.kaihu_title).getBackground()).getColor();
        assertEquals(app.getResources().getColor(R.color.skin_day), day);
        assertEquals(app.getResources().getColor(R.color.skin_night), night);
    }

    @Test
    public void pageRequestsThroughItsUrlScheme() {
        OpenAccountActivity page = open(0);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The SDK tag is appended to the user-agent string, so only the suffix is checked.
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith(";anxinsdk/2.0.0"));
        // Ordinary https links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://kaihu.example/step2"));

        // Text after "getUserMedia?" that is not valid JSON is still consumed, and only a
        // parse-error toast results.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "anxins://getUserMedia?%7Bbroken"));
        assertEquals("解析数据异常", ShadowToast.getTextOfLatestToast());

        // The query is the URL-encoded JSON {"callback":"cb","type":"picture"}.
        assertTrue(client.shouldOverrideUrlLoading(page.webView,
                "anxins://getUserMedia?%7B%22callback%22%3A%22cb%22%2C%22type%22%3A%22picture%22%7D"));
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(EssenceKhActivity.class.getName(), camera.getComponent().getClassName());
        // For a picture request the page starts EssenceKhActivity without asking for permissions
        // itself; the camera screen asks instead.
        assertTrue(shadowOf(page).getLastRequestedPermission() == null);

        // closePage opens the exit dialog instead of finishing at once.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "anxins://closePage"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dragListFollowsAPullPastItsTopAndSpringsBackWhenLetGo() {
        // The list is measured and laid out by hand because it is never attached to a window. Its
        // 50 rows keep it scrollable within the 300 px height.
        DragListView list = new DragListView(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(50, "row")));
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        long t = SystemClock.uptimeMillis();
        // The finger moves 100 px down from y=10 to y=110 while the list is at its top. The list
        // follows with half that distance: scrollY is -50.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 110, 0));
        assertEquals(-50, list.getScrollY());
        // No animation runs while the finger is still down.
        assertNull(list.getAnimation());
        // eased back a little before it is let go
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // Letting go returns scrollY to 0 and starts the spring-back animation.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(0, list.getScrollY());
        assertNotNull(list.getAnimation());
    }
}
