/*
 * Implements the image loader's BitmapDisplayer. Each loaded bitmap is drawn into a new bitmap of
 * the same size, and that new bitmap is handed to the target view.
 */
package com.sina.licaishicircle.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded bitmap with rounded corners of the given radius and no border, on a ground of
 * the given colour (which shows through a picture's transparent parts).
 */
public class RoundBitmapNoBorderDisplayer implements BitmapDisplayer {
    private final int color;
    private final float radius;

    public RoundBitmapNoBorderDisplayer(int color, float radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint ground = new Paint(Paint.ANTI_ALIAS_FLAG);
        ground.setColor(color);
        // The ground uses the same rectangle and radius as the picture, and it is drawn first. The
        // picture painted over it through the shader then covers it, except where the picture
        // itself is transparent.
        canvas.drawRoundRect(rect, radius, radius, ground);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never takes effect here, because the rectangle is exactly the bitmap's size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        imageAware.setImageBitmap(out);
    }
}
