package com.sina.licaishi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Helpers for sharing pictures.
 */
public class ShareUtils {

    /** The most a shared picture may hold once compressed, in bytes (WeChat's limit is 10 MB). */
    private static final int MAX_BYTES = 512 * 1024;

    /**
     * The bitmap as a JPEG of falling quality (100, 90, ... 10) until it fits MAX_BYTES, decoded
     * back. Null gives null.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
