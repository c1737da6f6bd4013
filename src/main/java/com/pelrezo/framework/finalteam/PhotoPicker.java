/*
 * Starts PhotoPickerActivity in gallery or camera mode and keeps the caller's callback and request
 * code in static fields until the activity reports back through deliver. Only one pick can be
 * pending: a second open replaces the first callback, and deliver clears it so a result reaches a
 * callback at most once.
 */
package com.pelrezo.framework.finalteam;

import android.content.Context;
import android.content.Intent;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.finalteam.model.PhotoInfo;

import java.util.List;

/**
 * Picks one photo from the gallery or takes one with the camera, and hands its file to the
 * callback (failure when the user backs out or nothing comes back).
 */
public class PhotoPicker {

    public interface HandlerResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static HandlerResultCallback callback;
    static int requestCode;

    public static void openGallery(int requestCode, HandlerResultCallback callback) {
        open(requestCode, callback, false);
    }

    public static void openCamera(int requestCode, HandlerResultCallback callback) {
        open(requestCode, callback, true);
    }

    private static void open(int code, HandlerResultCallback resultCallback, boolean camera) {
        requestCode = code;
        callback = resultCallback;
        CoreConfig config = GalleryFinal.getCoreConfig();
        // Without a CoreConfig set through GalleryFinal, the FrameworkApp instance supplies the
        // context.
        Context context = config != null ? config.getContext() : FrameworkApp.getInstance();
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_CAMERA, camera);
        // NEW_TASK is needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void deliver(List<PhotoInfo> photos, String error) {
        // The callback is taken and cleared before it runs, so a callback that opens another pick
        // keeps its new callback.
        HandlerResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        // A null or empty list counts as failure and passes the error text, which may itself be
        // null.
        if (photos != null && !photos.isEmpty()) {
            cb.onHanlderSuccess(requestCode, photos);
        } else {
            cb.onHanlderFailure(requestCode, error);
        }
    }
}
