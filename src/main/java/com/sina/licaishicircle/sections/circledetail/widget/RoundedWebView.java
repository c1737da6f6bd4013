/*
 * Clips the web view's drawing to a path with rounded top corners. onLayout caches the view's
 * size, and onDraw converts the dp radius to pixels and builds the path on each draw. setRadius
 * changes the radius and redraws. Clipping happens only after the first layout and only when both
 * sides are larger than the radius.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.uilib.browser.SinaWebView;
import com.sina.licaishi.commonuilib.utils.ViewUtils;

/**
 * 圆角webview
 * @systemName circledetail
 */
public class RoundedWebView extends SinaWebView {
    /**
     * Both are 0 until onLayout runs, so the first draws are not clipped.
     */
    float height = 0;
    float width;

    public RoundedWebView(Context context) {
        super(context);
    }

    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In dp; onDraw converts it to pixels on each draw.
     */
    private int radius = 10;

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom edge is pushed down by the scroll offset, because the canvas is in scrolled
        // content coordinates.
        float top = ((float)getScrollY());
        float bottom = top;
        int pix = ViewUtils.dp2px(radius);
        // Example: radius 10 at density 3 gives pix=30; a 900x600 view is clipped, while a
        // 20px-wide one is not.
        if (width > pix && height > pix) {
            Path path = new Path();
            path.moveTo(pix, 0);
            path.lineTo(width - pix, 0);
            // Only the two top corners curve; the bottom segments use zero offsets, so those
            // corners stay square.
            path.quadTo(width, 0, width, pix);
            path.lineTo(width, height + bottom - 0);
            path.quadTo(width, height + bottom, width - 0, height + bottom);
            path.lineTo(0, height + bottom);
            path.quadTo(0, height, 0, height + bottom - 0);
            path.lineTo(0, pix);
            path.quadTo(0, 0, pix, 0);
            // A zero radius skips clipping altogether.
            if (pix > 0) {
                canvas.clipPath(path);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached here so that onDraw does not read the size on each frame.
        width = getWidth();
        height = getHeight();
    }

    public void setRadius(int newRadius) {
        this.radius = newRadius;
        // Invalidating makes onDraw rebuild the path with the new radius.
        invalidate();
    }
}
