/*
 * Owns one legacy Camera for the scan screen. openDriver opens it and binds it to the preview
 * surface, then startPreview runs the preview. After that, each requestPreviewFrame hands exactly
 * one frame to a handler, and switchFlashLight toggles the torch and reports the new state.
 * stopPreview and closeDriver undo the earlier steps. Every method locks the instance, so no two
 * calls overlap.
 */
package com.lcs_scan.core.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lcs_scan.zxinglibrary.android.CaptureActivityHandler;
import com.lcs_scan.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;

/**
 * The back camera of the scan screen: opened onto the preview surface, previewing, handing single
 * preview frames to the decoder, and switching the torch.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context context;
    private final ZxingConfig config;
    /**
     * Null while closed. Every operation except openDriver does nothing when it is null.
     */
    private Camera camera;
    /**
     * Guards start and stop so that repeated calls reach the camera only once; it is also required
     * for frame requests.
     */
    private boolean previewing;
    /**
     * Reset by closeDriver so that a reopened camera starts with the torch off.
     */
    private boolean torchOn;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera only on the first call; later calls just rebind the surface. Camera.open()
     * without an id takes the first back-facing camera and returns null when there is none, which
     * becomes an IOException.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // 90 degrees shows the landscape sensor upright on a portrait screen. It rotates only the
        // displayed preview, not the bytes that are sent for decoding.
        theCamera.setDisplayOrientation(90);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            torchOn = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Sends the next preview frame to handler as message (obj the YUV bytes, arg1 width, arg2 height). */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers only the next frame, so every decode attempt must ask
            // again. The request does nothing while the camera is closed or not previewing.
            camera.setOneShotPreviewCallback((data, cam) -> {
                // Read when the frame arrives, so the width and height describe the bytes in data.
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /** Turns the torch on or off and tells handler which (arg1 1 on, 0 off). */
    public synchronized void switchFlashLight(Handler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Flipped before being applied, so the first call turns the torch on.
        torchOn = !torchOn;
        parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (handler != null) {
            handler.obtainMessage(CaptureActivityHandler.FLASH_SWITCHED, torchOn ? 1 : 0, 0).sendToTarget();
        }
    }
}
