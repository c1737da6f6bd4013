package com.sina.lib.sdkproxy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers of the share proxy: size limits for what the share targets accept, JPEG bytes
 * and pictures of views.
 */
public final class ShareBitmapUtils {

    private ShareBitmapUtils() {
    }

    /**
     * Scales the bitmap down, keeping its proportions, until its JPEG encoding at quality 100 takes
     * at most maxBytes; a bitmap that fits already comes back as it is, null as null.
     */
    public static Bitmap compress(Bitmap bitmap, int maxBytes) {
        if (bitmap == null || maxBytes <= 0) {
            return bitmap;
        }
        Bitmap result = bitmap;
        int size = bmpToByteArray(result).length;
        while (size > maxBytes && result.getWidth() > 1 && result.getHeight() > 1) {
            // The encoded size follows the pixel count, so each side shrinks by the square root
            // of the ratio, a little more to end the loop soon.
            double scale = Math.sqrt((double) maxBytes / size) * 0.9;
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            result = Bitmap.createScaledBitmap(result, width, height, true);
            size = bmpToByteArray(result).length;
        }
        return result;
    }

    /** JPEG at quality 100. */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        return bmpToByteArray(bitmap, 100);
    }

    /** JPEG at the given quality, 0 to 100. */
    public static byte[] bmpToByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Draws the view on white at its laid-out size; a view not laid out yet is measured at its
     * natural size first. Null when the view has no size.
     */
    public static Bitmap decodeFromView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
