package com.android.uilib.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Tells its listener the soft keyboard's height whenever it changes: it watches the layouts of
 * the given parent view and compares the window's visible bottom with the screen height. The
 * keyboard counts as open once it covers more than a sixth of the screen (less is a navigation or
 * status bar). Watching starts on construction and ends with {@link #close()}.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final WindowManager windowManager;
    private final View parentView;
    private final KeyboardHeightListener listener;
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity, WindowManager windowManager, View parentView,
                                  KeyboardHeightListener listener) {
        this.activity = activity;
        this.windowManager = windowManager;
        this.parentView = parentView;
        this.listener = listener;
        if (parentView != null) {
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (listener == null || parentView == null) {
            return;
        }
        Rect visible = new Rect();
        parentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = screenHeight();
        int covered = Math.max(0, screenHeight - visible.bottom);
        boolean open = covered > screenHeight / 6;
        int height = open ? covered : 0;
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        boolean landscape = activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        listener.onKeyboardHeightChanged(height, open, landscape);
    }

    private int screenHeight() {
        if (windowManager != null) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            return size.y;
        }
        return parentView.getRootView().getHeight();
    }

    /** Stops watching. */
    public void close() {
        if (parentView != null) {
            parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height, boolean keyboardOpen, boolean keyboardLandscape);
    }
}
