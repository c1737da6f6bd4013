/*
 * Starts EssenceKhActivity and OpenAccountActivity under Robolectric to pin down what follows a
 * runtime-permission request with code 137. cameraScreen starts the camera screen with a bank-card
 * picture request. It checks that setup asked for CAMERA alone and that no fragment sits in
 * R.id.fl_camera yet. The two camera tests then pass a granted or a denied result to
 * onRequestPermissionsResult. The video test goes through
 * OpenAccountActivity.startActivity(Bundle), denies whatever was asked, and checks that the record
 * screen is still started with the request.
 */
package cn.com.solrinix.kaihu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;
import cn.com.solrinix.kaihu.activity.RecordVideoActivity;
import cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFragmet;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The permission check before a capture: what follows an allowed and a refused request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Serves both as the expected requested permissions and as the permissions argument passed
     * back in each result.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private EssenceKhActivity cameraScreen() {
        // The request JSON carries the callback name, the picture type and the picture kind; the
        // bean travels as the "data" extra.
        KhDataBean picture = new KhDataBean("{\"callback\":\"cb\",\"type\":\"picture\",\"pictype\":\"bankcard\"}", app);
        Intent intent = new Intent(app, EssenceKhActivity.class).putExtra("data", picture);
        EssenceKhActivity screen = Robolectric.buildActivity(EssenceKhActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(137, asked.requestCode);
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        // The picture step has not been added while the permission answer is still pending.
        assertNull(screen.getFragmentManager().findFragmentById(R.id.fl_camera));
        return screen;
    }

    @Test
    public void allowedCameraShowsThePictureStep() {
        EssenceKhActivity screen = cameraScreen();
        // Granting on the application shadow keeps the reported permission state in line with the
        // granted result handed to the callback.
        shadowOf(app).grantPermissions(CAMERA);
        screen.onRequestPermissionsResult(137, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs anything the callback posted to the main thread before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.fl_camera) instanceof TakePictureFragmet);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedCameraClosesTheCameraScreen() {
        EssenceKhActivity screen = cameraScreen();
        // Finishing is checked straight after the callback, without idling the looper.
        screen.onRequestPermissionsResult(137, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertNull(screen.getFragmentManager().findFragmentById(R.id.fl_camera));
    }

    @Test
    public void refusedVideoPermissionsStillOpenTheRecordScreen() {
        Intent open = new Intent(app, OpenAccountActivity.class).putExtra("url", "https://kaihu.example/open");
        OpenAccountActivity page = Robolectric.buildActivity(OpenAccountActivity.class, open).setup().get();
        Bundle request = new Bundle();
        request.putParcelable("data", new KhDataBean("{\"callback\":\"cb\",\"type\":\"video\"}", app));
        page.startActivity(request);
        // The requested permissions are read back rather than written out. The result array below
        // holds two denials, one per asked permission.
        String[] video = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        page.onRequestPermissionsResult(137, video, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The record screen's intent is recorded even though every permission was refused.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().getParcelable("data") instanceof KhDataBean);
    }
}
