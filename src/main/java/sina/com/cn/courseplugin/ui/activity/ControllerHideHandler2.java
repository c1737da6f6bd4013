/*
 * Handler on the given looper that hides the fortune player's controller when it receives message
 * 101 and ignores every other code. Posting a delayed 101 therefore hides the controls after that
 * delay, and removing the message cancels the hide.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ControllerHideHandler2 extends Handler {
    private final CourseFortunePlayerActivity.PlayerControllerCover controller;

    ControllerHideHandler2(CourseFortunePlayerActivity.PlayerControllerCover controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 101) {
            controller.setControllerState(false);
        }
    }
}
