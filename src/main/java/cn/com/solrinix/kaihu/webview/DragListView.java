/*
 * List view that springs back when a drag claimed by its gesture detector ends. Each touch first
 * acts on the previous answer, then feeds the detector and stores its new answer in outBound.
 */
package cn.com.solrinix.kaihu.webview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import cn.com.solrinix.kaihu.log.AppLogger;

public class DragListView extends ListView {

    private static final String TAG = "";

    boolean outBound = false;

    int distance;

    int firstOut;

    GestureDetector gestureDetector = new GestureDetector(new DragGestureListener(this));

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppLogger.debug("", "");
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppLogger.debug("", "");
    }

    public DragListView(Context context) {
        super(context);
        AppLogger.debug("", "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // outBound here still holds the detector's answer for the previous event, so the release
        // only snaps back after a claimed drag.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && outBound) {
            outBound = false;
            Rect r = new Rect();
            getLocalVisibleRect(r);

            // Starts the list drawn shifted by the visible rect's top and slides it to rest over
            // 300 ms, while scrollTo resets the scroll at once.
            TranslateAnimation a = new TranslateAnimation(0, 0, -r.top, 0);
            a.setDuration(300);
            startAnimation(a);
            scrollTo(0, 0);
        }
        if (!gestureDetector.onTouchEvent(ev)) {
            outBound = false;
        } else {
            outBound = true;
        }
        // The event always reaches ListView, so normal scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }
}
