package com.sina.lcs.playerlibrary.window;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A window that floats over other apps and holds a content view. Dragging it moves it; a tap on
 * it (not on a control of the content) tells the click listener. Showing it needs the overlay
 * permission.
 */
public class FloatWindow extends FrameLayout {

    /**
     * Told of a tap on the window.
     */
    public interface onViewClickListener {
        void onclick();
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final int touchSlop;
    private boolean windowShow;
    private onViewClickListener viewClickListener;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public FloatWindow(Context context, View contentView, FloatWindowParams params) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = params.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnViewClickListener(onViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Raises the window with a shadow of the given elevation (px) around its bounds.
     */
    public void setElevationShadow(float elevation) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setElevation(elevation);
    }

    public boolean isWindowShow() {
        return windowShow;
    }

    /**
     * Adds the window to the screen; false if it already shows or the system refused it (no
     * overlay permission).
     */
    public boolean show() {
        if (windowShow) {
            return false;
        }
        try {
            windowManager.addView(this, layoutParams);
            windowShow = true;
        } catch (WindowManager.BadTokenException | SecurityException e) {
            windowShow = false;
        }
        return windowShow;
    }

    public void close() {
        if (windowShow) {
            windowManager.removeViewImmediate(this);
            windowShow = false;
        }
    }

    /** Notes where a touch went down and where the window stood. */
    private void touchDown(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downX = layoutParams.x;
        downY = layoutParams.y;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A move past the touch slop becomes a drag even over a control of the content.
                return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    layoutParams.x = downX + (int) dx;
                    layoutParams.y = downY + (int) dy;
                    if (windowShow) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && viewClickListener != null) {
                    viewClickListener.onclick();
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
