/*
 * Implements the picker's crop step by handing the picture to the system crop action. onStartCrop
 * builds a source URI, creates a cache file for the output and builds an intent asking for a 1:1
 * crop at 400 by 400 pixels. It starts the intent from the picker's fragment with the picker's
 * request code, so the result comes back to that fragment.
 */
package com.sina.licaishi.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * Crops a picked picture to a square (the avatar) with the system's crop screen, writing the
 * result into the cache of the given activity; the picker reads it back as the crop output.
 */
public class ImageCropEngine implements CropEngine {

    private static final int OUTPUT_SIDE = 400;

    /**
     * Used only to find the cache directory for the output file. The crop screen is started from
     * the fragment that is passed in, not from this activity.
     */
    private final Activity activity;

    public ImageCropEngine(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                            ArrayList<LocalMedia> dataSource, int requestCode) {
        String path = currentLocalMedia.getAvailablePath();
        // Content and web paths are already URIs and are parsed as they are. A plain path is
        // wrapped as a file URI.
        Uri source = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
                ? Uri.parse(path) : Uri.fromFile(new File(path));
        Uri output = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIDE);
        intent.putExtra("outputY", OUTPUT_SIDE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the crop screen read the source URI it is handed, which it could not otherwise open
        // for a content URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }
}
