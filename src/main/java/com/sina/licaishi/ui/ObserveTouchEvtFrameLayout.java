package com.sina.licaishi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells its listener of every touch event passing through it, before its
 * children get it (the search page hides the keyboard on a touch anywhere).
 */
public class ObserveTouchEvtFrameLayout extends FrameLayout {

    public interface ObserveTouchEvtListener {
        void onTouchEvent(MotionEvent event);
    }

    private ObserveTouchEvtListener listener;

    public ObserveTouchEvtFrameLayout(Context context) {
        super(context);
    }

    public ObserveTouchEvtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveTouchEvtFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObserveTouchEvtListener(ObserveTouchEvtListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
