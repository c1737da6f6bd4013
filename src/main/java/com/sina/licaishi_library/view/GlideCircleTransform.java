/*
 * A Glide bitmap transformation that crops images to a circle with Glide's circleCrop, identified
 * by a fixed ID for equality, hashing and the disk cache key.
 */
package com.sina.licaishi_library.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image to a circle (avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.sina.licaishi_library.view.GlideCircleTransform";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other since it holds no settings, letting Glide treat
        // results of separate instances as the same transformation.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writing the ID into the digest keeps disk-cached results of this transformation apart
        // from those of other transformations.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
