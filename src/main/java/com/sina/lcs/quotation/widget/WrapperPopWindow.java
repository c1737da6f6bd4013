/*
 * A popup window that takes a content view, detaches it from any current parent, and shows it
 * focusable, touchable and closable by outside touches on a transparent background. The three
 * constructors differ only in size: full width with wrapped height, full width with a given
 * height, or an explicit width and height.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WrapperPopWindow extends PopupWindow {

    public WrapperPopWindow(Context context, View contentView) {
        super(context);
        // Detach first, because a view that still has a parent cannot be set as the content of
        // another window.
        resetView(contentView);
        setContentView(contentView);

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * With no parent, or a parent that is not a ViewGroup, the view stays where it is.
     */
    private void resetView(View contentView) {
        ViewParent parent = contentView.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
    }

    @Override
    public boolean isAttachedInDecor() {
        return super.isAttachedInDecor();
    }

    /**
     * height goes to setHeight unchanged, so pixel sizes and LayoutParams constants both work.
     */
    public WrapperPopWindow(Context context, View contentView, int height) {
        super(context);
        resetView(contentView);
        setContentView(contentView);

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
    }

    /**
     * Both sizes go straight to setWidth and setHeight.
     */
    public WrapperPopWindow(Context context, View contentView, int width, int height) {
        super(context);
        resetView(contentView);
        setContentView(contentView);

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(width);
        setHeight(height);
    }
}
