/*
 * Deferred seek for the course player cover that sends mSeekProgress under int_data in a pooled
 * bundle. A negative value is skipped, while zero still seeks to the start.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;

import com.sina.lcs.playerlibrary.event.BundlePool;

class SeekRunnable2 implements Runnable {
    private final CoursePlayerActivity.ControllerCover controller;

    SeekRunnable2(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mSeekProgress >= 0) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", controller.mSeekProgress);
            controller.requestSeek(bundle);
        }
    }
}
