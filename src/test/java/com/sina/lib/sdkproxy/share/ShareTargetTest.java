/*
 * Robolectric tests, with native graphics, of the share proxy: how Builder.setParams fills a
 * ShareInfoModel for a source, how SharePresenter changes the model and reports a channel for
 * WeChat chat, moments or Weibo, and which sheet fragment ShareProxy.show puts under the tag
 * "SHARE". The helpers share and show build a new activity on each call, so no fragment manager is
 * shared between cases. The assertions read the model after sharing because the presenter changes
 * it in place.
 */
package com.sina.lib.sdkproxy.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.ShareInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** How the share proxy fills a share from its source and picks the target's kind of message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTargetTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A 200 by 120 solid blue bitmap gives the models a real picture to turn into bytes or to
     * send.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void paramsFillOnlyWhatTheBuilderLeftEmptyAndTagThePlatformOnce() {
        // The title set before setParams stays "Mine", while the params fill the description and
        // put "V1" and "P1" into the web URL and the mini-program path, each with the platform tag
        // appended.
        ShareProxy.Builder builder = new ShareProxy.Builder().setTitle("Mine").setParams("T", "D", "V1", "P1");
        ShareInfoModel model = builder.create("view").getModel();
        assertEquals("Mine", model.getTitle());
        assertEquals("D", model.getDescription());
        assertEquals("http://view.share.example/wap/viewInfo?v_id=V1&fr=lcs_client_caidao_android&platform=licaishiSpeed", model.getUrl());
        assertEquals("/pages/viewDetail/main?v_id=V1&p_uid=P1&fr=lcs_client_caidao_android&platform=licaishiSpeed", model.getSmallPath());
        // A second create on the same builder leaves the URL ending in a single platform tag.
        builder.create("view");
        assertTrue(model.getUrl().endsWith("fr=lcs_client_caidao_android&platform=licaishiSpeed"));

        // For "dynamic_video" the first param is a name, and the title becomes that name followed
        // by "的动态".
        ShareInfoModel video = new ShareProxy.Builder().setParams("Ann", "d", "9", "p").create("dynamic_video").getModel();
        assertEquals("Ann的动态", video.getTitle());

        // Too few params: what was filled before the missing one stays, and no platform tag is added.
        ShareInfoModel score = new ShareProxy.Builder().setParams("S", "http://x.example/s").create("score").getModel();
        // "score" with two params fills the title and URL, but the small path stays null.
        assertEquals("S", score.getTitle());
        assertEquals("http://x.example/s", score.getUrl());
        assertNull(score.getSmallPath());
    }

    /** Shares to a WeChat chat through a presenter for the source and tells which channel the listener heard. */
    private List<EnumShareEvent> share(String source, ShareInfoModel model, String target) {
        // The listener adds each channel it hears to this list, so an empty list means the
        // presenter never reported a share.
        final List<EnumShareEvent> heard = new ArrayList<>();
        SharePresenter presenter = new SharePresenter(source, model);
        presenter.setOnShareListener(new OnShareListener() {
            @Override
            public void onShare(EnumShareEvent type) {
                heard.add(type);
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "session" and "moment" share with the application context; any other target goes to
        // Weibo with the new activity.
        if ("session".equals(target)) {
            presenter.shareByWeChat(context);
        } else if ("moment".equals(target)) {
            presenter.shareByWeChatMoment(context);
        } else {
            presenter.shareByWeibo(activity);
        }
        return heard;
    }

    @Test
    public void chatSharesAMiniProgramOnlyWithAnIdAndAPicture() {
        // A small id plus a big picture makes the chat share a mini program, which fills the thumb
        // bytes and, with no thumb given, a thumb bitmap.
        ShareInfoModel mini = new ShareInfoModel();
        mini.setSmallId("gh_1");
        mini.setBigBitmap(picture());
        assertEquals(EnumShareEvent.WeChatSession, share("view", mini, "session").get(0));
        assertNotNull("the mini program carries its picture's bytes", mini.getThumbData());
        assertNotNull("a missing thumb becomes the app icon", mini.getThumbBitmap());

        // Without a small id the same picture yields no thumb bytes.
        ShareInfoModel noId = new ShareInfoModel();
        noId.setBigBitmap(picture());
        share("view", noId, "session");
        assertNull("without an id it falls back to a web page", noId.getThumbData());

        // With the source "img" the id is not enough, and the picture is sent without thumb bytes.
        ShareInfoModel image = new ShareInfoModel();
        image.setSmallId("gh_1");
        image.setBigBitmap(picture());
        share("img", image, "session");
        assertNull("an image source sends the picture itself", image.getThumbData());
    }

    @Test
    public void momentsUseTheirOwnTitleForWebPagesButNotForPictures() {
        // For a web page shared to moments, the moment title replaces the title in the model.
        ShareInfoModel page = new ShareInfoModel();
        page.setTitle("plain");
        page.setMomentTitle("moments");
        assertEquals(EnumShareEvent.WeChatMoment, share("view", page, "moment").get(0));
        assertEquals("moments", page.getTitle());

        // With a picture and the source "dynamic", the plain title is kept.
        ShareInfoModel picture = new ShareInfoModel();
        picture.setTitle("plain");
        picture.setMomentTitle("moments");
        picture.setBigBitmap(picture());
        share("dynamic", picture, "moment");
        assertEquals("plain", picture.getTitle());

        // A null source still reaches Weibo and is heard, but a null model makes the presenter
        // report nothing.
        assertEquals(EnumShareEvent.Weibo, share(null, new ShareInfoModel(), "weibo").get(0));
        assertTrue("no model, no share and nothing heard", share("view", null, "session").isEmpty());
    }

    private Fragment show(String source, ShareInfoModel model) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareProxy proxy = new ShareProxy.Builder().create(source);
        proxy.setModel(model);
        proxy.show(activity.getSupportFragmentManager());
        // Idling the main looper lets the fragment transaction commit, so the tag lookup finds the
        // sheet.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag("SHARE");
    }

    @Test
    public void theSourcePicksTheSheet() {
        // A "planner_live" share with the HD channel as its definition gets the live sheet, which
        // shows the definition row and draws the HD label in #FF2319.
        ShareInfoModel live = new ShareInfoModel();
        live.setLcs_defeni(EnumShareEvent.Hd.getChannel());
        Fragment liveSheet = show("planner_live", live);
        assertSame(BottomShareDialog1.class, liveSheet.getClass());
        View root = liveSheet.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.live_defini_ll).getVisibility());
        assertEquals(Color.parseColor("#FF2319"), ((TextView) root.findViewById(R.id.live_defini_hd_tv)).getCurrentTextColor());

        // "circle_img" gets the picture sheet, and "news" gets the plain sheet.
        assertSame(ImgBottomShareDialog.class, show("circle_img", new ShareInfoModel()).getClass());
        assertSame(BottomShareDialog.class, show("news", new ShareInfoModel()).getClass());
    }

    /** A picture share saved before its picture has arrived tells the user the save failed. */
    @Test
    public void savingAPictureThatHasNotArrivedSaysSo() {
        // An empty model from "dynamic_img" has no picture, so the download button has nothing to
        // save; the looper is idled before the toast text is read.
        Fragment sheet = show("dynamic_img", new ShareInfoModel());
        sheet.requireView().findViewById(R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
    }
}
