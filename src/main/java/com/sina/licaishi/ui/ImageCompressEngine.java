/*
 * Implements the picker's compression step. onStartCompress runs compress on each picked item in
 * turn, then hands the same list back through the callback. compress first reads only the
 * picture's size, picks a power-of-two sample size, decodes once at that size and writes a JPEG
 * file. decode reads either a content URI through the resolver or a file path. Any failure in
 * compress returns null, which leaves that item unmarked.
 */
package com.sina.licaishi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shrinks picked pictures before upload: each is scaled down to at most 1280 px a side and saved
 * as a JPEG (quality 80) in the cache; one that cannot be read keeps its own path.
 */
public class ImageCompressEngine implements CompressEngine {

    private static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<LocalMedia> list,
                                OnCallbackListener<ArrayList<LocalMedia>> call) {
        for (LocalMedia media : list) {
            String out = compress(context, media.getAvailablePath());
            if (out != null) {
                media.setCompressed(true);
                media.setCompressPath(out);
            }
        }
        // Called once after the loop, on the calling thread, with every item whether it was
        // compressed or not.
        call.onCall(list);
    }

    private static String compress(Context context, String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, path, options);
            int sample = 1;
            // Doubles the sample until the longer side fits. For a 4000 by 3000 picture: 4000/1
            // and 4000/2=2000 exceed 1280, 4000/4=1000 does not, so the sample is 4. If the bounds
            // could not be read, the size is negative, the loop never runs, and the later decode
            // yields null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, path, options);
            // A decode that fails returns null instead of a bitmap. That null makes this item keep
            // its own path.
            if (bitmap == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws IOException {
        // A content URI cannot be opened as a file, so it goes through the content resolver. Any
        // other value is handed to decodeFile as a path.
        if (path != null && path.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
