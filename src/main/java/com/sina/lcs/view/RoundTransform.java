/*
 * A Glide transformation that first center-crops the image to the requested size. It then draws
 * the cropped bitmap into a pooled bitmap of the same size as a rounded rectangle, leaving the
 * corners outside the curve undrawn.
 */
package com.sina.lcs.view;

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

public class RoundTransform extends CenterCrop {
    /**
     * Corner radius in pixels. Both constructors replace this default with a converted dp value,
     * which is 10 dp when none is given.
     */
    private float radius = 10f;

    public RoundTransform(Context context) {
        this(context, 10);
    }

    public RoundTransform(Context context, int dp) {
        super();
        this.radius = DimensionUtil.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, which the corners outside the rounded shape need.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader supplies the source pixel at each point, so drawing the rounded rectangle
        // over the full bitmap area copies the image clipped to the rounded shape.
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
     * Combines the class name with the radius rounded to a whole pixel, so a radius of 20.4 gives
     * the class name followed by 20.
     */
    public String getId() {
        return RoundTransform.class.getName() + Math.round(radius);
    }
}
