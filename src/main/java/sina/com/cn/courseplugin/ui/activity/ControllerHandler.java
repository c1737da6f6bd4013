/*
 * Handler that hides a FramePlayerActivity controller cover when it gets message 101; any other
 * message code does nothing after the base handling.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ControllerHandler extends Handler {
        final FramePlayerActivity.ControllerCover cover;

        ControllerHandler(FramePlayerActivity.ControllerCover cover, Looper looper) {
            // Messages run on the looper passed in, so setControllerState runs on that looper's
            // thread.
            super(looper);
            this.cover = cover;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // auto-hide the controller
                case 101:
                    cover.setControllerState(false);
                    break;
            }
        }
    }
