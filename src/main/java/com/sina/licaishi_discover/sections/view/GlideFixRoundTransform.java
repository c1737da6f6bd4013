/*
 * Glide transformation that center-crops an image and then rounds its corners, with a flag per
 * corner to keep that corner square. It draws a rounded rectangle filled with the cropped bitmap,
 * then paints square patches over each flagged corner using the same shader. This restores the
 * pixels the rounding cut away.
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
 * 可以选择是否圆角裁剪
 */

public class GlideFixRoundTransform extends CenterCrop {

    /**
     * A true flag keeps that corner square. The context-only constructor sets all four flags, so
     * its output shows no rounding at all.
     */
    private boolean isNotTL, isNotTR, isNotBL, isNotBR;
    private float radius = 10;

    public GlideFixRoundTransform(Context context) {
        this(context, 10, true, true, true, true);
    }

    public GlideFixRoundTransform(Context context, int radius, boolean isNotTL, boolean isNotTR, boolean isNotBL, boolean isNotBR) {
        // The radius is given in dp and converted to pixels here, so it also sets the size of each
        // square corner patch.
        this.radius = DimensionUtil.dp2px(context, radius);
        this.isNotTL = isNotTL;
        this.isNotTR = isNotTR;
        this.isNotBL = isNotBL;
        this.isNotBR = isNotBR;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop runs first at the target size, so the corners are rounded on the cropped
        // bitmap, not the source.
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output bitmap comes from Glide's pool at the cropped size. ARGB_8888 keeps
        // transparency outside the rounded corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        try {
            if (isNotTL) {
                // Each patch is a radius-sized square at its corner. Because the paint carries the
                // bitmap shader, it redraws original pixels there, not a flat colour.
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (isNotTR) {
                canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint);
            }
            if (isNotBL) {
                canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint);
            }
            if (isNotBR) {
                canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
            }
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // The ID combines the class name and the rounded radius, so two instances that differ only
        // in corner flags share an ID.
        return GlideFixRoundTransform.class.getName() + Math.round(radius);
    }

}
