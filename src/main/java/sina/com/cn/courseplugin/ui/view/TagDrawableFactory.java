/*
 * Builds ShapeDrawables for tags. Builder holds a text colour, white by default, and a text size
 * in pixels, 24 by default. buildRoundRect uses both to make a TagDrawable. At each draw,
 * TagDrawable fills its rounded shape with a horizontal gradient over its current bounds, then
 * centres the text.
 */
package sina.com.cn.courseplugin.ui.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * Draws text tags: a round rectangle filled with a left-to-right gradient and its text centred on
 * it, in the colour and size the text style sets.
 */
public class TagDrawableFactory {

    /** How the tag's text looks. */
    public interface TextStyle {
        TextStyle textColor(int color);

        TextStyle fontSize(int size);
    }

    /** Builds the tag's drawable. */
    public interface ShapeBuilder {
        ShapeDrawable buildRoundRect(String text, int startColor, int endColor, int radius);
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder implements TextStyle, ShapeBuilder {
        private int textColor = 0xFFFFFFFF;
        private int fontSize = 24;

        @Override
        public TextStyle textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public TextStyle fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public ShapeDrawable buildRoundRect(String text, int startColor, int endColor, int radius) {
            // A RoundRectShape takes eight radii, an x and y pair for each corner, so every corner
            // is rounded by the same amount.
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            // The colour and size are copied into the drawable now, so later Builder calls do not
            // change drawables already built.
            return new TagDrawable(new RoundRectShape(radii, null, null), text, startColor, endColor, textColor, fontSize);
        }
    }

    private static class TagDrawable extends ShapeDrawable {
        private final String text;
        private final int startColor;
        private final int endColor;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TagDrawable(RoundRectShape shape, String text, int startColor, int endColor, int textColor, int fontSize) {
            super(shape);
            this.text = text;
            this.startColor = startColor;
            this.endColor = endColor;
            textPaint.setColor(textColor);
            textPaint.setTextSize(fontSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            // The gradient is rebuilt from the current bounds at each draw, so it spans the full
            // width even after a resize.
            getPaint().setShader(new LinearGradient(r.left, 0, r.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            super.draw(canvas);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the text vertically: with ascent -22, descent 6 and centerY 50, the baseline
            // is 50 - (-16 / 2) = 58.
            float baseline = r.centerY() - (fm.ascent + fm.descent) / 2;
            // A null text draws as an empty string instead of failing.
            canvas.drawText(text == null ? "" : text, r.centerX(), baseline, textPaint);
        }
    }
}
