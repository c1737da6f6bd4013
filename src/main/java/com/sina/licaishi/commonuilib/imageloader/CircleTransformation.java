/*
 * A Glide transformation that center-crops a bitmap to a square and paints it as a circle, with an
 * optional ring drawn on top. The no-argument constructor leaves the border paint null, so only
 * the two-argument form draws a border.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.ColorInt;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    private Paint paint;

    public CircleTransformation() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Paint mBorderPaint;
    private float mBorderWidth;

    public CircleTransformation(float borderWidth, @ColorInt int borderColor) {
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(borderWidth);
        this.mBorderWidth = borderWidth;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        //一定要保证getId的唯一性
        return CircleTransformation.class.getSimpleName();
    }

    /**
     * 核心方法
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        //首先确定Bitmap的真实直径。
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        //准确位置（保证裁剪的是正中间的位置）
        int x = (toTransform.getWidth() - size) / 2;
        // For a 200x300 source, size is 200, x is 0 and y is 50, which are the offsets of the
        // centred square.
        int y = (toTransform.getHeight() - size) / 2;
        //从缓冲池中获取Bitmap
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        //创建画布
        Canvas canvas = new Canvas(result);
        Shader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by the offsets maps the centred square onto the output's origin,
            // for example 50 pixels up in the 200x300 case.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);

        float r = size / 2f;
        //画一个圆
        canvas.drawCircle(r, r, r, paint);

        if (mBorderPaint != null) {
            // Pulling the radius in by half the stroke keeps the whole ring inside the bitmap:
            // with r at 100 and a width of 4, the ring is drawn at radius 98.
            float borderRadius = r - mBorderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }
        return result;
    }
}
