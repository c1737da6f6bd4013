/*
 * A Glide bitmap transformation. It center-crops the picture with Glide's own utility, then draws
 * the crop through a clamped bitmap shader into a rounded rectangle on a bitmap taken from the
 * pool. Areas outside the rounded rectangle stay transparent. equals, hashCode and
 * updateDiskCacheKey all depend on the radius, so Glide's memory and disk caches keep results of
 * different radii apart.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the picture to fill the target, then rounds its corners by a radius in pixels; a radius
 * larger than half the short side makes the ends fully round.
 */
public class GlideRoundCenterCropTransform extends BitmapTransformation {

    /**
     * Prefix of the disk cache key and seed of hashCode. Renaming the class without changing this
     * string keeps old cache entries valid.
     */
    private static final String ID = "com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform";

    private final float radius;

    public GlideRoundCenterCropTransform(int radiusPx) {
        this((float) radiusPx);
    }

    public GlideRoundCenterCropTransform(float radiusPx) {
        // A negative radius becomes 0, which makes transform return the plain crop.
        this.radius = Math.max(0f, radiusPx);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (radius <= 0f) {
            return cropped;
        }
        // The pool's get returns a bitmap with all pixels cleared, so the corners outside the
        // rounded rectangle stay transparent.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is capped at half the short side. For example, a 200 × 100 crop with radius
        // 80 gives r = min(80, 50) = 50, so each short end becomes a semicircle.
        float r = Math.min(radius, Math.min(cropped.getWidth(), cropped.getHeight()) / 2f);
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Only the radius is compared, so two instances with the same radius count as one
        // transformation for Glide's cache lookups.
        return o instanceof GlideRoundCenterCropTransform && ((GlideRoundCenterCropTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the ID followed by the radius as text; a radius of 12 adds "12.0". This must stay
        // in step with equals so the disk and memory caches agree.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
