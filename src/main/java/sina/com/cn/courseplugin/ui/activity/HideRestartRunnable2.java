/*
 * Runnable that hides the course player cover's restart label; posting it with a delay gives the
 * label a fixed display time.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

class HideRestartRunnable2 implements Runnable {
    private final CoursePlayerActivity.ControllerCover controller;

    HideRestartRunnable2(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.tv_restart.setVisibility(View.GONE);
    }
}
