package cn.com.solrinix.kaihu.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a {@link DragListView} whether a scroll pulls past its first or last row, or goes on with
 * such a pull: that drag moves the list by half the finger's way, and the list springs back when it
 * is let go.
 */
class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final DragListView list;

    DragGestureListener(DragListView list) {
        this.list = list;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int count = list.getCount();
        boolean atTop = list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
        boolean atBottom = list.getLastVisiblePosition() >= count - 1
                && (list.getChildCount() == 0 || list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        if (list.outBound || (atTop && distanceY < 0) || (atBottom && distanceY > 0)) {
            list.distance = (int) (distanceY / 2);
            if (!list.outBound) {
                list.firstOut = list.getFirstVisiblePosition();
            }
            list.scrollBy(0, list.distance);
            return true;
        }
        return false;
    }
}
