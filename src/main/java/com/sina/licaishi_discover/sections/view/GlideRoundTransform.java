/*
 * Wraps a Glide center-crop so each loaded image also gets rounded corners. The cropped bitmap is
 * painted through a bitmap shader into a same-sized ARGB_8888 bitmap taken from Glide's pool,
 * clipped to a rounded rectangle. The corner radius is given in dp, converted to pixels once in
 * the constructor, and reused by every transform call and by the id string.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sina.lcs.aquote.utils.DimensionUtil;

import java.security.MessageDigest;

/**
 * 圆角变换
 **/
public class GlideRoundTransform extends CenterCrop {
    /**
     * Both shown constructors overwrite this with a pixel value converted from dp, so this initial
     * value is not what gets drawn.
     */
    private float radius = 10f;

    /**
     * Uses a 10 dp corner, which the delegated constructor converts to pixels for the current
     * screen density.
     */
    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        this.radius = DimensionUtil.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the final output size rather than on the
        // source image's own size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The rectangle starts at the origin and matches the source size, so the CLAMP shader maps
        // source pixels one to one and only the corner areas outside the rounded rect go
        // unpainted.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * Rounds the radius into the id, so a 27.5 px radius gives the class name followed by "28".
     */
    public String getId() {
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}
