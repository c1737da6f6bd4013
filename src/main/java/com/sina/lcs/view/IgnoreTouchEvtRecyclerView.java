/*
 * A RecyclerView whose own touch handling is switched off: onTouchEvent always returns false, so
 * it reports each event as unhandled and does not drag-scroll from it. Such unhandled events go
 * back to the parent view.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class IgnoreTouchEvtRecyclerView extends RecyclerView {
    public IgnoreTouchEvtRecyclerView(Context context) {
        super(context);
    }

    public IgnoreTouchEvtRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreTouchEvtRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Skips RecyclerView's scrolling logic; interception still uses the inherited behaviour.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
