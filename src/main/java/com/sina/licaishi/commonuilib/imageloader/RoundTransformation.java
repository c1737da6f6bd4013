/*
 * Glide bitmap transformation that redraws a decoded bitmap with rounded corners of a fixed radius
 * and keeps the source size. Glide calls transform, which hands off to roundCrop; that method
 * takes an ARGB_8888 bitmap from the pool, or creates one, and paints the source into a rounded
 * rectangle through a clamping bitmap shader.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 说明：自定义圆角变换
 */
public class RoundTransformation extends BitmapTransformation{

    private float radius = 0.0f;

    public RoundTransformation() {
        // Default radius of 4, in bitmap pixels.
        this(4);
    }

    public RoundTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result has the source's dimensions.
        return roundCrop(pool, toTransform);
    }
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels onto the rect one to one, and drawRoundRect paints only
        // inside the rounded outline, leaving the corners outside the radius undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // Combines the class name with the rounded radius, so a radius of 4.6 gives
        // "RoundTransformation5".
        return RoundTransformation.class.getSimpleName() + Math.round(radius);
    }
}
