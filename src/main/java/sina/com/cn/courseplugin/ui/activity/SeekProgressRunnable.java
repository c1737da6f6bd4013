/*
 * Applies a pending seek position held on the frame player cover by sending it as a seek request.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;

import com.sina.lcs.playerlibrary.event.BundlePool;

class SeekProgressRunnable implements Runnable {
    final FramePlayerActivity.ControllerCover controllerCover;

    SeekProgressRunnable(FramePlayerActivity.ControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @Override
    public void run() {
        // A negative mSeekProgress means no seek is pending, so nothing is sent.
        if (controllerCover.mSeekProgress >= 0) {
            // The Bundle comes from the player library's pool and carries the position under
            // "int_data".
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", controllerCover.mSeekProgress);
            controllerCover.requestSeek(bundle);
        }
    }
}
