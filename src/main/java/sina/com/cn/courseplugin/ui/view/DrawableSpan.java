/*
 * Draws an ImageSpan's drawable vertically centred between the line's top and bottom rather than
 * on the baseline. The drawable's bounds must already be set, since its height sets the offset.
 */
package sina.com.cn.courseplugin.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Draws a drawable in place of the spanned text, centred on the line.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable in the line: top 0, bottom 60 and a drawable 40 high give an offset
        // of 10.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // Restoring undoes the translate, so text drawn after the span is not shifted.
        canvas.restore();
    }
}
