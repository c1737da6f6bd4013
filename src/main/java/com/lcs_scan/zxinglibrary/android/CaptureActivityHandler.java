/*
 * Drives live scanning. The constructor starts the preview and asks for one frame, which a
 * dedicated decode thread reads through DecodeImageTask.decode. A failure posts back to the main
 * thread, which asks for the next frame, so frames are decoded one at a time until a success stops
 * the loop and hands the text to the screen. quitSynchronously ends the loop, the preview and the
 * thread. FLASH_SWITCHED from CameraManager is forwarded to the screen.
 */
package com.lcs_scan.zxinglibrary.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.lcs_scan.core.camera.CameraManager;
import com.lcs_scan.core.decode.DecodeImageTask;
import com.lcs_scan.zxinglibrary.abstracts.CaptureAbstractActivity;

/**
 * Runs the scan: starts the preview, decodes one preview frame after another on a decode thread
 * until a code is read, then hands its text to the screen. Also passes torch changes on.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE is handled only on the decode thread; the other three codes are handled by this
     * handler on the main thread.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    public static final int FLASH_SWITCHED = 4;

    private final CaptureAbstractActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * While true, each failed frame leads to a request for the next one.
     */
    private boolean running;

    public CaptureActivityHandler(CaptureAbstractActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("lcs_scan_decode");
        decodeThread.start();
        // decode runs on the decode thread's looper, so the heavy work stays off the UI thread.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        running = true;
        // The preview must be running before the first request, because requestPreviewFrame does
        // nothing unless the camera is previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private boolean decode(Message message) {
        if (message.what != DECODE) {
            return false;
        }
        // Laid out as CameraManager sends it: obj holds the frame bytes, arg1 the width, arg2 the
        // height.
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        String text = null;
        if (data != null) {
            // Uses the whole frame, without cropping or mirroring; the luminance is taken from the
            // Y plane at the start of the bytes.
            text = DecodeImageTask.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false));
        }
        if (text != null) {
            // Posting to this handler brings the result back to the main thread.
            obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // Cleared first, so a later DECODE_FAILED cannot restart the loop after a success.
                running = false;
                activity.handleDecode((String) message.obj);
                break;
            case DECODE_FAILED:
                if (running) {
                    // Closes the loop: every failed frame asks for exactly one more, so at most
                    // one frame is in flight.
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            case FLASH_SWITCHED:
                activity.switchFlashImg(message.arg1);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        // Starts the first round of the loop; the viewfinder is drawn right after the request.
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /** Stops decoding and the preview, and waits a little for the decode thread to end. */
    public void quitSynchronously() {
        // Cleared before anything else, so a failure that is still on its way does not request
        // another frame.
        running = false;
        cameraManager.stopPreview();
        // quit drops the decode messages still queued; join waits at most 500 ms for a decode
        // already running.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes results that were posted before the thread ended, so none reaches the screen
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
