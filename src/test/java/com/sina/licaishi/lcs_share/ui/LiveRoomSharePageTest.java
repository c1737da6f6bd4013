/*
 * Opens the live-room share page for an LcsLiveRoomModel on a 360dp-wide hdpi screen. It checks
 * how the page fits the user name and the tag row, that it shows a QR code, and that it stays
 * resumed after recreation. setUp starts the app session and puts a short link in PrefUtil under
 * the URL-encoded long link, and both tests use lcs id 7 so the page finds that entry.
 */
package com.sina.licaishi.lcs_share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.pelrezo.framework.util.PrefUtil;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareNewPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.Arrays;

/** The live-room share page: how it fits names and tags, and that it survives a recreation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LiveRoomSharePageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts the back end and runs the app's init first, since the page runs inside
        // the app.
        AppSession.start();
        // The card's QR code link has been shortened before, so the page takes it from the cache.
        String link = "http://share.example/FE_vue_wap/supportWeixinQQ.html?type=4.2&p_id=7&index=chat&fr=lcs_text_share7&channel=zhibojian";
        // The key is the URL-encoded form of the exact link, whose p_id=7 matches setLcsId("7") in
        // the tests; any other id or parameter would not find this entry.
        PrefUtil.put(app, URLEncoder.encode(link, "UTF-8"), "http://t.example/short");
    }

    @Test
    public void smallScreensShortenLongNamesAndTagsStopAtTheCardsWidth() {
        LcsLiveRoomModel model = new LcsLiveRoomModel();
        model.pageName = "LCS_LIVE_ROOM";
        model.setLcsId("7");
        model.setLcsName("Planner");
        model.setUserName("ABCDEFG");
        // One empty tag, a one-character tag, an eight-character tag and three ten-character tags:
        // more than a 360dp-wide card can hold in one row.
        model.setTags(Arrays.asList("", "短", "一二三四五六七八", "十个字的很长的一个标签", "十个字的很长的一个标签", "十个字的很长的一个标签"));
        Intent intent = new Intent(app, ShareNewPageActivity.class).putExtra("shareBaseModel", model);
        ShareNewPageActivity page = Robolectric.buildActivity(ShareNewPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The seven-letter name is cut to its first four letters plus "...".
        assertEquals("ABCD...", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        LinearLayout tags = page.findViewById(R.id.ll_tags);
        // Five tags are non-empty; fewer than five children shows the row stopped before placing
        // them all, and at least two shows it is not left empty.
        assertTrue("the empty tag is skipped and the row is full before the last tags", tags.getChildCount() >= 2 && tags.getChildCount() < 5);
        assertEquals("短", ((TextView) tags.getChildAt(0)).getText().toString());
        // A BitmapDrawable with a bitmap shows that a QR image was drawn, here from the cached
        // short link.
        assertNotNull("the QR code of the shortened link", ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    @Test
    public void turningThePhoneKeepsThePageOpen() {
        LcsLiveRoomModel model = new LcsLiveRoomModel();
        model.pageName = "LCS_LIVE_ROOM";
        model.setLcsId("7");
        model.setLcsName("Planner");
        Intent intent = new Intent(app, ShareNewPageActivity.class).putExtra("shareBaseModel", model);
        ActivityController<ShareNewPageActivity> page = Robolectric.buildActivity(ShareNewPageActivity.class, intent).setup();
        // recreate destroys the activity and builds a new one from the same intent, passing
        // through saved state, which the page must survive.
        page.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(Lifecycle.State.RESUMED, page.get().getLifecycle().getCurrentState());
    }
}
