/*
 * Centre-crops through its parent, then rounds the corners of the cropped bitmap. The radius is
 * converted from dp to pixels once, at construction, and takes part in equality, the hash and the
 * cache key.
 */
package com.sina.licaishi_library.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops an image and rounds its corners by a radius given in dp.
 */
public class GlideRoundTransform extends CenterCrop {
    private static final String ID = "com.sina.licaishi_library.view.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // E.g. 4dp at density 2.75 gives 11px after rounding.
        this.radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the bitmap at its final output size.
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Radii are compared in pixels, so two dp values that round to the same pixel count make
        // equal transformations.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending the radius to the ID keeps cached bitmaps with different radii apart.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
