/*
 * Draws the viewfinder over the camera preview. Each onDraw recomputes a centred square 3/5 of the
 * view's smaller side, shades the four bands around it and draws two-arm marks at its corners.
 * While the camera manager reports open, it also draws a scan line at lineTop, advances it and
 * schedules the next frame, so the line moves by repeated redraws. drawViewfinder only requests a
 * redraw.
 */
package com.lcs_scan.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lcs_scan.core.camera.CameraManager;
import com.lcs_scan.zxinglibrary.bean.ZxingConfig;

/**
 * The viewfinder over the camera preview: dims all but a centred square, marks its corners and
 * moves a scan line down it while the camera is in use.
 */
public class ScanView extends View {

    /**
     * Milliseconds between frames of the scan line, so at most about 50 frames a second.
     */
    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private ZxingConfig config;
    private CameraManager cameraManager;
    /**
     * -1 stands for no position yet; onDraw moves any value outside the square back to the
     * square's top.
     */
    private int lineTop = -1;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For a 1080 x 1920 view, side = 1080 * 3 / 5 = 648 and the frame is (216, 636, 864,
        // 1284).
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // The top and bottom bands span the full width and the side bands fill only the square's
        // height, so no area is shaded twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(Color.WHITE);
        // With side 648, each arm is 64 px long and max(4, 8) = 8 px thick; each corner is a
        // horizontal and a vertical rect sharing the corner point.
        int corner = side / 10;
        int thick = Math.max(4, side / 80);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (cameraManager != null && cameraManager.isOpen() && side > 0) {
            // The line wraps to the top once it would reach the bottom marks: with bottom 1284 and
            // thick 8, any lineTop of 1276 or more restarts at 636.
            if (lineTop < frame.top || lineTop >= frame.bottom - thick) {
                lineTop = frame.top;
            }
            paint.setColor(0xFF3D9BF7);
            canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2 + 1, paint);
            // Step of at least 2 px; with side 648 it is 6 px, so a sweep takes about 108 frames.
            lineTop += Math.max(2, side / 100);
            // Only the square is asked to redraw; the loop goes on as long as each onDraw finds
            // the camera open.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
