/*
 * Checks which activity the old LcsShareUtil entry points start, and what a share does when WeChat
 * or Weibo is not installed. The entry point tests take each started intent from the application's
 * or an activity's shadow and inspect the ShareModel or LcsLiveRoomModel serialized into it. The
 * Weibo tests drive WeiboCallBackActivity by feeding results to onActivityResult and listen on the
 * default EventBus for the ApiEvent it posts. Native graphics mode gives the tests real bitmaps to
 * hand to the share code.
 */
package com.sina.licaishi.lcs_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.Lifecycle;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.lcs_share.ui.activity.ShareNewPageActivity;
import com.sina.licaishi.lcs_share.ui.activity.WeiboCallBackActivity;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Which share page the old entry points open, and what a share does when the target app is missing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAppMissingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void entryPointsOpenTheSheetOrTheNewPage() {
        ShareModel model = new ShareModel("t", "s", "http://web.x.example/a");
        // The model carries a bitmap so the test can show that the entry point clears it before
        // the model is serialized into the intent.
        model.mShareBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        LcsShareUtil.shareWeixinCircle(app, model, "LCS_PAGE");
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());
        ShareModel sent = (ShareModel) sheet.getSerializableExtra("shareModel");
        assertTrue(sent.hasHideViewAboveDialog);
        // shareWeixinCircle sets share type 1 and the flag for hiding the views above the dialog,
        // and it carries the page name through.
        assertEquals(1, sent.shareType);
        assertEquals("LCS_PAGE", sent.pageName);
        assertNull("the bitmap stays out of the intent", model.mShareBitmap);

        LcsShareUtil.shareWeixin(app, new ShareModel(), null);
        // With a null page name the call starts no activity, so getNextStartedActivity returns
        // null.
        assertNull("no page name, nothing opens", shadowOf(app).getNextStartedActivity());

        LcsShareUtil.share(app, new ShareModel("t", "s", "u"));
        // The plain share entry point leaves hasHideViewAboveDialog false, unlike
        // shareWeixinCircle.
        assertFalse(((ShareModel) shadowOf(app).getNextStartedActivity().getSerializableExtra("shareModel")).hasHideViewAboveDialog);

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Given an activity and a live-room model, this overload opens the new share page instead
        // of the sheet, with the page name carried inside the model.
        LcsShareUtil.share(host, new LcsLiveRoomModel(), "LCS_LIVE_ROOM");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareNewPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("LCS_LIVE_ROOM", ((LcsLiveRoomModel) page.getSerializableExtra("shareBaseModel")).pageName);
    }

    @Test
    public void aShareToMomentsOfAPageOpensTheSharePage() {
        LcsShareUtil.shareWeixinCircle(app, new ShareModel("t", "s", "http://web.x.example/a"), "LCS_PAGE");
        Intent sheet = shadowOf(app).getNextStartedActivity();
        // The activity is built from the exact intent the entry point started, so it reads the
        // extras that were really written; reaching RESUMED shows its setup completes without
        // WeChat.
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, sheet).setup().get();
        assertEquals(Lifecycle.State.RESUMED, page.getLifecycle().getCurrentState());
    }

    /** Hears the event that a finished Weibo share posts. */
    public static class Events {
        /**
         * The type of each ApiEvent heard, in arrival order.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(ApiEvent event) {
            codes.add(event.getType());
        }
    }

    /**
     * Starts the Weibo callback page with share type 1; the cast makes the model go in through the
     * Parcelable overload of putExtra.
     */
    private ActivityController<WeiboCallBackActivity> weibo() {
        ShareInfoModel model = new ShareInfoModel();
        model.setTitle("t");
        Intent intent = new Intent(app, WeiboCallBackActivity.class).putExtra("shareType", 1).putExtra("shareModel", (android.os.Parcelable) model);
        return Robolectric.buildActivity(WeiboCallBackActivity.class, intent).setup();
    }

    @Test
    public void withoutWeiboThePageAsksToInstallItAndOnlyASuccessIsAnnounced() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ActivityController<WeiboCallBackActivity> page = weibo();
            // With no Weibo app, setup alone shows the install toast and finishes the page.
            assertEquals("请安装微博后重试", ShadowToast.getTextOfLatestToast());
            assertTrue(page.get().isFinishing());

            // Request code 1 with RESULT_CANCELED shows the cancel toast and posts no event.
            shadowOf(page.get()).callOnActivityResult(1, android.app.Activity.RESULT_CANCELED, null);
            assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
            assertTrue(events.codes.isEmpty());

            ActivityController<WeiboCallBackActivity> done = weibo();
            // RESULT_OK with EXTRA_RESULT 0 counts as success: a success toast and exactly one
            // event, of type 19088743.
            shadowOf(done.get()).callOnActivityResult(1, android.app.Activity.RESULT_OK,
                    new Intent().putExtra(WbShareHandler.EXTRA_RESULT, 0));
            assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(19088743), events.codes);
        } finally {
            // Unregistering in finally keeps the shared default EventBus free of this listener
            // even when an assertion fails, so later tests do not feed it.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void withoutWechatABigImageShareSaysItFailed() throws Exception {
        // Starts the back end and runs the app's init before the share, as the app would be
        // running.
        AppSession.start();
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BaseShareUtil.shareBigImageToWechat(app, picture, false);
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
        // After the failed share the utility has recycled the bitmap it was given, so a caller
        // cannot reuse it.
        assertTrue("the caller's picture is spent", picture.isRecycled());
    }
}
