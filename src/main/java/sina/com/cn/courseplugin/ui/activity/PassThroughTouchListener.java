/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * own handling still runs.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {
    final InfinityCourseActivity activity;

    PassThroughTouchListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
