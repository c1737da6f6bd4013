package com.sina.lcs.lcs_integral_store.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A frame that watches the soft keyboard: after each layout of the window it compares the
 * window's visible height with the root view's height, takes a keyboard as open when more than a
 * quarter of the root is hidden, and tells the listener when that state changes.
 */
public class KeyboardLayout extends FrameLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean active;
    private final Rect visible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int rootHeight = getRootView().getHeight();
            if (rootHeight == 0) {
                return;
            }
            getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = Math.max(0, rootHeight - visible.bottom);
            boolean open = keyboardHeight > rootHeight / 4;
            if (open != active) {
                active = open;
                if (listener != null) {
                    listener.onKeyboardStateChanged(open, open ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
