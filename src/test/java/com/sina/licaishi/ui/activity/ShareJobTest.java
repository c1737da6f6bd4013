/*
 * Robolectric tests that open the back end's H5 page through WebContainerJobTest.openPage and
 * H5Page.run, drive its share sheet, and check what the sheet leaves behind: the shares the back
 * end recorded, the model handed to the WeChat share, the page's loading dialog and the clipboard.
 * The other tests put text on the system clipboard and build MainTabActivity through resumeMain so
 * the app can read it. They then check which activity was started, which dialog appeared and
 * whether the text stayed. Each test starts its own session with AppSession.start, and the clip
 * helper reads the same clipboard the app reads.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;
import backend.web.WebHttp;

/** A page shared through the app's share sheet, and shared tokens on the clipboard opening their content on resume. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private static ClipboardManager clipboard(LCSApp app) {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns the first item's text, or null when there is no clip or that item carries no text,
     * so a test can assert that the app removed a token.
     */
    private static String clip(LCSApp app) {
        ClipData clip = clipboard(app).getPrimaryClip();
        return clip == null || clip.getItemAt(0).getText() == null ? null : clip.getItemAt(0).getText().toString();
    }

    /**
     * setup() takes MainTabActivity through create, start and resume. The ten 20 ms sleeps, each
     * followed by an idle of the main looper (about 200 ms in all), let work that background
     * threads post back to the main thread run before the test looks at the results.
     */
    private static void resumeMain() throws InterruptedException {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPageSharedToWechatIsRecordedByTheBackEnd() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13800000039");
        LinkDetailActivity page = WebContainerJobTest.openPage(app);
        H5Page.run(page);

        page.findViewById(R.id.share_no_title).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.iv_wechat).performClick();
        for (int i = 0; i < 50 && WebHttp.shares(token).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Picking a channel closes the sheet.
        assertFalse(sheet.isShowing());
        assertEquals(List.of("news"), WebHttp.shares(token));
    }

    /** A mini-program thumbnail set for a page's share goes with its WeChat share, with the mini program's id. */
    @Test
    public void aMiniProgramThumbnailSetForTheShareGoesWithItToWechat() throws Exception {
        LCSApp app = AppSession.start();
        LinkDetailActivity page = WebContainerJobTest.openPage(app);
        H5Page.run(page);
        // what a service page sets before its share sheet opens
        LcsSharedPreferenceUtil.write_xcx_id("gh_service", page);
        // The share reads its mini-program thumbnail from this static constant, so the 350×300
        // bitmap must be in place before the sheet opens.
        Constants.SHARE_SMALL_BITMSP = Bitmap.createBitmap(350, 300, Bitmap.Config.RGB_565);

        page.findViewById(R.id.share_no_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        // the model that the share handed to WeChat
        Field sent = BaseShareUtil.class.getDeclaredField("mShareModel");
        sent.setAccessible(true);
        assertEquals("gh_service", ((ShareModel) sent.get(null)).smallId);
    }

    /** The share sheet's refresh loads the page again. */
    @Test
    public void theShareSheetsRefreshLoadsThePageAgain() throws Exception {
        LCSApp app = AppSession.start();
        LinkDetailActivity page = WebContainerJobTest.openPage(app);
        H5Page.run(page);
        WebView web = H5Page.webView(page);
        // the page has loaded
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(ProgressDialogUtil.isLoading(page));

        page.findViewById(R.id.share_no_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_refresh).performClick();
        // The flag is read right after the click and asserted only after the load is finished
        // again, so the dialog is closed even when the assertion fails.
        boolean reloading = ProgressDialogUtil.isLoading(page);
        // the reload ends, so no loading dialog outlives the test
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(reloading);
    }

    /** The share sheet's copy link puts the page's share link on the clipboard. */
    @Test
    public void theShareSheetsCopyLinkPutsThePagesLinkOnTheClipboard() throws Exception {
        LCSApp app = AppSession.start();
        LinkDetailActivity page = WebContainerJobTest.openPage(app);
        H5Page.run(page);

        page.findViewById(R.id.share_no_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy_link).performClick();
        assertEquals(Backend.url() + "h5/bridge", clip(app));
    }

    @Test
    public void sharedTokensOnTheClipboardOpenTheirContentOnResume() throws Exception {
        LCSApp app = AppSession.start();
        // The token is the route JSON, URL-encoded as UTF-8 and then Base64-encoded with NO_WRAP
        // so it holds no line breaks. For example, the leading {" becomes %7B%22 before the Base64
        // step. It is placed between the 【】 brackets of the share text.
        String link = "{\"title\":\"行情早知道\",\"route\":{\"type\":\"link\",\"url\":\"" + Backend.url() + "h5/bridge\"}}";
        String token = Base64.encodeToString(URLEncoder.encode(link, "UTF-8").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        clipboard(app).setPrimaryClip(ClipData.newPlainText("", "复制这段话打开APP【" + token + "】"));
        resumeMain();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Resuming the main screen may start other activities first, so the queue is drained until
        // the link page or null.
        while (opened != null && !LinkDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the shared link opened nothing", opened);
        assertEquals(Backend.url() + "h5/bridge", opened.getStringExtra("base_url"));
        assertNull("the token is taken off the clipboard", clip(app));

        // a planner's token ("$" base 62 id "$"): the planner's card from the back end
        clipboard(app).setPrimaryClip(ClipData.newPlainText("", "我在爱选股关注了$wg$"));
        resumeMain();
        Dialog card = null;
        // Polls up to 100 times, 20 ms apart (about two seconds), until the latest dialog holds a
        // planner-name view. Any other dialog shown in the meantime is passed over.
        for (int i = 0; i < 100 && card == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            card = shown != null && shown.findViewById(R.id.tv_planner_name) != null ? shown : null;
        }
        assertNotNull("no planner card", card);
        // The name expected is the one the back end holds for the id inside the $ signs.
        assertEquals("Wang Lin", ((TextView) card.findViewById(R.id.tv_planner_name)).getText().toString());
    }

    @Test
    public void copiedTextThatIsNoShareTokenStaysAndOpensNothing() throws Exception {
        LCSApp app = AppSession.start();
        // Plain copied text that has neither the bracketed Base64 form nor the $ form.
        clipboard(app).setPrimaryClip(ClipData.newPlainText("", "600519 贵州茅台"));
        resumeMain();
        Intent opened;
        // Every started activity is drained, and the test fails if any of them is the link page.
        while ((opened = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(opened.toString(), LinkDetailActivity.class.getName().equals(opened.getComponent().getClassName()));
        }
        assertEquals("600519 贵州茅台", clip(app));
    }
}
