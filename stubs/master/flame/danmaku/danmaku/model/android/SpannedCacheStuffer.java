// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the usual stuffer: the text (spans
// included) inside its padding, over the background that drawBackground paints, with an outline or shadow in the shadow
// colour and a frame in the border colour.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        StaticLayout layout = layout(text, paint);
        danmaku.paintWidth = layout.getWidth() + 2f * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2f * danmaku.padding;
    }

    /** Paints behind the text; nothing by default. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
            AndroidDisplayer.DisplayerConfig config) {
        drawBackground(danmaku, canvas, left, top);
        TextPaint paint = config.paint;
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (danmaku.textShadowColor != 0 && config.style == DanmakuContext.DANMAKU_STYLE_STROKEN) {
            TextPaint outline = new TextPaint(paint);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(styleValue(config));
            outline.setColor(danmaku.textShadowColor);
            layout(text, outline).draw(canvas);
        } else if (danmaku.textShadowColor != 0 && config.style == DanmakuContext.DANMAKU_STYLE_SHADOW) {
            paint.setShadowLayer(styleValue(config), 0, 0, danmaku.textShadowColor);
        }
        paint.setColor(danmaku.textColor);
        paint.setStyle(Paint.Style.FILL);
        layout(text, paint).draw(canvas);
        paint.clearShadowLayer();
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, frame);
        }
    }

    @Override
    public void clearCaches() {
    }

    /** The style's width or radius, 3 px when the context gave none. */
    private static float styleValue(AndroidDisplayer.DisplayerConfig config) {
        return config.styleValues != null && config.styleValues.length > 0 ? config.styleValues[0] : 3f;
    }

    private static StaticLayout layout(CharSequence text, TextPaint paint) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
