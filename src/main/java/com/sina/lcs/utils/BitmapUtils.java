package com.sina.lcs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Bitmap helpers for the chart's masks.
 */
public class BitmapUtils {

    /**
     * Draws the view into a bitmap, blurs it with the given radius (in pixels of the view) and shows
     * the result in the target view (as its image when it is an image view, else as its background). A view that has not been laid out yet leaves the image as is.
     */
    public static void blurByRender(Context context, View source, View target, float radius) {
        if (source == null || target == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return;
        }
        // Blurring a quarter-size copy is as good to the eye and sixteen times cheaper.
        int scale = 4;
        int width = Math.max(1, source.getWidth() / scale);
        int height = Math.max(1, source.getHeight() / scale);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        source.draw(canvas);
        int r = Math.max(1, Math.round(radius / scale));
        boxBlur(bitmap, r);
        if (target instanceof ImageView) {
            ((ImageView) target).setImageBitmap(bitmap);
        } else {
            target.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pixels, tmp, w, h, radius, true);
        blurPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
