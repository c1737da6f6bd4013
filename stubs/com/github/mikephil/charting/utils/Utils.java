// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): unit conversion,
// text measuring and small drawing helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public final class Utils {
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);
    public static final float FDEG2RAD = (float) (Math.PI / 180.0);

    private static DisplayMetrics sMetrics;
    private static final Rect sTextBounds = new Rect();

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    private static DisplayMetrics metrics() {
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * When init has never been given a context, this stub scales by the system display metrics,
     * while the library logs an error and returns dp unchanged.
     */
    public static float convertDpToPixel(float dp) {
        return dp * metrics().density;
    }

    /**
     * A null text gives 0 here and in calcTextHeight, while the library measures it directly, so
     * null throws there.
     */
    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null) {
            return 0;
        }
        synchronized (sTextBounds) {
            sTextBounds.set(0, 0, 0, 0);
            paint.getTextBounds(text, 0, text.length(), sTextBounds);
            return sTextBounds.height();
        }
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Rounds to the first significant digit, e.g. 0.0343 gives 0.03 and 2786 gives 3000. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Number of decimals needed to show the given interval. */
    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i) || i == 0) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static double nextUp(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d);
    }

    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) {
            angle += 360.f;
        }
        return angle % 360.f;
    }

    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
        drawable.draw(canvas);
    }

    /**
     * Draws text with its anchor (0..1 of its width and height) at x, y, rotated by the angle.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor,
                                      float angleDegrees) {
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float lineHeight = getLineHeight(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline sits -ascent below the top of the line.
        float drawOffsetX = -width * anchor.x;
        float drawOffsetY = -fm.ascent - lineHeight * anchor.y;
        if (angleDegrees != 0f) {
            c.save();
            // Rotates about x, y while keeping the unrotated anchor offsets, whereas the library
            // rotates the text about its own centre and then shifts it by the anchor against the
            // rotated text's box.
            c.rotate(angleDegrees, x, y);
            c.drawText(text, x + drawOffsetX, y + drawOffsetY, paint);
            c.restore();
        } else {
            c.drawText(text, x + drawOffsetX, y + drawOffsetY, paint);
        }
        paint.setTextAlign(originalAlign);
    }
}
