/*
 * Checks, under Robolectric, how KhDataBean turns a page's JSON capture request into its call
 * type, texts, ratio, camera direction and permissions. It also checks which media bean the
 * factory makes and which fragment config the bean routes to. The video, old video, picture and
 * unknown types are each covered, along with a Parcel round trip and the requests the constructor
 * rejects.
 */
package cn.com.solrinix.kaihu.h5request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.Context;
import android.os.Parcel;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragment;
import cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules by which a page's capture request (its JSON) becomes a KhDataBean. */
@RunWith(RobolectricTestRunner.class)
public class KhDataBeanTest {
    /**
     * Each constructor gets the Robolectric application context, and the expected permission tips
     * are read from that same context's resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoRequestGetsDefaultsAndTheVideoPermissions() {
        // Only callback and type are given, so every other value asserted below is a default that
        // the "video" type supplies; that type maps to call type 4.
        KhDataBean video = new KhDataBean("{\"callback\":\"cb\",\"type\":\"video\"}", context);
        assertEquals(4, video.getCallType());
        assertEquals("请用普通话朗读|本人自愿开户", video.getVideoText());
        assertTrue(video.getTipsText().contains("本人自愿开户"));
        assertEquals(1.0f, video.getRatio(), 0f);
        // With no direction in the request, a video request expects the rear camera.
        assertTrue(video.getIsBehindCameraDirection());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, video.getPerms());
        assertEquals(context.getString(R.string.rationale_im_video), video.getPermissionTips());
        assertTrue(video.isHavePictype());
        assertTrue(video.multimediaBeanFactoryCreate("1") instanceof VideoMediaBean);
        FragmentConfig record = video.getFragmentIntent();
        assertEquals(RecordVideoFragment.class, record.getViewClass());
        // The record fragment's arguments hold the bean itself under the key "RECORDVIDEO".
        assertEquals(video, record.getArguments().getParcelable("RECORDVIDEO"));

        // "video-old" is a separate type with call type 5: it still gets a tips text, but its
        // video text is empty and its pictype flag is false.
        KhDataBean old = new KhDataBean("{\"callback\":\"cb\",\"type\":\"video-old\"}", context);
        assertEquals(5, old.getCallType());
        assertTrue(old.getTipsText().length() > 0);
        assertEquals("", old.getVideoText());
        assertFalse(old.isHavePictype());
    }

    @Test
    public void pictureRequestKeepsItsValuesAndAsksForTheCameraOnly() {
        // Every optional field is given; ratio arrives as the string "2.12" and is expected back
        // as the float 2.12.
        KhDataBean picture = new KhDataBean("{\"callback\":\"cb\",\"type\":\"picture\",\"pictype\":\"idcard-front\","
                + "\"direction\":\"front\",\"ratio\":\"2.12\",\"position\":\"p\"}", context);
        assertEquals(0, picture.getCallType());
        assertEquals("", picture.getTipsText());
        assertEquals(2.12f, picture.getRatio(), 0f);
        // A direction of "front" makes getIsBehindCameraDirection false.
        assertFalse(picture.getIsBehindCameraDirection());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, picture.getPerms());
        assertFalse(picture.isHavePictype());
        assertTrue(picture.multimediaBeanFactoryCreate("1") instanceof PictureMediaBean);
        FragmentConfig camera = picture.getFragmentIntent();
        assertEquals(TakePictureFragmet.class, camera.getViewClass());
        assertEquals(picture, camera.getArguments().getParcelable("PICTRUEBEAN"));

        Parcel parcel = Parcel.obtain();
        picture.writeToParcel(parcel, 0);
        // Rewinding to 0 makes CREATOR read from the start of what writeToParcel wrote; without it
        // the read would begin at the end of the data.
        parcel.setDataPosition(0);
        KhDataBean copy = KhDataBean.CREATOR.createFromParcel(parcel);
        assertEquals("idcard-front", copy.getPictype());
        assertEquals("front", copy.getDirection());
        assertEquals(2.12f, copy.getRatio(), 0f);
        assertArrayEquals(picture.getPerms(), copy.getPerms());
        // position was set in the JSON but comes back null, so the parcel form does not carry it.
        assertNull(copy.getPosition());
    }

    @Test
    public void unknownTypeAndBrokenRequests() {
        KhDataBean unknown = new KhDataBean("{\"callback\":\"cb\",\"type\":\"audio\"}", context);
        // An unknown type does not throw: it gives call type -1, and null for perms, fragment
        // config and media bean.
        assertEquals(-1, unknown.getCallType());
        assertNull(unknown.getPerms());
        assertNull(unknown.getFragmentIntent());
        assertNull(unknown.multimediaBeanFactoryCreate("1"));

        KhDataBean plain = new KhDataBean();
        // The no-argument constructor gives call type 6, which still routes to the video record
        // fragment.
        assertEquals(6, plain.getCallType());
        assertEquals(RecordVideoFragment.class, plain.getFragmentIntent().getViewClass());

        // A missing type, a missing callback and non-JSON text each throw KhDataArgumentException
        // with the same fixed message; fail(broken) names any input that was accepted.
        for (String broken : new String[]{"{\"type\":\"video\"}", "{\"callback\":\"cb\"}", "not json"}) {
            try {
                new KhDataBean(broken, context);
                fail(broken);
            } catch (KhDataBean.KhDataArgumentException e) {
                assertEquals("解析数据异常", e.getMessage());
            }
        }
    }
}
