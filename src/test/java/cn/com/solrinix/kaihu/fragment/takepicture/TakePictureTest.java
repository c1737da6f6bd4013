/*
 * Tests the picture step of EssenceKhActivity with native graphics, so JPEG encoding and decoding
 * run for real. open grants CAMERA, starts the screen with a picture request for the given kind
 * and camera direction, and returns the CameraView placed first in R.id.flDispaly. startSurface
 * fires surfaceCreated on every registered callback. The tests feed onPictureTaken directly with
 * generated JPEGs, read the private camera field by reflection to change the parameters the shadow
 * camera reports, and replay surfaceChanged and surfaceDestroyed. They cover layout per request,
 * taking, retaking and uploading, rotation of front-camera pictures, size and focus choice, and
 * camera release.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.view.CameraView;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** The picture step: its layouts per request, taking, retaking and handing a picture back, and the camera's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePictureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EssenceKhActivity screen;

    /**
     * Each call builds a new activity and replaces screen, so view() looks up views on the latest
     * screen.
     */
    private CameraView open(String pictype, String direction) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        KhDataBean request = new KhDataBean("{\"callback\":\"onPicture\",\"type\":\"picture\",\"pictype\":\"" + pictype
                + "\",\"direction\":\"" + direction + "\",\"tipsText\":\"请对准边框\"}", app);
        screen = Robolectric.buildActivity(EssenceKhActivity.class, new Intent(app, EssenceKhActivity.class).putExtra("data", request)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CameraView) ((ViewGroup) screen.findViewById(R.id.flDispaly)).getChildAt(0);
    }

    private static ShadowSurfaceView.FakeSurfaceHolder startSurface(CameraView camera) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
        // Iterates over a copy, so callbacks changed during surfaceCreated do not disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return holder;
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    /**
     * A solid blue bitmap of the given size, JPEG-compressed at quality 90. Width and height
     * differ so that rotation shows up after decoding.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void layoutFollowsTheCameraAndTheKindOfPicture() {
        // A bank card from the back camera shows the bank-card frame and the tips and hides the
        // face outline.
        open("bankcard", "behind");
        assertEquals(View.VISIBLE, view(R.id.ivBackground).getVisibility());
        assertEquals(R.drawable.bank_card, shadowOf(((ImageView) view(R.id.ivBackground)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.avatar_picture).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tips_msg).getVisibility());

        // A signature uses the generic card frame.
        open("signature", "behind");
        assertEquals(R.drawable.kaihu_card_frame, shadowOf(((ImageView) view(R.id.ivBackground)).getDrawable()).getCreatedFromResId());

        // A face from the front camera shows the face outline and the cancel button and hides the
        // card frame and the tips.
        open("face", "front");
        assertEquals(View.VISIBLE, view(R.id.avatar_picture).getVisibility());
        assertEquals(R.drawable.facebg, shadowOf(((ImageView) view(R.id.avatar_picture)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.ivBackground).getVisibility());
        assertEquals(View.GONE, view(R.id.tips_msg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void pictureIsTakenRetakenAndHandedBackToThePage() throws Exception {
        CameraView camera = open("idcard-front", "behind");
        startSurface(camera);
        // The upload answer is later read from this web view's shadow.
        EssenceKhWebView page = new EssenceKhWebView(screen);

        // The shutter on the shadow camera fails with a "camera unavailable" toast. The shutter
        // stays clickable and upload stays hidden.
        view(R.id.btn_picture).performClick();
        assertEquals("相机不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.btn_picture).isClickable());
        assertEquals(View.GONE, view(R.id.btn_upload).getVisibility());

        // Calling onPictureTaken with a 40x20 JPEG stands in for the camera's callback: the
        // picture shows and the shutter hides.
        camera.onPictureTaken(jpeg(40, 20), Camera.open());
        assertEquals(View.VISIBLE, view(R.id.upload_picture).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_picture).getVisibility());
        // Cancel while a picture is shown goes back to shooting instead of closing the screen.
        view(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, view(R.id.btn_picture).getVisibility());
        assertEquals(View.GONE, view(R.id.upload_picture).getVisibility());
        assertFalse(screen.isFinishing());

        view(R.id.btn_picture).performClick();
        camera.onPictureTaken(jpeg(40, 20), Camera.open());
        // Upload loads javascript calling onPicture with the type, the picture kind and base64
        // data, then finishes the screen.
        view(R.id.btn_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onPicture("));
        assertTrue(answer, answer.contains("picture") && answer.contains("idcard-front") && answer.contains("base64"));
        assertTrue(screen.isFinishing());

        open("idcard-front", "behind");
        // Cancel with no picture taken closes the screen.
        view(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void frontCameraPictureIsTurnedUpright() throws Exception {
        for (String direction : new String[]{"front", "behind"}) {
            CameraView camera = open("face", direction);
            startSurface(camera);
            // takePicture sets where the next onPictureTaken saves its file.
            camera.takePicture(app.getFilesDir() + "/" + direction + ".jpg");
            camera.onPictureTaken(jpeg(40, 20), Camera.open());
            byte[] file = Files.readAllBytes(new File(app.getFilesDir(), direction + ".jpg").toPath());
            Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
            // The 40x20 input is saved 20 wide from the front camera, so it was turned a quarter
            // turn, while the back camera keeps 40.
            assertEquals(direction, direction.equals("front") ? 20 : 40, saved.getWidth());
        }
    }

    @Test
    public void cameraTakesTheLargestFourByThreeSizeWithinItsLimitAndReportsFailure() throws Exception {
        CameraView view = open("bankcard", "behind");
        ShadowSurfaceView.FakeSurfaceHolder holder = startSurface(view);
        // The camera field is private, so reflection makes it reachable.
        Field field = CameraView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Parameters parameters = camera.getParameters();
        // Sizes and focus modes are set through their raw parameter keys, giving surfaceChanged
        // lists to choose from.
        parameters.set("preview-size-values", "2560x1920,1920x1080,1280x960,640x480");
        parameters.set("picture-size-values", "1600x1200,1024x768,960x720,1280x720");
        parameters.set("focus-mode-values", "auto,continuous-picture");
        camera.setParameters(parameters);
        // The 4:3 preview sizes are 2560x1920, 1280x960 and 640x480, and 1280 wins, so 2560 is
        // over the limit. The 4:3 picture sizes are 1600x1200, 1024x768 and 960x720, and 1024
        // wins. Continuous-picture focus is picked when it is offered.
        holder.emitSurfaceChanged(0, 1080, 1920);
        Camera.Parameters used = camera.getParameters();
        assertEquals(1280, used.getPreviewSize().width);
        assertEquals(1024, used.getPictureSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, used.getFocusMode());

        // With no 4:3 picture size on offer, 1280x720 is picked over 1920x1080.
        parameters.set("picture-size-values", "1920x1080,1280x720");
        camera.setParameters(parameters);
        holder.emitSurfaceChanged(0, 1080, 1920);
        assertEquals(1280, camera.getParameters().getPictureSize().width);

        // On a new screen whose surface was never created, surfaceChanged finds no camera and
        // shows the unavailable toast.
        CameraView closed = open("bankcard", "behind");
        shadowOf(closed).getFakeSurfaceHolder().emitSurfaceChanged(0, 1080, 1920);
        assertEquals("相机不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraWhoseSetUpFailedIsReleasedWhenTheSurfaceGoes() throws Exception {
        CameraView view = open("bankcard", "behind");
        ShadowSurfaceView.FakeSurfaceHolder holder = startSurface(view);
        Field field = CameraView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Parameters parameters = camera.getParameters();
        // With no picture sizes listed, setup in surfaceChanged fails with the toast.
        // surfaceDestroyed still releases the camera.
        parameters.remove("picture-size-values");
        camera.setParameters(parameters);
        holder.emitSurfaceChanged(0, 1080, 1920);
        assertEquals("相机不可用", ShadowToast.getTextOfLatestToast());
        view.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());
    }
}
