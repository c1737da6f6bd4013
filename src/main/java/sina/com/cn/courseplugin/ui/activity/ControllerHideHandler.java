/*
 * Runs on the given looper and hides the controller cover when a message with what 101 arrives.
 * Messages with any other code get only the base Handler handling.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ControllerHideHandler extends Handler {

    final CoursePlayerActivity.ControllerCover cover;

    ControllerHideHandler(CoursePlayerActivity.ControllerCover cover, Looper looper) {
        super(looper);
        this.cover = cover;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 101: hide the controller
        if (msg.what == 101) {
            cover.setControllerState(false);
        }
    }
}
