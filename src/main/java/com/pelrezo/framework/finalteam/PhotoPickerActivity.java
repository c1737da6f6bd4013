/*
 * Relay activity: onCreate launches the system gallery chooser or camera, and onActivityResult
 * turns the returned content Uri or bitmap extra into a JPEG file in the cache directory. Either
 * way the outcome goes to PhotoPicker.deliver and the activity finishes.
 */
package com.pelrezo.framework.finalteam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelrezo.framework.finalteam.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Asks the system gallery or camera for one picture, copies it into the app's cache and reports
 * it through {@link PhotoPicker}.
 */
public class PhotoPickerActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated with saved state the request is already running, so it is not launched
        // twice; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (RuntimeException e) {
            PhotoPicker.deliver(null, "无法打开相册或相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (resultCode == RESULT_OK && data != null) {
            // A time-stamped name puts each pick in a new file instead of overwriting an earlier
            // one.
            file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try {
                // A content Uri, from the gallery or from a camera app that returns one, is copied
                // byte for byte.
                if (data.getData() != null) {
                    copy(data.getData(), file);
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                } else {
                    file = null;
                }
            } catch (Exception e) {
                // Any copy or encoding error is treated like no picture.
                file = null;
            }
        }
        if (file != null) {
            PhotoInfo info = new PhotoInfo();
            // The time is reduced below Integer.MAX_VALUE so the id fits an int, e.g. 3000000000 %
            // 2147483647 gives 852516353.
            info.setPhotoId((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
            info.setPhotoPath(file.getAbsolutePath());
            PhotoPicker.deliver(Collections.singletonList(info), null);
        } else {
            // With RESULT_OK the picture could not be read; any other result code means the user
            // cancelled, and each case passes its own message.
            PhotoPicker.deliver(null, resultCode == RESULT_OK ? "图片读取失败" : "已取消");
        }
        // Finishing on every path keeps the relay from staying on screen after the pick.
        finish();
    }

    private void copy(Uri uri, File target) throws Exception {
        // Both streams close through try-with-resources, even when reading or writing throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
